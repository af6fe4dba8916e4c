/*
 * Checks the navigation drawer on the dashboard and on the report screens that build it
 * themselves, always after signing in as one member. The menu is read straight from the
 * left_drawer list's adapter, and entries are opened through Host.openMenu.
 * Splash_Activity.HeadingJarray is static state shared by every screen, so tests that depend on it
 * overwrite it after signIn and before opening any screen. Other tests check that a reopened
 * screen does not take over the first one's drawer, that every entry leads somewhere, that logout
 * clears the login flag, and that the transaction-password gate routes each SEND_TO name to its
 * screen.
 */
package com.selbevio.philan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.selbevio.philan.Epin.Pin_Generated_issued_details_Activity;
import com.selbevio.philan.Epin.Pin_Received_Report_Activity;
import com.selbevio.philan.Epin.Pin_Request_Activity;
import com.selbevio.philan.Epin.Pin_Request_Report_Activity;
import com.selbevio.philan.Epin.Pin_Transfer_Report_Activity;
import com.selbevio.philan.Epin.Pin_details_Activity;
import com.selbevio.philan.Epin.Pin_transfer_Activity;
import com.selbevio.philan.Epin.Transaction_login_Activity;
import com.selbevio.philan.Utils.SPUtils;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.time.Duration;
import java.util.List;

import stub.Host;

