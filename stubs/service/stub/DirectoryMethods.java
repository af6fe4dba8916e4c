/*
 * Answers the session, sponsor-bonus, state and franchisee calls. Search text is trimmed,
 * upper-cased in the root locale and matched as a substring, so an empty or missing search matches
 * every row. sponsorBonus fails when no row matches. Otherwise it puts the five totals handed to
 * PayoutMethods.bonusLine into a single ReportSum row. franchisees numbers its hits from 1 in Rn.
 * Other names give null.
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;
import java.util.Map;

/**
 * The stand-in's direct sponsor bonus and franchisee lists: the sessions, a member's sponsor bonus
 * over them (Sessid "0" for every session, IdNoOrName a part of the ID number or name), the states
 * ("-- All --", code 0, first) and the franchisees (statename "" for every state, PartyName a part of
 * the name, address or city).
 * Data: "sponsorBonusSessions" (SessID, SessnName, FromDate, ToDate), the bonus rows of
 * "sponsorBonusDetails" (by FormNo and SessId, as the daily payout's detail shows them), "states"
 * (STATECODE, State) and "franchisees" (PartyName, Address, CityName, StateName, PinCode).
 */
class DirectoryMethods implements WebService.Area {

    /** The amount keys of a bonus row's sum. */
    private static final String[] AMOUNTS = {"Bonus", "MatchingBonusBF", "MatchingBonusNew", "MatchingBonusTotal", "MatchingBonusCF"};

    @Override
    public JSONObject answer(String method, Map<String, String> p) throws Exception {
        switch (method) {
            case "Dwn_Session_List":
                return WebService.ok(WebService.pick(WebService.table("sponsorBonusSessions"), "SessID", "SessnName"));
            case "DirectSponsorBonusDetail":
                return sponsorBonus(p.get("Formno"), p.get("Sessid"), upper(p.get("IdNoOrName")));
            case "Master_FillState": {
                JSONArray states = new JSONArray().put(new JSONObject().put("STATECODE", 0).put("State", "-- All --"));
                for (int i = 0; i < WebService.table("states").length(); i++) {
                    states.put(WebService.table("states").getJSONObject(i));
                }
                return WebService.ok(states);
            }
            case "FranchiseList":
                return franchisees(upper(p.get("PartyName")), p.get("statename"));
            default:
                return null;
        }
    }

    /** The member's bonus rows of the session (all for "0") whose member matches, with their sum; none: False. */
    private static JSONObject sponsorBonus(String formNo, String sessId, String search) throws Exception {
        JSONArray found = WebService.rows("sponsorBonusDetails", "FormNo", formNo), report = new JSONArray();
        double[] total = new double[5];
        for (int i = 0; i < found.length(); i++) {
            JSONObject row = found.getJSONObject(i);
            JSONObject member = WebService.member("FormNo", row.getString("MemberFormNo"));
            if (!"0".equals(sessId) && !row.getString("SessId").equals(sessId)
                    || !upper(member.getString("IDNo")).contains(search) && !upper(member.getString("MemberName")).contains(search)) {
                continue;
            }
            JSONObject session = WebService.rows("sponsorBonusSessions", "SessID", row.getString("SessId")).getJSONObject(0);
            report.put(PayoutMethods.bonusLine(row, session.getString("FromDate"), session.getString("ToDate"), total));
        }
        if (report.length() == 0) {
            return WebService.fail("No sponsor bonus found.");
        }
        JSONObject sum = new JSONObject();
        for (int a = 0; a < total.length; a++) {
            sum.put(AMOUNTS[a], total[a]);
        }
        return new JSONObject().put("Status", "True").put("Message", "Successfully.!")
                .put("Report", report).put("ReportSum", new JSONArray().put(sum));
    }

    /** The franchisees of the state (all for "") whose name, address or city holds the keyword, numbered. */
    private static JSONObject franchisees(String keyword, String state) throws Exception {
        JSONArray all = WebService.table("franchisees"), found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject row = all.getJSONObject(i);
            if ((state == null || state.isEmpty() || row.getString("StateName").equalsIgnoreCase(state))
                    && upper(row.getString("PartyName") + "\n" + row.getString("Address") + "\n" + row.getString("CityName")).contains(keyword)) {
                found.put(WebService.pick(row, "PartyName", "Address", "CityName", "StateName", "PinCode").put("Rn", found.length() + 1));
            }
        }
        return WebService.rowsOr(found, "No franchisee found.");
    }

    private static String upper(String text) {
        return text == null ? "" : text.trim().toUpperCase(Locale.ROOT);
    }
}
