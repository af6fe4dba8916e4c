package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stand-in's payout drill-downs: the daily payouts and a session's sponsor bonus detail, the
 * new repurchase incentive (Feb 2021) and its detail as named columns over rows, the July 2020
 * income detail by income type, EncryptData, and the statement pages.
 * Data: "dailyPayouts" and "sponsorBonusDetails" (by FormNo and session), "newRepurchaseIncentive(Details)"
 * (by IDNo) with their "...Columns", "incomeDetails" (by FormNo, Sessid, IncomeType) with the titles in
 * "incomeTypes", and "statements": a payout per member (FormNo) and "Payout No", with the page
 * ("Statement") it shows on.
 */
class PayoutMethods implements WebService.Area {

    /** The statement pages, by path, with their headings. */
    private static final Map<String, String> STATEMENTS = new LinkedHashMap<>();

    static {
        STATEMENTS.put("IncentiveStatement", "Incentive Statement");
        STATEMENTS.put("DailyIncentiveStatement", "Daily Incentive Statement");
        STATEMENTS.put("DailySingleIncentiveStatement", "Daily Single Incentive Statement");
        STATEMENTS.put("MonthlyRepurchaseStatement", "Monthly Repurchase Statement");
        STATEMENTS.put("NewRepurchaseMonthlyStatement", "New Repurchase Monthly Statement");
    }

    @Override
    public JSONObject answer(String method, Map<String, String> p) throws Exception {
        switch (method) {
            case "AddedDailyPayout":
                return WebService.rowsOr(WebService.rowsOf("dailyPayouts", "FormNo", p.get("FormNo")),
                        "No payout found.");
            case "SponsorBonusDetailsNew":
                return sponsorBonus(p.get("FormNo"), p.get("SessID"));
            case "Select_NewRepurchaseIncentive":
                return columns(p.get("IDNo"), "newRepurchaseIncentive", "NewRepurchaseIncentive", "RepurchaseColumnName");
            case "Select_NewRepurchaseIncentiveDetails":
                return columns(p.get("IDNo"), "newRepurchaseIncentiveDetails", "NewRepurchaseIncentivDetails", "RepurchaseDetailsColumnName");
            case "IncomeDetailData": {
                JSONArray rows = WebService.without(select("incomeDetails", "FormNo", p.get("FormNo"), "Sessid", p.get("Sessid"),
                        "IncomeType", p.get("IncomeType")), "FormNo", "Sessid", "IncomeType");
                JSONObject reply = rows.length() > 0 ? WebService.ok(rows) : WebService.fail("No income detail found for this payout.");
                return reply.put("IncomeDetailData", rows).put("IncomeType", rows.length() > 0
                        ? WebService.pick(WebService.rows("incomeTypes", "IncomeType", p.get("IncomeType")), "InComeTytle") : new JSONArray());
            }
            case "EncryptData":
                return new JSONObject().put("Status", "True").put("Message",
                        Base64.getUrlEncoder().encodeToString(p.getOrDefault("BillNo", "").getBytes(StandardCharsets.UTF_8)));
            default:
                return null;
        }
    }

    /** The session's detail rows, one a sponsored member, and their "Total"; none: False with both empty. */
    private static JSONObject sponsorBonus(String formNo, String sessId) throws Exception {
        JSONArray found = select("sponsorBonusDetails", "FormNo", formNo, "SessId", sessId);
        JSONArray payout = select("dailyPayouts", "FormNo", formNo, "Payout No", sessId);
        JSONArray details = new JSONArray();
        double[] total = new double[5];
        for (int i = 0; i < found.length(); i++) {
            details.put(bonusLine(found.getJSONObject(i), payout.length() > 0 ? payout.getJSONObject(0).getString("From Date") : "",
                    payout.length() > 0 ? payout.getJSONObject(0).getString("To Date") : "", total));
        }
        JSONObject reply = details.length() > 0 ? WebService.ok(details) : WebService.fail("No sponsor bonus found for this session.");
        return reply.put("SponsorBonusDetails", details)
                .put("Total", details.length() > 0 ? new JSONArray().put(amounts(new JSONObject(), total)) : new JSONArray());
    }

