/*
 * Checks the daily, Feb 2021 and July 2020 payout screens and the statement pages by signing in,
 * opening a screen with optional intent extras, and matching the pipe-joined text of its tables.
 * The drill-down screens are opened directly with the extras a report would pass (Sessid,
 * IncomeType and IncomeName), so each income type can be checked without tapping through the
 * reports. encrypt asks the web service for the encoded form of a value, as the daily reports do,
 * while the monthly statements use plain Base64; fetch reads the page that either kind of address
 * serves.
 */
package com.selbevio.philan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.QueryUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import stub.Host;

public class PayoutTest extends ScreenTest {

    @Test
    public void dailyPayoutRowOpensItsSponsorBonusWithTotals() throws Exception {
        signIn("PH1001", "rahul@123");
        Activity report = open(Daily_Payout_Report_Activity.class, null);
        String text = Host.text(report);
        assertTrue(text, text.contains("Payout No | From Date | To Date | Direct Sponsor Bonus | Matching Bonus | Gross Income | TDS | Admin Charge | Net Income"));
        // Gross is 1000.00 + 350.00 = 1350.00, TDS and the admin charge are 67.50 each, and
        // 1350.00 − 135.00 = 1215.00 net.
        assertTrue(text, text.contains("101 | 01-Mar-2021 | 01-Mar-2021 | 1000.00 | 350.00 | 1350.00 | 67.50 | 67.50 | 1215.00"));

        ((TableLayout) report.findViewById(R.id.displayLinear)).getChildAt(1).performClick();
        Activity detail = Host.follow(report);
        assertTrue(detail instanceof Daily_Payout_Next_Report_Activity);
        text = Host.text(detail);
        assertTrue(text, text.contains("Direct Sponsor Bonus Detail"));
        assertTrue(text, text.contains("1 | 101 | 01-Mar-2021 | 01-Mar-2021 | PH1002 | PRIYA VERMA | Gold Kit | 9810000002 | 500.00 | 0.00 | 250.00 | 250.00 | 50.00"));
        assertTrue(text, text.contains("2 | 101 | 01-Mar-2021 | 01-Mar-2021 | PH1003 | AMIT KUMAR | Gold Kit | 9810000003 | 500.00 | 0.00 | 150.00 | 150.00 | 0.00"));
        // The total row sums the two members: 500.00 + 500.00 = 1000.00, and 250.00 + 150.00 =
        // 400.00 in both columns that hold those amounts.
        assertTrue(text, text.contains("Total ->  | 1000.00 | 0.00 | 400.00 | 400.00 | 50.00"));
    }

    @Test
    public void feb2021ReportAndDetailDrawTheServicesColumns() throws Exception {
        signIn("PH1001", "rahul@123");
        String text = Host.text(open(New_RepurchaseI_Report_Feb2021_Activity.class, null));
        assertTrue(text, text.contains("Payout No | Month Name | From Date | To Date | Self Business | Team Business | Commission % Slab | Performance Bonus | TDS Amount | Admin Charge | Net Incentive"));
        // The net 2214.00 is 2460.00 less the TDS of 123.00 and the admin charge of 123.00.
        assertTrue(text, text.contains("9 | Feb 2021 | 01-Feb-2021 | 28-Feb-2021 | 2500.00 | 18000.00 | 12 | 2460.00 | 123.00 | 123.00 | 2214.00"));
        assertTrue(text, text.contains("10 | Mar 2021 | "));

        text = Host.text(open(New_RepurchaseI_DetailReport_Feb2021_Activity.class, null));
        assertTrue(text, text.contains("Payout No | Month Name | ID No. | Member Name | Level | Business | Commission % Slab | Difference Amount"));
        assertTrue(text, text.contains("9 | Feb 2021 | PH1002 | PRIYA VERMA | 1 | 8000.00 | 9 | 240.00"));
        assertTrue(text, text.contains("9 | Feb 2021 | PH1003 | AMIT KUMAR | 1 | 7500.00 | 6 | 450.00"));
        assertFalse(text, text.contains("PH1004"));
    }

