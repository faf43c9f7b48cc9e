/*
 * Supplies avatar layouts for meeting members in four fixed variants, rounded or plain and compact
 * or not, picked by index through forType. create builds a holder from the factory's flags,
 * inflates that holder's layout with no parent, binds member data through the base holder, and
 * then calls bindViews once itemView is set. The nested holders choose the layout and which child
 * views to show after each state update, and the rounded variant skips status refresh for members
 * with the waiting flag. canReuse refuses any layout whose tag is already a MeetingViewHolder.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.wework.foundation.model.pb.WwPvmerge.PVMergeMember;

import unnamed.AvatarInfo;
import unnamed.MemberViewHolder.LayoutFactory;

import java.util.Set;

public class MeetingViewHolderFactory implements LayoutFactory {
    public final boolean useRoundedLayout;

    public final boolean isCompact;

    MeetingViewHolderFactory(boolean _useRoundedLayout, boolean _isCompact) {
        this.useRoundedLayout = _useRoundedLayout;
        this.isCompact = _isCompact;
    }

    /**
     * The index is (rounded ? 2 : 0) + (compact ? 1 : 0); for example, forType(3) gives the
     * rounded compact factory.
     */
    private static final MeetingViewHolderFactory[] sharedFactories = new MeetingViewHolderFactory[] {
        new MeetingViewHolderFactory(false, false),
        new MeetingViewHolderFactory(false, true),
        new MeetingViewHolderFactory(true, false),
        new MeetingViewHolderFactory(true, true)
    };

    public static MeetingViewHolderFactory forType(int type) {
        try {
            return MeetingViewHolderFactory.sharedFactories[type];
        } catch (IndexOutOfBoundsException t) {
            Logger2.t("MeetingViewHolderFactory", "sharedFactory force type=0, caused by ", t.getMessage());
            return MeetingViewHolderFactory.sharedFactories[0];
        }
    }

    @Override
    public RelativeLayout create(Context ctx, long vid, int isMuted, int muteFlag, AvatarInfo info) {
        // isMuted is passed on as the status argument that createLayout hands to bindHolder.
        return MeetingViewHolder.createLayout(this, ctx, vid, isMuted, info);
    }

    @Override
    public boolean canReuse(RelativeLayout async, int cacheKey, int muteFlag) {
        // A layout tagged with a MeetingViewHolder is not reused. Any other tag, or an exception
        // while reading the tag such as with a null layout, allows reuse.
        try {
            final Object o = async.getTag();

            return !(o instanceof MeetingViewHolder);
        } catch (Exception e) {
            return true;
        }
    }

    protected MeetingViewHolder createHolder() {
        // The holder class follows the rounded flag, and the compact flag is copied so the
        // holder's layout and view-id choices follow it.
        MeetingViewHolder holder = this.useRoundedLayout ?
                new RoundedMeetingViewHolder() :
                new PlainMeetingViewHolder();

                holder.isCompact = this.isCompact;
                return holder;
    }

    public static class RoundedMeetingViewHolder extends MeetingViewHolder {
        /**
         * Computed once, when the class is loaded.
         */
        private static final int cornerRadius = ResourceUtils.dp2px(4);

        private static final int padding = ResourceUtils.getDimensionPixelSize(R.dimen.voip_layout_member_item_padding);

        public RoundedMeetingViewHolder() {
        }

        @Override
        public int getLayoutId() {
            // Compact rounded holders use the base compact layout; the others use the full v2
            // layout.
            if (this.isCompact) {
                final int id = super.getLayoutId();

                return id;
            } else {
                final int id = R.layout.item_voip_avatar_v2;

                return id;
            }
        }

        /**
         * View ids shown after each state update; both modes use the same set here.
         */
        int[] defaultIds = new int[] { R.id.statusText, R.id.pinContainer, R.id.muteOrPinned };
        int[] compactIds = new int[] { R.id.statusText, R.id.pinContainer, R.id.muteOrPinned };
        /**
         * Extra views that updateState shows only for non-compact members without the waiting
         * flag.
         */
        int[] hiddenIds = new int[] { R.id.infoContainer, 2131305244, 2131305200 };

        @Override
        public int[] getViewIds() {
            if (this.isCompact) {
                return compactIds;
            } else {
                return defaultIds;
            }
        }


        @Override
        protected void bindViews() {
            super.bindViews();

            // Padding is applied only in non-compact mode; createLayout sets itemView before
            // bindViews runs.
            if (!this.isCompact && this.itemView != null) {
                itemView.setPadding(padding, padding, padding, padding);
            }

            // The member whose vid matches the profile vid gets a different surface style from
            // everyone else.
            if (this.getVid() == ProfileHelper.getVid()) {
                VideoSurfaceUtils.applySelfStyle(this.photoView);
            } else {
                VideoSurfaceUtils.applyOtherStyle(this.photoView);
            }

            // Called only for the visibility check inside getAvatarView; the result is not used.
            this.getAvatarView();
        }

        private boolean avatarReported = true;

        private Throwable avatarVisibilityTrace;

        @Override
        public ImageView getAvatarView() {
            ImageView v = super.getAvatarView();

            // While not yet reported, each call records a stack trace. The first time the avatar
            // is found not visible, that earlier trace, or a fresh one if there is none, is logged
            // once and checking stops.
            if (!avatarReported) {
                if (v != null && v.getVisibility() != View.VISIBLE) {
                    avatarReported = true;
                    if (avatarVisibilityTrace == null) {
                        Logger2.d("MeetingViewHolderFactory", "avatarView not VISIBLE", new Throwable("catch you"));
                    } else {
                        Logger2.d("MeetingViewHolderFactory", "avatarView not VISIBLE", avatarVisibilityTrace);
                    }
                }

                if (!avatarReported) {
                    avatarVisibilityTrace = new Throwable("last");
                }
            }

            return v;
        }

        @Override
        protected void setMuteIconVisible(ImageView iconView, boolean isWaiting, boolean isMuted, boolean isCompact) {
            // The rounded holder passes true to the shared icon helper, where the base holder
            // passes false; the result depends only on vid.
            MeetingUtil.updateIconVisibility(vid, iconView, true);
        }

        @Override
        public void updateState(final long memberVid, final int isMuted, boolean important, final Set<Long> unselectedVids, final boolean f, boolean accessHardware) {
            // The holder's own compact flag is passed in place of the caller's f.
            super.updateState(memberVid, isMuted, important, unselectedVids, this.isCompact, accessHardware);

            // The extra views are shown only for non-compact members that lack the waiting flag.
            final boolean isSpecial = this.hasWaitingFlag(memberVid, isMuted);
            if (!this.isCompact && !isSpecial) {
                for (int k = 0; k < hiddenIds.length; k++) {
                    VideoSurfaceUtils.showView(this.view(hiddenIds[k]));
                }
            }

            if (!this.isCompact) {
                // 设置成圆角模式
                photoView.setRoundedCornerMode(true, cornerRadius);
            }
        }

        @Override
        public void refreshStatus() {
            // Without an active session nothing is refreshed, and a member with the waiting flag
            // keeps its current status.
            final AbstractVoipSdk meeting = DeviceCapability.getActiveSession();
            if (meeting == null) return;

            final boolean isSpecial = this.hasWaitingFlag(vid, meeting.getMemberState(vid));
            if (isSpecial) return;

            super.refreshStatus();
        }
    }

    public static class PlainMeetingViewHolder extends MeetingViewHolder {

        public PlainMeetingViewHolder() {
            // Do nothing.
        }

        @Override
        protected void bindViews() {
            // Replaces the base bindViews, which is empty, with a click handler that opens the
            // member's profile. Clicks are ignored while vid is 0.
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PlainMeetingViewHolder.this.vid != 0) {
                        MeetingUtil.openContactProfile(v.getContext(), PlainMeetingViewHolder.this.vid);
                    }
                }
            });
        }

        /**
         * Pixel size from 12dp, applied to the name after every state update.
         */
        private static final int textSize = ResourceUtils.dp2px(12);
        private static final int[] nameViewIds = {R.id.voipNameContainer, R.id.name, R.id.statusText, R.id.pinContainer, R.id.muteOrPinned };

        @Override
        public int[] getViewIds() {
            return nameViewIds;
        }

        @Override
        public void updateState(long memberVid, int status, boolean important, Set<Long> unselectedVids, boolean f, boolean accessHardware) {
            super.updateState(memberVid, status, important, unselectedVids, this.isCompact, accessHardware);
            if (nameView != null) {
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }

    public static abstract class MeetingViewHolder extends AvatarLayoutHolder {
        boolean isCompact = false;
        protected View itemView;

        /**
         * Looks up child views under itemView and caches the hits. Misses are not cached, so they
         * are searched again next time, and the result is null before itemView is set.
         */
        protected View view(int resId) {
            if (itemView == null) return null;

            View view = viewCache.get(resId);
            if (view != null) {
                return view;
            }

            view = itemView.findViewById(resId);

            if (view != null) {
                viewCache.put(resId, view);
            }

            return view;
        }

        public MeetingViewHolder() {
            // view() relies on this cache being created here, before any lookup.
            viewCache = new SparseArray<View>();
        }

        private SparseArray<View> viewCache;

        /**
         * Returns false when there is no session, or when the member is known and not special.
         * Otherwise it tests the call type bits for the local profile vid and the status bits for
         * anyone else: one mask must share no bits, and another must have all its bits set.
         */
        @Override
        protected boolean hasWaitingFlag(long memberVid, int status) {
            final AbstractVoipSdk meeting = DeviceCapability.getActiveSession();
            if (meeting == null) return false;

            final MemberData data = meeting.getMember(memberVid);
            // An unknown member, with null data, still goes on to the bit tests.
            if (data != null && !data.isSpecial()) {
                return false;
            }

            boolean r = false;
            if (ProfileHelper.getVid() == memberVid) {
                final int callType = meeting.getCallType();
                if (!BitUtils.intersects(callType, 16) && BitUtils.containsAllFlags(callType, 40)) {
                    r = true;
                }
            } else {
                if (!BitUtils.intersects(status, 61456) && BitUtils.containsAllFlags(status, 10)) {
                    r = true;
                }
            }
            return r;
        }

        @Override
        public void updateMember(PVMergeMember member, boolean isMeMovedToHead) {
            // Passes false for isMeMovedToHead whatever the caller gave, then replaces the name
            // with the highlighted name from a new MemberData. With a null member the base text
            // stays.
            super.updateMember(member, false);
            if (this.nameView==null) {
                return;
            }
            if(member!=null){
                final MemberData data = new MemberData(member);
                nameView.setText(data.getHighlightedName());
            }
        }

        @Override
        public void updateState(long memberVid, int status, boolean important, Set<Long> unselectedVids, boolean f, boolean accessHardware) {
            // Forces important to true and accessHardware to false for the base update, then shows
            // every view from getViewIds; a null array shows nothing more.
            boolean screenBright = true;

            super.updateState(memberVid, status, screenBright, unselectedVids, f, false);

            final int[] ids = this.getViewIds();
            if (ids != null) {
                for (int k = 0; k < ids.length; k++) {
                    VideoSurfaceUtils.showView(this.view(ids[k]));
                }
            }
        }

        @Override
        protected void setMuteIconVisible(ImageView iconView, boolean isWaiting, boolean isMuted, boolean isCompact) {
            MeetingUtil.updateIconVisibility(vid, iconView, false);
        }

        @Override
        protected String getStatusLabel(boolean isWaiting) {
            // Picks one of two string resources depending on the waiting flag.
            return isWaiting ? ResourceUtils.getString(2131833586) : ResourceUtils.getString(2131833585);
        }

        /**
         * Defaults to the compact layout; the rounded non-compact holder overrides this.
         */
        public int getLayoutId() {
            return R.layout.item_voip_avatar_v2_compact;
        }

        protected void bindViews() {

        }

        protected int[] getViewIds() {
            return null;
        }

        /**
         * Order matters here: the layout is inflated and bound first, and only then is itemView
         * set so that view() and bindViews can find children.
         */
        private static RelativeLayout createLayout(MeetingViewHolderFactory factory, Context ctx, long memberVid, int status, AvatarInfo info) {

            final MeetingViewHolder holder = factory.createHolder();
            final LayoutInflater inflater = LayoutInflater.from(ctx);
            final RelativeLayout layout = MeetingViewHolder.bindHolder(holder, (RelativeLayout) inflater.inflate(holder.getLayoutId(), null), memberVid, status, info);

            holder.itemView = layout;
            holder.bindViews();

            return layout;
        }
    }

}
