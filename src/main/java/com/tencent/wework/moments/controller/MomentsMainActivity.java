package com.tencent.wework.moments.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.logic.WxTimelineService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.Wxtimeline;
import com.tencent.wework.foundation.model.pb.WxtimelineModel;
import com.tencent.wework.login.api.IAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import unnamed.MemberSnsTaskConfirmListFetcher;
import unnamed.MemberSnsTaskRecordListFetcher;
import unnamed.MomentsAuthHelper;
import unnamed.MomentsCommentData;
import unnamed.MomentsCustomerData;
import unnamed.MomentsCustomerMemberData;
import unnamed.MomentsDetailReq;
import unnamed.MomentsEnterpriseContentData;
import unnamed.MomentsEnterpriseDetailRepo;
import unnamed.MomentsEnterpriseDetailReq;
import unnamed.MomentsEnterpriseListRepo;
import unnamed.MomentsEnterpriseListReq;
import unnamed.MomentsExpandBtnData;
import unnamed.MomentsListRepo;
import unnamed.MomentsManagerEngine;
import unnamed.MomentsMsgListRepo;
import unnamed.MomentsNoticeTitleData;
import unnamed.MomentsRepository;
import unnamed.MomentsTimeFormatter;
import unnamed.StringUtil;
import unnamed.TimelineParam;

/**
 * Moments: the posts shared to customers' timelines, newest first, each with its first comments
 * and a button that shows them all. With a post's seq (EXTRA_SNS_SEQ) it is that post's detail:
 * the post, all its comments and the bar to comment on it. With a task's sid (EXTRA_TASK_SID) it is
 * a task the user gave: the colleagues who have not posted it yet and those who have, each with
 * the customers it reaches through them. With a list (EXTRA_LIST) it hosts that list: the moments
 * messages, the notifications (MomentsMsgListFragment) or the posts with new activity
 * (MomentsIndexListFragment), which the main screen's entries open.
 */
public class MomentsMainActivity extends SuperActivity {

    public static final String EXTRA_SNS_SEQ = "extra_sns_seq";
    public static final String EXTRA_TASK_SID = "extra_task_sid";
    public static final String EXTRA_LIST = "extra_moments_list";

    public static final int LIST_MESSAGES = 1;
    public static final int LIST_NOTIFICATIONS = 2;
    public static final int LIST_INDEX = 3;

    /** The comments a folded post shows. */
    private static final int FOLDED_COMMENTS = 2;

    private static final int REQUEST_CHOOSE_CUSTOMERS = 1;

    /** The tasks and confirmations read at most. */
    private static final int TASK_LIMIT = 20;

    private final RowAdapter adapter = new RowAdapter();
    private final List<WxtimelineModel.SnsInfoL> posts = new ArrayList<>();
    private final Set<Long> expandedSeqs = new HashSet<>();
    private final Map<Long, User> users = new HashMap<>();
    private TextView chosenView;
    private TextView messagesEntry;
    private long seq;

    public static Intent obtainDetailIntent(Context context, long seq) {
        return new Intent(context, MomentsMainActivity.class).putExtra(EXTRA_SNS_SEQ, seq);
    }

