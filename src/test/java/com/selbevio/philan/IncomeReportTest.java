/*
 * Opens each income report for one member and checks the flattened table text for known rows and
 * totals. Some expected strings are only the start of a row, so the later cells of that row are
 * not pinned. A second test clicks a payout's View cell, reads the URL the statement screen is
 * given, and fetches that page to check its title and a row. A last test checks the exact message
 * each report shows to a member with no rows.
 */
package com.selbevio.philan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.selbevio.philan.Utils.AppUtils;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stub.Host;

public class IncomeReportTest extends ScreenTest {

    @Test
    public void eachIncomeReportShowsTheMembersRowsAndTotals() throws Exception {
        signIn("PH1001", "rahul@123");
        // Each entry holds the screen class and then the substrings its text must contain. Totals
        // add rows 101 and 102 and drop trailing zeros: gold 140.00 + 40.00 = 180, and the daily
        // net is 1970 − 3 × 98.5 = 1674.5, just as row 101 gives 1560 − 3 × 78 = 1326.
        Object[][] screens = {
                {Leadership_Income_Report_Activity.class,
                        "View | 11 | 01-Jan-2021 | 31-Jan-2021 | 2000.00 | 2000.00 | 100.00 | 100.00 | 100.00 | 0.00 | 1700.00 | 0.00 |  | Paid | 05-Feb-2021 | NEFT210205011 | Paid by NEFT",
                        "View | 12 | 01-Feb-2021 | 28-Feb-2021 | 1500.00 | "},
                {Gold_Income_Report_Activity.class,
                        "101 | 01-Mar-2021 | 01-Mar-2021 | 1000 | 700 | 1000 | 700 | 7 | 7 | 7 | 7 | 0 | 140.00 | 140.00",
                        "102 | 02-Mar-2021 | 02-Mar-2021 | ", "Total :  | 180 |"},
                {Diamond_Income_Report_Activity.class,
                        "101 | 01-Mar-2021 | 01-Mar-2021 | 1000 | 700 | 1000 | 700 | 7 | 7 | 7 | 7 | 0 | 70.00 | 70.00",
                        "102 | 02-Mar-2021 | 02-Mar-2021 | ", "Total :  | 90 |"},
                {Matching_Income_Report_Activity.class,
                        "101 | 01-Mar-2021 | 01-Mar-2021 | 1000 | 700 | 1000 | 700 | 1000 | 700 | 700 | 7 | 7 | 7 | 7 | 0 | 350.00 | 0.00 | 1000.00",
                        "102 | 02-Mar-2021 | 02-Mar-2021 | ", "Total :  | 9 | 9 | 0 | 450 | 0 | 1250"},
                {Daily_Single_Closing_Incentive_Activity.class,
                        "View | 101 | 01-Mar-2021 | 01-Mar-2021 | 350.00 | 1000.00 | 140.00 | 70.00 | 1560.00 | 78.00 | 78.00 | 78.00 | 0.00 | 0.00 | 1326.00 | 0.00 |  | Paid | 02-Mar-2021 | NEFT210302101 | Paid by NEFT",
                        "View | 102 | 02-Mar-2021 | 02-Mar-2021 | ", "Total :  | 450 | 1250 | 180 | 90 | 1970 | 98.5 | 98.5 | 98.5 | 0 | 0 | 1674.5 | 0 |"}};
        // The texts are kept so that the first screen's text can be checked again after the loop.
        String[] texts = new String[screens.length];
        for (int s = 0; s < screens.length; s++) {
            texts[s] = Host.text(open((Class<? extends Activity>) screens[s][0], null));
            for (int i = 1; i < screens[s].length; i++) {
                assertTrue(texts[s], texts[s].contains((String) screens[s][i]));
            }
            // No error dialog may appear while a report loads.
            assertNull(alertMessage());
        }
        // PH1002's leadership payout is not PH1001's
        assertFalse(texts[0], texts[0].contains("NEFT210205012"));
    }

    @Test
    public void statementViewOpensThePayoutsStatement() throws Exception {
        signIn("PH1001", "rahul@123");
        // Each entry holds the screen, the base URL the statement must start with, the page title,
        // and one table row of the page.
        Object[][] screens = {
                {Leadership_Income_Report_Activity.class, AppUtils.ViewincentiveURL(), "Incentive Statement - PH1001 RAHUL SHARMA",
                        "<td>12</td><td>01-Feb-2021</td><td>28-Feb-2021</td><td>1500.00</td>"},
                {Daily_Single_Closing_Incentive_Activity.class, AppUtils.ViewDailySingleincentiveURL(), "Daily Single Incentive Statement - PH1001 RAHUL SHARMA",
                        "<td>102</td><td>02-Mar-2021</td><td>02-Mar-2021</td><td>100.00</td><td>250.00</td><td>40.00</td><td>20.00</td><td>410.00</td>"}};
        for (Object[] screen : screens) {
            Activity report = open((Class<? extends Activity>) screen[0], null);
            // the second payout's "View" cell
            ((TableRow) ((TableLayout) report.findViewById(R.id.displayLinear)).getChildAt(4)).getChildAt(0).performClick();
            // Settling lets the click's posted work start the statement screen.
            Host.settle();
            Intent statement = started(report);
            assertEquals(Incentive_Statement_Activity.class.getName(), statement.getComponent().getClassName());
            String url = statement.getStringExtra("URL");
            // Only the prefix is compared, because the screen adds its own part to the base URL.
            assertTrue(url, url.startsWith((String) screen[1]));
            String page;
            // The statement is fetched over the URL itself, and try-with-resources closes the
            // stream.
            try (InputStream in = new URL(url).openStream()) {
                page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            assertTrue(page, page.contains((String) screen[2]));
            assertTrue(page, page.contains((String) screen[3]));
        }
    }

    @Test
    public void aMemberWithNoRowsSeesTheServicesMessage() throws Exception {
        // This member has no income rows, so every report must show its own wording, compared
        // exactly.
        signIn("PH1006", "neha@123");
        Object[][] screens = {
                {Leadership_Income_Report_Activity.class, "No leadership income found."},
                {Gold_Income_Report_Activity.class, "No gold income found."},
                {Diamond_Income_Report_Activity.class, "No diamond income found."},
                {Matching_Income_Report_Activity.class, "No matching income found."},
                {Daily_Single_Closing_Incentive_Activity.class, "No closing incentive found."}};
        for (Object[] screen : screens) {
            open((Class<? extends Activity>) screen[0], null);
            assertEquals(screen[1], alertMessage());
        }
    }
}
