package com.tencent.wework.launch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.views.CommonItemView;
import com.tencent.wework.common.views.ContactListItemView;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.enterprise.controller.WorkbenchGroupActivity;
import com.tencent.wework.foundation.callback.IGetChildDepartmentsCallback;
import com.tencent.wework.foundation.callback.IGetDepartmentUserIDMapCallback;
import com.tencent.wework.foundation.logic.ContactService;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.model.Department;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.Deptuser;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.setting.api.ISetting;
import com.tencent.wework.setting.controller.SettingActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AccountCacheHelper;
import unnamed.AppItem2;
import unnamed.AppListBaseAdapter;
import unnamed.AppListManager;
import unnamed.ContactListHelper;
import unnamed.ContactListItem;
import unnamed.ContactRecyclerAdapter;
import unnamed.ConversationItem2;
import unnamed.ConversationListAdapter;
import unnamed.CorpAppRegistry;
import unnamed.OpenApiEngine;
import unnamed.PreEnterpriseEnterJobDispatcher;
import unnamed.EnterpriseAppGridAdapter;
import unnamed.EnterpriseAppLinearAdapter;
import unnamed.EventCenter;
import unnamed.ItemHolder;
import unnamed.ListAdapter2;
import unnamed.ListItem3;
import unnamed.MineInfoListAdapter;
import unnamed.NamedItem;
import unnamed.SectionListAdapter;
import unnamed.VisitingCardSettings;
import unnamed.TPFEventListener;
import unnamed.TitleTabView;
import unnamed.ToggleCallback;
import unnamed.VidItemMap;
import unnamed.VideoItem;
import unnamed.WorkbenchStyle;

/**
 * The main screen that the splash leads to: four tabs in a tab bar, in the order of the indexes the
 * app's intents carry (IntentFactory.createTabIntent: 0 the messages, 3 the workbench). It opens on
 * the tab of the intent's "extra_key_tab_index" (also when an intent brings it back to the top),
 * and switches tab on "topic_message_switch_main_tab" (the tab in arg1) and on a change of the
 * enterprise's tabs (ISetting.notifyMainTabChange).
 */
public class WwMainActivity extends Activity implements TPFEventListener {

    public static final String EXTRA_TAB_INDEX = "extra_key_tab_index";
    public static final String TOPIC_SWITCH_MAIN_TAB = "topic_message_switch_main_tab";

    public static final int TAB_MESSAGES = 0;
    public static final int TAB_CONTACTS = 1;
    public static final int TAB_ME = 2;
    public static final int TAB_WORKBENCH = 3;

    private static final int[] TAB_NAMES = {R.string.main_tab_messages, R.string.main_tab_contacts,
            R.string.main_tab_me, R.string.main_tab_workbench};

    private final String[] topics = {TOPIC_SWITCH_MAIN_TAB, ISetting.TAB_CONFIG_CHANGE_EVENT};
    private final List<TitleTabView> tabs = new ArrayList<>();
    private View[] pages;
    private TextView titleView;
    private int currentTab = -1;

    private ConversationListAdapter conversationAdapter;
    private ContactRecyclerAdapter contactAdapter;
    private SectionListAdapter searchAdapter;
    /** What each row of the contacts tab's search shows (a user, an app; null for a section's title). */
    private final List<Object> searchTargets = new ArrayList<>();
    /** The departments opened in the contacts tab, the one shown last; empty at the enterprise's root. */
    private final List<Department> departmentPath = new ArrayList<>();
    private final VidItemMap<Department> departmentCache = new VidItemMap<>();
    private MineInfoListAdapter mineAdapter;
    private AppListManager appListManager;
    private AppListBaseAdapter workbenchAdapter;
    /** The app list holds its callback weakly; the screen keeps it for as long as it lives. */
    private final ToggleCallback workbenchRefresh = refreshByServer -> workbenchAdapter.bindData(appListManager.getAppList());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        titleView = (TextView) findViewById(R.id.main_title);
        pages = new View[]{findViewById(R.id.main_conversation_list), findViewById(R.id.main_contact_page),
                findViewById(R.id.main_mine_list), findViewById(R.id.main_workbench_list)};
        LinearLayout tabBar = (LinearLayout) findViewById(R.id.main_tab_bar);
        for (int i = 0; i < TAB_NAMES.length; i++) {
            TitleTabView tab = new TitleTabView(this);
            tab.setTitle(getString(TAB_NAMES[i]));
            final int index = i;
            tab.setOnClickListener(v -> switchTab(index));
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            tabs.add(tab);
        }
        initMessages();
        initContacts();
        initMine();
        initWorkbench();
        EventCenter.getInstance().addObserver(this, topics);
        // The messages tab unless the intent names another the bar has.
        switchTab(TAB_MESSAGES);
        switchTab(getIntent().getIntExtra(EXTRA_TAB_INDEX, TAB_MESSAGES));
        // the user has entered the enterprise: its jobs (the teacher guide, the workmate recommendation)
        PreEnterpriseEnterJobDispatcher.instance.start(this, null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra(EXTRA_TAB_INDEX)) {
            switchTab(intent.getIntExtra(EXTRA_TAB_INDEX, TAB_MESSAGES));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A chat opened from the list may have changed it.
        conversationAdapter.refresh();
    }

