/*
 * Lets a view take a single tint color, a state-dependent color list or a Porter-Duff blend mode;
 * it is restricted to library use.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff.Mode;
import android.support.annotation.RestrictTo;
import android.support.annotation.RestrictTo.Scope;

@RestrictTo({Scope.LIBRARY})
public interface TintableView {
    void setTint(int tintColor);

    void setTintList(ColorStateList tintList);

    void setTintMode(Mode tintMode);
}
