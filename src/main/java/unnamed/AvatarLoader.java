package unnamed;

import com.tencent.wework.common.views.PhotoImageView;

/**
 * Gives a photo view the avatar look: round, with the default avatar until a photo is set.
 */
public class AvatarLoader {

    public AvatarLoader(PhotoImageView view) {
        if (view != null) {
            view.setCircularMode(true);
            view.setContact(null);
        }
    }
}
