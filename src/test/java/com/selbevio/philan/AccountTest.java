/*
 * Drives the member account screens under Robolectric. Each test signs in through signIn, opens a
 * screen with open, edits its fields, and clicks through Host.click. It then checks the text
 * Host.text gathers from the screen, the last alert through alertMessage, or the preferences.
 * Several tests open a screen a second time to prove a change was saved and not just typed.
 */
package com.selbevio.philan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.selbevio.philan.Utils.SPUtils;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import stub.Host;

public class AccountTest extends ScreenTest {

    /**
     * Sets the field's text directly, so no key events or focus changes happen, just the text the
     * screen reads on submit.
     */
    private static void type(Activity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    /**
     * Reads one pixel near the corner of the image's bitmap. The cast fails, and the test with it,
     * if the view holds anything but a BitmapDrawable.
     */
    private static int pixel(ImageView image) {
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1);
    }

    @Test
    public void profileShowsTheMember() throws Exception {
        signIn("PH1002", "priya@123");
        String text = Host.text(open(Profile_View_Activity.class, null));
        // Host.text renders table cells joined by " | ", so this line is the report's heading row.
        assertTrue(text, text.contains("IDNo | MemberName | Mobile | Email | Address | City | State | PinCode"));
        assertTrue(text, text.contains("PH1002 | PRIYA VERMA | "));
    }

    @Test
    public void profileUpdateIsFilledFromTheProfileAndSaved() throws Exception {
        signIn("PH1002", "priya@123");
        Activity update = open(Profile_Update_Activity.class, null);
        assertEquals("PRIYA VERMA", ((EditText) update.findViewById(R.id.edtxt_name)).getText().toString());
        type(update, R.id.edtxt_mobile, "9899999999");
        type(update, R.id.edtxt_address, "5 Park Street");
        Host.click(update, R.id.btn_update);
        assertEquals("Successfully.!", alertMessage());
        String text = Host.text(open(Profile_View_Activity.class, null));
        // Checked on a freshly opened profile, so the values must have come back from the saved
        // record and not from the edit form.
        assertTrue(text, text.contains("PH1002 | PRIYA VERMA | 9899999999 | ") && text.contains(" | 5 Park Street | "));
    }

    @Test
    public void profileUpdateRefusesAnEmptyRequiredFieldBeforeSaving() throws Exception {
        signIn("PH1002", "priya@123");
        Activity update = open(Profile_Update_Activity.class, null);
        type(update, R.id.edtxt_mobile, "9899999999");
        int[] required = {R.id.edtxt_name, R.id.edtxt_mobile, R.id.edtxt_email, R.id.edtxt_address};
        String[] messages = {"Please enter your Name.", "Please enter your Mobile No.", "Please enter your E-mail ID.", "Please enter your Address."};
        for (int i = 0; i < required.length; i++) {
            // Each required field in turn is set to a single space, which must count as empty. It
            // is restored afterwards, so every pass trips exactly one rule and the expected
            // message follows the order of the arrays.
            String before = ((EditText) update.findViewById(required[i])).getText().toString();
            type(update, required[i], " ");
            Host.click(update, R.id.btn_update);
            assertEquals(messages[i], alertMessage());
            type(update, required[i], before);
        }
        String text = Host.text(open(Profile_View_Activity.class, null));
        // The mobile number typed before the loop never appears, so no refused attempt saved
        // anything.
        assertTrue(text, !text.contains("9899999999"));
    }

    @Test
    public void changePasswordStoresTheNewPassword() throws Exception {
        signIn("PH1001", "rahul@123");
        Activity change = open(Change_Password_Activity.class, null);
        type(change, R.id.edtxt_old_password, "rahul@123");
        type(change, R.id.edtxt_new_password, "rahul@456");
        type(change, R.id.edtxt_confirm_password, "rahul@456");
        Host.click(change, R.id.btn_change_password);
        assertEquals("Successfully.!", alertMessage());
        // Success must also update the password kept in preferences and make the new one work for
        // signing in.
        assertEquals("rahul@456", AppController.getSpUserInfo().getString(SPUtils.USER_PASSWORD, ""));
        assertNotNull(signIn("PH1001", "rahul@456"));
    }

