// Stands in for android.support.v4.graphics.drawable.WrappedDrawable of the support library
// (support-v4 is not served at that version): a drawable that wraps another.
package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface WrappedDrawable {
    Drawable getWrappedDrawable();

    void setWrappedDrawable(Drawable drawable);
}
