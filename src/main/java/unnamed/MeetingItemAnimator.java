package unnamed;

import android.support.v7.widget.DefaultItemAnimator;

/** The item animator of the meeting's member grid: items come, go and move as the default animator plays them. */
public class MeetingItemAnimator extends DefaultItemAnimator {
}