import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends ScreenTest {

    /** The report screens that build the drawer themselves. */
    private static final List<Class<? extends Activity>> REPORT_SCREENS = Arrays.asList(Daily_Single_Closing_Incentive_Activity.class,
            Direct_Sponsor_Bonus_Detail_Activity.class, Monthly_Repurchase_Payout_Report_Activity.class, Monthly_Repurchase_Payout_Detail_Report_Activity.class,
            New_Repurchase_Incentive_Report_Activity.class, New_Repurchase_Incentive_Detail_Report_Activity.class, Diamond_Income_Report_Activity.class,
            Franchisee_List_Activity.class, Gold_Income_Report_Activity.class, Leadership_Income_Report_Activity.class, Matching_Income_Report_Activity.class);

    /**
     * Finds the first group whose label equals the given text and returns its child labels in
     * adapter order. It returns null when no group matches, so a missing group fails the list
     * comparison instead of looking like an empty group.
     */
    private static List<String> children(Activity screen, String group) {
        ExpandableListAdapter menu = ((ExpandableListView) screen.findViewById(R.id.left_drawer)).getExpandableListAdapter();
        for (int g = 0; g < menu.getGroupCount(); g++) {
            if (menu.getGroup(g).equals(group)) {
                // The array is sized from getChildrenCount, so a group with no children gives an
                // empty list rather than null.
                String[] names = new String[menu.getChildrenCount(g)];
                for (int c = 0; c < names.length; c++) {
                    names[c] = (String) menu.getChild(g, c);
                }
                return Arrays.asList(names);
            }
        }
        return null;
    }

    @Test
    public void drawerPutsEachChildUnderItsGroupWhateverTheRowOrder() throws Exception {
        signIn("PH1001", "rahul@123");
        // Rebuilds the shared heading array in reverse row order. A drawer that only worked when
        // each child row followed its group row would then put children under the wrong heading.
        JSONArray reversed = new JSONArray();
        for (int i = Splash_Activity.HeadingJarray.length() - 1; i >= 0; i--) {
            reversed.put(Splash_Activity.HeadingJarray.get(i));
        }
        Splash_Activity.HeadingJarray = reversed;
        // The list is copied because Arrays.asList gives a fixed-size list, and add on it would
        // throw UnsupportedOperationException.
        List<Class<? extends Activity>> screens = new java.util.ArrayList<>(REPORT_SCREENS);
        screens.add(DashBoard_Activity.class);
        for (Class<? extends Activity> screen : screens) {
            Activity activity = open(screen, null);
            // Every screen, the dashboard included, must give the same My Account children in the
            // same order, whatever the row order of the input.
            assertEquals(screen.getSimpleName(), Arrays.asList("Upload KYC", "ID Card", "Welcome Letter", "Change Password", "Update Profile", "View Profile"),
                    children(activity, "My Account"));
            // An empty list means Enquiry and Logout exist as groups with no children; null would
            // mean the group is missing.
            assertEquals(Arrays.asList(), children(activity, "Enquiry"));
            assertEquals(Arrays.asList(), children(activity, "Logout"));
        }
    }

    @Test
    public void aMenuTheScreenFetchesItselfShowsInItsDrawer() throws Exception {
        signIn("PH1001", "rahul@123");
        // With the shared array emptied, each report screen must still show exactly ten rows,
        // which come from the menu the screen fetches on its own.
        Splash_Activity.HeadingJarray = new JSONArray();
        for (Class<? extends Activity> screen : REPORT_SCREENS) {
            ExpandableListView list = open(screen, null).findViewById(R.id.left_drawer);
            assertEquals(screen.getSimpleName(), 10, list.getCount());
        }
    }

    @Test
    public void aScreenOpenedAgainLeavesTheFirstItsOwnDrawer() throws Exception {
        signIn("PH1001", "rahul@123");
        for (Class<? extends Activity> screen : REPORT_SCREENS) {
            // A second instance of the same screen is opened and finished before the first one's
            // nav button is clicked, so the first screen must still control its own drawer.
            Activity first = open(screen, null);
            open(screen, null).finish();
            Host.click(first, R.id.img_nav_back);
            DrawerLayout drawer = first.findViewById(R.id.drawer_layout);
            // the frames that slide the drawer in
            for (int frame = 0; frame < 40; frame++) {
                // Each pass moves the main looper on by 20 ms and lets the drawer compute its next
                // scroll step. Forty passes give 800 ms of simulated time for the slide to finish.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                drawer.computeScroll();
            }
            // isDrawerOpen is true only once the slide has settled, which is why the frames above
            // are needed.
            assertTrue(screen.getSimpleName(), drawer.isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void everyDrawerItemOpensItsScreen() throws Exception {
        // signIn returns the dashboard, and its drawer is the menu walked below.
        Activity dashboard = signIn("PH1001", "rahul@123");
        ExpandableListAdapter menu = ((ExpandableListView) dashboard.findViewById(R.id.left_drawer)).getExpandableListAdapter();
        int opened = 0;
        for (int g = 0; g < menu.getGroupCount(); g++) {
            String group = (String) menu.getGroup(g);
            // A childless group is itself a destination. Logout is skipped because it opens a
            // confirmation dialog rather than a screen, and Dashboard is also left out.
            if (menu.getChildrenCount(g) == 0 && !group.equals("Logout") && !group.equals("Dashboard")) {
                // openMenu must return the screen it opened; the group label is the failure
                // message.
                assertNotNull(group, Host.openMenu(dashboard, group));
                opened++;
            }
            for (int c = 0; c < menu.getChildrenCount(g); c++) {
                assertNotNull((String) menu.getChild(g, c), Host.openMenu(dashboard, (String) menu.getChild(g, c)));
                opened++;
            }
        }
        // The 46 children, and the groups New Joining, Franchisee List and Enquiry.
        assertEquals(49, opened);
    }

    @Test
    public void reportScreenDrawerOpensAChildAGroupAndLogsOut() throws Exception {
        signIn("PH1001", "rahul@123");
        for (Class<? extends Activity> screen : REPORT_SCREENS) {
            // Every report screen's drawer must route a child entry to a
            // Gold_Income_Report_Activity instance.
            assertTrue(screen.getSimpleName(), Host.openMenu(open(screen, null), "Gold Income Report") instanceof Gold_Income_Report_Activity);
        }
        Activity report = open(Monthly_Repurchase_Payout_Report_Activity.class, null);
        // One child entry and one childless group are checked from the same report screen.
        assertTrue(Host.openMenu(report, "View Profile") instanceof Profile_View_Activity);
        assertTrue(Host.openMenu(report, "Enquiry") instanceof Register_Complaint_Activity);

        // Logout only shows a dialog; pressing its positive button confirms it.
        Host.openMenu(report, "Logout");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settling runs the work posted by the click before the preferences are read.
        Host.settle();
        // The default of false means a removed key passes as well as a stored false.
        assertFalse(AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false));
        // started returns the intent the report screen launched last, which must target the login
        // screen.
        assertEquals(Login_New_Activity.class.getName(), started(report).getComponent().getClassName());
    }

    @Test
    public void epinGateChecksTheTransactionPasswordThenOpensTheNamedScreen() throws Exception {
        signIn("PH1001", "rahul@123");
        // Each row pairs a SEND_TO value with the screen class the gate must launch for it.
        Object[][] routes = {
                {"Generated/Issue Pin Details", Pin_Generated_issued_details_Activity.class},
                {"Topup/E-Pin Detail", Pin_details_Activity.class},
                {"E-Pin Transfer", Pin_transfer_Activity.class},
                {"E-Pin Transfer Detail", Pin_Transfer_Report_Activity.class},
                {"E-Pin Received Detail", Pin_Received_Report_Activity.class},
                {"E-Pin Request", Pin_Request_Activity.class},
                {"E-Pin Request Detail", Pin_Request_Report_Activity.class}};
        for (Object[] route : routes) {
            // A fresh gate is opened for every route, and the password the test types is accepted
            // for all of them.
            Activity gate = open(Transaction_login_Activity.class, new Intent().putExtra("SEND_TO", (String) route[0]));
            ((EditText) gate.findViewById(R.id.edtxt_transaction_password)).setText("1111");
            Host.click(gate, R.id.btn_submit);
            assertEquals(((Class<?>) route[1]).getName(), started(gate).getComponent().getClassName());
            // On success the gate finishes itself, so going back does not return to it.
            assertTrue(gate.isFinishing());
        }

        Activity gate = open(Transaction_login_Activity.class, new Intent().putExtra("SEND_TO", "E-Pin Transfer"));
        // With the password field empty, the empty-field message is shown.
        Host.click(gate, R.id.btn_submit);
        assertEquals("Please enter your Transaction Password.", alertMessage());
        ((EditText) gate.findViewById(R.id.edtxt_transaction_password)).setText("rahul@123");
        Host.click(gate, R.id.btn_submit);
        assertEquals("Invalid Transaction Password.", alertMessage());
        // After both refusals no screen has been started from the gate.
        assertEquals(null, started(gate));
    }
}
