package com.tencent.wework.moments.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.foundation.logic.GrandProfileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Moments as the moments app opens them: the posts, a post's detail, commenting, choosing customers. */
@RunWith(RobolectricTestRunner.class)
public class MomentsMainActivityTest {

    private static ListView list(Activity activity) {
        return find(activity.findViewById(android.R.id.content));
    }

    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of each row (a post's row: its author, a new line, its text). */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(text(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (!(view instanceof ViewGroup)) {
            return "";
        }
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && (child instanceof TextView || child instanceof ViewGroup)) {
                texts.add(text(child));
            }
        }
        return String.join("\n", texts);
    }

    /** A post's row: its author, its text and its time (the data's createTime, in seconds). */
    private static String post(String author, String text, long createTime) {
        return author + "\n" + text + "\n" + MomentsMainActivity.timeOf(createTime);
    }

    private static void click(ListView list, String row) {
        int position = rows(list).indexOf(row);
        assertTrue(row, position >= 0);
        list.performItemClick(null, position, position);
    }

    @Test
    public void thePostsShowWithTheirFirstCommentsAndTheButtonUnfoldsTheRest() {
        GrandProfileService.getService().AutoLogin();
        MomentsMainActivity activity = Robolectric.buildActivity(MomentsMainActivity.class).setup().get();
        ListView list = list(activity);

        List<String> rows = rows(list);
        int post = rows.indexOf(post("Chen Jing", "Our spring catalogue is out: new containers and shorter delivery times.", 1765400000L));
        assertTrue(rows.contains(post("Sun Mei", "Holiday opening hours: the office closes at noon on Friday.", 1765500000L)));
        assertTrue(rows.contains(post("Lin Wei", "Thanks to everyone who visited our stand at the port fair.", 1765450000L)));
        assertEquals(List.of("Li Na: Can you send me the container sizes?", "Zhao Lei: Sizes are on page 4.",
                "Show all comments (2 from customers, 1 from colleagues)"), rows.subList(post + 1, post + 4));

        click(list, "Show all comments (2 from customers, 1 from colleagues)");
        assertTrue(rows(list).contains("Zhou Ming: Looks good, we will order in May."));
        assertEquals("Fold comments", rows(list).get(rows(list).size() - 1));
    }

    @Test
    public void aPostOpensWithItsCommentsAndTakesANewOneButRefusesAnEmptyOne() {
        GrandProfileService.getService().AutoLogin();
        MomentsMainActivity main = Robolectric.buildActivity(MomentsMainActivity.class).setup().get();
        click(list(main), post("Lin Wei", "Thanks to everyone who visited our stand at the port fair.", 1765450000L));
        Intent opened = shadowOf(main).getNextStartedActivity();
        MomentsMainActivity detail = Robolectric.buildActivity(MomentsMainActivity.class, opened).setup().get();
        List<String> before = rows(list(detail));
        assertEquals(List.of(post("Lin Wei", "Thanks to everyone who visited our stand at the port fair.", 1765450000L),
                "Chen Jing: Great turnout this year!"), before.subList(0, 2));

        ((EditText) detail.findViewById(R.id.moments_comment_edit)).setText("See you next year!");
        detail.findViewById(R.id.moments_comment_send).performClick();
        assertEquals("Lin Wei: See you next year!", rows(list(detail)).get(before.size()));
        assertTrue(((EditText) detail.findViewById(R.id.moments_comment_edit)).getText().toString().isEmpty());

        detail.findViewById(R.id.moments_comment_send).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Something went wrong (error 100002)",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(before.size() + 1, rows(list(detail)).size());
    }

    @Test
    public void theCustomersToSendToAreListedAndTheTwoChosenAreHandedBack() {
        GrandProfileService.getService().AutoLogin();
        MomentsMainActivity main = Robolectric.buildActivity(MomentsMainActivity.class).setup().get();
        main.findViewById(R.id.moments_choose_customers).performClick();
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        MomentsSelectCustomerActivity choose = Robolectric.buildActivity(MomentsSelectCustomerActivity.class, opened).setup().get();
        ListView customers = list(choose);
        List<String> names = new ArrayList<>();
        for (String row : rows(customers)) {
            names.add(row.substring(row.lastIndexOf('\n') + 1));
        }
        assertEquals(List.of("3 customers", "Zhou Ming@Bayside Freight", "Grace Ho@Bayside Freight", "Li Na@Bright Logistics"), names);

        customers.performItemClick(null, 3, 3);
        customers.performItemClick(null, 1, 1);
        choose.findViewById(R.id.moments_customers_done).performClick();

        assertTrue(choose.isFinishing());
        Intent result = shadowOf(choose).getResultIntent();
        assertArrayEquals(new long[] {1688850000000101L, 1688850000000102L},
                result.getLongArrayExtra(MomentsSelectCustomerActivity.EXTRA_CUSTOMER_IDS));
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, result);
        assertFalse(rows(list(main)).isEmpty());
        assertTrue(text(main.findViewById(android.R.id.content)).contains("Chosen customers: Li Na, Zhou Ming"));
    }

    /** The views of a kind on the screen, in their order. */
    private static <T extends View> List<T> all(View view, Class<T> kind, List<T> found) {
        if (kind.isInstance(view)) {
            found.add(kind.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all(((ViewGroup) view).getChildAt(i), kind, found);
        }
        return found;
    }

    /** Each row of an adapter view: a customer's name and company (the line with the @), else its last line. */
    private static List<String> names(android.widget.AdapterView<?> list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            List<String> lines = List.of(text(list.getAdapter().getView(i, null, list)).split("\n"));
            names.add(lines.stream().filter(line -> line.contains("@")).findFirst().orElse(lines.get(lines.size() - 1)));
        }
        return names;
    }

    @Test
    public void theCustomersListOldestFirstOrAsSentAndTheChosenShowInTheOrderChosen() {
        GrandProfileService.getService().AutoLogin();
        Intent oldestFirst = new Intent(RuntimeEnvironment.getApplication(), MomentsSelectCustomerActivity.class)
                .putExtra(MomentsSelectCustomerActivity.EXTRA_LIST_MODE, MomentsSelectCustomerActivity.MODE_OLDEST_FIRST);
        MomentsSelectCustomerActivity choose = Robolectric.buildActivity(MomentsSelectCustomerActivity.class, oldestFirst).setup().get();
        List<ListView> lists = all(choose.findViewById(android.R.id.content), ListView.class, new ArrayList<>());
        assertEquals(List.of("3 customers", "Li Na@Bright Logistics", "Zhou Ming@Bayside Freight", "Grace Ho@Bayside Freight"), names(lists.get(0)));

        lists.get(0).performItemClick(null, 2, 2);
        lists.get(0).performItemClick(null, 1, 1);
        List<String> chosen = new ArrayList<>();
        for (int i = 0; i < lists.get(1).getAdapter().getCount(); i++) {
            String row = text(lists.get(1).getAdapter().getView(i, null, lists.get(1)));
            chosen.add(row.contains("Zhou Ming") ? "Zhou Ming" : row.contains("Li Na") ? "Li Na" : row);
        }
        assertEquals(List.of("Zhou Ming", "Li Na"), chosen);

        Intent grid = new Intent(RuntimeEnvironment.getApplication(), MomentsSelectCustomerActivity.class)
                .putExtra(MomentsSelectCustomerActivity.EXTRA_LIST_MODE, MomentsSelectCustomerActivity.MODE_GRID);
        MomentsSelectCustomerActivity asSent = Robolectric.buildActivity(MomentsSelectCustomerActivity.class, grid).setup().get();
        GridView cells = all(asSent.findViewById(android.R.id.content), GridView.class, new ArrayList<>()).get(0);
        assertEquals(List.of("2025-11-24", "2025-12-09", "2025-12-09"), names(cells));
        List<String> sent = new ArrayList<>();
        for (int i = 0; i < cells.getAdapter().getCount(); i++) {
            sent.add(((com.tencent.wework.customerservice.api.CustomerManageDefine_Customer) cells.getAdapter().getItem(i)).getTitle().toString());
        }
        assertEquals(List.of("Li Na", "Zhou Ming", "Grace Ho"), sent);
    }

    @Test
    public void aTaskTheUserGaveOpensWithTheColleaguesWhoHaveNotPostedItAndThoseWhoHave() {
        GrandProfileService.getService().AutoLogin();
        MomentsMainActivity main = Robolectric.buildActivity(MomentsMainActivity.class).setup().get();
        TextView task = null;
        for (TextView view : all(main.findViewById(android.R.id.content), TextView.class, new ArrayList<>())) {
            if (view.getText().toString().equals("Task you gave: Share the spring catalogue with your customers.")) {
                task = view;
            }
        }
        task.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        MomentsMainActivity detail = Robolectric.buildActivity(MomentsMainActivity.class, opened).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(List.of("Not posted yet: 2 colleagues, 1 customers", "Zhao Lei (1 customers) Li Na", "Sun Mei (0 customers) ",
                "Posted: 1 colleagues, 2 customers", "Chen Jing (2 customers) Zhou Ming, Grace Ho"), rows(list(detail)));
    }

    /** The list that a main screen's entry opens, on the screen it opens. */
    private static ListView openList(MomentsMainActivity main, int entry) {
        main.findViewById(entry).performClick();
        MomentsMainActivity opened = Robolectric.buildActivity(MomentsMainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return list(opened);
    }

    @Test
    public void theMessagesEntryShowsTheUnreadCountAndOpensTheMomentsMessages() {
        GrandProfileService.getService().AutoLogin();
        // the screens opened before have read them
        com.tencent.wework.standin.EnterpriseServer.get().find("conversations", "id", 10120L).remove("readMessageId");
        MomentsMainActivity main = Robolectric.buildActivity(MomentsMainActivity.class).setup().get();
        assertEquals("Messages (2 new)", ((TextView) main.findViewById(R.id.moments_messages)).getText().toString());

        String post = "\nThanks to everyone who visited our stand at the port fair.";
        assertEquals(List.of("Chen Jing commented: Great turnout this year!" + post, "Zhao Lei liked your post" + post),
                rows(openList(main, R.id.moments_messages)));
    }

    @Test
    public void theCommentsOnTheUsersPostsAndThePostsWithNewActivityAreListed() {
        GrandProfileService.getService().AutoLogin();
        MomentsMainActivity main = Robolectric.buildActivity(MomentsMainActivity.class).setup().get();
        List<String> comments = rows(openList(main, R.id.moments_notifications));
        assertEquals(List.of("Li Na commented: We will visit again next year.", "Chen Jing commented: Great turnout this year!"),
                comments.subList(comments.size() - 2, comments.size()));

        List<String> posts = rows(openList(main, R.id.moments_index));
        assertEquals(3, posts.size());
        assertTrue(posts.get(0), posts.get(0).startsWith("Sun Mei\nHoliday opening hours: the office closes at noon on Friday.\n"));
        assertTrue(posts.get(0), posts.get(0).matches("(?s).*\\n\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    @Test
    public void aUserWithNoMomentsMessagesGetsAnEmptyList() {
        GrandProfileService.getService().AutoLogin();
        com.tencent.wework.enterprisemgr.controller.EnterpriseListActivity enterprises =
                Robolectric.buildActivity(com.tencent.wework.enterprisemgr.controller.EnterpriseListActivity.class).setup().get();
        ListView list = enterprises.findViewById(R.id.enterprise_list_view);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0L);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog switching = ShadowDialog.getLatestDialog();
        try {
            MomentsMainActivity main = Robolectric.buildActivity(MomentsMainActivity.class).setup().get();
            assertEquals("Messages", ((TextView) main.findViewById(R.id.moments_messages)).getText().toString());
            assertEquals(0, openList(main, R.id.moments_messages).getAdapter().getCount());
            assertEquals(switching, ShadowDialog.getLatestDialog());
        } finally {
            GrandProfileService.getService().AutoLogin();
        }
    }
}
