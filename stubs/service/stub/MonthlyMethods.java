/*
 * Answers monthly payout calls by name, and returns null for others. Both repurchase methods
 * return the same rows, and the new-plan summary is the detail rows cut to the NEW_PLAN columns.
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * The stand-in's monthly payout reports: the monthly repurchase payouts and their detail report
 * ("monthlyRepurchasePayouts", by FormNo), and the new repurchase incentive from July 2020 and its
 * detail report ("newPlanIncentives", by IDNo; the report shows a part of the detail's columns).
 * Their statements are the "statements" rows that PayoutMethods serves.
 */
class MonthlyMethods implements WebService.Area {

    private static final String NO_ROWS = "No payout found.";

    /** The columns of the new repurchase incentive report. */
    private static final String[] NEW_PLAN = {"Payout No", "Month Name", "From Date", "To Date", "Performance Bonus",
            "Direct Sponsor Bonus on Performance Bonus", "GAP Commission Bonus", "Direct Sponsor Bonus on GAP Commission Bonus",
            "Manager Leadership Bonus", "Direct Sponsor Bonus on Manager Leadership Bonus", "Non Manager Leadership Bonus",
            "Direct Sponsor Bonus on Non Manager Leadership Bonus", "Gross Incentive", "TDS Amount", "Admin Charge",
            "Repurchase Charge", "Previous Balance", "Net Incentive", "Closing Balance", "Closing Balance Reason"};

    @Override
    public JSONObject answer(String method, Map<String, String> p) throws Exception {
        switch (method) {
            case "MonthlyRepurchasePayout":
            case "MonthlyRepurchaseDetailsPayout":
                return WebService.rowsOr(WebService.rowsOf("monthlyRepurchasePayouts", "FormNo", p.get("FormNo")), NO_ROWS);
            case "MonthlyIncentiveNewPlan":
                return WebService.rowsOr(WebService.pick(WebService.rowsOf("newPlanIncentives", "IDNo", p.get("IDNo")), NEW_PLAN), NO_ROWS);
            case "MonthlyIncentiveDetailReportNewPlan":
                return WebService.rowsOr(WebService.rowsOf("newPlanIncentives", "IDNo", p.get("IDNo")), NO_ROWS);
            default:
                return null;
        }
    }
}
