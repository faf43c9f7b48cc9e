package com.tencent.wework.qydisk.controller.zone;

import android.os.Bundle;
import android.widget.ListView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.logic.QyDiskService;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import unnamed.MemberListRequest;
import unnamed.MemberListResponse;
import unnamed.QyDiskFile;
import unnamed.QyDiskMemberListRepo;
import unnamed.SpaceMemberAdapter;
import unnamed.SpaceMemberItem;
import unnamed.hrc;

/** A disk space's members (the space whose id the extra names), listed by name. */
public class SpaceEditableActivity extends SuperActivity {

    static final String EXTRA_SPACE_ID = "extra_space_id";

    private SpaceMemberAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new SpaceMemberAdapter(this, false, 0, "");
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        setContentView(list);
        QyDiskService.getService().GetSpaceById(getIntent().getStringExtra(EXTRA_SPACE_ID), (errCode, errMsg, infos) -> {
            if (errCode != 0) {
                return;
            }
            QyDiskMemberListRepo.INSTANCE.requestData(new MemberListRequest(QyDiskFile.fromSpaceInfo(infos[0])),
                    (hrc<MemberListResponse, Unit>) response -> {
                        adapter.setData(SpaceMemberItem.wrapMembers(response.getMemberList(), 0));
                        return null;
                    }, (Function2<Integer, Object, Unit>) (code, detail) -> null);
        });
    }
}
