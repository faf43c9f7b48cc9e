package unnamed;

import android.text.method.LinkMovementMethod;

/** The movement that lets a text's link spans take clicks (getInstance() of LinkMovementMethod). */
public class LinkMovement extends LinkMovementMethod {
}