    @Test
    public void changePasswordRefusesEmptyFieldsAMismatchAndAWrongOldPassword() throws Exception {
        signIn("PH1001", "rahul@123");
        Activity change = open(Change_Password_Activity.class, null);
        type(change, R.id.edtxt_new_password, "rahul@456");
        type(change, R.id.edtxt_confirm_password, "rahul@456");
        // The checks come in a fixed order. An empty old password is reported first; a mismatch is
        // reported even when the old password is also wrong; the old password is judged only once
        // the new ones match.
        Host.click(change, R.id.btn_change_password);
        assertEquals("Please enter your Old Password.", alertMessage());
        type(change, R.id.edtxt_old_password, "wrong");
        type(change, R.id.edtxt_confirm_password, "rahul@789");
        Host.click(change, R.id.btn_change_password);
        assertEquals("New Password and Confirm Password do not match.", alertMessage());
        type(change, R.id.edtxt_confirm_password, "rahul@456");
        Host.click(change, R.id.btn_change_password);
        assertEquals("Old Password is incorrect.", alertMessage());
        // After three refusals the stored password is still the original.
        assertEquals("rahul@123", AppController.getSpUserInfo().getString(SPUtils.USER_PASSWORD, ""));
    }

    @Test
    public void welcomeLetterGreetsTheMember() throws Exception {
        signIn("PH1002", "priya@123");
        String text = Host.text(open(WelcomeLetter_Activity.class, null));
        assertTrue(text, text.contains("Dear PRIYA VERMA,") && text.contains("sponsored by RAHUL SHARMA (PH1001)"));
    }

    @Test
    public void idCardShowsThePhotoAndDetails() throws Exception {
        signIn("PH1002", "priya@123");
        Activity card = open(ID_card_Activity.class, null);
        String text = Host.text(card);
        assertTrue(text, text.contains("PRIYA VERMA\nID : PH1002\n"));
        // The ID card's photo is compared pixel by pixel with the image stored for this member.
        assertEquals(0xFFAD1457, pixel(card.findViewById(R.id.img_profile_pic)));
    }

    @Test
    public void kycShowsTheStoredDocumentsAndUploadsAPickedImage() throws Exception {
        signIn("PH1001", "rahul@123");
        Activity kyc = open(KYCUploadDocument_Activity.class, new Intent().putExtra("HEADING", "Update"));
        assertEquals("Update", ((TextView) kyc.findViewById(R.id.txt_heading)).getText().toString());
        TableLayout documents = kyc.findViewById(R.id.displayLinear);
        // The screen opens with the one document already on record.
        assertEquals(1, documents.getChildCount());
        assertEquals("PAN Card", ((TextView) ((TableRow) documents.getChildAt(0)).getChildAt(0)).getText().toString());

        Host.click(kyc, R.id.btn_upload);
        // Uploading before any image is chosen is refused without a call.
        assertEquals("Please choose an image of the document.", alertMessage());

        Host.click(kyc, R.id.btn_choose_image);
        Intent pick = started(kyc);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // A 4 by 4 red PNG is registered under a content URI with the shadow content resolver and
        // then delivered as the picker's result, so the screen reads real image bytes.
        Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(kyc.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(kyc).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        ((Spinner) kyc.findViewById(R.id.spinner_document_type)).setSelection(1);
        Host.click(kyc, R.id.btn_upload);

        assertEquals("Successfully.!", alertMessage());
        // After success the table is refilled with two rows, the new one showing the chosen type
        // and the uploaded image's red pixels.
        assertEquals(2, documents.getChildCount());
        TableRow uploaded = (TableRow) documents.getChildAt(1);
        assertEquals("Aadhaar Card", ((TextView) uploaded.getChildAt(0)).getText().toString());
        assertEquals(Color.RED, pixel((ImageView) uploaded.getChildAt(1)));
    }
}