    @Test
    public void july2020DrillDownDrawsEachIncomeType() throws Exception {
        signIn("PH1001", "rahul@123");
        // Each entry holds the IncomeType code, the IncomeName extra, the heading the screen must
        // show, and a row its table must contain.
        String[][] types = {
                {"D1", "DirectSponsor1", "Direct Sponsor Bonus on Performance Bonus", "1 | PH1002 | PRIYA VERMA | 9 | 1 | Silver | 2000.00 | 6000.00 | 8000.00 | 720.00"},
                {"GC", "GAPCommission", "GAP Commission Bonus", "1 | 12 | Gold | PH1002 | PRIYA VERMA | 9 | Silver | 8000.00 | 3 | 240.00"},
                {"D2", "DirectSponsor2", "Direct Sponsor Bonus on GAP Commission Bonus", "1 | PH1002 | PRIYA VERMA | 9 | 1 | Silver | 45.00"},
                {"D3", "DirectSponsor3", "Direct Sponsor Bonus on Manager Leadership Bonus", "1 | PH1003 | AMIT KUMAR | 6 | 1 | Bronze | 300.00"},
                {"D4", "DirectSponsor4", "Direct Sponsor Bonus on Non Manager Leadership Bonus", "1 | PH1004 | SUNITA DEVI | 3 | 2 | Starter | 120.00"}};
        // All five income types are read for payout 7, passed as a string extra.
        int Payoutno = 7;
        for (String[] type : types) {
            // as New_Repurchase_Incentive_Detail_Report_Activity starts it from a payout's cell
            Activity next = open(New_RI_Incen_Next_Report_Activity.class, new Intent()
                    .putExtra("Sessid", Payoutno + "").putExtra("IncomeType", type[0]).putExtra("IncomeName", type[1]));
            // A wrong heading for the code and name pair fails here, before the table is checked.
            assertEquals(type[2], ((TextView) next.findViewById(R.id.txt_heading)).getText().toString());
            String text = Host.text(next);
            assertTrue(text, text.contains(type[3]));
            // No alert may be showing after the load, since one would signal an empty or failed
            // request.
            assertNull(alertMessage());
        }
    }

    @Test
    public void statementPagesAreLoadedAndServedForTheEncodedPayout() throws Exception {
        signIn("PH1001", "rahul@123");
        // as the income reports build it: payout number and ID number through EncryptData
        String url = AppUtils.ViewDailyincentiveURL() + encrypt("101") + "&FNo=" + encrypt("PH1001");
        Activity statement = open(Incentive_Statement_Activity.class, new Intent().putExtra("URL", url));
        // The screen loads the URL extra into its WebView unchanged.
        assertEquals(url, shadowOf((WebView) statement.findViewById(R.id.webView_viewGenealogy)).getLastLoadedUrl());
        String page = fetch(url);
        assertTrue(page, page.contains("Daily Incentive Statement - PH1001 RAHUL SHARMA"));
        // The statement repeats the figures of payout 101 from the daily report row.
        assertTrue(page, page.contains("<td>101</td><td>01-Mar-2021</td><td>01-Mar-2021</td><td>1000.00</td><td>350.00</td><td>1350.00</td><td>67.50</td><td>67.50</td><td>1215.00</td>"));

        // as the monthly reports build it: android Base64 of the payout number and the form number
        url = AppUtils.ViewNewRepurchashMontlyStatementURL() + Base64.encodeToString("7".getBytes("UTF-8"), Base64.DEFAULT)
                + "&FNo=" + Base64.encodeToString("1001".getBytes("UTF-8"), Base64.DEFAULT);
        // fetch strips the newline that Base64.DEFAULT leaves after each encoded part.
        page = fetch(url);
        assertTrue(page, page.contains("New Repurchase Monthly Statement - PH1001 RAHUL SHARMA"));
        assertTrue(page, page.contains("<td>7</td><td>July 2020</td>"));
        assertTrue(page, page.contains("<td>1566.00</td>"));
    }

    @Test
    public void aSessionWithNoRowsShowsTheServicesMessage() throws Exception {
        signIn("PH1006", "neha@123");
        // PH1006 has no payouts, so each screen shows the message the service returns.
        open(Daily_Payout_Report_Activity.class, null);
        assertEquals("No payout found.", alertMessage());
        // Payout 101 has rows for PH1001, so the empty result belongs to this member and not to
        // the session.
        open(Daily_Payout_Next_Report_Activity.class, new Intent().putExtra("Sessid", "101"));
        assertEquals("No sponsor bonus found for this session.", alertMessage());
        open(New_RI_Incen_Next_Report_Activity.class, new Intent().putExtra("Sessid", "7").putExtra("IncomeType", "D1").putExtra("IncomeName", "DirectSponsor1"));
        assertEquals("No income detail found for this payout.", alertMessage());
    }

    /** The value as EncryptData encodes it. */
    private static String encrypt(String value) throws Exception {
        // BillNo is the only parameter, and the encoded value comes back in the reply's Message
        // field.
        List<NameValuePair> nameValuePairs = Collections.<NameValuePair>singletonList(new BasicNameValuePair("BillNo", value));
        // getString throws if the reply lacks Message, so a failed encryption call fails the test
        // at this point.
        return new JSONObject(AppUtils.callWebServiceWithMultiParam(RuntimeEnvironment.getApplication(), nameValuePairs,
                QueryUtils.methodToWebEncryption, "PayoutTest")).getString("Message");
    }

    /** The page at the address, as the WebView asks for it (it drops the line ends in an address). */
    private static String fetch(String url) throws Exception {
        // This is the same as MonthlyReportTest's fetch: newlines are removed before the address
        // is opened, and an HTTP error status throws from getInputStream.
        HttpURLConnection connection = (HttpURLConnection) new URL(url.replace("\n", "")).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
