package com.tencent.wework.moments.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.Wxtimeline;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import unnamed.BaseMessageItem2;
import unnamed.MessageTypeUtil;
import unnamed.MomentsMsgListRepo;
import unnamed.MomentsNotificationListRepo;
import unnamed.StringUtil;

/**
 * The moments messages: what happened to the user's posts (likes, comments), newest first, from
 * the moments app's conversation (MomentsMsgListRepo). With ARG_NOTIFICATIONS it lists the
 * notifications instead: what others said on the user's posts (MomentsNotificationListRepo).
 */
public class MomentsMsgListFragment extends SuperFragment {

    public static final String ARG_NOTIFICATIONS = "arg_notifications";

    /** MomentsMsgListRepo's request for a page of messages; 2 asks for the unread ones. */
    public static final int REQUEST_PAGE = 1;
    public static final int REQUEST_UNREAD = 2;

    private ArrayAdapter<CharSequence> adapter;

    /** One message of the list, with whether the history ended on the page it came on (code 16). */
    public static final class MsgItem {

        public final Wxtimeline.SnsPushMsg pushMsg;

        public final boolean noMore;

        public MsgItem(Wxtimeline.SnsPushMsg pushMsg, boolean noMore) {
            this.pushMsg = pushMsg;
            this.noMore = noMore;
        }
    }

    public static MomentsMsgListFragment newInstance(boolean notifications) {
        MomentsMsgListFragment fragment = new MomentsMsgListFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_NOTIFICATIONS, notifications);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        if (getArguments() != null && getArguments().getBoolean(ARG_NOTIFICATIONS)) {
            MomentsNotificationListRepo.INSTANCE.requestData(0, (Function1<MomentsNotificationListRepo.NotificationPage, Unit>) page -> {
                showNotifications(page.getNotifyMessageList());
                return Unit.INSTANCE;
            }, (Function2<Integer, Object, Unit>) (code, detail) -> Unit.INSTANCE);
        } else {
            MomentsMsgListRepo.INSTANCE.requestData(REQUEST_PAGE, (Function1<ArrayList<MsgItem>, Unit>) items -> {
                showMessages(items);
                return Unit.INSTANCE;
            }, (Function2<Integer, Object, Unit>) (code, detail) -> Unit.INSTANCE);
        }
        return list;
    }

    /** A row a message: its summary (TimeLineNotifyMessageItem's) over the text of the post it is about. */
    private void showMessages(List<MsgItem> items) {
        adapter.clear();
        for (MsgItem item : items) {
            CharSequence summary = BaseMessageItem2.createFromBytes(MessageTypeUtil.TYPE_TIMELINE_NOTIFY,
                    MessageNano.toByteArray(item.pushMsg)).getSummary();
            adapter.add(summary + "\n" + StringUtil.utf8String(item.pushMsg.content));
        }
    }

    /** A row a notification: who said it and what, once the senders are known. */
    private void showNotifications(List<MomentsNotificationListRepo.NotificationItem> items) {
        long[] vids = new long[items.size()];
        for (int i = 0; i < vids.length; i++) {
            vids[i] = items.get(i).getNotifyMessage().getInfo().sender;
        }
        IUserManager.get().getUserByIdWithScene(vids, 24, 0L, (errorCode, users) -> {
            adapter.clear();
            for (MomentsNotificationListRepo.NotificationItem item : items) {
                Message message = item.getNotifyMessage();
                String name = "";
                for (User user : users == null ? new User[0] : users) {
                    if (user != null && user.getRemoteId() == message.getInfo().sender) {
                        name = user.getDisplayName();
                    }
                }
                adapter.add(getString(R.string.movement_item_comment_content, name, commentOf(message)));
            }
        });
    }

    private static String commentOf(Message message) {
        try {
            return StringUtil.utf8String(WwRichmessage.TextMessage.parseFrom(message.getInfo().content).content);
        } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            return "";
        }
    }
}
