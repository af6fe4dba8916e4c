/*
 * Signs a member in, opens the repurchase and new-repurchase monthly payout screens, and checks
 * the pipe-joined row text that Host.text renders from each table. The helper row maps a data-row
 * index to a TableLayout child. The helper view taps a row's first cell and returns the URL extra
 * of the intent that tap starts, and fetch downloads that address so the statement's HTML can be
 * matched. Statement addresses pair the payout number with the member's form number, each
 * Base64-encoded, so the tests rebuild them with base64 and compare. Every test signs in first,
 * and the member signed in decides which rows come back.
 */
package com.selbevio.philan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.selbevio.philan.Utils.AppUtils;

import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import stub.Host;

public class MonthlyReportTest extends ScreenTest {

    @Test
    public void eachMonthlyReportShowsTheMembersPayouts() throws Exception {
        signIn("PH1001", "rahul@123");
        // The figures of payout 5 hang together: 1500.00 + 500.00 + 250.00 = 2250.00 gross, and
        // 2250.00 less three deductions of 112.50 leaves 1912.50.
        String repurchase = "5 | May 2020 | 01-May-2020 | 31-May-2020 | 1500.00 | 500.00 | 250.00 | 2250.00 | 112.50 | 112.50 | 112.50 | 0.00 | 1912.50 | 0.00";
        // Both screens must draw the same leading row, so one expected string checks each of them.
        for (Class<? extends Activity> screen : Arrays.asList(Monthly_Repurchase_Payout_Report_Activity.class, Monthly_Repurchase_Payout_Detail_Report_Activity.class)) {
            String text = Host.text(open(screen, null));
            assertTrue(text, text.contains("View | " + repurchase));
            // Only the start of the payout 6 row is matched, so its figures can change without
            // failing this test.
            assertTrue(text, text.contains("View | 6 | June 2020 | "));
            assertFalse(text, text.contains("255.00"));
        }

        String text = Host.text(open(New_Repurchase_Incentive_Report_Activity.class, null));
        // The figures of payout 7 hang together: 1200.00 + 240.00 + 300.00 = 1740.00 gross, 87.00
        // is 5% of that, and 1740.00 − 87.00 − 87.00 = 1566.00; the trailing "-" is the text of
        // the last column.
        assertTrue(text, text.contains("View | 7 | July 2020 | 01-Jul-2020 | 31-Jul-2020 | 1200.00 | 0.00 | 240.00 | 0.00 | 300.00 | 0.00 | 0.00 | 0.00 | 1740.00 | 87.00 | 87.00 | 0.00 | 0.00 | 1566.00 | 0.00 | -"));
        assertTrue(text, text.contains("View | 8 | August 2020 | "));
        assertFalse(text, text.contains("688.50"));

        Activity detail = open(New_Repurchase_Incentive_Detail_Report_Activity.class, null);
        text = Host.text(detail);
        // The detail row repeats the summary's totals after the business, slab and qualification
        // columns, so both screens must agree on 1566.00.
        assertTrue(text, text.contains("7 | July 2020 | 01-Jul-2020 | 31-Jul-2020 | 2500.00 | 15500.00 | 18000.00 | 2500.00 | 15500.00 | 18000.00 | 12 | 3 | Gold"
                + " | 1200.00 | 0.00 | 240.00 | 0.00 | 1 | PH1003 | 7500.00 | 8000.00 | 10500.00 | Qualified | 300.00 | 0.00 | Not Qualified | 0.00 | 0.00"
                + " | 1740.00 | 87.00 | 87.00 | 0.00 | 0.00 | 1566.00 | 0.00 | -"));
        assertTrue(text, text.contains("8 | August 2020 | "));
        // the July 2020 GAP Commission Bonus cell opens that payout's drill-down
        row(detail, 0).getChildAt(15).performClick();
        // Host.follow returns the screen the tap started, so the drill-down's own text is read.
        text = Host.text(Host.follow(detail));
        assertTrue(text, text.contains("GAP Commission Bonus"));
        assertTrue(text, text.contains("1 | 12 | Gold | PH1002 | PRIYA VERMA | 9 | Silver | 8000.00 | 3 | 240.00"));
    }

