/*
 * Drives the order, wallet, repurchase, closing-summary and dispatch screens through their
 * widgets. The helper order picks a kit in the product spinner, types a quantity and taps place
 * order. The helper pickDate sets a date through the picker a date field opens, and search types a
 * keyword, taps proceed and returns the rendered text. Each helper leaves the screen settled, so
 * the assertions after it read the finished table. Host.prepare in the base class gives each test
 * fresh data, so the next order number and the balances asserted hold in any test order.
 */
package com.selbevio.philan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import com.selbevio.philan.Epin.Pin_Received_Report_Activity;

import stub.Host;
import stub.WebService;

public class OrderTest extends ScreenTest {

    /** Today as the screens and the stand-in write dates. */
    private static String today() {
        // The pattern follows the default locale, so it matches the screens' dates only while that
        // locale writes English month names; the French-locale test never calls it.
        return new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
    }

    /** Places an order of the kit on the order screen; returns the screen. */
    private static PlaceOrderActivity order(String kit, String quantity) {
        PlaceOrderActivity screen = open(PlaceOrderActivity.class, null);
        Spinner products = screen.findViewById(R.id.spinner_product);
        // The loop does not stop at the first match, so when two kits share the prefix the last
        // one is selected; when none matches, the spinner keeps its default item.
        for (int i = 0; i < products.getCount(); i++) {
            if (products.getItemAtPosition(i).toString().startsWith(kit)) {
                products.setSelection(i);
            }
        }
        ((EditText) screen.findViewById(R.id.edtxt_quantity)).setText(quantity);
        // alertMessage is read as soon as order returns, so the click must let the order request
        // finish.
        Host.click(screen, R.id.btn_place_order);
        return screen;
    }

    /** Picks the date in the picker the date field opens. */
    private static void pickDate(Activity screen, int field, int year, int month, int day) {
        Host.click(screen, field);
        // getLatestDialog returns the picker that the click just showed; the cast fails if the
        // field opened something else.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, like the Calendar constants the tests pass: JANUARY is 0.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settling lets the screen write the picked date into its field before the next step reads
        // it or searches.
        Host.settle();
    }

    private static String search(Activity screen, String keyword) {
        ((EditText) screen.findViewById(R.id.txt_search_keyword)).setText(keyword);
        Host.click(screen, R.id.btn_proceed);
        return Host.text(screen);
    }

    @Test
    public void anOrderShowsInMyOrdersWithItsLinesAndInTheWallet() throws Exception {
        signIn("PH1001", "rahul@123");
        PlaceOrderActivity screen = order("Silver Kit", "1");
        // ORD107 is the number given to the first order placed on this test's fresh data.
        assertEquals("Order placed. Order No. ORD107", alertMessage());
        // A successful order clears the quantity field, so the empty text shows that the success
        // path ran.
        assertEquals("", ((EditText) screen.findViewById(R.id.edtxt_quantity)).getText().toString());

        MyOrders_Activity orders = open(MyOrders_Activity.class, null);
        String text = Host.text(orders);
        // Each expected row ends in \n, so the match covers a whole row and not the prefix of a
        // longer one.
        assertTrue(text, text.contains("ORD101 | 12-Jan-2023 | 2000.00 | 100 | Dispatched\n"));
        // The new order takes today's date, the price of one kit (2500.00) and the status Pending.
        assertTrue(text, text.contains("ORD107 | " + today() + " | 2500.00 | 125 | Pending\n"));
        TableLayout table = orders.findViewById(R.id.displayLinear);
        // Child 3 must be the ORD107 row, as the order detail that opens confirms.
        table.getChildAt(3).performClick();
        text = Host.text(Host.follow(orders));
        assertTrue(text, text.contains("Order ORD107\nProduct | Qty | Rate | Amount | BV\nSilver Kit | 1 | 2500.00 | 2500.00 | 125\n"));

        text = Host.text(open(Wallet_Summary_Report_Activity.class, null));
        // The balance starts at 3000.00, as the refusal test shows, and the 2500.00 order leaves
        // 500.00; the order appears as a debit.
        assertTrue(text, text.contains("Balance : 500.00\nDate | Narration | Credit | Debit\n"));
        assertTrue(text, text.contains(today() + " | Order ORD107 | 0.00 | 2500.00\n"));
    }

