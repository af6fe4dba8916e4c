/*
 * Drives the app under Robolectric. prepare must run before the first screen: it starts the
 * service, clears both sign-in preferences and runs AsyncTasks inline. After that, click and
 * follow build each activity the last one started, and settle drains the main looper so replies
 * land before text is read. text flattens the visible views into lines, showing an empty EditText
 * as its bracketed hint and a WebView as its last URL, then adds the message of a showing alert
 * owned by that activity. walk chains these steps from the splash screen to every drawer item.
 */
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.selbevio.philan.AppController;
import com.selbevio.philan.Epin.Transaction_login_Activity;
import com.selbevio.philan.R;
import com.selbevio.philan.Splash_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Stand-in for the Android device that hosts the app: run as `mvn -q test -Dtest=Host`, it runs the
 * app under Robolectric against the stand-in service, starting from the launcher, logging in as a
 * member of the data file (or the one given as -Dmember=ID -Dpassword=... -Dtransaction=...),
 * opening every screen from the dashboard and its drawer, and printing the text each screen shows.
 * Its helpers start the service and drive the screens for the tests too.
 */
@RunWith(RobolectricTestRunner.class)
public class Host {

    @Test
    public void walk() throws Exception {
        prepare();
        Activity splash = show(Robolectric.buildActivity(Splash_Activity.class).setup().get());
        settle();
        Activity dashboard = show(login(show(follow(splash)), System.getProperty("member", "PH1001"), System.getProperty("password", "rahul@123")));
        click(dashboard, R.id.btn_downloads);
        show(follow(dashboard));
        click(dashboard, R.id.btn_products);
        show(follow(dashboard));
        // Every item of the drawer, the e-pin ones through the transaction password.
        ExpandableListAdapter menu = ((ExpandableListView) dashboard.findViewById(R.id.left_drawer)).getExpandableListAdapter();
        for (int group = 0; group < menu.getGroupCount(); group++) {
            String name = (String) menu.getGroup(group);
            Activity opened = menu.getChildrenCount(group) == 0 && !name.equals("Logout") ? openMenu(dashboard, name) : null;
            if (opened != null) {
                show(opened);
            }
            for (int child = 0; child < menu.getChildrenCount(group); child++) {
                Activity screen = show(openMenu(dashboard, (String) menu.getChild(group, child)));
                if (screen instanceof Transaction_login_Activity) {
                    ((EditText) screen.findViewById(R.id.edtxt_transaction_password)).setText(System.getProperty("transaction", "1111"));
                    click(screen, R.id.btn_submit);
                    show(follow(screen));
                }
            }
        }
    }

    /** Clicks the drawer's group or child of that name, then opens the screen it starts. */
    public static Activity openMenu(Activity activity, String name) throws Exception {
        ExpandableListView list = activity.findViewById(R.id.left_drawer);
        ExpandableListAdapter menu = list.getExpandableListAdapter();
        for (int group = 0; group < menu.getGroupCount(); group++) {
            long position = name.equals(menu.getGroup(group)) ? ExpandableListView.getPackedPositionForGroup(group) : -1;
            for (int child = 0; position == -1 && child < menu.getChildrenCount(group); child++) {
                if (name.equals(menu.getChild(group, child))) {
                    list.expandGroup(group);
                    position = ExpandableListView.getPackedPositionForChild(group, child);
                }
            }
            if (position != -1) {
                list.performItemClick(null, list.getFlatListPosition(position), 0);
                settle();
                return follow(activity);
            }
        }
        throw new IllegalArgumentException("no drawer item " + name);
    }

    /**
     * Starts the stand-in service at the app's service address (or resets its data), signs out,
     * and makes the app's background tasks run at once, so that settle() finishes each request.
     */
    public static void prepare() throws Exception {
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        WebService.start(Uri.parse(app.getString(R.string.service_address)).getPort());
        AppController.getSpIsLogin().edit().clear().commit();
        AppController.getSpUserInfo().edit().clear().commit();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Logs in on the login screen and opens the screen it starts. */
    public static Activity login(Activity login, String member, String password) throws Exception {
        ((EditText) login.findViewById(R.id.edtxt_user_id)).setText(member);
        ((EditText) login.findViewById(R.id.edtxt_password)).setText(password);
        click(login, R.id.btn_login);
        return follow(login);
    }

    /** Runs everything the UI thread has waiting, the service's replies included. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Opens the screen the activity started last, as the system would; null when none. */
    public static Activity follow(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Prints the screen's text and returns it. */
    public static Activity show(Activity activity) {
        System.out.println("=== " + activity.getClass().getSimpleName());
        System.out.println(text(activity));
        return activity;
    }

    /** The text the screen shows, a line each view (a table row on one line), then its dialog's. */
    public static String text(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
            text.append("[dialog] ").append(shadowOf((AlertDialog) dialog).getMessage()).append('\n');
        }
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TableRow) {
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < ((TableRow) view).getChildCount(); i++) {
                View cell = ((TableRow) view).getChildAt(i);
                if (cell instanceof TextView && cell.getVisibility() == View.VISIBLE) {
                    row.append(row.length() > 0 ? " | " : "").append(((TextView) cell).getText());
                }
            }
            text.append(row).append('\n');
        } else if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            if (shown.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                shown = "[" + ((EditText) view).getHint() + "]";
            }
            if (shown.length() > 0) {
                text.append(shown).append('\n');
            }
        } else if (view instanceof WebView) {
            text.append("[page] ").append(shadowOf((WebView) view).getLastLoadedUrl()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
