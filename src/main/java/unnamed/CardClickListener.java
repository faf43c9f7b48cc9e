/*
 * A single callback that receives the view of a clicked card.
 */
package unnamed;

import android.view.View;

public interface CardClickListener {
    void onCardClick(View view);
}
