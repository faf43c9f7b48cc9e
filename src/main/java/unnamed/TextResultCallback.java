/*
 * Callback that receives a single text result as a string.
 */
package unnamed;

public interface TextResultCallback {
    void onTextResult(String text);
}