    /** A sponsored member's bonus row (of "sponsorBonusDetails") as the screens read it; its amounts are added to total. */
    static JSONObject bonusLine(JSONObject row, String fromDate, String toDate, double[] total) throws Exception {
        JSONObject member = WebService.member("FormNo", row.getString("MemberFormNo"));
        double[] amounts = {row.getDouble("Bonus"), row.getDouble("MatchingBonusBF"), row.getDouble("MatchingBonusNew"),
                row.getDouble("MatchingBonusBF") + row.getDouble("MatchingBonusNew"), row.getDouble("MatchingBonusCF")};
        for (int a = 0; a < amounts.length; a++) {
            total[a] += amounts[a];
        }
        return amounts(new JSONObject()
                .put("SessId", row.getInt("SessId"))
                .put("FromDate", fromDate)
                .put("ToDate", toDate)
                .put("idNo", member.getString("IDNo"))
                .put("MemName", member.getString("MemberName"))
                .put("Kitname", member.getString("Package"))
                .put("Mobl", member.getString("Mobile")), amounts);
    }

    private static JSONObject amounts(JSONObject row, double[] amounts) throws Exception {
        return row.put("Bonus", WebService.money(amounts[0])).put("MatchingBonusBF", WebService.money(amounts[1]))
                .put("MatchingBonusNew", WebService.money(amounts[2])).put("MatchingBonusTotal", WebService.money(amounts[3]))
                .put("MatchingBonusCF", WebService.money(amounts[4]));
    }

    /** The member's rows of the table with just the table's named columns, and the column names. */
    private static JSONObject columns(String idNo, String table, String rowsKey, String columnsKey) throws Exception {
        JSONArray columns = WebService.table(table + "Columns");
        String[] names = new String[columns.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = columns.getJSONObject(i).getString("ColumnName");
        }
        JSONArray rows = WebService.pick(WebService.rows(table, "IDNo", idNo), names);
        JSONObject reply = rows.length() > 0 ? WebService.ok(rows) : WebService.fail("No record found.");
        return reply.put(rowsKey, rows).put(columnsKey, columns);
    }

    /** The statement pages: ?Pno=<payout no>&FNo=<IDNo or FormNo>, both Base64 (plain or URL-safe). */
    @Override
    public byte[] page(String path, Map<String, String> q) throws Exception {
        String heading = STATEMENTS.get(path);
        if (heading == null) {
            return null;
        }
        String payoutNo = decode(q.get("Pno")), id = decode(q.get("FNo"));
        JSONObject member = WebService.member("IDNo", id);
        if (member == null) {
            member = WebService.member("FormNo", id);
        }
        JSONArray rows = member == null ? new JSONArray()
                : select("statements", "Statement", path, "FormNo", member.getString("FormNo"), "Payout No", payoutNo);
        return rows.length() == 0 ? WebService.html("No statement found.", rows)
                : WebService.html(heading + " - " + member.getString("IDNo") + " " + member.getString("MemberName"),
                WebService.without(rows, "Statement", "FormNo"));
    }

    /**
     * A value as the app encodes it: Base64 by EncryptData (URL-safe) or by android.util.Base64
     * (its '+' read back as a space, its line end).
     */
    private static String decode(String value) {
        String base64 = value == null ? "" : value.trim().replace(' ', '+').replace('-', '+').replace('_', '/');
        return new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
    }

    /** The rows of the table whose fields equal the values: field, value, field, value... */
    private static JSONArray select(String table, String... fieldValues) throws Exception {
        JSONArray found = WebService.rows(table, fieldValues[0], fieldValues[1]);
        for (int f = 2; f < fieldValues.length; f += 2) {
            JSONArray next = new JSONArray();
            for (int i = 0; i < found.length(); i++) {
                if (found.getJSONObject(i).optString(fieldValues[f]).equalsIgnoreCase(String.valueOf(fieldValues[f + 1]).trim())) {
                    next.put(found.getJSONObject(i));
                }
            }
            found = next;
        }
        return found;
    }
}
