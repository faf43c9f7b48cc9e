/*
 * Callback interface delivering an int code and an untyped Object payload.
 */
package unnamed;

public interface ResultListener {
  void onResult(final int code, final Object data);
}
