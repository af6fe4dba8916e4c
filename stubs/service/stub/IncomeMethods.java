/*
 * Answers income report calls by method name from WebService tables, and returns null for any
 * method it does not handle. The four bonus reports share report, which takes the member's rows of
 * one table and sums named columns, reading the totals argument as pairs of total name and source
 * column.
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * The stand-in's income reports: the monthly leadership income under "Data", and the gold,
 * diamond, matching and daily single closing incomes under "Report" with their totals under
 * "ReportSum". Data: "leadershipIncome" (a row per member's FormNo and SessId), "goldIncome",
 * "diamondIncome", "matchingIncome" and "dailySingleClosing" (a row per FormNo and "Payout No");
 * their statements are rows of "statements" (see PayoutMethods).
 */
class IncomeMethods implements WebService.Area {

    @Override
    public JSONObject answer(String method, Map<String, String> p) throws Exception {
        switch (method) {
            case "MonthlyIncentive":
                return WebService.rowsOr(WebService.rowsOf("leadershipIncome", "FormNo", p.get("FormNo")), "No leadership income found.");
            case "GoldIncomeReport":
                return report(p.get("FormNo"), "goldIncome", "No gold income found.", "GoldIncome", "Gold Bonus");
            case "DiamondIncomeReport":
                return report(p.get("FormNo"), "diamondIncome", "No diamond income found.", "DiamondIncome", "Diamond Bonus");
            case "MatchingIncomeReport":
                return report(p.get("FormNo"), "matchingIncome", "No matching income found.",
                        "CurrentClosingPaidPair", "Current Closing Paid Pair(After Capping/ before Pair Deduct)",
                        "ActualPaidPair", "Actual Paid Pair", "PairDeductCount", "Pair Deduct Count",
                        "binaryincome", "Matching Bonus", "PairCutIncome", "Pair Cut Bonus", "SLIIncome", "Direct Sponsor Bonus");
            case "DailySingleClosingIncentive":
                return report(p.get("FormNo"), "dailySingleClosing", "No closing incentive found.",
                        "binaryincome", "Matching Bonus", "DirectBonus", "Direct Sponsor Bonus (Inclusive Pair Cut Bonus)",
                        "GoldIncome", "Gold Bonus", "DiamondIncome", "Diamond Bonus", "NetIncome", "Gross Incentive",
                        "AdminCharge", "Admin Charge", "TdsAmount", "TDS Amount", "RepurchaseCharge", "Repurchase Charge",
                        "CappingDeduct", "Service Charge", "PrevBal", "Previous Balance", "ChqAmt", "Net Incentive",
                        "ClsBal", "Closing Balance");
            default:
                return null;
        }
    }

    /**
     * The member's rows under "Report" and their totals under "ReportSum": each total's name, then
     * the column it adds up. No rows: False with the message and both arrays empty.
     */
    private static JSONObject report(String formNo, String table, String emptyMessage, String... totals) throws Exception {
        JSONArray rows = WebService.rowsOf(table, "FormNo", formNo);
        JSONObject sum = new JSONObject();
        for (int t = 0; t < totals.length; t += 2) {
            double total = 0;
            for (int i = 0; i < rows.length(); i++) {
                total += rows.getJSONObject(i).getDouble(totals[t + 1]);
            }
            sum.put(totals[t], total);
        }
        JSONObject reply = rows.length() > 0 ? WebService.ok(rows) : WebService.fail(emptyMessage);
        return reply.put("Report", rows).put("ReportSum", rows.length() > 0 ? new JSONArray().put(sum) : new JSONArray());
    }
}
