package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * The stand-in's team methods: the binary downline team (by UplineFormNo and Leg), the sponsor
 * team by generation (by SponsorFormNo), the direct members, the downline members of the Gold and
 * Diamond ranks ("ranks"), the auto growth pools ("autoPool") and the downline's auto pool incomes
 * ("autoPoolIncome"); and the genealogy pages of the two trees.
 */
class TeamMethods implements WebService.Area {

    private static final String NO_ROWS = "No record found.";

    @Override
    public JSONObject answer(String method, Map<String, String> p) throws Exception {
        String formNo = p.get("FormNo");
        switch (method) {
            case "DownlineTeamDetail":
                return WebService.rowsOr(below(formNo, "UplineFormNo", 1, new JSONArray()), NO_ROWS);
            case "GoldDownlineTeamDetail":
                return WebService.rowsOr(ranked(below(formNo, "UplineFormNo", 1, new JSONArray()), "Gold"), NO_ROWS);
            case "DiamondDownlineTeamDetail":
                return WebService.rowsOr(ranked(below(formNo, "UplineFormNo", 1, new JSONArray()), "Diamond"), NO_ROWS);
            case "SponsorTeamDetail":
                return WebService.rowsOr(below(formNo, "SponsorFormNo", 1, new JSONArray()), NO_ROWS);
            case "MyDirectMembers": {
                JSONArray direct = WebService.rows("members", "SponsorFormNo", formNo), rows = new JSONArray();
                for (int i = 0; i < direct.length(); i++) {
                    JSONObject member = direct.getJSONObject(i);
                    rows.put(new JSONObject().put("Member ID", member.getString("IDNo")).put("Member Name", member.getString("MemberName"))
                            .put("Mobile", member.getString("Mobile")).put("Package", member.getString("Package"))
                            .put("Status", member.getString("Status")).put("Joining Date", member.getString("DOJ")));
                }
                return WebService.rowsOr(rows, NO_ROWS);
            }
            case "AutoGrowthpoolDetails":
                return WebService.rowsOr(WebService.pick(WebService.rows("autoPool", "FormNo", formNo),
                        "Pool", "Entry Date", "Pool Size", "Filled", "Status"), NO_ROWS);
            case "DownlineTeamAutoPoolIncomeDetail": {
                JSONArray team = WebService.downline(formNo), rows = new JSONArray();
                for (int i = 0; i < team.length(); i++) {
                    JSONObject member = team.getJSONObject(i);
                    JSONArray incomes = WebService.rows("autoPoolIncome", "FormNo", member.getString("FormNo"));
                    for (int j = 0; j < incomes.length(); j++) {
                        rows.put(new JSONObject().put("Member ID", member.getString("IDNo")).put("Member Name", member.getString("MemberName"))
                                .put("Pool", incomes.getJSONObject(j).getString("Pool")).put("Date", incomes.getJSONObject(j).getString("Date"))
                                .put("Amount", WebService.money(incomes.getJSONObject(j).getDouble("Amount"))));
                    }
                }
                return WebService.rowsOr(rows, NO_ROWS);
            }
            default:
                return null;
        }
    }

    /** GET /Genealogy?FormNo= (the generation tree) and /BinaryGenealogy?FormNo= (the binary tree). */
    @Override
    public byte[] page(String path, Map<String, String> q) throws Exception {
        if (!path.equals("Genealogy") && !path.equals("BinaryGenealogy")) {
            return null;
        }
        JSONObject member = WebService.member("FormNo", q.get("FormNo"));
        if (member == null) {
            return WebService.html("Member not found.", new JSONArray());
        }
        String field = path.equals("Genealogy") ? "SponsorFormNo" : "UplineFormNo";
        JSONArray tree = below(member.getString("FormNo"), field, 1, new JSONArray().put(treeRow(member, field, 0)));
        return WebService.html((path.equals("Genealogy") ? "Genealogy of " : "Binary Genealogy of ")
                + member.getString("IDNo") + " " + member.getString("MemberName"), tree);
    }

    /** Adds the rows of everyone below the member by the field (SponsorFormNo or UplineFormNo), depth first. */
    private static JSONArray below(String formNo, String field, int level, JSONArray rows) throws Exception {
        JSONArray members = WebService.rows("members", field, formNo);
        for (int i = 0; i < members.length(); i++) {
            rows.put(treeRow(members.getJSONObject(i), field, level));
            below(members.getJSONObject(i).getString("FormNo"), field, level + 1, rows);
        }
        return rows;
    }

    /** A member's row in a tree: level, ID, name, the sponsor's ID or the upline's ID and leg, package, status. */
    private static JSONObject treeRow(JSONObject member, String field, int level) throws Exception {
        JSONObject above = WebService.member("FormNo", member.getString(field));
        JSONObject row = new JSONObject().put("Level", level).put("Member ID", member.getString("IDNo"))
                .put("Member Name", member.getString("MemberName"))
                .put(field.equals("SponsorFormNo") ? "Sponsor ID" : "Upline ID", above == null ? "" : above.getString("IDNo"));
        if (field.equals("UplineFormNo")) {
            row.put("Leg", member.getString("Leg"));
        }
        return row.put("Package", member.getString("Package")).put("Status", member.getString("Status"));
    }

    /** The team rows of the members who have reached the rank. */
    private static JSONArray ranked(JSONArray team, String rank) throws Exception {
        JSONArray found = new JSONArray();
        for (int i = 0; i < team.length(); i++) {
            JSONArray ranks = WebService.rows("ranks", "IDNo", team.getJSONObject(i).getString("Member ID"));
            if (ranks.length() > 0 && ranks.getJSONObject(0).getString("Rank").equals(rank)) {
                found.put(team.getJSONObject(i));
            }
        }
        return found;
    }
}
