/*
 * List cell for one meeting member: avatar, job title, name, company, a role label with a host or
 * guest icon, and a controls area holding a host menu button or an action button. Binding fills
 * text from MemberData and resolves the avatar and title through promises. refreshViewVisibility
 * then picks the visible controls from showControls and isJoined. refreshMuteState styles the
 * action button from the member's session state and the shared pendingVids map. The diff method
 * copies the new flags and data into this cell and redraws only on relevant changes.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.PhotoImageView;

import java.util.LinkedHashMap;

import org.jdeferred.Promise;
import kotlin.jvm.internal.DefaultConstructorMarker;

@KeepAnnotation
public final class MemberItem
        extends MeetingCell<MemberData> {
    /**
     * Caller-supplied map, changed here through PendingStore: an accepted invite records the vid
     * with 45000. It is null when the default constructor path is used, and every use checks for
     * that.
     */
    private final LinkedHashMap<Long, Long> pendingVids;
    /**
     * Created once per cell. bindPromise attaches it to promises that are still pending, so a
     * later resolve only calls updateData and the next bind takes the resolved branch.
     */
    private final DoneCallback<String> titleCallback;

    /**
     * Fixed at construction; unlike showControls and showHostIcon, areContentsTheSame never copies
     * it.
     */
    private final boolean showGuestIcon;

    /**
     * These are mutable because areContentsTheSame overwrites them from the replacing cell.
     */
    private boolean showControls;
    private boolean showHostIcon;

    /**
     * Side padding restored when the action button returns to its clickable style; it is computed
     * once from 12 dp.
     */
    private static final int PADDING_PX = ResourceUtils.dipToPx(12.0F);

    public MemberItem(final MemberData memberData,
                      final boolean showControls,
                      final LinkedHashMap<Long, Long> pendingVids,
                      final boolean showGuestIcon,
                      final boolean showHostIcon) {
        super(memberData);
        Preconditions.checkParameterIsNotNull(memberData, "member");
        this.showControls = showControls;
        this.pendingVids = pendingVids;
        this.showGuestIcon = showGuestIcon;
        this.showHostIcon = showHostIcon;
        this.titleCallback = new DoneCallback<String>() {
            @Override
            public final void onDone(final String ignore) {
                updateData(getData());
            }
        };
    }

    // Kotlin default-argument constructor: each set bit in mask selects the default value
    public MemberItem(final MemberData memberData,
                      final boolean showControls,
                      final LinkedHashMap<Long, Long> pendingVids,
                      final boolean showGuestIcon,
                      final boolean showHostIcon,
                      final int mask,
                      final DefaultConstructorMarker marker) {
        // Mask bits 4, 8 and 0x10 default pendingVids to null and both icon flags to false. For
        // example, mask 0x18 keeps the given map and clears both icons. showControls has no
        // default bit.
        this(memberData,
                showControls,
                (mask & 4) != 0 ? null : pendingVids,
                (mask & 8) != 0 ? false : showGuestIcon,
                (mask & 0x10) != 0 ? false : showHostIcon);
    }

    @KeepAnnotation
    public static final class Companion {
        private Companion() {
        }

        public Companion(final DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Picks the first label whose flag matches, checking 2048, 256, 4096, 9216 and then 512.
         * The label is written only if one matched, hasFlag also holds for 65280, and either
         * checkCap is true or DeviceCapability contains the vid. For example, checkCap false with
         * an unknown vid always returns false and leaves the view untouched. The result tells
         * whether the text was set.
         */
        public final boolean applyStateText(final TextView stateView,
                                            final long vid,
                                            final int state,
                                            final boolean checkCap) {
            Preconditions.checkParameterIsNotNull(stateView, "stateView");
            String text = null;
            if (BitUtils.hasFlag(state, 2048)) {
                text = ResourceUtils.getString(2131833583);
            } else if (BitUtils.hasFlag(state, 256)) {
                text = ResourceUtils.getString(2131833584);
            } else if (BitUtils.hasFlag(state, 4096)) {
                text = ResourceUtils.getString(2131833582);
            } else if (BitUtils.hasFlag(state, 9216)) {
                text = ResourceUtils.getString(2131833573);
            } else if (BitUtils.hasFlag(state, 512)) {
                text = ResourceUtils.getString(2131833568);
            }
            final boolean ok = (text != null) &&
                    (BitUtils.hasFlag(state, 65280)) &&
                    ((checkCap == true) || (DeviceCapability.getInstance().containsVid(vid) == true));
            if (ok) {
                stateView.setText(text);
                return true;
            }
            return false;
        }
    }

    /**
     * Sets only the end drawable and clears start, top and bottom; an id of 0 removes it.
     */
    public final void setEndDrawable(final ConfigurableTextView view, final int drawableId) {
        Preconditions.checkParameterIsNotNull(view, "$this$setImageResource");
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
    }

    /**
     * For a resolved promise, the caller's callback runs at once through done, so the views are
     * written during this bind. An unresolved promise gets titleCallback instead, and the views
     * are filled on the bind that follows the redraw.
     */
    public final void bindPromise(final Promise<String, Void, Void> promise, final DoneCallback<String> doneCallback) {
        Preconditions.checkParameterIsNotNull(promise, "$this$resolve");
        Preconditions.checkParameterIsNotNull(doneCallback, "doneCallback");
        if (promise.isResolved() == true) {
            promise.done(doneCallback);
        } else {
            promise.done(this.titleCallback);
        }
    }

    public ItemViewHolder createViewHolder(final ViewGroup parent) {
        Preconditions.checkParameterIsNotNull(parent, "parent");
        return inflateLayout(2131495927, parent);
    }

    @Override
    public boolean areContentsTheSame(final ListItem<?> newItem) {
        if (newItem instanceof MemberItem) {
            boolean changed = false;
            // Three groups of checks feed one flag: display flags and video, status and join
            // state, and active state. Any difference triggers updateData after the copy, and the
            // method returns true either way.
            if ((this.showControls != ((MemberItem) newItem).showControls) ||
                    (this.showHostIcon != ((MemberItem) newItem).showHostIcon) ||
                    (getData().videoEnabled != ((MemberItem) newItem).getData().videoEnabled)) {
                changed = true;
            }
            if ((getData().status != ((MemberItem) newItem).getData().status) ||
                    (getData().isJoined != ((MemberItem) newItem).getData().isJoined)) {
                changed = true;
            }
            if ((getData().isActive != ((MemberItem) newItem).getData().isActive)) {
                changed = true;
            }

            // The copy happens before updateData so that the redraw uses the replacing cell's
            // flags and data.
            this.showControls = ((MemberItem) newItem).showControls;
            this.showHostIcon = ((MemberItem) newItem).showHostIcon;
            setData(((MemberItem) newItem).getData());
            if (changed == true) {
                updateData(getData());
            }
            return true;
        }
        return super.areContentsTheSame(newItem);
    }

    protected void onBindViewHolder(final ItemViewHolder viewHolder) {
        Preconditions.checkParameterIsNotNull(viewHolder, "viewHolder");
        // The avatar click listener is attached inside the resolve callback, so it exists only
        // once the head URL has resolved. A null URL is passed on as an empty string.
        bindPromise(getData().getHeadUrl(), new DoneCallback<String>() {
            @Override
            public void onDone(String result) {
                final PhotoImageView avatarView = viewHolder.itemView.findViewById(2131297006);
                if (avatarView != null) {
                    avatarView.setContact(result == null ? "" : result, 2131231918);
                }
                final PhotoImageView avatarClickView = viewHolder.itemView.findViewById(2131297006);
                if (avatarClickView != null) {
                    avatarClickView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(final View it) {
                            Preconditions.checkExpressionValueIsNotNull(it, "it");
                            MeetingUtil.openMemberProfile(it.getContext(), getData());
                        }
                    });
                }
            }
        });
        bindPromise(getData().getJobTitle(), new TitleBinder(viewHolder));
        final ConfigurableTextView displayNameTv = viewHolder.itemView.findViewById(2131305178);
        final ConfigurableTextView displayCorp = viewHolder.itemView.findViewById(2131305177);
        if (displayNameTv != null) {
            displayNameTv.setText(getData().getDisplayName());
        }
        if (displayCorp != null) {
            // Members of the current user's corp get an empty, hidden company line; everyone else
            // sees the company name.
            if (ProfileHelper.getCorpId() == getData().member.corpid) {
                displayCorp.setText("");
                displayCorp.setVisibility(View.GONE);
            } else {
                displayCorp.setText(getData().getCorpName());
                displayCorp.setVisibility(View.VISIBLE);
            }
        }
        CharSequence roleText;
        final ConfigurableTextView roleView = viewHolder.itemView.findViewById(2131304304);
        if (roleView != null) {
            if (getData().hasRole) {
                roleText = ResourceUtils.getString(2131833488);
            } else {
                roleText = "";
            }
            roleView.setText(roleText);
            // In video mode only the host icon flag counts, otherwise only the guest flag does; 0
            // clears the icon.
            boolean videoMode = getVoip2().isVideoMode();
            if (videoMode == true) {
                if (this.showHostIcon == true) {
                    setEndDrawable(roleView, 2131234080);
                } else {
                    setEndDrawable(roleView, 0);
                }
            } else if (this.showGuestIcon == true) {
                setEndDrawable(roleView, 2131234065);
            } else {
                setEndDrawable(roleView, 0);
            }
        }
        // Listeners are attached first. refreshViewVisibility then decides which controls show
        // and, through refreshMuteState, styles the action button only if it ended up visible.
        bindHostMenu(viewHolder);
        bindMuteClick(viewHolder);
        refreshViewVisibility();
    }

    private final void bindHostMenu(final ItemViewHolder viewHolder) {
        // Only with controls enabled does the menu button get a listener. When they are off,
        // refreshViewVisibility hides the button or its whole layout.
        if (this.showControls != false) {
            final View itemView = viewHolder.itemView;
            Preconditions.checkExpressionValueIsNotNull(itemView, "viewHolder.itemView");
            final ImageView menuButton = itemView.findViewById(2131297317);
            if (menuButton != null) {
                (menuButton).setOnClickListener((View.OnClickListener) (new HostMenuListener(this)));
            }
        }
    }

    private final void bindMuteClick(final ItemViewHolder viewHolder) {
        final ConfigurableTextView actionButton = viewHolder.itemView.findViewById(2131297314);
        if (actionButton != null) {
            (actionButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View clicked) {
                    // Only an accepted invite records the vid in pendingVids with 45000 and
                    // refreshes the button so that refreshMuteState can show the pending state. A
                    // rejected invite changes nothing.
                    boolean accepted = getVoip2().inviteMember(getData().member.vid);
                    if (accepted == true) {
                        LinkedHashMap pendingVids;
                        if ((pendingVids = getPendingVids()) != null) {
                            PendingStore.replaceShortTimeout(pendingVids, getData().member.vid, 45000L);
                        }
                        MemberItem.refreshState(MemberItem.this);
                    }
                }
            });
        }
    }

    /**
     * Does nothing without a view holder or while the action button is hidden. For a pending vid
     * the button becomes a flat, disabled label. That label is the applyStateText text when it
     * applies, or a fallback text otherwise. Without a pending entry, or without a map, the button
     * gets its normal text, background, side padding and enabled state.
     */
    private final void refreshMuteState() {
        final ItemViewHolder viewHolder = this.getViewHolder();
        if (viewHolder != null) {
            View itemView = viewHolder.itemView;
            if (itemView != null) {
                final ConfigurableTextView actionButton = itemView.findViewById(2131297314);
                if (actionButton != null && actionButton.getVisibility() == View.VISIBLE) {
                    long vid = getData().member.vid;
                    int state = getVoip2().getMemberState(vid);
                    LinkedHashMap pendingVids = this.pendingVids;
                    boolean pending;
                    if (pendingVids != null) {
                        pending = PendingStore.containsTimeout(pendingVids, vid);
                    } else {
                        pending = false;
                    }
                    if (pending == true) {
                        // Passing true as checkCap skips the DeviceCapability test, so only the
                        // state bits decide.
                        boolean applied = MemberItem.Companion.applyStateText((TextView) actionButton, vid, state, true);
                        if (applied == false) {
                            actionButton.setText(ResourceUtils.getString(2131833471));
                        } else {
                            LinkedHashMap currentPending = this.pendingVids;
                            if (currentPending != null) {
                                // Once a real state label shows, the entry is rewritten through
                                // the $default variant with mask 2 instead of the 45000 used on
                                // click.
                                PendingStore.replaceShortTimeout$default(currentPending, vid, 0L, 2, (Object) null);
                            }
                        }

                        // Disabling the button keeps a second invite from being sent while one is
                        // pending.
                        actionButton.setBackgroundColor(0);
                        actionButton.setPadding(0, 0, 0, 0);
                        actionButton.setEnabled(false);
                    } else {
                        actionButton.setText(ResourceUtils.getString(2131823910));
                        actionButton.setBackgroundResource(2131236607);
                        int padding = PADDING_PX;
                        actionButton.setPadding(padding, 0, padding, 0);
                        actionButton.setEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * With controls on, the layout is shown and joined members get the menu button while others
     * get the action button. With controls off, joined members lose the whole layout and others
     * still get the action button. The method returns early without a view holder and otherwise
     * ends by restyling the action button.
     */
    public final void refreshViewVisibility() {
        final ItemViewHolder viewHolder = this.getViewHolder();
        if (viewHolder != null) {
            if (this.showControls != false) {
                View itemView = viewHolder.itemView;
                Preconditions.checkExpressionValueIsNotNull(itemView, "itemView");
                final LinearLayout controlsLayout = itemView.findViewById(2131301390);
                if (controlsLayout != null) {
                    controlsLayout.setVisibility(View.VISIBLE);
                }

                boolean joined = this.getData().isJoined;
                if (joined == true) {
                    final ImageView menuButton = itemView.findViewById(2131297317);
                    if (menuButton != null) {
                        menuButton.setVisibility(View.VISIBLE);
                    }
                    final ConfigurableTextView actionButton = itemView.findViewById(2131297314);
                    if (actionButton != null) {
                        actionButton.setVisibility(View.GONE);
                    }
                } else {
                    final ImageView menuButton = itemView.findViewById(2131297317);
                    if (menuButton != null) {
                        menuButton.setVisibility(View.GONE);
                    }
                    final ConfigurableTextView actionButton = itemView.findViewById(2131297314);
                    if (actionButton != null) {
                        actionButton.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                final boolean joined = this.getData().isJoined;
                View itemView;
                if (joined == true) {
                    itemView = viewHolder.itemView;
                    Preconditions.checkExpressionValueIsNotNull(itemView, "itemView");
                    final LinearLayout controlsLayout = itemView.findViewById(2131301390);
                    if (controlsLayout != null) {
                        controlsLayout.setVisibility(View.GONE);
                    }
                } else {
                    itemView = viewHolder.itemView;
                    Preconditions.checkExpressionValueIsNotNull(itemView, "itemView");
                    final LinearLayout controlsLayout = itemView.findViewById(2131301390);
                    if (controlsLayout != null) {
                        controlsLayout.setVisibility(View.VISIBLE);
                    }

                    final ImageView menuButton = itemView.findViewById(2131297317);
                    if (menuButton != null) {
                        menuButton.setVisibility(View.GONE);
                    }

                    final ConfigurableTextView actionButton = itemView.findViewById(2131297314);
                    if (actionButton != null) {
                        actionButton.setVisibility(View.VISIBLE);
                    }
                }
            }

            this.refreshMuteState();
        }
    }

    public final LinkedHashMap<Long, Long> getPendingVids() {
        return pendingVids;
    }

    /**
     * Static entry point the click listener uses to reach the private refreshMuteState.
     */
    public static final void refreshState(final MemberItem item) {
        item.refreshMuteState();
    }

    /**
     * Forwards its arguments unchanged to Companion.applyStateText and returns that result.
     */
    public static final boolean updateStateLabel(final TextView view, final long vid, final int state, final boolean checkCap) {
        return MemberItem.Companion.applyStateText(view, vid, state, checkCap);
    }

    public static final Companion Companion = new Companion(null);
}