    @Test
    public void anOrderWithoutAQuantityOrBeyondTheWalletIsRefused() throws Exception {
        signIn("PH1001", "rahul@123");
        order("Silver Kit", "");
        assertEquals("Please enter the quantity.", alertMessage());
        // A quantity of 0 is refused with the same message as an empty field.
        order("Silver Kit", "0");
        assertEquals("Please enter the quantity.", alertMessage());
        // Two kits cost 2 × 2500.00 = 5000.00, which is above the 3000.00 balance, so the order is
        // refused and nothing is debited.
        order("Silver Kit", "2");
        assertEquals("Insufficient product wallet balance.", alertMessage());
        String text = Host.text(open(Wallet_Summary_Report_Activity.class, null));
        assertTrue(text, text.contains("Balance : 3000.00\n"));
        // None of the refused attempts created an order row.
        assertFalse(text, text.contains("ORD107"));
    }

    @Test
    public void theRepurchaseReportsShowTheMembersRows() throws Exception {
        signIn("PH1001", "rahul@123");
        String text = Host.text(open(Repurchase_Bill_Summary.class, null));
        // The bill summary has one line per bill, and the BV detail below lists each bill's
        // product line; ORD101's 2 items are two Starter Kits.
        assertTrue(text, text.contains("Bill No | Bill Date | Items | Amount | BV\nORD101 | 12-Jan-2023 | 2 | 2000.00 | 100\n"
                + "ORD104 | 08-Feb-2023 | 1 | 2500.00 | 125\n"));
        text = Host.text(open(Repurchase_BV_Detail.class, null));
        assertTrue(text, text.contains("Bill No | Bill Date | Product | Qty | BV\nORD101 | 12-Jan-2023 | Starter Kit | 2 | 100\n"
                + "ORD104 | 08-Feb-2023 | Silver Kit | 1 | 125\n"));
        text = Host.text(open(Repurchase_BV_Summary_Team_Activity.class, null));
        // Every downline member is listed, including one with no bills, whose figures show as
        // zeros.
        assertTrue(text, text.contains("Member ID | Member Name | Bills | Amount | BV\nPH1002 | PRIYA VERMA | 2 | 6000.00 | 300\n"
                + "PH1003 | AMIT KUMAR | 1 | 3500.00 | 175\nPH1004 | SUNITA DEVI | 1 | 1000.00 | 50\nPH1005 | VIKAS SINGH | 0 | 0.00 | 0\n"));
    }

    @Test
    public void theClosingSessionSpinnerSwitchesTheTables() throws Exception {
        signIn("PH1001", "rahul@123");
        Closing_Repurchase_BV_Summery_Activity screen = open(Closing_Repurchase_BV_Summery_Activity.class, null);
        String text = Host.text(screen);
        // The first selection of the session spinner is the session shown when the screen opens.
        assertTrue(text, text.contains("01-Mar-2023 To 31-Mar-2023\n"));
        assertTrue(text, text.contains("% Slab\n0 | 300 | 300 | 750 | 10%\n"));
        assertTrue(text, text.contains("PH1002 | PRIYA VERMA | 250 | 50 | 300 | 350 | 5%\n"));

        ((Spinner) screen.findViewById(R.id.spinner_selectclosingmonth)).setSelection(2);
        Host.settle();
        text = Host.text(screen);
        assertTrue(text, text.contains("01-Jan-2023 To 31-Jan-2023\n"));
        assertTrue(text, text.contains("% Slab\n100 | 50 | 150 | 150 | 5%\n"));
        assertTrue(text, text.contains("PH1002 | PRIYA VERMA | 50 | 0 | 50 | 50 | 5%\n"));
    }

    @Test
    public void closingSummaryTellsWhenItsSessionsCantBeLoaded() throws Exception {
        signIn("PH1001", "rahul@123");
        // With the web service stopped, the session-list request fails and the screen shows its
        // generic alert.
        WebService.stop();
        open(Closing_Repurchase_BV_Summery_Activity.class, null);
        assertEquals("Something went wrong. Please try again later.", alertMessage());
    }

