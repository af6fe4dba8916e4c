/*
 * Drives the E-Pin screens for signed-in members and checks their tables as text flattened by
 * Host.text, with cells joined by " | " and rows by newlines. The transfer test follows one bill
 * everywhere it shows: the sender's transfer report, the receiver's received report and detail
 * screen, and the receiver's held pins. Other tests cover the refusals on the transfer and request
 * screens and the request report's date filter. The expected bill and request numbers hold only if
 * no transfer or request from another test is kept.
 */
package com.selbevio.philan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.selbevio.philan.Epin.Pin_Generated_issued_details_Activity;
import com.selbevio.philan.Epin.Pin_Received_Report_Activity;
import com.selbevio.philan.Epin.Pin_Request_Activity;
import com.selbevio.philan.Epin.Pin_Request_Report_Activity;
import com.selbevio.philan.Epin.Pin_Transfer_Report_Activity;
import com.selbevio.philan.Epin.Pin_details_Activity;
import com.selbevio.philan.Epin.Pin_details_for_receive_Activity;
import com.selbevio.philan.Epin.Pin_transfer_Activity;

import org.junit.Test;

import java.time.LocalDate;

import stub.Host;

public class EpinTest extends ScreenTest {

    /**
     * The cast assumes the view is an EditText; any other view type throws ClassCastException.
     */
    private static void fill(Activity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    @Test
    public void pinListsShowTheIssuedPinsAndTheHeldPinsWithTheirState() throws Exception {
        signIn("PH1001", "rahul@123");
        String issued = Host.text(open(Pin_Generated_issued_details_Activity.class, null));
        assertTrue(issued, issued.contains("Pin No | Package | Amount | Issue Date | Held By | Status"));
        // The issued list includes pins now held by another member, so this pin shows PH1002 under
        // Held By.
        assertTrue(issued, issued.contains("EP100006 | Silver Kit | 2500.00 | 2021-01-20 | PH1002 | Unused"));
        String held = Host.text(open(Pin_details_Activity.class, null));
        assertTrue(held, held.contains("EP100001 | Diamond Kit | 10000.00 | Used | PH1001 | 2019-04-01"));
        // An unused pin has empty user and date cells, which is why the row ends in " |  | ".
        assertTrue(held, held.contains("EP100002 | Starter Kit | 1000.00 | Unused |  | "));
        // Pins issued to another member are absent from this member's held list.
        assertFalse(held, held.contains("EP100006"));
    }

    @Test
    public void transferMovesThePinsAndIsSeenInBothMembersReports() throws Exception {
        signIn("PH1001", "rahul@123");
        Activity transfer = open(Pin_transfer_Activity.class, null);
        fill(transfer, R.id.edtxt_member_id, "PH1003");
        // Checking the member fills in the receiver's name; the transfer depends on that check.
        Host.click(transfer, R.id.btn_check);
        assertEquals("AMIT KUMAR", ((TextView) transfer.findViewById(R.id.txt_member_name)).getText().toString());
        ((Spinner) transfer.findViewById(R.id.spinner_package)).setSelection(0);
        // Spinner index 0 is Starter Kit, as the refusal message below shows.
        fill(transfer, R.id.edtxt_no_of_pins, "2");
        Host.click(transfer, R.id.btn_transfer);
        assertEquals("E-Pins transferred. Bill No: TR1002", alertMessage());
        fill(transfer, R.id.edtxt_no_of_pins, "2");
        // The member started with 3 unused Starter Kit pins: after moving 2, a second request for
        // 2 is refused because 3 − 2 = 1 is left.
        Host.click(transfer, R.id.btn_transfer);
        assertEquals("You have only 1 unused E-Pins of Starter Kit.", alertMessage());

        String report = Host.text(open(Pin_Transfer_Report_Activity.class, null));
        // The transfer report prints the date in ISO form, from LocalDate.now().
        assertTrue(report, report.contains("TR1002 | PH1003 | AMIT KUMAR | Starter Kit | 2 | " + LocalDate.now()));

        // Signing in as the receiver replaces the session, so the next screens show that member's
        // data.
        signIn("PH1003", "amit@123");
        Activity receivedReport = open(Pin_Received_Report_Activity.class, null);
        String bills = Host.text(receivedReport);
        // The received report prints the same date as dd-MMM-yyyy, unlike the transfer report.
        assertTrue(bills, bills.contains("PH1001 | Rahul Sharma | PH1003 | AMIT KUMAR | Starter Kit | TR1002 | "
                + new java.text.SimpleDateFormat("dd-MMM-yyyy").format(new java.util.Date()) + " | View Detail"));
        android.widget.TableLayout table = receivedReport.findViewById(R.id.displayLinear);
        // The test takes the second-to-last table child as the new bill's row; its last cell is
        // the View Detail link.
        android.widget.TableRow row = (android.widget.TableRow) table.getChildAt(table.getChildCount() - 2);
        row.getChildAt(row.getChildCount() - 1).performClick();
        // The click starts a detail intent that carries the bill number as the BillNo extra.
        Intent detail = started(receivedReport);
        assertEquals("TR1002", detail.getStringExtra("BillNo"));
        // The detail screen opened with that intent lists exactly the two transferred pins.
        String received = Host.text(open(Pin_details_for_receive_Activity.class, detail));
        assertTrue(received, received.contains("EP100002 | Starter Kit | 1000.00 | Unused\nEP100003 | Starter Kit | 1000.00 | Unused"));
        String held = Host.text(open(Pin_details_Activity.class, null));
        // A transferred pin now appears in the receiver's held list.
        assertTrue(held, held.contains("EP100003 | Starter Kit"));
        // A bill number with no pins for this member gives the no-record alert.
        Host.text(open(Pin_details_for_receive_Activity.class, new Intent().putExtra("BillNo", "TR1001")));
        assertEquals("No Record Found.", alertMessage());
    }

    @Test
    public void transferRefusesAnUnknownMemberAndAnEmptyZeroOrTooLargeCount() throws Exception {
        signIn("PH1001", "rahul@123");
        Activity transfer = open(Pin_transfer_Activity.class, null);
        fill(transfer, R.id.edtxt_member_id, "PH9999");
        // An unknown member ID is reported when the member is checked.
        Host.click(transfer, R.id.btn_check);
        assertEquals("Member not found.", alertMessage());
        fill(transfer, R.id.edtxt_no_of_pins, "1");
        // The transfer is still refused because no member has passed the check.
        Host.click(transfer, R.id.btn_transfer);
        assertEquals("Please check the Member ID.", alertMessage());

        fill(transfer, R.id.edtxt_member_id, "PH1002");
        Host.click(transfer, R.id.btn_check);
        ((Spinner) transfer.findViewById(R.id.spinner_package)).setSelection(1);
        // An empty count and a zero count are refused with the same message.
        for (String count : new String[]{"", "0"}) {
            fill(transfer, R.id.edtxt_no_of_pins, count);
            Host.click(transfer, R.id.btn_transfer);
            assertEquals("Please enter the number of pins.", alertMessage());
        }
        fill(transfer, R.id.edtxt_no_of_pins, "2");
        Host.click(transfer, R.id.btn_transfer);
        assertEquals("You have only 1 unused E-Pins of Silver Kit.", alertMessage());
        String report = Host.text(open(Pin_Transfer_Report_Activity.class, null));
        // None of the refused attempts created a bill.
        assertFalse(report, report.contains("TR1002"));
    }

    @Test
    public void requestIsSeenInTheRequestReportBetweenItsDates() throws Exception {
        signIn("PH1002", "priya@123");
        Activity request = open(Pin_Request_Activity.class, null);
        // Requesting without a count is refused before anything is sent.
        Host.click(request, R.id.btn_request);
        assertEquals("Please enter the number of pins.", alertMessage());
        ((Spinner) request.findViewById(R.id.spinner_package)).setSelection(2);
        // Index 2 selects Gold Kit.
        fill(request, R.id.edtxt_no_of_pins, "3");
        Host.click(request, R.id.btn_request);
        assertEquals("E-Pin request sent. Request No: RQ1003", alertMessage());

        Activity report = open(Pin_Request_Report_Activity.class, null);
        String text = Host.text(report);
        // The amount is the count times the kit price: 3 × 5000.00 = 15000.00. The seeded row
        // below follows the same rule, with 2 × 2500.00 = 5000.00.
        assertTrue(text, text.contains("Request No | Package | Pins | Amount | Request Date | Status\nRQ1003 | Gold Kit | 3 | 15000.00 | " + LocalDate.now() + " | Pending"));
        // The report's first view includes today's request but not the older seeded one.
        assertFalse(text, text.contains("RQ1002"));
        ((TextView) report.findViewById(R.id.txt_from_date)).setText("01-Jun-2021");
        ((TextView) report.findViewById(R.id.txt_to_date)).setText("30-Jun-2021");
        // Proceed re-queries with the typed range, so only the older request shows.
        Host.click(report, R.id.btn_proceed);
        text = Host.text(report);
        assertTrue(text, text.contains("RQ1002 | Silver Kit | 2 | 5000.00 | 2021-06-05 | Pending"));
        assertFalse(text, text.contains("RQ1003"));
    }
}
