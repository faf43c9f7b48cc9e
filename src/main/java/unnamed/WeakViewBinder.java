/*
 * Links a data object to a view through a binder that holds the view only by weak reference, so
 * the data side never keeps a view alive. Each bind makes a new binder, gives it to the target and
 * moves the view onto it. render forwards to the view only while the link exists and the view is
 * still reachable.
 */
package unnamed;

import java.lang.ref.WeakReference;

public class WeakViewBinder<T> {
    WeakReference<BindableView<T>> viewRef;

    private WeakViewBinder() {
    }

    /**
     * The view detaches before the new attach. detach clears the view's previous binder, so a
     * target still holding that binder stops rendering into this view. Reversing the two steps
     * would clear the new binder instead.
     */
    public static <T> void bind(BindTarget<T> bindTarget, BindableView<T> bindableView) {
        WeakViewBinder weakViewBinder = new WeakViewBinder();
        weakViewBinder.viewRef = new WeakReference<>(bindableView);
        bindTarget.attach(weakViewBinder);
        bindableView.detach();
        bindableView.attach(weakViewBinder);
    }

    public abstract static class BinderViewBase<T> implements BindableView<T> {
        WeakViewBinder<T> binder;

        @Override
        public final void attach(WeakViewBinder<T> attachViewBinder) {
            this.binder = attachViewBinder;
        }

        @Override
        public final void detach() {
            if (this.binder == null) {
                return;
            }
            this.binder.clearView();
            this.binder = null;
        }
    }

    /**
     * After this call, render does nothing for this binder, even if the view still exists.
     */
    public void clearView() {
        this.viewRef = null;
    }

    public void render(T t) {
        if (this.viewRef != null && this.viewRef.get() != null) {
            this.viewRef.get().render(t);
        }
    }

    public interface BindTarget<T> {
        void attach(WeakViewBinder<T> weakViewBinder);
    }

    public interface BindableView<T> {
        void attach(WeakViewBinder<T> weakViewBinder);

        void detach();

        void render(T t);
    }
}
