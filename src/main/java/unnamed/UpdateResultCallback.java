/*
 * One-method callback that carries the int result code of an update.
 */
package unnamed;

public interface UpdateResultCallback {
   void onUpdateResult(int code);
}
