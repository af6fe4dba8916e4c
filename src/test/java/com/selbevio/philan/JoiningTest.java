/*
 * Covers self-registration by SMS OTP and the enquiry screens. Registration fills the form, checks
 * the sponsor and asks for an OTP. The test then plays the service's last recorded SMS back into
 * the app as a real SMS_RECEIVED broadcast built from a hand-encoded GSM PDU, so the app's own
 * receiver fills the OTP field. The helpers at the end build that PDU. The enquiry tests submit a
 * query, then follow the open and closed lists through to a conversation.
 */
package com.selbevio.philan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.selbevio.philan.Utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.Arrays;

import stub.Host;
import stub.JoiningMethods;

public class JoiningTest extends ScreenTest {

    @Test
    public void joiningWithTheOtpFromTheSmsCreatesAMemberWhoCanLogIn() throws Exception {
        Register_Free_Activity join = open(Register_Free_Activity.class, null);
        // Opening the screen requests RECEIVE_SMS at runtime.
        assertTrue(Arrays.asList(shadowOf(join).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.RECEIVE_SMS));
        Host.click(join, R.id.txt_terms);
        // The terms link starts SampleActivity.
        assertEquals(SampleActivity.class.getName(), started(join).getComponent().getClassName());

        fill(join, "PH1003", "Kiran Rao", "9876500011", "kiran@123");
        Host.click(join, R.id.btn_check_sponsor);
        assertEquals("AMIT KUMAR", ((TextView) join.findViewById(R.id.txt_sponsor_name)).getText().toString());
        Host.click(join, R.id.btn_send_otp);
        assertEquals("OTP sent to 9876500011.", alertMessage());
        // Once the SMS is delivered, the OTP field must hold exactly the OTP the service sent.
        String otp = deliverSms("9876500011");
        assertEquals(otp, ((EditText) join.findViewById(R.id.edtxt_otp)).getText().toString());
        Host.click(join, R.id.btn_submit);
        // The new member ID is the next one after the seeded members.
        assertEquals("Joining successful. Your Member ID is PH1007.", alertMessage());

        assertTrue(signIn("PH1007", "kiran@123") instanceof DashBoard_Activity);
        // The typed name is stored upper-cased in the user preferences.
        assertEquals("KIRAN RAO", AppController.getSpUserInfo().getString(SPUtils.USER_FIRST_NAME, ""));
    }

    @Test
    public void joiningRefusesEmptyFieldsAnUnknownSponsorAndAWrongOtp() throws Exception {
        // Granting the permission first means opening the screen does not depend on a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
        Register_Free_Activity join = open(Register_Free_Activity.class, null);
        Host.click(join, R.id.btn_submit);
        // The sponsor ID is the first field checked on an empty form.
        assertEquals("Please enter the Sponsor ID.", alertMessage());

        fill(join, "PH9999", "Kiran Rao", "9876500011", "kiran@123");
        Host.click(join, R.id.btn_check_sponsor);
        assertEquals("Invalid Sponsor ID.", alertMessage());
        Host.click(join, R.id.btn_submit);
        // A failed sponsor check does not block submit; the missing OTP is reported next.
        assertEquals("Please enter the OTP.", alertMessage());

        ((EditText) join.findViewById(R.id.edtxt_sponsor_id)).setText("PH1003");
        Host.click(join, R.id.btn_send_otp);
        // The real OTP is read from the service's record without being delivered to the app.
        String otp = JoiningMethods.lastSms("9876500011").getString("OTP");
        // An SMS from another sender containing the OTP must be ignored, so the field stays empty.
        broadcast("VM-OTHERS", otp + " is not from the company.");
        assertEquals("", ((EditText) join.findViewById(R.id.edtxt_otp)).getText().toString());
        ((EditText) join.findViewById(R.id.edtxt_otp)).setText(otp.equals("111111") ? "222222" : "111111");
        // The typed OTP is a six-digit value chosen to differ from the one sent, so it must be
        // refused.
        Host.click(join, R.id.btn_submit);
        assertEquals("Invalid OTP.", alertMessage());
        // A refused joining creates no member, so signing in with the new ID fails and returns
        // null.
        assertEquals(null, signIn("PH1007", "kiran@123"));
    }

