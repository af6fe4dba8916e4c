/*
 * Answers joining and enquiry calls by method name, and returns null for any other. SendGoogleOTP
 * must come before NewJoiningFree2022, because join checks the request's OTP against the last sms
 * record for that mobile. A new member takes the FormNo after the highest in members and goes
 * under the first of the sponsor and its downline, in WebService.downline order, that has fewer
 * than two children. It gets leg L if that upline had none, else R. Query numbers likewise follow
 * the highest ComplainNo, starting at 5001.
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.Map;

/**
 * The stand-in's methods for joining and enquiries: the sponsor check, the joining OTP (the SMS
 * gateway is outside the service: each SMS is recorded in the runtime table "sms" with its sender,
 * mobile, OTP and text), the free joining, and the member's queries ("queries", each with its
 * messages) by department ("queryDepartments").
 */
public class JoiningMethods implements WebService.Area {

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public JSONObject answer(String method, Map<String, String> p) throws Exception {
        switch (method) {
            case "CheckSponsor": {
                JSONObject sponsor = WebService.member("IDNo", p.get("SponsorID"));
                return sponsor == null ? WebService.fail("Invalid Sponsor ID.")
                        : WebService.ok(new JSONArray().put(WebService.pick(sponsor, "IDNo", "MemberName")));
            }
            case "SendGoogleOTP": {
                String otp = String.format("%06d", RANDOM.nextInt(1000000));
                WebService.table("sms").put(new JSONObject().put("Sender", "VM-PHILAN").put("Mobile", p.get("MobileNo")).put("OTP", otp)
                        .put("Text", otp + " is your OTP for joining PHILAN. Do not share it with anyone."));
                return WebService.ok(new JSONArray());
            }
            case "NewJoiningFree2022":
                return join(p);
            case "EnquiryComplaintDepartment":
                return WebService.ok(WebService.table("queryDepartments"));
            case "RegisterEnquiryComplaint":
                return register(p);
            case "EnquiryComplaintDetails":
                return WebService.rowsOr(queries(p.get("IDNO"), "Open"), "No open queries found.");
            case "ViewClosedQueries":
                return WebService.rowsOr(queries(p.get("IDNO"), "Closed", "Rejected"), "No closed queries found.");
            case "EnquiryComplaintQuerieDetails": {
                JSONArray found = WebService.rows("queries", "ComplainNo", p.get("TicketNo"));
                return found.length() == 0 || !found.getJSONObject(0).getString("CodeNo").equalsIgnoreCase(p.get("IDNo"))
                        ? WebService.fail("Ticket not found.") : WebService.ok(found.getJSONObject(0).getJSONArray("Messages"));
            }
            default:
                return null;
        }
    }

    /** A free joining under the sponsor, with the OTP last sent to the mobile; answers the new ID. */
    private static JSONObject join(Map<String, String> p) throws Exception {
        JSONObject sponsor = WebService.member("IDNo", p.get("SponsorID"));
        if (sponsor == null) {
            return WebService.fail("Invalid Sponsor ID.");
        }
        JSONObject sms = lastSms(p.get("MobileNo"));
        if (sms == null || !sms.getString("OTP").equals(p.get("OTP"))) {
            return WebService.fail("Invalid OTP.");
        }
        JSONArray members = WebService.table("members");
        int formNo = 0;
        for (int i = 0; i < members.length(); i++) {
            formNo = Math.max(formNo, members.getJSONObject(i).getInt("FormNo"));
        }
        formNo++;
        JSONObject upline = place(sponsor);
        JSONObject member = new JSONObject().put("FormNo", formNo).put("IDNo", "PH" + formNo)
                .put("MemberName", p.get("MemberName").trim().toUpperCase()).put("Password", p.get("Password"))
                .put("TransactionPassword", "").put("SponsorFormNo", sponsor.getInt("FormNo"))
                .put("UplineFormNo", upline.getInt("FormNo"))
                .put("Leg", WebService.rows("members", "UplineFormNo", upline.getString("FormNo")).length() == 0 ? "L" : "R")
                .put("Mobile", p.get("MobileNo")).put("DOJ", LocalDate.now().toString())
                .put("Package", "").put("Status", "Inactive").put("WalletBalance", 0.0).put("ProductWallet", 0.0).put("ProfilePic", "");
        for (String field : new String[]{"Email", "Address", "City", "State", "PinCode", "DOB", "PanNo", "BankName", "AccountNo", "IFSC"}) {
            member.put(field, "");
        }
        members.put(member);
        return WebService.ok(new JSONArray().put(WebService.pick(member, "IDNo", "FormNo", "MemberName")));
    }

    /** The last SMS sent to the mobile (Sender, Mobile, OTP, Text), or null. */
    public static JSONObject lastSms(String mobile) throws Exception {
        JSONArray sent = WebService.rows("sms", "Mobile", mobile);
        return sent.length() == 0 ? null : sent.getJSONObject(sent.length() - 1);
    }

    /** The nearest member at or below the sponsor in the binary tree with a free leg. */
    private static JSONObject place(JSONObject sponsor) throws Exception {
        JSONArray team = new JSONArray().put(sponsor);
        JSONArray below = WebService.downline(sponsor.getString("FormNo"));
        for (int i = 0; i < below.length(); i++) {
            team.put(below.getJSONObject(i));
        }
        for (int i = 0; ; i++) {
            if (WebService.rows("members", "UplineFormNo", team.getJSONObject(i).getString("FormNo")).length() < 2) {
                return team.getJSONObject(i);
            }
        }
    }

    private static JSONObject register(Map<String, String> p) throws Exception {
        JSONObject member = WebService.member("IDNo", p.get("IDNo"));
        JSONArray department = WebService.rows("queryDepartments", "DepartmentId", p.get("DepartmentId"));
        if (member == null || department.length() == 0) {
            return WebService.fail("Invalid Member ID or Department.");
        }
        JSONArray queries = WebService.table("queries");
        int complainNo = 5000;
        for (int i = 0; i < queries.length(); i++) {
            complainNo = Math.max(complainNo, queries.getJSONObject(i).getInt("ComplainNo"));
        }
        complainNo++;
        String today = LocalDate.now().toString();
        queries.put(new JSONObject().put("ComplainNo", complainNo).put("CodeNo", member.getString("IDNo"))
                .put("Department", department.getJSONObject(0).getString("Department")).put("Complain", p.get("Query"))
                .put("Status", "Open").put("QueryDate", today)
                .put("Messages", new JSONArray().put(new JSONObject().put("Date", today).put("By", member.getString("IDNo")).put("Message", p.get("Query")))));
        return WebService.ok(new JSONArray().put(new JSONObject().put("ComplainNo", complainNo)));
    }

    /** The member's queries in one of the states, with the keys the queries screen reads. */
    private static JSONArray queries(String idNo, String... states) throws Exception {
        JSONObject member = WebService.member("IDNo", idNo);
        JSONArray mine = WebService.rows("queries", "CodeNo", idNo), found = new JSONArray();
        for (int i = 0; i < mine.length(); i++) {
            JSONObject query = mine.getJSONObject(i);
            for (String state : states) {
                if (query.getString("Status").equals(state)) {
                    found.put(WebService.pick(query, "CodeNo", "ComplainNo", "Complain", "Status", "QueryDate")
                            .put("CName", member.getString("MemberName")));
                }
            }
        }
        return found;
    }
}
