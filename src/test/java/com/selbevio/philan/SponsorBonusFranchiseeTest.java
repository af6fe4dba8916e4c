/*
 * Checks the direct sponsor bonus report and the franchisee list, which share a spinner id, a
 * keyword field and a submit button, so the helpers select and search serve both screens. Each
 * screen starts unfiltered. The spinner narrows the rows by session or by state, the keyword
 * narrows them within that choice, and the two filters apply together.
 */
package com.selbevio.philan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;

import stub.Host;

public class SponsorBonusFranchiseeTest extends ScreenTest {

    /**
     * This is the shared tail of PH1002's session-101 row, so the unfiltered view and the searched
     * view expect the same row.
     */
    private static final String PRIYA = "| PH1002 | PRIYA VERMA | Gold Kit | 9810000002 | 500.00 | 0.00 | 250.00 | 250.00 | 50.00";
    /**
     * This is the only row of session 102; it is numbered 3 in the unfiltered list but 1 once that
     * session is picked.
     */
    private static final String AMIT_102 = "3 | 102 | 02-Mar-2021 | 02-Mar-2021 | PH1003 | AMIT KUMAR | Gold Kit | 9810000003 | 250.00 | 0.00 | 100.00 | 100.00 | 0.00";

    @Test
    public void sponsorBonusShowsEverySessionThenTheSessionAndSearchNarrowIt() throws Exception {
        signIn("PH1001", "rahul@123");
        Activity report = open(Direct_Sponsor_Bonus_Detail_Activity.class, null);
        String text = Host.text(report);
        assertTrue(text, text.contains("-- All --"));
        assertTrue(text, text.contains("1 | 101 | 01-Mar-2021 | 01-Mar-2021 " + PRIYA));
        assertTrue(text, text.contains("2 | 101 | 01-Mar-2021 | 01-Mar-2021 | PH1003 | AMIT KUMAR | Gold Kit | 9810000003 | 500.00 | 0.00 | 150.00 | 150.00 | 0.00"));
        assertTrue(text, text.contains(AMIT_102));
        // Totals across all three rows are 500 + 500 + 250 = 1250 and 250 + 150 + 100 = 500, drawn
        // without decimals.
        assertTrue(text, text.contains("Total :  | 1250 | 0 | 500 | 500 | 50"));

        // Position 0 is the All entry, so position 2 is the second session.
        select(report, 2); // session 102
        text = Host.text(report);
        assertTrue(text, text.contains("1 | 102 | 02-Mar-2021 | 02-Mar-2021 | PH1003 | AMIT KUMAR"));
        assertFalse(text, text.contains("PRIYA"));
        assertTrue(text, text.contains("Total :  | 250 | 0 | 100 | 100 | 0"));

        // Going back to All before searching shows that the keyword alone narrows the rows.
        select(report, 0);
        search(report, "priya");
        text = Host.text(report);
        assertTrue(text, text.contains("1 | 101 | 01-Mar-2021 | 01-Mar-2021 " + PRIYA));
        assertFalse(text, text.contains("AMIT"));
    }

    @Test
    public void franchiseesOfEveryStateThenTheStateAndKeywordNarrowThem() throws Exception {
        signIn("PH1001", "rahul@123");
        Activity list = open(Franchisee_List_Activity.class, null);
        String text = Host.text(list);
        assertTrue(text, text.contains("S. No. | Party Name | Address | City | State | PinCode"));
        assertTrue(text, text.contains("1 | Shree Traders | 5 MI Road | Jaipur | Rajasthan | 302001"));
        assertTrue(text, text.contains("5 | Patna Wellness | 3 Boring Road | Patna | Bihar | 800001"));

        // The rows are numbered again from 1 within the chosen state.
        select(list, 3); // Uttar Pradesh
        text = Host.text(list);
        assertTrue(text, text.contains("1 | Awadh Agency | 14 Hazratganj | Lucknow | Uttar Pradesh | 226001"));
        assertTrue(text, text.contains("2 | Noida Health | B-7 Sector 18 | Noida | Uttar Pradesh | 201301"));
        assertFalse(text, text.contains("Jaipur"));

        search(list, "noida");
        text = Host.text(list);
        assertTrue(text, text.contains("1 | Noida Health |"));
        assertFalse(text, text.contains("Awadh"));

        // The keyword stays in its field, so both filters apply and no franchisee matches.
        select(list, 4); // West Bengal, still "noida"
        assertEquals("No franchisee found.", alertMessage());
    }

    @Test
    public void aMemberWithNoSponsorBonusSeesTheServicesMessage() throws Exception {
        signIn("PH1006", "neha@123");
        open(Direct_Sponsor_Bonus_Detail_Activity.class, null);
        assertEquals("No sponsor bonus found.", alertMessage());
    }

    /** Picks the spinner's item through its adapter, as a tap does. */
    private static void select(Activity screen, int position) {
        ((Spinner) screen.findViewById(R.id.spinner_selectstate)).setSelection(position);
        // The request the selection starts must finish before the text is read.
        Host.settle();
    }

    private static void search(Activity screen, String keyword) {
        ((EditText) screen.findViewById(R.id.edtxt_search_keyword)).setText(keyword);
        Host.click(screen, R.id.btn_submit);
    }
}
