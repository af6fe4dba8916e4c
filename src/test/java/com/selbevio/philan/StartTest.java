/*
 * Covers the launch and account screens. The splash loads the menu and picks login or dashboard by
 * the stored login flag, and the login screen stores the member in shared preferences. The tests
 * also cover the dashboard's figures, leaving it by back or sign-out, and the downloads, product
 * list and terms pages. State passes between screens through AppController's preferences and the
 * intents each screen starts; the tests read those intents with started and build the next screen
 * with Robolectric. Each test starts logged out, so the flag is false until a test sets it.
 */
package com.selbevio.philan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbevio.philan.Utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import stub.Host;

public class StartTest extends ScreenTest {

    @Test
    public void launcherLoadsTheMenuThenOpensLoginOrDashboard() throws Exception {
        // HeadingJarray is static and outlives a single test, so it is cleared to prove that this
        // launch fills it.
        Splash_Activity.HeadingJarray = null;
        Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        Host.settle();
        assertTrue(Splash_Activity.HeadingJarray.length() > 40);
        Intent next = started(splash);
        assertEquals(Login_New_Activity.class.getName(), next.getComponent().getClassName());
        // The login screen gets SendToHome, the same extra signIn passes.
        assertTrue(next.getBooleanExtra("SendToHome", false));
        // The splash finishes itself once it has started the next screen.
        assertTrue(splash.isFinishing());

        // commit writes synchronously, so the next splash reads the flag as true and starts the
        // dashboard.
        AppController.getSpIsLogin().edit().putBoolean(SPUtils.IS_LOGIN, true).commit();
        splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        Host.settle();
        assertEquals(DashBoard_Activity.class.getName(), started(splash).getComponent().getClassName());
    }