    /** A moment's time (seconds), as the moments show it. */
    public static String timeOf(long seconds) {
        return MomentsTimeFormatter.Companion.formatRelativeDateTime(seconds * 1000L, true, true,
                DateFormat.is24HourFormat(unnamed.ResourceUtils.context), false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        seq = getIntent().getLongExtra(EXTRA_SNS_SEQ, -1);
        long taskSid = getIntent().getLongExtra(EXTRA_TASK_SID, -1);
        int listMode = getIntent().getIntExtra(EXTRA_LIST, 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(taskSid >= 0 ? R.string.moments_task_title : seq < 0 ? R.string.moments_app_name : R.string.moments_detail_title);
        title.setTextSize(20);
        root.addView(title);
        if (listMode > 0) {
            title.setText(listMode == LIST_MESSAGES ? R.string.moments_messages
                    : listMode == LIST_NOTIFICATIONS ? R.string.moments_notifications : R.string.moments_index);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.moments_list);
            root.addView(frame, new LinearLayout.LayoutParams(-1, 0, 1));
            setContentView(root);
            seq = 0;
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(frame.getId(), listMode == LIST_INDEX
                        ? new MomentsIndexListFragment() : MomentsMsgListFragment.newInstance(listMode == LIST_NOTIFICATIONS)).commit();
            }
            return;
        }
        ConfigurableTextView authBar = new ConfigurableTextView(this);
        root.addView(authBar);
        MomentsAuthHelper.updateAuthBar(false, this, authBar, authBar);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> onRowClick(adapter.rows.get(position)));
        if (taskSid >= 0) {
            seq = 0;
            root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
            loadTask(taskSid);
        } else if (seq < 0) {
            Button choose = new Button(this);
            choose.setId(R.id.moments_choose_customers);
            choose.setText(R.string.moments_choose_customers);
            choose.setOnClickListener(v -> startActivityForResult(new Intent(this, MomentsSelectCustomerActivity.class), REQUEST_CHOOSE_CUSTOMERS));
            root.addView(choose);
            chosenView = new TextView(this);
            root.addView(chosenView);
            messagesEntry = addEntry(root, R.id.moments_messages, R.string.moments_messages, LIST_MESSAGES);
            addEntry(root, R.id.moments_notifications, R.string.moments_notifications, LIST_NOTIFICATIONS);
            addEntry(root, R.id.moments_index, R.string.moments_index, LIST_INDEX);
            showTasks(root);
            root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        } else {
            root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
            LinearLayout bar = new LinearLayout(this);
            EditText edit = new EditText(this);
            edit.setId(R.id.moments_comment_edit);
            edit.setHint(R.string.moments_comment_hint);
            bar.addView(edit, new LinearLayout.LayoutParams(0, -2, 1));
            Button send = new Button(this);
            send.setId(R.id.moments_comment_send);
            send.setText(R.string.moments_comment_send);
            send.setOnClickListener(v -> sendComment(edit));
            bar.addView(send);
            root.addView(bar);
            loadDetail();
        }
        setContentView(root);
    }

    /** An entry that opens one of the moments lists on this screen. */
    private TextView addEntry(LinearLayout root, int id, int text, int listMode) {
        TextView entry = new TextView(this);
        entry.setId(id);
        entry.setText(text);
        entry.setTextSize(16);
        entry.setTextColor(getResources().getColor(R.color.text_32C0B6));
        entry.setOnClickListener(v -> startActivity(new Intent(this, MomentsMainActivity.class).putExtra(EXTRA_LIST, listMode)));
        root.addView(entry);
        return entry;
    }

    /**
     * The moments tasks given to the user, each with whether the user posted it, and how many
     * colleagues posted the tasks the user gave.
     */
    private void showTasks(LinearLayout root) {
        Wxtimeline.GetMemberSnsTaskRecordReq recordReq = new Wxtimeline.GetMemberSnsTaskRecordReq();
        recordReq.limit = TASK_LIMIT;
        MemberSnsTaskRecordListFetcher.INSTANCE.fetchRecordList(recordReq, page -> {
            for (Wxtimeline.MemberTaskRecord record : page.getTaskRecordList()) {
                TextView task = new TextView(this);
                task.setText(getString(record.confirmed ? R.string.moments_task_posted : R.string.moments_task_to_post,
                        StringUtil.utf8String(record.text)));
                root.addView(task);
            }
            return Unit.INSTANCE;
        }, (code, detail) -> Unit.INSTANCE);
        Wxtimeline.GetMemberSnsTaskStatReq statReq = new Wxtimeline.GetMemberSnsTaskStatReq();
        statReq.limit = TASK_LIMIT;
        MemberSnsTaskConfirmListFetcher.INSTANCE.fetchConfirmList(statReq, result -> {
            if (!result.getTaskRecordList().isEmpty()) {
                TextView confirmed = new TextView(this);
                confirmed.setText(getString(R.string.moments_tasks_confirmed, result.getTaskRecordList().size()));
                root.addView(confirmed);
            }
            return Unit.INSTANCE;
        }, (code, detail) -> Unit.INSTANCE);
        MomentsEnterpriseListRepo.INSTANCE.requestList(new MomentsEnterpriseListReq(), page -> {
            for (WxtimelineModel.MyDispatchDataL task : page.getList()) {
                TextView given = new TextView(this);
                given.setText(getString(R.string.moments_task_given, StringUtil.utf8String(task.text)));
                given.setOnClickListener(v -> startActivity(new Intent(this, MomentsMainActivity.class).putExtra(EXTRA_TASK_SID, task.sid)));
                root.addView(given);
            }
            return Unit.INSTANCE;
        }, (code, detail) -> Unit.INSTANCE);
    }

    /**
     * A task the user gave: under a title with their counts, the colleagues who have not posted it,
     * then those who have (the repository delivers again once it has read the second side).
     */
    private void loadTask(long sid) {
        MomentsEnterpriseDetailRepo.INSTANCE.reset();
        MomentsEnterpriseDetailRepo.INSTANCE.requestDetail(new MomentsEnterpriseDetailReq(sid), rsp -> {
            adapter.rows.clear();
            adapter.seqs.clear();
            adapter.add(new MomentsNoticeTitleData(rsp.getUnconfirmCustomerTotal(), rsp.getUnconfirmMemberTotal()), 0L);
            for (MomentsCustomerMemberData member : rsp.getUnConfirmList()) {
                adapter.add(new MomentsCustomerData(member, false), 0L);
            }
            adapter.add(new MomentsNoticeTitleData(rsp.getConfirmCustomerTotal(), rsp.getConfirmMemberTotal()), 1L);
            for (MomentsCustomerMemberData member : rsp.getConfirmList()) {
                adapter.add(new MomentsCustomerData(member, true), 1L);
            }
            adapter.notifyDataSetChanged();
            return Unit.INSTANCE;
        }, (code, detail) -> Unit.INSTANCE);
    }

    /** The posts are read again each time the list shows, so that comments made meanwhile show. */
    @Override
    protected void onResume() {
        super.onResume();
        if (messagesEntry != null) {
            MomentsMsgListRepo.INSTANCE.requestData(MomentsMsgListFragment.REQUEST_UNREAD,
                    (kotlin.jvm.functions.Function1<ArrayList<MomentsMsgListFragment.MsgItem>, Unit>) unread -> {
                        messagesEntry.setText(getString(R.string.moments_messages_unread, unread.size()));
                        return Unit.INSTANCE;
                    }, (kotlin.jvm.functions.Function2<Integer, Object, Unit>) (code, detail) -> Unit.INSTANCE);
        }
        if (seq < 0) {
            MomentsListRepo.INSTANCE.loadTimelineList(new TimelineParam(true), items -> {
                posts.clear();
                for (MomentsListFragment.TimelineItem item : items) {
                    posts.add(item.info);
                }
                showPosts();
                return Unit.INSTANCE;
            }, (code, detail) -> Unit.INSTANCE);
        }
    }

    private WxtimelineModel.SnsOpKey opKey() {
        WxtimelineModel.SnsOpKey key = new WxtimelineModel.SnsOpKey();
        key.seq = seq;
        return key;
    }

    /** The post from the local copy, or else from the server (the repository's order). */
    private void loadDetail() {
        MomentsRepository.INSTANCE.fetchMoment(new MomentsDetailReq(opKey(), null, false, false), response -> {
            posts.clear();
            if (response.getSnsInfo() != null) {
                posts.add(response.getSnsInfo());
                expandedSeqs.add(seq);
            }
            showPosts();
            return Unit.INSTANCE;
        }, (code, detail) -> Unit.INSTANCE);
    }

    /** Sends the comment; the post shows it once the server has it, else the moments error shows. */
    private void sendComment(EditText edit) {
        WxTimelineService.getWxTimelineService().AddComment(opKey(), edit.getText().toString(), (errorCode, errorMsg, data) -> {
            if (errorCode != 0) {
                MomentsManagerEngine.getInstance().showMessageDialog(this, errorCode);
                return;
            }
            edit.setText("");
            loadDetail();
        });
    }

    private void onRowClick(Object row) {
        if (row instanceof MomentsExpandBtnData) {
            long rowSeq = adapter.seqs.get(adapter.rows.indexOf(row));
            if (!expandedSeqs.remove(rowSeq)) {
                expandedSeqs.add(rowSeq);
            }
            showPosts();
        } else if (seq < 0) {
            int position = adapter.rows.indexOf(row);
            startActivity(obtainDetailIntent(this, adapter.seqs.get(position)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSE_CUSTOMERS && resultCode == Activity.RESULT_OK && data != null) {
            long[] ids = data.getLongArrayExtra(MomentsSelectCustomerActivity.EXTRA_CUSTOMER_IDS);
            IUserManager.get().getUserByIdWithScene(ids, 24, 0L, (errorCode, chosen) -> {
                List<String> names = new ArrayList<>();
                for (User user : chosen == null ? new User[0] : chosen) {
                    names.add(user.getDisplayName());
                }
                chosenView.setText(getString(R.string.moments_chosen_customers, String.join(", ", names)));
            });
        }
    }

    /** Rows: each post, its comments (the first ones while folded) and the button to unfold them. */
    private void showPosts() {
        List<Long> vids = new ArrayList<>();
        for (WxtimelineModel.SnsInfoL info : posts) {
            vids.add(info.sns.authorVid);
            for (Wxtimeline.SnsCommentInfo comment : info.sns.comments) {
                vids.add(comment.fromId);
            }
        }
        long[] ids = new long[vids.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = vids.get(i);
        }
        IUserManager.get().getUserByIdWithScene(ids, 24, 0L, (errorCode, found) -> {
            for (User user : found == null ? new User[0] : found) {
                users.put(user.getRemoteId(), user);
            }
            adapter.rows.clear();
            adapter.seqs.clear();
            for (WxtimelineModel.SnsInfoL info : posts) {
                addRows(info.sns);
            }
            adapter.notifyDataSetChanged();
        });
    }

    private void addRows(Wxtimeline.SnsInfo sns) {
        adapter.add(new MomentsEnterpriseContentData(sns), sns.seq);
        boolean expand = expandedSeqs.contains(sns.seq);
        int customers = 0;
        for (int i = 0; i < sns.comments.length; i++) {
            User user = users.get(sns.comments[i].fromId);
            if (user != null && !IAccount.get().isCurrentEnterpriseUser(user)) {
                customers++;
            }
            if (expand || i < FOLDED_COMMENTS) {
                adapter.add(new MomentsCommentData(sns.comments[i], i), sns.seq);
            }
        }
        if (sns.comments.length > FOLDED_COMMENTS && seq < 0) {
            adapter.add(new MomentsExpandBtnData(expand, customers, sns.comments.length - customers), sns.seq);
        }
    }

    private String nameOf(long vid) {
        User user = users.get(vid);
        return user == null ? "" : user.getDisplayName();
    }

    private final class RowAdapter extends BaseAdapter {

        final List<Object> rows = new ArrayList<>();
        final List<Long> seqs = new ArrayList<>();

        void add(Object row, long rowSeq) {
            rows.add(row);
            seqs.add(rowSeq);
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout view = convertView instanceof LinearLayout ? (LinearLayout) convertView : newRow();
            TextView name = (TextView) view.getChildAt(0);
            TextView text = (TextView) view.getChildAt(1);
            TextView time = (TextView) view.getChildAt(2);
            Object row = rows.get(position);
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            name.setVisibility(row instanceof MomentsEnterpriseContentData ? View.VISIBLE : View.GONE);
            time.setVisibility(row instanceof MomentsEnterpriseContentData ? View.VISIBLE : View.GONE);
            text.setTextColor(0xFF222222);
            if (row instanceof MomentsEnterpriseContentData) {
                Wxtimeline.SnsInfo sns = ((MomentsEnterpriseContentData) row).getSnsInfo();
                view.setPadding(pad, pad * 2, pad, pad / 2);
                name.setText(nameOf(sns.authorVid));
                text.setTextSize(16);
                text.setText(StringUtil.utf8String(sns.content));
                time.setText(timeOf(sns.createTime));
            } else if (row instanceof MomentsNoticeTitleData) {
                MomentsNoticeTitleData notice = (MomentsNoticeTitleData) row;
                view.setPadding(pad, pad * 2, pad, pad / 2);
                text.setTextSize(16);
                text.setText(getString(seqs.get(position) == 1L ? R.string.moments_task_posted_by : R.string.moments_task_not_posted_by,
                        notice.getMemberCount(), notice.getCustomerCount()));
            } else if (row instanceof MomentsCustomerData) {
                MomentsCustomerMemberData member = ((MomentsCustomerData) row).getMemberData();
                List<String> names = new ArrayList<>();
                for (User customer : member.getCustomerList()) {
                    if (customer != null) {
                        names.add(customer.getDisplayName());
                    }
                }
                view.setPadding(pad * 3, 0, pad, pad / 2);
                text.setTextSize(14);
                text.setText(getString(R.string.moments_task_member, member.getMemUser() == null ? "" : member.getMemUser().getDisplayName(),
                        member.getCustomerCount(), String.join(", ", names)));
            } else if (row instanceof MomentsCommentData) {
                Wxtimeline.SnsCommentInfo comment = ((MomentsCommentData) row).getCommentInfo();
                view.setPadding(pad * 3, 0, pad, pad / 2);
                text.setTextSize(14);
                text.setText(getString(R.string.moments_comment, nameOf(comment.fromId), StringUtil.utf8String(comment.comment)));
            } else {
                MomentsExpandBtnData button = (MomentsExpandBtnData) row;
                view.setPadding(pad * 3, 0, pad, pad);
                text.setTextSize(14);
                text.setTextColor(getResources().getColor(R.color.text_32C0B6));
                text.setText(button.isExpand() ? getString(R.string.moments_fold_comments)
                        : getString(R.string.moments_all_comments, button.getCustomerCount(), button.getMemberCount()));
            }
            return view;
        }

        /** A row: the author's name (posts only) over the text, and the post's time (posts only). */
        private LinearLayout newRow() {
            LinearLayout row = new LinearLayout(MomentsMainActivity.this);
            row.setOrientation(LinearLayout.VERTICAL);
            TextView name = new TextView(MomentsMainActivity.this);
            name.setTextColor(0xFF5B6A91);
            row.addView(name);
            row.addView(new TextView(MomentsMainActivity.this));
            TextView time = new TextView(MomentsMainActivity.this);
            time.setTextColor(0xFF888888);
            row.addView(time);
            return row;
        }
    }
}