    @Test
    public void viewOpensThePayoutsStatement() throws Exception {
        signIn("PH1001", "rahul@123");
        // Index 1 is the second data row, payout 6, and the URL carries the form number 1001
        // rather than the ID PH1001.
        String url = view(open(Monthly_Repurchase_Payout_Detail_Report_Activity.class, null), 1);
        assertEquals(AppUtils.ViewMonthlyRepurchseStatementURL() + base64("6") + "&FNo=" + base64("1001"), url);
        String page = fetch(url);
        assertTrue(page, page.contains("Monthly Repurchase Statement - PH1001 RAHUL SHARMA"));
        assertTrue(page, page.contains("<td>6</td><td>June 2020</td><td>01-Jun-2020</td><td>30-Jun-2020</td><td>800.00</td>"));
        assertTrue(page, page.contains("<td>850.00</td>"));

        // On this screen index 1 is payout 8, the row after payout 7.
        url = view(open(New_Repurchase_Incentive_Report_Activity.class, null), 1);
        assertEquals(AppUtils.ViewNewRepurchashMontlyStatementURL() + base64("8") + "&FNo=" + base64("1001"), url);
        page = fetch(url);
        assertTrue(page, page.contains("New Repurchase Monthly Statement - PH1001 RAHUL SHARMA"));
        assertTrue(page, page.contains("<td>8</td><td>August 2020</td>"));
        assertTrue(page, page.contains("<td>1335.60</td>"));
    }

    @Test
    public void aMemberWithNoPayoutsSeesTheServicesMessage() throws Exception {
        signIn("PH1006", "neha@123");
        for (Class<? extends Activity> screen : Arrays.asList(Monthly_Repurchase_Payout_Report_Activity.class, Monthly_Repurchase_Payout_Detail_Report_Activity.class,
                New_Repurchase_Incentive_Report_Activity.class, New_Repurchase_Incentive_Detail_Report_Activity.class)) {
            open(screen, null);
            // The screen's simple name is the failure message, so a failing screen is named in the
            // report.
            assertEquals(screen.getSimpleName(), "No payout found.", alertMessage());
        }
    }

    /** The report's data row (after the heading row and its divider, a row and a divider each). */
    private static TableRow row(Activity report, int index) {
        // Index 0 gives child 2 and index 1 gives child 4; the cast fails if anything other than a
        // TableRow sits there.
        return (TableRow) ((TableLayout) report.findViewById(R.id.displayLinear)).getChildAt(2 + 2 * index);
    }

    /** Clicks the row's "View" cell; returns the URL of the statement screen it starts. */
    private static String view(Activity report, int index) {
        // The cell is checked to be the View link before it is tapped, so a shifted column fails
        // here rather than as a wrong intent.
        assertEquals("View", ((TextView) row(report, index).getChildAt(0)).getText().toString());
        row(report, index).getChildAt(0).performClick();
        Intent intent = started(report);
        // Both monthly reports open the same statement screen, and only the URL extra differs.
        assertEquals(Incentive_Statement_Activity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("URL");
    }

    private static String base64(String value) {
        // Base64.DEFAULT ends its output with a line break, which is why the expected URLs hold a
        // newline before &FNo and fetch has to strip it.
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    /** The page at the address, as the WebView asks for it (it drops the line ends in an address). */
    private static String fetch(String url) throws Exception {
        // Removing every newline joins the encoded parts into one openable address; the status is
        // not checked, so an HTTP error status throws from getInputStream.
        HttpURLConnection connection = (HttpURLConnection) new URL(url.replace("\n", "")).openConnection();
        try (InputStream in = connection.getInputStream()) {
            // try-with-resources closes the stream even when reading fails, and the body is
            // decoded as UTF-8.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
