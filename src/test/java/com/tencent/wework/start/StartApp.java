package com.tencent.wework.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.wework.launch.LaunchSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The start command (see README): starts the app under Robolectric from the launcher and runs the
 * steps of the file that -Dsteps names, one a line; with no steps it shows the first screen.
 * Screens go to stdout and target/start/screen-N.txt and .png; the app's log to target/start/log.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private static final File OUT = new File("target/start");

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int shown = 0;
    /** Set by a walk that must fail on a fault: clicks go by touch, and a screen shown or a view
     *  clicked or typed into with a fault stops it. */
    protected boolean strict = false;

    @Test
    public void run() throws Exception {
        String steps = System.getProperty("steps", "");
        walk(steps.isEmpty() ? new ArrayList<>() : Files.readAllLines(new File(steps).toPath()));
    }

    protected void walk(List<String> lines) throws Exception {
        OUT.mkdirs();
        for (File old : OUT.listFiles()) {
            old.delete();
        }
        ShadowLog.stream = new PrintStream(new FileOutputStream(new File(OUT, "log.txt")), true);
        // The device knows where it is, as a phone with a fix does: in Shekou.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.49);
        fix.setLongitude(113.91);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        launch(new Intent(RuntimeEnvironment.getApplication(), LaunchSplashActivity.class));
        if (lines.stream().allMatch(l -> l.isBlank() || l.startsWith("#"))) {
            show();
        }
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // A user takes a moment between steps (the app ignores taps that follow another
            // within a second): the host's clock moves on a second.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            step(line.split("\\s+", 3));
            settle();
        }
    }

    private void step(String[] w) throws Exception {
        switch (w[0]) {
            case "start":
                Intent intent = new Intent();
                intent.setClassName(RuntimeEnvironment.getApplication(), activityClass(w[1]));
                if (w.length > 2) {
                    for (String extra : w[2].split("\\s+")) {
                        putExtra(intent, extra);
                    }
                }
                launch(intent);
                break;
            case "click":
                View target = find(w.length > 2 ? w[1] + " " + w[2] : w[1]);
                if (strict) {
                    check(target);
                    tap(target);
                } else {
                    click(target);
                }
                break;
            case "type":
                if (strict) {
                    check(find(w[1]));
                }
                ((TextView) find(w[1])).setText(w.length > 2 ? w[2] : "");
                break;
            case "back":
                top().onBackPressed();
                break;
            case "show":
                show();
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + String.join(" ", w));
        }
    }

    /** A class name as the manifest declares it; a simple name is looked up among its activities. */
    private static String activityClass(String name) throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo[] declared = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : declared) {
            if (info.name.equals(name) || info.name.endsWith("." + name)) {
                return info.name;
            }
        }
        throw new IllegalArgumentException("not declared in the manifest: " + name);
    }

    /** key=value puts a String; key:int=, key:long=, key:boolean= put those types. */
    private static void putExtra(Intent intent, String extra) {
        String key = extra.substring(0, extra.indexOf('='));
        String value = extra.substring(extra.indexOf('=') + 1);
        if (key.endsWith(":int")) {
            intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
        } else if (key.endsWith(":long")) {
            intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
        } else if (key.endsWith(":boolean")) {
            intent.putExtra(key.substring(0, key.length() - 8), Boolean.parseBoolean(value));
        } else {
            intent.putExtra(key, value);
        }
    }

    private void launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        stack.push(Robolectric.buildActivity(type, intent).setup());
        settle();
    }

    /** Runs what is queued, starts the activities and services that were started, drops finished ones. */
    private void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<?> type = Class.forName(service.getComponent().getClassName());
            Robolectric.buildService(type.asSubclass(android.app.Service.class), service).create().startCommand(0, 1);
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            if (next.getComponent() == null) {
                android.content.pm.ActivityInfo info = next.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0);
                if (info == null) {
                    // A system screen the host lacks (the permission request of a call's camera): it is not shown.
                    settle();
                    return;
                }
                next.setClassName(RuntimeEnvironment.getApplication(), info.name);
            }
            launch(next);
        }
        ActivityController<? extends Activity> top = stack.peek();
        List<ActivityController<? extends Activity>> all = new ArrayList<>(stack);
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            if (c.get().isFinishing()) {
                deliverResult(c, all.indexOf(c) + 1 < all.size() ? all.get(all.indexOf(c) + 1) : null);
                stack.remove(c);
                (c == top ? c.pause().stop() : c).destroy();
            }
        }
        if (top != null && top.get().isDestroyed() && !stack.isEmpty()) {
            stack.peek().restart().resume();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finishing activity that was started for a result hands its result to the one below it. */
    private static void deliverResult(ActivityController<? extends Activity> finished, ActivityController<? extends Activity> caller) {
        if (caller == null) {
            return;
        }
        try {
            shadowOf(caller.get()).receiveResult(finished.get().getIntent(), shadowOf(finished.get()).getResultCode(),
                    shadowOf(finished.get()).getResultIntent());
        } catch (RuntimeException notForResult) {
            // Started without asking for a result: nothing goes back.
        }
    }

    private Activity top() {
        if (stack.isEmpty()) {
            throw new IllegalStateException("no activity left");
        }
        return stack.peek().get();
    }

    /** The view on top: a showing dialog, else the top activity's window. */
    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    /** By id name (the app's R.id, else android.R.id) or else by the text that a view shows. */
    private View find(String what) {
        View root = root();
        int id = root.getResources().getIdentifier(what, "id", RuntimeEnvironment.getApplication().getPackageName());
        if (id == 0) {
            id = root.getResources().getIdentifier(what, "id", "android");
        }
        View view = id != 0 ? root.findViewById(id) : null;
        if (view == null) {
            view = findText(root, what);
        }
        // As a user would, scroll the screen's lists down to find a row that is not in sight (a
        // row laid out at a list's bottom edge may show none of its text yet).
        for (int i = 0; i < 40 && (view == null || !view.getGlobalVisibleRect(new Rect())) && scrollDown(root); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            view = id != 0 ? root.findViewById(id) : null;
            if (view == null) {
                view = findText(root, what);
            }
        }
        if (view == null) {
            throw new IllegalArgumentException("no view with id or text: " + what);
        }
        return view;
    }

    /** Scrolls each list or scroll view on the screen down half its height; false when none moved. */
    private static boolean scrollDown(View view) {
        boolean moved = false;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                moved |= scrollDown(((ViewGroup) view).getChildAt(i));
            }
        }
        if (view.isShown() && (view instanceof AbsListView || view instanceof RecyclerView || view instanceof ScrollView)) {
            StringBuilder before = new StringBuilder().append(view.getScrollY());
            tree(view, "", before);
            if (view instanceof AbsListView) {
                ((AbsListView) view).scrollListBy(view.getHeight() / 2);
            } else {
                view.scrollBy(0, view.getHeight() / 2);
            }
            StringBuilder after = new StringBuilder().append(view.getScrollY());
            tree(view, "", after);
            moved |= !before.toString().equals(after.toString());
        }
        return moved;
    }

    private static View findText(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view or its nearest clickable parent; a list row is clicked as its item
     *  unless the row takes its own clicks. */
    private static void click(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView && !v.hasOnClickListeners()) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.isClickable()) {
                v.performClick();
                return;
            }
        }
        throw new IllegalArgumentException("nothing clickable at " + view);
    }

    private void show() throws Exception {
        shown++;
        View root = root();
        StringBuilder text = new StringBuilder(top().getClass().getName())
                .append(root == top().getWindow().getDecorView() ? "" : " (dialog)").append('\n');
        tree(root, "", text);
        List<String> faults = new ArrayList<>();
        audit(root, root, faults);
        for (String fault : faults) {
            text.append("FAULT ").append(fault).append('\n');
        }
        System.out.print(text);
        Files.writeString(new File(OUT, "screen-" + shown + ".txt").toPath(), text);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(OUT, "screen-" + shown + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("(target/start/screen-" + shown + ".txt, .png)");
        if (strict && !faults.isEmpty()) {
            throw new AssertionError("screen " + shown + " of " + top().getClass().getSimpleName() + ": " + faults);
        }
    }

    /** A view to be clicked or typed into must have a size, lie on the screen and take the touch. */
    private void check(View view) {
        List<String> faults = new ArrayList<>();
        View handler = clickable(view);
        fault(root(), handler.getParent() instanceof AdapterView ? view : handler, faults);
        if (!faults.isEmpty()) {
            throw new AssertionError(faults.toString());
        }
    }

    /** What a click on the view goes to: itself or its nearest clickable parent, or a list's row. */
    private static View clickable(View view) {
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.isClickable() || v.getParent() instanceof AdapterView) {
                return v;
            }
        }
        return view;
    }

    /** A finger's tap at the middle of the part of the view that shows. */
    private void tap(View view) {
        View root = root();
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        int[] at = new int[2];
        root.getLocationOnScreen(at);
        float x = shown.exactCenterX() - at[0];
        float y = shown.exactCenterY() - at[1];
        long now = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static boolean scrolls(View view) {
        return view instanceof AbsListView || view instanceof RecyclerView || view instanceof ScrollView
                || sideways(view);
    }

    /** Scrolls sideways: its children may lie out of its sight left and right (a pager's pages, a
     *  sideways list's items). */
    private static boolean sideways(View view) {
        return view instanceof android.widget.HorizontalScrollView || view instanceof android.support.v4.view.ViewPager
                || view instanceof RecyclerView && ((RecyclerView) view).getLayoutManager() != null
                && ((RecyclerView) view).getLayoutManager().canScrollHorizontally();
    }

    /** The faults of each view that shows text or takes clicks (see fault). */
    private static void audit(View root, View view, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.isClickable() || view instanceof TextView && ((TextView) view).getText().length() > 0) {
            fault(root, view, faults);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                audit(root, ((ViewGroup) view).getChildAt(i), faults);
            }
        }
    }

    /** 0 px; off the screen or cut by a parent (a list's rows may lie out of its sight); covered
     *  where it shows, or a touch there going elsewhere; blank; text in its background's colour. */
    private static void fault(View root, View view, List<String> faults) {
        String name = name(view);
        if (emptyRowText(view)) {
            return;
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            faults.add("0 px: " + name);
            return;
        }
        Rect seen = bounds(view, root);
        for (View v = view; v != root && v.getParent() instanceof View; ) {
            v = (View) v.getParent();
            Rect parent = bounds(v, root);
            if (scrolls(v)) {
                if (!Rect.intersects(seen, parent)) {
                    return;
                }
                seen.top = Math.max(seen.top, parent.top);
                seen.bottom = Math.min(seen.bottom, parent.bottom);
                if (sideways(v)) {
                    seen.left = Math.max(seen.left, parent.left);
                    seen.right = Math.min(seen.right, parent.right);
                }
            }
            if (!parent.contains(seen)) {
                faults.add((v == root ? "off the screen: " : "cut by " + name(v) + ": ") + name + " " + seen.toShortString());
                return;
            }
        }
        List<View> order = new ArrayList<>();
        drawOrder(root, order);
        View top = topmost(root, seen.centerX(), seen.centerY());
        if (top != null && !within(top, view) && !within(view, top) && order.indexOf(top) > order.indexOf(view)) {
            faults.add("covered by " + name(top) + ": " + name);
        }
        if (view.isClickable()) {
            View touched = touched(root, seen.centerX(), seen.centerY());
            if (touched == null || !within(touched, view)) {
                faults.add("a touch goes to " + (touched == null ? "nothing" : name(touched)) + ": " + name);
            }
            // A list's row that shows nothing is a space between its rows, not a control; a list
            // with no rows yet is no control either (its rows are).
            if (!paints(view, true) && !(view.getParent() instanceof View && scrolls((View) view.getParent()))
                    && !(scrolls(view) && ((ViewGroup) view).getChildCount() == 0)) {
                faults.add("blank: " + name);
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            int text = ((TextView) view).getCurrentTextColor();
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                Integer back = color(v.getBackground());
                if (back != null && Color.alpha(back) > 0x40) {
                    if (Math.abs(Color.red(text) - Color.red(back)) + Math.abs(Color.green(text) - Color.green(back))
                            + Math.abs(Color.blue(text) - Color.blue(back)) < 60) {
                        faults.add("text in its background's colour: " + name + " " + Integer.toHexString(text) + " on " + Integer.toHexString(back) + " of " + name(v));
                    }
                    break;
                }
            }
        }
    }

    /** A list row's text that code left empty and that wraps its text (0 px wide till it has some):
     *  it shows nothing to miss, and its row shows and takes the tap (its holder makes each of the
     *  row's views clickable); a meeting with no tag, detail or footer. */
    private static boolean emptyRowText(View view) {
        if (!(view instanceof TextView) || view instanceof android.widget.Button || ((TextView) view).getText().length() > 0
                || paints(view, false) || view.getLayoutParams() == null
                || view.getLayoutParams().width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            return false;
        }
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v != view && scrolls((View) v.getParent())) {
                return true;
            }
        }
        return false;
    }

    private static String name(View view) {
        String name = view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            try {
                name += "#" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                name += "#" + Integer.toHexString(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            name += " \"" + ((TextView) view).getText() + "\"";
        }
        return name;
    }

    private static Rect bounds(View view, View root) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationOnScreen(at);
        root.getLocationOnScreen(origin);
        return new Rect(at[0] - origin[0], at[1] - origin[1], at[0] - origin[0] + view.getWidth(), at[1] - origin[1] + view.getHeight());
    }

    private static boolean within(View view, View ancestor) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static void drawOrder(View view, List<View> order) {
        order.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                drawOrder(((ViewGroup) view).getChildAt(i), order);
            }
        }
    }

    /** Whether the view draws something: text, an image, a background (or, deep, one of its children). */
    private static boolean paints(View view, boolean deep) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.getBackground() != null || view instanceof TextView && ((TextView) view).getText().length() > 0
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return true;
        }
        if (view instanceof TextView) {
            for (android.graphics.drawable.Drawable d : ((TextView) view).getCompoundDrawables()) {
                if (d != null) {
                    return true;
                }
            }
        }
        if (deep && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (paints(((ViewGroup) view).getChildAt(i), true)) {
                    return true;
                }
            }
        }
        return deep && !(view instanceof ViewGroup) && view.getClass() != View.class && view.getClass() != ImageView.class
                && !(view instanceof TextView);
    }

    /** The view drawn last that paints at the point (x, y in the root's px). */
    private static View topmost(View root, int x, int y) {
        List<View> order = new ArrayList<>();
        drawOrder(root, order);
        for (int i = order.size() - 1; i >= 0; i--) {
            View v = order.get(i);
            if (v.isShown() && v != root && bounds(v, root).contains(x, y) && paints(v, false) && seenAt(v, root, x, y)) {
                return v;
            }
        }
        return null;
    }

    /** Not clipped away by a parent at the point. */
    private static boolean seenAt(View view, View root, int x, int y) {
        for (View v = view; v != root && v.getParent() instanceof View; ) {
            v = (View) v.getParent();
            if (!bounds(v, root).contains(x, y)) {
                return false;
            }
        }
        return true;
    }

    /** The view that takes a touch at the point, as the framework hands a touch down: the child drawn
     *  last first, and a view that does nothing with it hands it back. */
    private static View touched(View view, int x, int y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && bounds(child, view.getRootView()).contains(x, y)) {
                    View taken = touched(child, x, y);
                    if (taken != null) {
                        return taken;
                    }
                }
            }
        }
        boolean takes = view.isClickable() || view.isLongClickable() || scrolls(view) && view.isEnabled();
        return takes ? view : null;
    }

    private static Integer color(android.graphics.drawable.Drawable background) {
        if (background instanceof ColorDrawable) {
            return ((ColorDrawable) background).getColor();
        }
        if (background instanceof GradientDrawable && ((GradientDrawable) background).getColor() != null) {
            return ((GradientDrawable) background).getColor().getDefaultColor();
        }
        return null;
    }

    private static void tree(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                out.append(" #").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        if (view.isClickable()) {
            out.append(" clickable");
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tree(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
