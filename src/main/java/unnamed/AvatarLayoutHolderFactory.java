/*
 * Builds member tiles through one shared instance: videoMode 1 gives a SingleAvatarLayoutHolder
 * layout and any other mode an AvatarLayoutHolder layout.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

public class AvatarLayoutHolderFactory implements MemberViewHolder.LayoutFactory
{
    private static final AvatarLayoutHolderFactory INSTANCE = new AvatarLayoutHolderFactory();

    public static AvatarLayoutHolderFactory getInstance()
    {
        return INSTANCE;
    }

    @Override
    public RelativeLayout create(Context ctx, long vid, int flag, int videoMode, AvatarInfo infoProvider)
    {
        if (videoMode == 1)
        {
            return SingleAvatarLayoutHolder.inflate2(ctx, vid, flag, infoProvider);
        }
        return AvatarLayoutHolder.inflateFromContext(ctx, vid, flag, infoProvider);
    }

    @Override
    public boolean canReuse(RelativeLayout layout, int flag, int videoMode)
    {
        try
        {
            // Reads the holder from the layout tag; the result is false only when that holder is
            // an instance of the class create builds for videoMode, and an exception, such as a
            // tag that is not a MemberViewHolder, leads to true.
            MemberViewHolder holder = (MemberViewHolder) layout.getTag();
            return videoMode == 1 ?
                    !(holder instanceof SingleAvatarLayoutHolder) :
                    !(holder instanceof AvatarLayoutHolder);
        }
        catch (Exception e)
        {
        }
        return true;
    }
}
