package unnamed;

import android.view.View;

/** The call screen's binder of a view under its other name: a VoipViewBinder. */
public interface ViewBinder<T extends View> extends VoipViewBinder<T> {
}
