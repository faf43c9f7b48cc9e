/*
 * Supplies the remote-control popup menu for a call. createView records the target view and the
 * current mute state and shows the matching icon; item clicks then either flip mute or return to
 * the call. createView has to run before onItemClick, since both actions read what it stored. A
 * failed menu falls back to returning to the call.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.wework.multitalk.controller.VoipCallActivity;

public class CallMenuActions implements RemoteCtrlPopupHelper.MenuActions {
    private final AbstractVoipSdk controller;
    private boolean isMute;
    private final boolean openInActivity;
    private View targetView;

    public CallMenuActions(AbstractVoipSdk controller, boolean openInActivity) {
        this.controller = controller;
        this.openInActivity = openInActivity;
    }

    private void handleMenuAction(View v) {
        // With openInActivity set and a floating-view target, the call activity is opened from the
        // application context. Every other case asks the controller, and a floating view is then
        // dismissed.
        boolean isPopup = v != null && (v instanceof FloatingView);
        if (this.openInActivity) {
            if (isPopup) {
                ResourceUtils.appContext.startActivity(VoipCallActivity.buildIntent(null, "remote-ctrl-popup-menu"));
            } else {
                this.controller.returnToCall();
            }
        } else {
            this.controller.returnToCall();
        }
        if (isPopup) {
            ((FloatingView) v).dismiss();
        }
    }

    private void applyMute(boolean mute) {
        // Called with the state read in createView, so passing its negation toggles: muted at menu
        // creation means setMute(false).
        this.controller.getAudioController().setMute(!mute);
    }

    @Override
    public void onItemClick(int id) {
        if (id == 2131301961) {
            applyMute(this.isMute);
        } else if (id == 2131299190) {
            handleMenuAction(this.targetView);
        }
    }

    @Override
    public View createView(Activity activity, ViewGroup parent, View targetView) {
        this.targetView = targetView;
        this.isMute = this.controller.getAudioController().isMute();
        View contentView = LayoutInflater.from(activity).inflate(2131495940, parent, false);
        ((ImageView) contentView.findViewById(2131301960)).setImageResource(this.isMute ? 2131234090 : 2131234089);
        return contentView;
    }

    @Override
    public int[] getItemIds() {
        return new int[]{2131301961, 2131299190};
    }

    @Override
    public void onMenuFailed() {
        handleMenuAction(this.targetView);
    }
}