    @Override
    protected void onDestroy() {
        EventCenter.getInstance().removeListener(this, topics);
        appListManager.release();
        super.onDestroy();
    }

    @Override
    public void onTPFEvent(String topic, int event, int arg1, int arg2, Object data) {
        if (TOPIC_SWITCH_MAIN_TAB.equals(topic) || ISetting.TAB_CONFIG_CHANGE_EVENT.equals(topic)) {
            switchTab(arg1);
        }
    }

    @Override
    public void onBackPressed() {
        // In the contacts tab, back goes up the departments first.
        if (currentTab == TAB_CONTACTS && !departmentPath.isEmpty()) {
            departmentPath.remove(departmentPath.size() - 1);
            loadDepartment();
            return;
        }
        super.onBackPressed();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** Shows the tab of that index; an index the bar does not have leaves the tab as it is. */
    public void switchTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        currentTab = index;
        for (int i = 0; i < tabs.size(); i++) {
            pages[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
            tabs.get(i).setSelected(i == index);
            tabs.get(i).setBackgroundColor(i == index ? Color.rgb(0xD6, 0xE4, 0xFF) : Color.TRANSPARENT);
        }
        showTitle();
    }

    /** The tab's name; in the contacts tab, the name of the department opened there. */
    private void showTitle() {
        if (currentTab == TAB_CONTACTS && !departmentPath.isEmpty()) {
            titleView.setText(departmentPath.get(departmentPath.size() - 1).getName());
        } else {
            titleView.setText(TAB_NAMES[currentTab]);
        }
    }

    // The messages tab: the enterprise's conversations; a row opens its chat.
    private void initMessages() {
        ListView list = (ListView) pages[TAB_MESSAGES];
        conversationAdapter = new ConversationListAdapter(this, null);
        list.setAdapter(conversationAdapter);
        list.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            Object item = conversationAdapter.getItem(position);
            if (item instanceof ConversationItem2) {
                ConversationItem2 conversation = (ConversationItem2) item;
                WwMessage.Message last = conversation.getRawConversation().getLastMessage();
                // an app's conversation (the mail app's lists its mails in the chat) opens the app's own
                // screens where its handler opens them directly (moments), else the app's page
                if (conversation.getConversationType() == ConversationItem2.TYPE_APP && last != null
                        && !ConversationItem2.isMailConversation(conversation.getConversationType(), conversation.getRemoteId())) {
                    if (!CorpAppRegistry.INSTANCE.launchPrimaryById(this, conversation.getRemoteId(), 0)) {
                        OpenApiEngine.openAppFromConversation(this, conversation.getId(), last.remoteId);
                    }
                } else {
                    IMsg.get().startActivityByConversation_MessageListActivity(this, conversation.getId(), false);
                }
            }
        });
        conversationAdapter.refresh();
    }

    // The contacts tab: the departments and users of the department opened last (the enterprise's
    // root department at first), in the directory's rows (ContactRecyclerAdapter). A department
    // opens its users; a user opens the profile.
    private void initContacts() {
        RecyclerView list = (RecyclerView) findViewById(R.id.main_contact_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        contactAdapter = new ContactRecyclerAdapter(this);
        contactAdapter.setClickListener(new ContactRecyclerAdapter.ItemEventListener() {
            @Override
            public void onItemClick(int itemViewType, int position, View view, View itemView, IContactItem item) {
                if (item.getDepartment() != null) {
                    openDepartment(item.getDepartment());
                } else if (item.getUser() != null) {
                    IContact.get().startContactDetailActivity(WwMainActivity.this, item.getUser(), null);
                }
            }

            @Override
            public boolean onItemLongClick(int itemViewType, int position, View view, View itemView, IContactItem item) {
                return false;
            }
        });
        list.setAdapter(contactAdapter);
        loadDepartment();
        initContactSearch();
    }

    // The contacts tab's search: the colleagues whose name holds the key and the enterprise's apps
    // named so, a section each (SectionListAdapter) in place of the directory; a colleague opens the
    // profile, an app its page. An empty key shows the directory again.
    private void initContactSearch() {
        RecyclerView results = (RecyclerView) findViewById(R.id.main_contact_search_list);
        results.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SectionListAdapter();
        searchAdapter.setListener2(new ListAdapter2.ItemListener() {
            @Override
            public void onItemClick(int position, int type, View view, View itemView, ItemHolder holder) {
                Object target = position >= 0 && position < searchTargets.size() ? searchTargets.get(position) : null;
                if (target instanceof User) {
                    IContact.get().startContactDetailActivity(WwMainActivity.this, (User) target, null);
                } else if (target instanceof AppItem2) {
                    ISetting.get().jumpToAppPage(WwMainActivity.this, (AppItem2) target, 0);
                }
            }

            @Override
            public void onItemLongClick(int position, int type, View view, View itemView, ItemHolder holder) {
            }
        });
        results.setAdapter(searchAdapter);
        ((EditText) findViewById(R.id.main_contact_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchContacts(s.toString().trim());
            }
        });
    }

    private void searchContacts(final String key) {
        findViewById(R.id.main_contact_list).setVisibility(key.isEmpty() ? View.VISIBLE : View.GONE);
        findViewById(R.id.main_contact_search_list).setVisibility(key.isEmpty() ? View.GONE : View.VISIBLE);
        final List<ListItem3<?>> rows = new ArrayList<>();
        searchTargets.clear();
        if (key.isEmpty()) {
            searchAdapter.setList(rows);
            return;
        }
        ContactService.getService().SearchLocalContact(1, key, (errorCode, users) -> {
            // Only the results of the key the box holds now are shown.
            if (!key.equals(((EditText) findViewById(R.id.main_contact_search)).getText().toString().trim())) {
                return;
            }
            searchTargets.clear();
            if (errorCode == 0 && users != null && users.length > 0) {
                addSearchSection(rows, getString(R.string.main_contact_search_colleagues));
                for (User user : users) {
                    rows.add(new VideoItem(user.getRemoteId(), user.getDisplayName(), user.getJob(),
                            Collections.singletonList(user.getHeadUrl()), 0));
                    searchTargets.add(user);
                }
            }
            List<AppItem2> apps = appListManager == null ? new ArrayList<AppItem2>() : appListManager.getAppList();
            boolean appFound = false;
            for (AppItem2 app : apps) {
                if (app.appName != null && app.appName.toLowerCase().contains(key.toLowerCase())) {
                    if (!appFound) {
                        addSearchSection(rows, getString(R.string.main_contact_search_apps));
                        appFound = true;
                    }
                    rows.add(new VideoItem(app.appDetailId, app.appName, "",
                            app.iconUrl == null ? new ArrayList<String>() : Collections.singletonList(app.iconUrl), 1));
                    searchTargets.add(app);
                }
            }
            searchAdapter.setList(rows);
        });
    }

    private void addSearchSection(List<ListItem3<?>> rows, String title) {
        rows.add(new NamedItem(title));
        searchTargets.add(null);
    }

    /** Opens the department in the contacts tab. */
    public void openDepartment(Department department) {
        departmentPath.add(department);
        loadDepartment();
        switchTab(TAB_CONTACTS);
    }

    private void loadDepartment() {
        final Department department = departmentPath.isEmpty() ? null : departmentPath.get(departmentPath.size() - 1);
        if (currentTab >= 0) {
            showTitle();
        }
        final DepartmentService service = DepartmentService.getDepartmentService();
        service.GetDepartmentFramework(0, new IGetDepartmentUserIDMapCallback() {
            @Override
            public void onResult(int errorCode, byte[] data) {
                long[] userIds = new long[0];
                try {
                    for (Deptuser.KeyValueItem item : Deptuser.DepartUserMap.parseFrom(data).departUsers) {
                        if (department != null && item.deptId == department.getRemoteId()) {
                            userIds = item.userIds;
                        }
                    }
                } catch (Exception ignored) {
                    // No map: no users.
                }
                final long[] users = userIds;
                service.GetChildDepartments(department, new IGetChildDepartmentsCallback() {
                    @Override
                    public void onResult(int errorCode, Department[] children) {
                        long[] departmentIds = new long[children == null ? 0 : children.length];
                        for (int i = 0; i < departmentIds.length; i++) {
                            departmentIds[i] = children[i].getRemoteId();
                        }
                        ContactListHelper.loadContacts(users, departmentIds, departmentCache, result -> {
                            if (department == (departmentPath.isEmpty() ? null : departmentPath.get(departmentPath.size() - 1))) {
                                List<IContactItem> rows = new ArrayList<>();
                                for (ContactListItem row : (List<ContactListItem>) result) {
                                    rows.add(row.getDepartment() != null ? IContact.get().initContactItem(2, row.getDepartment(), false)
                                            : IContact.get().initContactItem(1, row.getUser(), false));
                                }
                                contactAdapter.setItems(rows, true);
                            }
                        });
                    }
                });
            }
        });
    }

    // The me tab: the user's own departments; a department opens its users in the contacts tab.
    private void initMine() {
        ListView list = (ListView) pages[TAB_ME];
        mineAdapter = new MineInfoListAdapter(this);
        list.setAdapter(mineAdapter);
        list.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            MineInfoListAdapter.ListItem item = (MineInfoListAdapter.ListItem) parent.getItemAtPosition(position);
            if (item instanceof MineInfoListAdapter.DepartmentItem && ((MineInfoListAdapter.DepartmentItem) item).mDepartment != null) {
                departmentPath.clear();
                openDepartment(((MineInfoListAdapter.DepartmentItem) item).mDepartment);
            }
        });
        User self = IAccount.get().getLoginUser();
        if (self != null) {
            ContactListItemView me = new ContactListItemView(this);
            me.setPhotoImage(self.getHeadUrl(), 0);
            me.setTitle(self.getDisplayName());
            me.setSubTitle(self.getJob());
            // The user's own row opens the editing of their nickname (edit type 9).
            me.setOnClickListener(v -> VisitingCardSettings.openUserInfoEditForResult(this, 9, AccountCacheHelper.create(self, null), -1));
            list.addHeaderView(me, null, false);
        }
        // The settings of the me tab.
        CommonItemView settings = new CommonItemView(this);
        settings.setBlackTitle(getString(R.string.set));
        settings.setArrowVisible(true);
        settings.setTopDividerVisible(true);
        settings.setOnClickListener(v -> startActivity(SettingActivity.obtainIntent(this)));
        list.addFooterView(settings, null, false);
        if (self != null) {
            AccountCacheHelper.create(self, null).loadDepartments((user, info) -> mineAdapter.setDepartments(info));
        }
    }

    // The workbench tab: the enterprise's apps, in a grid or a list as the enterprise's workbench
    // style has it; an app opens as its page opens.
    private void initWorkbench() {
        RecyclerView list = (RecyclerView) pages[TAB_WORKBENCH];
        list.setLayoutManager(new LinearLayoutManager(this));
        workbenchAdapter = WorkbenchStyle.isWorkbenchSquared() ? new EnterpriseAppGridAdapter(this) : new EnterpriseAppLinearAdapter(this);
        workbenchAdapter.setItemActionListener(new AppListBaseAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int itemType, int position, View view, View targetView, AppItem2 appItem) {
                // The app-management entries: Edit (10) and Sort (14) open the workbench's groups.
                if (itemType == 10 || itemType == 14) {
                    startActivity(WorkbenchGroupActivity.obtainIntent(WwMainActivity.this,
                            itemType == 14 ? WorkbenchGroupActivity.MODE_SORT : WorkbenchGroupActivity.MODE_EDIT));
                    return;
                }
                ISetting.get().jumpToAppPage(WwMainActivity.this, appItem, 0);
            }

            @Override
            public boolean onItemLongClick(int itemType, int position, View view, View targetView, AppItem2 appItem) {
                return false;
            }
        });
        list.setAdapter(workbenchAdapter);
        appListManager = ISetting.get().initEnterpriseAppMainHelper(workbenchRefresh);
        appListManager.requestRemoteData();
        workbenchAdapter.bindData(appListManager.getAppList());
    }
}
