/*
 * Notifies the wrapped callback with null arrays and swallows any Throwable it throws.
 */
package unnamed;

class CallbackRunnable implements Runnable {
    final ChildDepartmentsCallback outer;

    CallbackRunnable(ChildDepartmentsCallback outer) {
        this.outer = outer;
    }

    public void run() {
        try {
            outer.callback.onResult(null, null);
        } catch (Throwable th) {
        }
    }
}
