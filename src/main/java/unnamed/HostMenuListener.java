/*
 * Builds and shows the per-member host menu when a member row's menu button is clicked. In video
 * mode it adds one video toggle entry, and otherwise one audio toggle entry. Each entry is a
 * Runnable task that carries a numeric control action and this listener. A kick-out entry is added
 * only for rows that are not the current user. The tasks reach the member row through the item
 * field.
 */
package unnamed;

import android.content.Context;
import android.view.View;

@KeepAnnotation
final class HostMenuListener implements View.OnClickListener {
    @Override
    public final void onClick(final View it) {
        Preconditions.checkExpressionValueIsNotNull(it, "it");
        final Context ctx = it.getContext();
        final MenuBuilder menu = new MenuBuilder();

        // The mode is read on every click, so the menu follows the session's current mode.
        if (item.getVoip2().isVideoMode() == true) {
            final int mediaTogService;
            // Video on gives action 4 and video off gives 3; VideoToggleTask reports close for 4
            // and open for 3.
            if (item.getData().videoEnabled) {
                mediaTogService = 4;
            } else {
                mediaTogService = 3;
            }
            final String opMediaToggle;
            if (item.getData().videoEnabled) {
                opMediaToggle = ResourceUtils.getString(2131833423);
            } else if (item.getData().member.vid == ProfileHelper.getVid()) {
                opMediaToggle = ResourceUtils.getString(2131833424);
            } else {
                opMediaToggle = ResourceUtils.getString(2131833426);
            }

            menu.addItem(opMediaToggle, new VideoToggleTask(mediaTogService, this));
        } else {
            final int muteTogService;
            // Audio on gives action 2 and audio off gives 1, matching MuteToggleTask's muted and
            // unmuted reports.
            if (item.getData().audioEnabled) {
                muteTogService = 2;
            } else {
                muteTogService = 1;
            }

            final String opMuteToggle;
            if (item.getData().audioEnabled) {
                opMuteToggle = ResourceUtils.getString(2131833420);
            } else {
                opMuteToggle = ResourceUtils.getString(2131833422);
            }

            menu.addItem(opMuteToggle, new MuteToggleTask(muteTogService, this));
        }

        // Comparing vids keeps the current user from getting a kick-out entry on their own row.
        if (ProfileHelper.getVid() != item.getData().member.vid) {
            menu.addItem(ResourceUtils.getString(2131833421), new KickoutTask(this));
        }

        DialogHelper.showMenu(ctx, "", menu);
    }

    HostMenuListener(MemberItem item) {
        this.item = item;
    }

    final MemberItem item;
}