    @Test
    public void aSubmittedQueryShowsUnderOpenWithItsConversation() throws Exception {
        signIn("PH1003", "amit@123");
        Activity enquiry = open(Register_Complaint_Activity.class, null);
        Spinner departments = enquiry.findViewById(R.id.spinner_department);
        // The department spinner must have four entries.
        assertEquals(4, departments.getCount());
        departments.setSelection(2);
        ((EditText) enquiry.findViewById(R.id.edtxt_query)).setText("pin not received");
        Host.click(enquiry, R.id.btn_submit);
        // The new query gets the next ticket number after the seeded ones.
        assertEquals("Your query is registered. Ticket No. 5004.", alertMessage());

        Host.click(enquiry, R.id.btn_open_queries);
        // follow returns the screen that the button click started.
        Activity open = Host.follow(enquiry);
        String today = LocalDate.now().toString();
        String text = Host.text(open);
        assertTrue(text, text.contains("View Open/Pending Queries"));
        // The list shows the query text title-cased as the subject, while the conversation below
        // keeps it as typed.
        assertTrue(text, text.contains("PH1003 | Amit Kumar | 5004 | Pin Not Received | Open | " + today + " | View"));

        // The View cell is clicked by the ticket number used as its view id.
        Host.click(open, 5004);
        text = Host.text(Host.follow(open));
        assertTrue(text, text.contains("Ticket No. 5004"));
        assertTrue(text, text.contains("Date | By | Message\n" + today + " | PH1003 | pin not received"));
    }

    @Test
    public void closedQueriesShowOnlyTheMembersClosedOnesAndAnEmptyQueryIsRefused() throws Exception {
        signIn("PH1001", "rahul@123");
        Activity enquiry = open(Register_Complaint_Activity.class, null);
        Host.click(enquiry, R.id.btn_submit);
        // An empty query is refused before anything is registered.
        assertEquals("Please enter your Query.", alertMessage());

        Host.click(enquiry, R.id.btn_closed_queries);
        String text = Host.text(Host.follow(enquiry));
        assertTrue(text, text.contains("View Closed/Rejected Queries"));
        assertTrue(text, text.contains("PH1001 | Rahul Sharma | 5002 | Order 2045 Arrived Damaged | Closed | 2021-01-18 | View"));
        // Tickets 5001 and 5003 are absent, so the closed list holds only this member's closed
        // queries.
        assertFalse(text, text.contains("5001"));
        assertFalse(text, text.contains("5003"));
    }

    private static void fill(Activity join, String sponsor, String name, String mobile, String password) {
        ((EditText) join.findViewById(R.id.edtxt_sponsor_id)).setText(sponsor);
        ((EditText) join.findViewById(R.id.edtxt_name)).setText(name);
        ((EditText) join.findViewById(R.id.edtxt_mobile)).setText(mobile);
        ((EditText) join.findViewById(R.id.edtxt_password)).setText(password);
    }

    /** Delivers the last SMS the service sent to the mobile, as the phone would; returns its OTP. */
    private static String deliverSms(String mobile) throws Exception {
        // lastSms is read on each call, so the sender, text and OTP all come from the same last
        // message.
        broadcast(JoiningMethods.lastSms(mobile).getString("Sender"), JoiningMethods.lastSms(mobile).getString("Text"));
        return JoiningMethods.lastSms(mobile).getString("OTP");
    }

    private static void broadcast(String sender, String text) {
        // The action and the pdus and format extras are the ones SmsMessage reads when it parses
        // an incoming SMS.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{smsDeliverPdu(sender, text)}).putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        // Settling lets the receiver run before the caller checks the OTP field.
        Host.settle();
    }

    /** A GSM SMS-DELIVER PDU from an alphanumeric sender, in the 7-bit default alphabet. */
    private static byte[] smsDeliverPdu(String sender, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no service centre address
        pdu.write(0x04); // SMS-DELIVER, no more messages
        // This rounds 7 × n bits up to whole semi-octets: a 9-character sender takes 63 bits, and
        // (63 + 3) / 4 = 16.
        pdu.write((sender.length() * 7 + 3) / 4); // address length in semi-octets
        pdu.write(0xD0); // alphanumeric address
        pdu.writeBytes(septets(sender));
        pdu.write(0x00); // protocol identifier
        pdu.write(0x00); // data coding: 7-bit default alphabet
        pdu.writeBytes(new byte[]{0x12, 0x10, 0x51, 0x21, 0x43, 0x65, 0x00}); // 2021-01-15 12:34:56
        // The user data length counts septets, which here is one per character, not bytes.
        pdu.write(text.length());
        pdu.writeBytes(septets(text));
        return pdu.toByteArray();
    }

    /** Packs the text as 7-bit septets (letters, digits, space, '.' and '-' keep their ASCII codes). */
    private static byte[] septets(String text) {
        // Rounds 7 × n bits up to whole bytes, for example (9 × 7 + 7) / 8 = 8 bytes for nine
        // characters.
        byte[] packed = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0; i < text.length(); i++) {
            // Character i begins at bit 7 × i of the packed stream.
            int bit = i * 7, c = text.charAt(i);
            // The low bits go into the byte at bit / 8, shifted by the bit offset; the byte cast
            // drops anything above bit 7.
            packed[bit / 8] |= (byte) (c << (bit % 8));
            // At an offset above 1 the 7 bits do not fit in one byte. At offset 6, for example,
            // the low 2 bits stay in this byte and c >> 2 puts the upper 5 bits into the next one.
            if (bit % 8 > 1) {
                packed[bit / 8 + 1] |= (byte) (c >> (8 - bit % 8));
            }
        }
        return packed;
    }
}
