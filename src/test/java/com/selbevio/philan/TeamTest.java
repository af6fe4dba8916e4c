/*
 * Checks the team, genealogy and auto-pool screens against the service's sample data. Each test
 * signs a member in, opens a screen and searches the text Host.text reads from it, where a table
 * row becomes one line of cells joined by " | ". Sign-in has to come first, because the screens
 * and QueryUtils read the signed-in member. The genealogy pages are also fetched over HTTP, since
 * under Robolectric the WebView only records the URL it was given.
 */
package com.selbevio.philan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.selbevio.philan.Utils.QueryUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stub.Host;

public class TeamTest extends ScreenTest {

    @Test
    public void genealogyShowsTheServedTreePages() throws Exception {
        signIn("PH1002", "priya@123");
        String url = QueryUtils.getViewgenealogyURL(RuntimeEnvironment.getApplication());
        Activity genealogy = open(Sponsor_genealogy_Activity.class, new Intent().putExtra("URL", url));
        // For PH1002 the URL ends in FormNo=1002, so the page is chosen by the member's form
        // number, not by the ID passed to signIn.
        assertEquals("http://localhost:18642/Genealogy?FormNo=1002", shadowOf((WebView) genealogy.findViewById(R.id.webView_viewGenealogy)).getLastLoadedUrl());
        String page = fetch(url);
        assertTrue(page, page.contains("<h2>Genealogy of PH1002 PRIYA VERMA</h2>"));
        // The cells are level, member, name, upline, package and status, so PH1004 sits one level
        // under PH1002.
        assertTrue(page, page.contains("<tr><td>1</td><td>PH1004</td><td>SUNITA DEVI</td><td>PH1002</td><td>Silver Kit</td><td>Active</td></tr>"));

        page = fetch(QueryUtils.getViewBinarygenealogyURL(RuntimeEnvironment.getApplication()));
        assertTrue(page, page.contains("<h2>Binary Genealogy of PH1002 PRIYA VERMA</h2>"));
        assertTrue(page, page.contains("<tr><td>1</td><td>PH1005</td><td>VIKAS SINGH</td><td>PH1002</td><td>R</td><td>Silver Kit</td><td>Active</td></tr>"));
        // PH1003 is in PH1001's right leg (see the downline test), so any row for it means the
        // page listed more than PH1002's own tree.
        assertFalse(page, page.contains("PH1003"));
    }

    @Test
    public void downlineTeamShowsTheBinaryTeamDepthFirst() throws Exception {
        signIn("PH1001", "rahul@123");
        // The rows run depth-first and left before right: PH1002's children come before PH1003, so
        // a level-by-level listing, which would put PH1003 second, fails here.
        assertTrue(Host.text(open(Downline_Team_Details_Activity.class, null)).contains(
                "Level | Member ID | Member Name | Upline ID | Leg | Package | Status\n"
                        + "1 | PH1002 | PRIYA VERMA | PH1001 | L | Gold Kit | Active\n"
                        + "2 | PH1004 | SUNITA DEVI | PH1002 | L | Silver Kit | Active\n"
                        + "2 | PH1005 | VIKAS SINGH | PH1002 | R | Silver Kit | Active\n"
                        + "1 | PH1003 | AMIT KUMAR | PH1001 | R | Gold Kit | Active\n"
                        + "2 | PH1006 | NEHA GUPTA | PH1003 | L | Starter Kit | Inactive\n"));
    }

    @Test
    public void sponsorTeamShowsTheGenerationsOrTheDirectMembers() throws Exception {
        signIn("PH1003", "amit@123");
        // The Action extra picks the mode. "Sponsor" lists the sponsored generations under Sponsor
        // Team Detail, and "Direct" lists the direct members with mobile and joining date. PH1003
        // has one of each, PH1006.
        String text = Host.text(open(Sponsor_team_details_Activity.class, new Intent().putExtra("Action", "Sponsor")));
        assertTrue(text, text.contains("Sponsor Team Detail\n"));
        assertTrue(text, text.contains("Level | Member ID | Member Name | Sponsor ID | Package | Status\n"
                + "1 | PH1006 | NEHA GUPTA | PH1003 | Starter Kit | Inactive\n"));

        text = Host.text(open(Sponsor_team_details_Activity.class, new Intent().putExtra("Action", "Direct")));
        assertTrue(text, text.contains("Direct Members\n"));
        assertTrue(text, text.contains("Member ID | Member Name | Mobile | Package | Status | Joining Date\n"
                + "PH1006 | NEHA GUPTA | 9810000006 | Starter Kit | Inactive | 2021-03-01\n"));
    }

