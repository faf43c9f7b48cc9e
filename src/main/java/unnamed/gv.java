package unnamed;

import android.graphics.drawable.Drawable;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface gv {
    Drawable getWrappedDrawable();

    void setWrappedDrawable(Drawable drawable);
}
