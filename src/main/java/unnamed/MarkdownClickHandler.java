package unnamed;

import android.view.View;

/**
 * Told when a markdown message is tapped outside its links.
 */
public interface MarkdownClickHandler {

    void onClick(View view);
}
