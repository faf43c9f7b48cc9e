/*
 * Lets a loader ask whether a script file is handled, then get the rewritten content for it.
 */
package unnamed;

public interface JsInjectionHook {
    boolean accept(String file);

    String inject(String file, String content);
}