    @Test
    public void loginStoresTheMemberAndOpensTheDashboard() throws Exception {
        Activity dashboard = signIn("PH1002", "priya@123");
        assertTrue(dashboard instanceof DashBoard_Activity);
        assertTrue(AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false));
        assertEquals("PH1002", AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, ""));
        // The stored form number, 1002 for PH1002, is the value the statement URLs carry in FNo.
        assertEquals("1002", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, ""));
        assertEquals("priya@123", AppController.getSpUserInfo().getString(SPUtils.USER_PASSWORD, ""));
        assertEquals("PRIYA VERMA", AppController.getSpUserInfo().getString(SPUtils.USER_FIRST_NAME, ""));
        assertEquals("DISTRIBUTOR", AppController.getSpUserInfo().getString(SPUtils.USER_TYPE, ""));
        // Only the presence of a stored profile picture is checked, not its content.
        assertFalse(AppController.getSpUserInfo().getString(SPUtils.USER_profile_pic_byte_code, "").isEmpty());
    }

    @Test
    public void loginRefusesAWrongPasswordAndEmptyFields() throws Exception {
        Activity login = Robolectric.buildActivity(Login_New_Activity.class).setup().get();
        // Host.login returns null when the login screen does not move on to the dashboard.
        assertNull(Host.login(login, "PH1001", "wrong"));
        assertEquals("Invalid Member ID or Password.", alertMessage());
        assertFalse(AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false));

        assertNull(Host.login(login, "", "rahul@123"));
        assertEquals("Please enter your Member ID.", alertMessage());
        // A password of a single space is refused as empty, so the check ignores surrounding
        // whitespace.
        assertNull(Host.login(login, "PH1001", " "));
        assertEquals("Please enter your Password.", alertMessage());
    }

    @Test
    public void dashboardShowsTheMembersFigures() throws Exception {
        String text = Host.text(signIn("PH1001", "rahul@123"));
        assertTrue(text, text.contains("Member ID | Package | Status | Joining Date | Direct Members | Left Team | Right Team | Wallet Balance | Product Wallet"));
        assertTrue(text, text.contains("PH1001 | Diamond Kit | Active | 2019-04-01 | 2 | 3 | 2 | 5240.50 | 3000.00"));
    }

    @Test
    public void leavingTheDashboardClosesTheApp() throws Exception {
        Activity dashboard = signIn("PH1001", "rahul@123");
        dashboard.onBackPressed();
        Intent close = started(dashboard);
        assertEquals(CloseActivity.class.getName(), close.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK removes the app's other screens from the task.
        assertTrue((close.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(dashboard.isFinishing());
        // CloseActivity finishes as soon as it is set up, which ends the app.
        assertTrue(Robolectric.buildActivity(CloseActivity.class).setup().get().isFinishing());
    }

    @Test
    public void signOutClearsTheLoginAndReturnsToIt() throws Exception {
        Activity dashboard = signIn("PH1001", "rahul@123");
        Host.click(dashboard, R.id.img_login_logout);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button confirms the sign-out question.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        assertFalse(AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false));
        // The stored ID is cleared along with the login flag.
        assertEquals("", AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, ""));
        Intent login = started(dashboard);
        assertEquals(Login_New_Activity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK keeps back from returning to the signed-out dashboard.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void downloadsOpenTheViewerWithTheirDocument() throws Exception {
        Activity dashboard = signIn("PH1001", "rahul@123");
        Host.click(dashboard, R.id.btn_downloads);
        Activity downloads = Host.follow(dashboard);
        Host.click(downloads, R.id.btn_VISUAL_AID);
        Intent view = started(downloads);
        assertEquals(ViewURLPDF.class.getName(), view.getComponent().getClassName());
        assertEquals("https://www.company.example/downloads/visual-aid.pdf", view.getStringExtra("URL"));
        assertFalse(downloads.findViewById(R.id.btn_VISUAL_AID).isEnabled());

        Activity viewer = Robolectric.buildActivity(ViewURLPDF.class, view).setup().get();
        WebView page = viewer.findViewById(R.id.webView_viewGenealogy);
        // The viewer does not load the PDF itself: it URL-encodes the document's address into the
        // query of an embedded document viewer, turning ':' into %3A and '/' into %2F.
        assertEquals("https://docs.google.com/gview?embedded=true&url=https%3A%2F%2Fwww.company.example%2Fdownloads%2Fvisual-aid.pdf",
                shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void productListShowsSevenProductsAndATapShowsOneLarge() throws Exception {
        Activity dashboard = signIn("PH1001", "rahul@123");
        Host.click(dashboard, R.id.btn_products);
        Activity products = Host.follow(dashboard);
        RecyclerView list = products.findViewById(R.id.listView);
        // The adapter holds seven products, and the first one is shown before any tap.
        assertEquals(7, list.getAdapter().getItemCount());
        TextView name = products.findViewById(R.id.txt_product_name);
        assertEquals("Livphil syrup", name.getText().toString());

        // Position 2 is the third product, and tapping its icon replaces both the name and the
        // large image.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.product_icon).performClick();
        Host.settle();
        assertEquals("Gynaphil Syrup", name.getText().toString());
        Bitmap shown = ((BitmapDrawable) ((ImageView) products.findViewById(R.id.selectedImageView)).getDrawable()).getBitmap();
        // A pixel of the large image confirms that the tapped product's image, and not only its
        // name, is shown.
        assertEquals(0xFFAD1457, shown.getPixel(10, 10));
        // scrolling binds further rows and keeps the one tapped
        list.scrollToPosition(6);
        Host.settle();
        // Position 6 must be bound after the scroll, and the earlier selection must survive the
        // rebinding.
        assertNotNull(list.findViewHolderForAdapterPosition(6));
        assertEquals("Gynaphil Syrup", name.getText().toString());
    }

    @Test
    public void termsPageCopiesThePdfAndAsksToViewIt() throws Exception {
        Activity sample = Robolectric.buildActivity(SampleActivity.class).setup().get();
        // The copy keeps the asset's name and is placed in the app's files directory.
        File copy = new File(sample.getFilesDir(), "philan_terms_condition_22_01_2020.pdf");
        try (InputStream asset = sample.getAssets().open("philan_terms_condition_22_01_2020.pdf")) {
            // Byte-for-byte equality shows that the whole asset was copied.
            assertTrue(java.util.Arrays.equals(asset.readAllBytes(), Files.readAllBytes(copy.toPath())));
        }
        Intent view = started(sample);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The view intent points at the copy through a file URI.
        assertEquals("file://" + copy.getPath(), view.getData().toString());
    }
}
