package com.tencent.wework.multitalk.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;

import unnamed.ResourceUtils;

/**
 * The screen of a call. It knows whether it is created, in front or shown, and whether it ends a
 * call by showing its end-of-call page (requestEndCall) rather than by closing.
 */
public class VoipCallActivity extends SuperActivity implements unnamed.TimedTip.QueueProvider,
        com.tencent.wework.multitalk.data.IOnVoipEventLisnter {
    public static final String EXTRA_FROM = "extra_from";

    public static boolean isRunning;
    public static boolean isActive;
    public static boolean isShown;

    private TextView endCallView;
    /** The call the screen shows, and its controllers (made when the screen is created). */
    private unnamed.AbstractVoipSdk call;
    private unnamed.VoipCellHost ui;
    /** A voice call's guard: while the phone is held to the ear it darkens the screen (its cover). */
    private unnamed.ScreenGuard screenGuard;
    private android.view.View screenCover;
    /** The pages of the document shared in the call, shown while it is shared. */
    private android.support.v4.view.ViewPager docPager;
    private final unnamed.ShareDocPageAdapter docPages = new unnamed.ShareDocPageAdapter();
    /** A page op of the sharer turns the shown page (the wire's page is 1-based, as the call's). */
    private final unnamed.ShareDocParser.ShareDocListener pageTurner = new unnamed.ShareDocParser.ShareDocListener() {
        @Override
        public boolean isFiltered(int type) {
            return type != 1;
        }

        @Override
        public void onShape(unnamed.BaseShape shape) {
        }

        @Override
        public void setPage(int index) {
            if (index >= 0 && index < docPages.getCount()) {
                docPager.setCurrentItem(index);
            }
        }
    };
    private final unnamed.ShareDocCallback docListener = new unnamed.ShareDocCallback() {
        @Override
        public void onShareDocStart(int uuid, int memberId, int type, String topic, unnamed.VoipProtos.ShareDocContent content, unnamed.VoipProtos.ShareDocCommand[] commands) {
            if (type != 1 || content == null) {
                return;
            }
            docPages.bindData(new java.util.ArrayList<>(java.util.Arrays.asList(content.urls)));
            docPager.setVisibility(android.view.View.VISIBLE);
            unnamed.ShareDocParser.parse(memberId, commands, pageTurner);
        }

        @Override
        public void onShareDocData(int uuid, int memberId, unnamed.VoipProtos.ShareDocCommand[] commands) {
            unnamed.ShareDocParser.parse(memberId, commands, pageTurner);
        }

        @Override
        public void onShareDocStop(int uuid, int memberId, int type) {
            if (type == 2) {
                docPager.setVisibility(android.view.View.GONE);
                docPages.bindData(new java.util.ArrayList<String>());
            }
        }
    };

    /** The intent that brings the call screen up; from says which part of the app asked. */
    public static Intent buildIntent(Context context, String from) {
        Context ctx = context != null ? context : ResourceUtils.appContext;
        Intent intent = new Intent(ctx, VoipCallActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        if (context == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static Intent createIntent(Context context, String from) {
        return buildIntent(context, from);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(unnamed.R.layout.voip_call_screen);
        endCallView = (TextView) findViewById(unnamed.R.id.voip_call_end_text);
        isRunning = true;
        call = unnamed.DeviceCapability.getActiveSession();
        ui = new unnamed.VoipCellHost(this, call);
        call.setUi(ui);
        bindCallViews();
        docPager = (android.support.v4.view.ViewPager) findViewById(unnamed.R.id.voip_call_share_doc_pager);
        docPager.setAdapter(docPages);
        call.attachUiEvent(docListener);
        if (!call.isVideoTalkType()) {
            startScreenGuard();
        }
    }

    /** The guard's "on" darkens the screen and takes its touches; off shows the call again. */
    private void startScreenGuard() {
        screenCover = new android.view.View(this);
        screenCover.setBackgroundColor(android.graphics.Color.BLACK);
        screenCover.setClickable(true);
        screenCover.setVisibility(android.view.View.GONE);
        addContentView(screenCover, new android.view.ViewGroup.LayoutParams(-1, -1));
        screenGuard = new unnamed.ScreenGuard(new unnamed.ScreenGuard.ScreenCallback() {
            @Override
            public void setScreenOn(boolean on) {
                screenCover.setVisibility(on ? android.view.View.VISIBLE : android.view.View.GONE);
            }
        });
        screenGuard.onStart("VoipCallActivity");
        screenGuard.setEnable(true);
    }

    private void stopScreenGuard() {
        if (screenGuard != null) {
            screenGuard.onStop("VoipCallActivity");
            screenCover.setVisibility(android.view.View.GONE);
        }
    }

    /** The call's members' cells and its buttons, each bound to the controller of the call's host. */
    private void bindCallViews() {
        ui.layoutViewModel.attachTo((android.widget.RelativeLayout) findViewById(unnamed.R.id.voip_call_video_host));
        ui.memberListController.bindView(findViewById(unnamed.R.id.voip_call_member_list));
        if (call.getType() == 5) {
            ui.muteController.bindView(findViewById(unnamed.R.id.voip_call_mic_panel));
        } else {
            ui.hostController.bindView(findViewById(unnamed.R.id.cze));
        }
        ui.recordController.bindView(findViewById(unnamed.R.id.voip_call_speaker));
        ui.speakerController.bindView(findViewById(unnamed.R.id.voip_call_camera));
        ui.cameraPreviewController.bindView(findViewById(unnamed.R.id.voip_call_minimize));
        ui.dialogController.bindView(findViewById(unnamed.R.id.voip_call_hang_up));
        ui.pageController.bindView((TextView) findViewById(unnamed.R.id.voip_call_share));
        if (call.getType() == 5) {
            // A meeting: its status line (the meeting's tips in turn), its recording button and
            // the video a member shares.
            ui.callTimeController.bindView(findViewById(unnamed.R.id.voip_call_status));
            unnamed.RecordButtonViewModel record = new unnamed.RecordButtonViewModel(this, call);
            record.bindView(findViewById(unnamed.R.id.voip_call_record));
            ui.addListener(record);
            unnamed.ShareVideoViewModel2 shared = new unnamed.ShareVideoViewModel2(call);
            shared.bindView(findViewById(unnamed.R.id.voip_call_meeting_share_video));
            ui.addListener(shared);
            // The meeting's own end button: its host may hand the role over on leaving.
            ui.headerController.bindView((android.widget.ImageView) findViewById(unnamed.R.id.voip_call_meeting_end));
        } else {
            // Another call: its status line tells the call's state.
            ui.networkController.bindView(findViewById(unnamed.R.id.voip_call_status));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        isShown = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isShown = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRunning = false;
        if (call.getUi() == ui) {
            call.setUi(null);
        }
        ui.release();
        call.removeUiEvent(docListener);
        stopScreenGuard();
    }

    /**
     * Whether the screen ends the call by showing its end-of-call page; once that page is shown,
     * the screen stays on it.
     */
    public boolean requestEndCall(boolean fromUser) {
        return endCallView != null && endCallView.getVisibility() == android.view.View.VISIBLE;
    }

    /** Shows that the call has ended. */
    public void showEndCallUi() {
        stopScreenGuard();
        if (endCallView == null) {
            finish();
            return;
        }
        endCallView.setText(ResourceUtils.getString(unnamed.R.string.call_ended));
        endCallView.setVisibility(android.view.View.VISIBLE);
    }

    /** Puts the call screen behind, the call going on. */
    public void hide() {
        moveTaskToBack(true);
    }

    /** The screen can go to its small view while it is not finishing. */
    public boolean canMinimize(boolean checkPermission) {
        return !isFinishing();
    }

    public void minimize() {
        hide();
    }

    /**
     * The kinds of the screen's pages: a meeting's (its filter), a customer-service call's (its
     * filter), else none of its own (no fragment class).
     */
    public static unnamed.FragmentTypeFilter getFragmentTypeFilter(Context context) {
        if (unnamed.DeviceCapability.isMeeting()) {
            return new unnamed.MeetingFragmentFilter();
        }
        if (context instanceof VoipCustomerServiceActivity) {
            return new unnamed.CustomerServiceFilter();
        }
        return new unnamed.FragmentTypeFilter() {
            @Override
            public Class<? extends unnamed.VoipFragmentListener> getFragmentClass() {
                return null;
            }
        };
    }

    /** The class of the page the screen shows (its filter's: none of its own). */
    public Class<? extends unnamed.VoipFragmentListener> getFragmentClass() {
        return getFragmentTypeFilter(this).getFragmentClass();
    }

    /** The tips the screen's status line shows in turn: a meeting's are its toast manager's. */
    private final unnamed.TimedTip.TipQueue tipQueue = new unnamed.TimedTip.TipQueue();

    @Override
    public unnamed.TimedTip.TipQueue getQueue() {
        if (call instanceof unnamed.WwVoipSdkStub) {
            return ((unnamed.WwVoipSdkStub) call).getToastManager().getToastQueue();
        }
        return tipQueue;
    }

    /** The page the screen shows: none of its own (as its filter's class). */
    public unnamed.VoipFragmentListener getCurrentPage() {
        return null;
    }

    private final PageManager pageManager = new PageManager();

    /** The screen's pages. */
    public PageManager getPageManager() {
        return pageManager;
    }

    /** The pages of the screen, which has none of its own: none shows, none is active. */
    public static class PageManager {
        public boolean isShowing(Class<?> page) {
            return false;
        }

        public boolean isActive(Class<?> page) {
            return false;
        }
    }

    /** Whether the screen shows a meeting's host page (checkPage: of the page shown): it has none. */
    public boolean isHostMode(boolean checkPage) {
        return false;
    }

    /** The call's events reach the screen first: a room left shows that the call has ended. */
    @Override
    public void onVoipEvent(com.tencent.wework.multitalk.data.VoipEvent event) {
        if (event == com.tencent.wework.multitalk.data.VoipEvent.STATE_EXIT_ROOM) {
            showEndCallUi();
        }
    }

    /** Leaves the meeting's page: the screen closes. */
    public void exitMeetingPage() {
        finish();
    }
}
