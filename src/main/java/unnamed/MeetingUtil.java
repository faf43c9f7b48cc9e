/*
 * Helpers for a multi-party call screen: they send event reports, pick the speaking-indicator icon
 * for a member, decide whether tapping a video tile opens full screen or a contact profile, and
 * highlight a search match. updateIconVisibility reads session state from
 * DeviceCapability.getInstance() and draws icons through a static SparseArray cache keyed by
 * resource id. The listener from createVideoClickListener expects each clicked view's tag to hold
 * a MemberViewHolder and its context to be an Activity. It calls canEnlarge, then either
 * MeetingVideoFullScreen.open or openContactProfile, which fetches the user asynchronously before
 * it launches the profile screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.tencent.wework.common.model.FriendAddType;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.contact.api.ContactDetailActivity_Params;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.callback.IGetUserCallback;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.multitalk.controller.meeting.MeetingVideoFullScreen;
import com.tencent.wework.statistics.SS;

public class MeetingUtil {


    static {
        // Static initializers run in source order, and the contactDetailActivityClass field
        // declared further down has no initializer, so the value set here survives. Giving that
        // field an initializer would overwrite it. When the class can't be loaded the field stays
        // null, and that null is passed to obtainIntent_ContactDetailActivity.
        try {
            contactDetailActivityClass = Class.forName("com.tencent.wework.contact.controller.ContactDetailBriefInfoProfileActivity");
        } catch (Throwable e) {
            contactDetailActivityClass = null;
        }
    }

    /**
     * Same as kvReport; the click listener in this class reports through this name.
     */
    public static void reportEvent(String str) {
        kvReport(str);
    }

    public static void kvReport(String str) {
        try {
            // Passes the key to SS.reportKv with a fixed id and the value 1; any throwable is
            // caught and logged with the key, so the caller never sees an exception.
            SS.reportKv(79505634, str, 1);
        } catch (Throwable e) {
            Logger2.info("MeetingUtil", "kvreport error key=", str);
        }
    }

    private static Drawable getCachedDrawable(int resId) {
        // A cached entry is reused only if it is a BitmapDrawable whose bitmap is not recycled;
        // any other drawable is reloaded from resources and replaces the entry on every call.
        Drawable drawable = MeetingUtil.drawableCache.get(resId);
        if (drawable != null && (drawable instanceof BitmapDrawable) && !((BitmapDrawable) drawable).getBitmap().isRecycled()) {
            return drawable;
        }
        Drawable result = ResourceUtils.getResources().getDrawable(resId);
        MeetingUtil.drawableCache.put(resId, result);
        return result;
    }

    /** <code>longTime</code> 是否一直显示图标.*/
    public static void updateIconVisibility(long vid, ImageView indicatorIcon, boolean longTime) {
        // Decision order: a member with the current mode disabled hides the icon; an active member
        // shows the fixed icon only when longTime is set; otherwise a silenced member, then an
        // expired level window, fall back the same way; only a live level reaches the graded
        // icons.
        if (indicatorIcon == null) {
            return;
        }
        AbstractVoipSdk session = DeviceCapability.getInstance();
        TileLayoutInfo.ConvInfo info = session.getTileLayoutInfo().getConvInfo(vid);
        MemberData member = session.getMember(vid);
        if (session.isVideoMode()) { // 视频会议
            if (member == null || !member.videoEnabled) {
                indicatorIcon.setVisibility(View.GONE);
                return;
            }
            // In video mode an active member returns here, so the silenced check and the level
            // fade below never apply to it.
            if (session.isVideoActive(vid)) {
                if (longTime) {
                    indicatorIcon.setVisibility(View.VISIBLE);
                    setIconOrFallback(indicatorIcon, 2131234070);
                } else {
                    indicatorIcon.setVisibility(View.GONE);
                }
                return ;
            }
        } else { // 音频会议
            if (member == null || !member.audioEnabled) {
                indicatorIcon.setVisibility(View.GONE);
                return;
            }
            if (session.isAudioActive(vid)) {
                if (longTime) {
                    indicatorIcon.setVisibility(View.VISIBLE);
                    setIconOrFallback(indicatorIcon, 2131234072);
                } else {
                    indicatorIcon.setVisibility(View.GONE);
                }
                return;
            }
        }
        // Reached only when the member has the current mode enabled but is not active in it.
        if (session.isSilenced(vid)) {
            if (longTime) {
                indicatorIcon.setVisibility(View.VISIBLE);
                setIconOrFallback(indicatorIcon, 2131234072);
            } else {
                indicatorIcon.setVisibility(View.GONE);
            }
            return ;
        }
        // info.when plus info.level marks when the last level reading stops counting; the
        // comparison uses uptimeMillis, so it only holds if info.when is on that same clock.
        long now = SystemClock.uptimeMillis();
        long fadeEndTime = info.when + info.level;
        if (fadeEndTime < now) {
            if (longTime) {
                indicatorIcon.setVisibility(View.VISIBLE);
                setIconOrFallback(indicatorIcon, 2131234072);
            } else {
                indicatorIcon.setVisibility(View.GONE);
            }
            return ;
        }
        float level = info.ratio;
        if (info.speaking) {
            // While speaking, the ratio fades linearly with the time left. Example: info.level 500
            // and 250 ms left give amount = 250 / 501 ≈ 0.499, so a ratio of 0.8 becomes about
            // 0.399. The +1 keeps the divisor non-zero when info.level is 0.
            float amount = (fadeEndTime - now) * 1f / (info.level + 1);
            if (amount > 1) {
                amount = 1;
            } else if (amount < 0) {
                amount = 0;
            }
            level *= amount;
        }

        // 按 level 选取对应档位的图标
        int index = ((int) (level * MeetingUtil.iconResIds.length));
        // The level is scaled by the five entries and truncated: 0.399 * 5 = 1.99 gives index 1,
        // while a level of exactly 1.0 gives 5, which this clamp turns into the last index 4.
        if (index >= MeetingUtil.iconResIds.length) {
            index = MeetingUtil.iconResIds.length - 1;
        }

        indicatorIcon.setVisibility(View.VISIBLE);
        setIconOrFallback(indicatorIcon, MeetingUtil.iconResIds[index]);
    }

    public static void openMemberProfile(Context context, MemberData member) {
        if (member == null) {
            return ;
        }
        // member.member.vid is the id handed to openContactProfile; a null member does nothing.
        openContactProfile(context, member.member.vid);
    }

    private static void setIconOrFallback(ImageView imageView, int resId) {
        // Tries the shared drawable cache first; if that throws, the ImageView loads the resource
        // directly, bypassing the cache.
        try {
            imageView.setImageDrawable(getCachedDrawable(resId));
        } catch (Throwable ignore) {
            imageView.setImageResource(resId);
        }
    }

    /**
     * Returns true only when every check passes: the session has flag 0x80, the holder is not the
     * local user's vid, the combined test below does not hold, and the holder's vid is the pinned
     * vid. The click listener opens full screen only when this is false, so tapping the pinned
     * tile opens the profile instead.
     */
    public static boolean canEnlarge(AbstractVoipSdk session, MemberViewHolder holder) {
        if (!session.hasFlag(0x80)) {
            return false;
        }
        long vid = holder.getVid();
        if (vid == ProfileHelper.getVid()) {
            return false;
        }
        if (session.isMeetingTencentCloudImpl() && session.isVideoMode()) {
            return false;
        }
        return vid == session.getPinnedVid();
    }

    public static CharSequence highlightLastMatch(String nameInputKey, String limitKey) {
        // A null input returns null; an empty limitKey, or one not found in the text, returns the
        // plain string.
        if (nameInputKey == null) {
            return nameInputKey;
        }
        if (!TextUtils.isEmpty(limitKey)) {
            // Only the last occurrence is colored. Example: "abcab" with key "ab" gives index 3
            // and end 5, so characters 3 and 4 get the span; SPAN_EXCLUSIVE_EXCLUSIVE keeps text
            // later inserted at either edge uncolored.
            int index = nameInputKey.lastIndexOf(limitKey);
            if (index < 0) {
                return nameInputKey;
            }

            int end = index + limitKey.length();
            final SpannableString spannableString = new SpannableString(nameInputKey);
            spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(2131100826)), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
        return nameInputKey;
    }

    public static View.OnClickListener createVideoClickListener(final AbstractVoipSdk session) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v == null) {
                    return;
                }
                // Relies on the clicked view carrying its MemberViewHolder as its tag; a view
                // without a tag is ignored.
                MemberViewHolder holder = (MemberViewHolder) v.getTag();
                if (holder == null) {
                    return;
                }
                int sessionFlags = session.getSessionFlags();
                int memberFlags = session.getMemberFlags(holder.getVid());
                // When either bit test holds, the tap does nothing at all, not even the profile
                // fallback.
                if ((MathUtils.hasBit(sessionFlags, 32)) ||
                        (MathUtils.hasBit(memberFlags, 8))) {
                    Logger2.info("MeetingUtil", "onClickVideoView ignore when syscall hold on");
                    return;
                }

                // The cast assumes the view lives in an Activity; any other context would throw a
                // ClassCastException here.
                Activity activity = (Activity) v.getContext();
                if (activity instanceof MultiTalkVideoViewModel.VideoStateListener) {
                    MultiTalkVideoViewModel.VideoStateListener listener = (MultiTalkVideoViewModel.VideoStateListener) activity;
                    if (!listener.isClickable()) {
                        Logger2.info("MeetingUtil", "onClickVideoView not isClickable");
                        return;
                    }
                }

                MemberData memberData = session.getMember(holder.getVid());
                if (memberData != null) {
                    boolean isEnlarge = MeetingUtil.canEnlarge(session, holder);
                    Logger2.info("MeetingUtil", "onClickVideoView isVideoman:", memberData.videoEnabled, isEnlarge);
                    // Full screen opens only for an enlargeable member with video enabled whose
                    // tile canEnlarge rejects. Every other case, including a member missing from
                    // the session, opens the contact profile. The report key separates the local
                    // user's tile from the others.
                    if (memberData.enlargeable && memberData.videoEnabled && !isEnlarge) {
                        if (holder.getVid() == ProfileHelper.getVid()) {
                            MeetingUtil.reportEvent("meeting_enlarge_myself");
                        } else {
                            MeetingUtil.reportEvent("meeting_enlarge_other");
                        }
                        MeetingVideoFullScreen.open(activity, holder.getVid());
                    } else {
                        MeetingUtil.openContactProfile(activity, holder.getVid());
                    }
                } else {
                    Logger2.info("MeetingUtil", "onClickVideoView else");
                    MeetingUtil.openContactProfile(activity, holder.getVid());
                }
            }
        };
    }

    /**
     * Graded icon resources, indexed by the scaled level in updateIconVisibility; lower levels
     * pick lower indexes, and the array length sets the number of grades.
     */
    private static final int[] iconResIds = new int[] {
            2131234073,
            2131234074,
            2131234075,
            2131234076,
            2131234077,
    };
    private static Class contactDetailActivityClass;
    private static SparseArray<Drawable> drawableCache = new SparseArray<>();

    public static void openContactProfile(final Context context, long vid) {
        // The lookup is asynchronous, so the profile opens later from the callback; a non-zero
        // result code drops the request without any log.
        IUserManager.get().getUserByIdWithScene(vid, 4, 0, new IGetUserCallback() {
            public void onResult(int i, User user) {
                if (i != 0) {
                    return;
                }

                ContactDetailActivity_Params params = new ContactDetailActivity_Params();
                // The intent is built from the application context; the context argument is only
                // used to start it and for the transition.
                Intent intent = IContact.get().obtainIntent_ContactDetailActivity(ResourceUtils.appContext, user, params,
                        new UserSceneType(11, 0L), new FriendAddType(0), MeetingUtil.contactDetailActivityClass, false);
                if (intent == null) {
                    Logger2.info("MeetingUtil", "openProfile null intent");
                    return ;
                }

                intent.addFlags(0x8000000);
                intent.putExtra("EXTRA_POPUP_STYLE", true);
                intent.addFlags(8388608); // FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                intent.addFlags(268435456); // FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(67108864); // FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("com.tencent.wework.launch.multitask.interceptor.never", true);
                // NEW_TASK lets a non-Activity context start the screen; the custom transition is
                // applied only when the caller passed an Activity.
                ResourceUtils.startActivity(context, intent);
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(2130772085, 2130772063);
                }
            }
        });
    }
}