    @Test
    public void productDispatchesNarrowByDatesAndSearchAndLoadTenMoreAtATime() throws Exception {
        signIn("PH1001", "rahul@123");
        Product_Dispatch_Report_Activity screen = open(Product_Dispatch_Report_Activity.class, null);
        // Opened with no dates chosen, the report shows no rows and this alert.
        assertEquals("No Record Found", alertMessage());

        pickDate(screen, R.id.txt_from_activation, 2023, Calendar.JANUARY, 1);
        // From the picked start date with no keyword there are 12 records, and the first page
        // holds 10.
        String text = search(screen, "");
        assertTrue(text, text.contains("(Showing 10 of 12 records)\nBill No | Bill Date | Bill By | Dispatch No | Dispatch Date | Disp.Mode | "
                + "Courier Name | Docket No | Docket Date | Doc.Weight | Dispatch Remarks | Status\n"
                + "RB-2301 | 05-Jan-2023 | Company | DSP-501 | 07-Jan-2023 | Courier | Blue Dart | BD7001 | 07-Jan-2023 | 1.2 kg | Delivered | Dispatched\n"));
        assertFalse(text, text.contains("RB-2311"));
        // Load more adds the remaining 2 (10 + 2 = 12) and hides the button, since nothing is left
        // to load.
        Host.click(screen, R.id.btn_load_more);
        text = Host.text(screen);
        assertTrue(text, text.contains("(Showing 12 of 12 records)"));
        // A bill with no dispatch keeps its dispatch columns empty, each shown as a blank between
        // pipes.
        assertTrue(text, text.contains("RB-2312 | 29-Mar-2023 | Company |  |  |  |  |  |  |  |  | Pending\n"));
        assertEquals(View.GONE, screen.findViewById(R.id.btn_load_more).getVisibility());

        // The lower-case keyword still matches the courier name, so the search ignores case; 4 of
        // the 12 records remain.
        text = search(screen, "blue dart");
        assertTrue(text, text.contains("(Showing 4 of 4 records)"));
        assertFalse(text, text.contains("DTDC"));

        pickDate(screen, R.id.txt_from_activation, 2023, Calendar.FEBRUARY, 1);
        // Narrowing both ends to one month keeps RB-2305 to RB-2308 and drops the bills on either
        // side of the range.
        pickDate(screen, R.id.txt_to_activation, 2023, Calendar.FEBRUARY, 28);
        // An empty keyword clears the courier filter set by the earlier search.
        text = search(screen, "");
        assertTrue(text, text.contains("(Showing 4 of 4 records)"));
        assertTrue(text, text.contains("RB-2305") && text.contains("RB-2308") && !text.contains("RB-2304") && !text.contains("RB-2309"));
    }

    @Test
    public void otherDispatchesShowTheRangeAndADateAfterTodayIsRefused() throws Exception {
        signIn("PH1001", "rahul@123");
        Other_Dispatch_Report_Activity screen = open(Other_Dispatch_Report_Activity.class, null);
        pickDate(screen, R.id.txt_from_activation, 2023, Calendar.FEBRUARY, 1);
        String text = search(screen, "");
        assertTrue(text, text.contains("(Showing 2 of 2 records)\nDispatch No | Dispatch Date | Courier Name | Document Name | Docket No | Dispatch Remarks\n"
                + "OD-102 | 15-Feb-2023 | DTDC | ID Card | DT6102 | Delivered\nOD-103 | 20-Mar-2023 | Blue Dart | Achiever Certificate | BD6103 | In transit\n"));
        text = search(screen, "certificate");
        // The keyword matches the document name, which leaves OD-103 only.
        assertTrue(text, text.contains("(Showing 1 of 1 records)") && !text.contains("OD-102"));

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        Host.click(screen, R.id.txt_to_activation);
        // onDateSet is called directly with tomorrow's date and a null view, so the screen's own
        // date check runs whatever limits the picker applies.
        screen.date.onDateSet(null, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        assertEquals("Selected Date Can't be After today", alertMessage());
        // After the refusal, the field holds today's date.
        assertEquals(today(), ((TextView) screen.findViewById(R.id.txt_to_activation)).getText().toString());
    }

    @Test
    public void pickedDatesReachTheServiceInEnglishWhateverTheDeviceLanguage() throws Exception {
        Locale device = Locale.getDefault();
        // The default is switched before any screen opens, and the counts asserted are the same as
        // in the tests run in English, so the picked dates must still be read correctly.
        Locale.setDefault(Locale.FRANCE);
        try {
            signIn("PH1001", "rahul@123");
            Activity screen = open(Product_Dispatch_Report_Activity.class, null);
            pickDate(screen, R.id.txt_from_activation, 2023, Calendar.JANUARY, 1);
            String text = search(screen, "");
            assertTrue(text, text.contains("(Showing 10 of 12 records)"));
            screen = open(Other_Dispatch_Report_Activity.class, null);
            pickDate(screen, R.id.txt_from_activation, 2023, Calendar.FEBRUARY, 1);
            text = search(screen, "");
            assertTrue(text, text.contains("(Showing 2 of 2 records)"));

            // A second sign-in switches to another member for the pin report.
            signIn("PH1002", "priya@123");
            screen = open(Pin_Received_Report_Activity.class, null);
            assertTrue(Host.text(screen).contains("TR1001"));
            // This from-date must exclude TR1001, which disappears only if the service understood
            // the date it was sent.
            pickDate(screen, R.id.txt_from_date, 2021, Calendar.MARCH, 1);
            Host.click(screen, R.id.btn_proceed);
            assertFalse(Host.text(screen).contains("TR1001"));
        } finally {
            // Restoring the locale in finally keeps the French default from leaking into later
            // tests in the same JVM.
            Locale.setDefault(device);
        }
    }
}