    @Test
    public void goldAndDiamondDownlineShowTheTeamOfThatRank() throws Exception {
        signIn("PH1001", "rahul@123");
        // The Gold screen lists only PH1002's branch and the Diamond screen only PH1003's, so each
        // must leave out the other branch's head.
        String text = Host.text(open(Gold_Downline_Team_Details_Activity.class, null));
        assertTrue(text, text.contains("Gold Downline Team Detail\n"));
        // Matching from "| Status\n" ties the first data row to the end of the header line,
        // whatever columns precede it.
        assertTrue(text, text.contains("| Status\n1 | PH1002 | PRIYA VERMA | PH1001 | L | Gold Kit | Active\n"
                + "2 | PH1004 | SUNITA DEVI | PH1002 | L | Silver Kit | Active\n"));
        assertFalse(text, text.contains("PH1003"));
        text = Host.text(open(Diamond_Downline_Team_Details_Activity.class, null));
        assertTrue(text, text.contains("| Status\n1 | PH1003 | AMIT KUMAR | PH1001 | R | Gold Kit | Active\n"));
        assertFalse(text, text.contains("PH1002"));
    }

    @Test
    public void autoPoolDetailsShowTheMembersPools() throws Exception {
        signIn("PH1001", "rahul@123");
        assertTrue(Host.text(open(Auto_Growth_Pool_Details_Activity.class, null)).contains(
                "Pool | Entry Date | Pool Size | Filled | Status\n"
                        + "Pool 1 | 2019-04-05 | 4 | 4 | Completed\n"
                        + "Pool 2 | 2019-09-12 | 8 | 5 | Running\n"));
    }

    @Test
    public void downlineAutoPoolIncomeShowsTheTeamsIncomesOnly() throws Exception {
        signIn("PH1002", "priya@123");
        String text = Host.text(open(Downline_Team_Auto_Growth_Incentive_Activity.class, null));
        assertTrue(text, text.contains("Member ID | Member Name | Pool | Date | Amount\n"
                + "PH1004 | SUNITA DEVI | Pool 1 | 2020-06-30 | 250.00\n"));
        // No 500.00 amount may appear; only team rows, such as PH1004's 250.00, are expected.
        assertFalse(text, text.contains("500.00"));
    }

    @Test
    public void aMemberWithNoRowsSeesTheServicesMessage() throws Exception {
        signIn("PH1006", "neha@123");
        // PH1006 has no one under it in the downline data above, so every one of these screens
        // must fall back to the alert.
        Class<?>[] screens = {Downline_Team_Details_Activity.class, Sponsor_team_details_Activity.class, Gold_Downline_Team_Details_Activity.class,
                Diamond_Downline_Team_Details_Activity.class, Auto_Growth_Pool_Details_Activity.class, Downline_Team_Auto_Growth_Incentive_Activity.class};
        for (Class<?> screen : screens) {
            // asSubclass turns the wildcard class into an Activity class for open. The Action
            // extra goes to all six screens, and Sponsor_team_details_Activity uses it to take its
            // direct-members mode.
            open(screen.asSubclass(Activity.class), new Intent().putExtra("Action", "Direct"));
            // The screen's simple name is the assertion message, so a failure says which screen
            // showed no alert or a different text.
            assertEquals(screen.getSimpleName(), "No record found.", alertMessage());
        }
    }

    /**
     * Fails the test on any status but 200 before reading, so an error body is never returned.
     * Otherwise the whole body is decoded as UTF-8 and the stream is closed.
     */
    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
