package com.tencent.wework.multitalk.controller.meeting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.callback.ICommonCallback2;
import com.tencent.wework.foundation.model.pb.WwPvmerge.PVMergeMember;

import java.util.ArrayList;
import java.util.List;

import unnamed.AbstractVoipSdk;
import unnamed.DeviceCapability;

/**
 * The screen where the meeting's host picks the new host among the other members: the role is
 * handed over (meeting control 9) and, once the server took it, the screen closes; chosen on
 * leaving (CHANGE_HOST_EXIT), the params' task (the leave) runs first.
 */
public class MeetingChooseHostmanFragment extends SuperActivity {
    static final String EXTRA_ON_CHOSEN = "extra_on_chosen";
    static final String EXTRA_SCENE = "extra_scene";

    public static Intent buildIntent(Context context, MeetingChooseHostmanParams params) {
        Bundle binders = new Bundle();
        binders.putBinder(EXTRA_ON_CHOSEN, params.onChosen);
        return new Intent(context, MeetingChooseHostmanFragment.class)
                .putExtras(binders).putExtra(EXTRA_SCENE, params.scene);
    }

    private final List<PVMergeMember> members = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AbstractVoipSdk meeting = DeviceCapability.getActiveSession();
        List<String> names = new ArrayList<>();
        for (PVMergeMember member : meeting.getMemberList(true)) {
            members.add(member);
            names.add(member.username);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) ->
                meeting.fetchMembers(9, new long[]{members.get(position).vid}, new ICommonCallback2() {
                    @Override
                    public void onResult(int errorCode, int resultType) {
                        if (errorCode != 0) {
                            return;
                        }
                        IBinder onChosen = getIntent().getExtras().getBinder(EXTRA_ON_CHOSEN);
                        if (getIntent().getSerializableExtra(EXTRA_SCENE) == MeetingChooseHostmanScene.CHANGE_HOST_EXIT
                                && onChosen instanceof BinderLocalInvoker) {
                            ((BinderLocalInvoker) onChosen).invoke();
                        }
                        finish();
                    }
                }));
        setContentView(list);
    }
}
