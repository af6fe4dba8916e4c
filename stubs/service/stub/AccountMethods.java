/*
 * Answers the account calls by method name. ChangePassword finds the member by IDNo and checks the
 * old password. The other calls look the member up by FormNo and fail with "Member not found."
 * before the second answer builds the reply. UpdateProfile copies only the EDITABLE fields that
 * were sent. UploadKYCImages overwrites the image of a stored kyc row of that type, or appends a
 * new row. Other names give null.
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * The stand-in's methods for the member's own account: the profile and its update, the password,
 * the welcome letter, the ID card and the KYC documents (kept in the "kyc" rows).
 */
class AccountMethods implements WebService.Area {

    private static final String[] PROFILE = {"IDNo", "MemberName", "Mobile", "Email", "Address", "City", "State", "PinCode",
            "DOB", "DOJ", "PanNo", "BankName", "AccountNo", "IFSC", "Package", "Status"};
    private static final String[] EDITABLE = {"MemberName", "Mobile", "Email", "Address", "City", "State", "PinCode"};

    @Override
    public JSONObject answer(String method, Map<String, String> p) throws Exception {
        switch (method) {
            case "ChangePassword": {
                JSONObject member = WebService.member("IDNo", p.get("UserID"));
                if (member == null || !member.getString("Password").equals(p.get("OldPassword"))) {
                    return WebService.fail("Old Password is incorrect.");
                }
                member.put("Password", p.get("NewPassword"));
                return WebService.ok(new JSONArray());
            }
            case "ViewProfile":
            case "UpdateProfile":
            case "WelcomeLetter":
            case "BuniessCard":
            case "ReadKYCImages":
            case "UploadKYCImages": {
                JSONObject member = WebService.member("FormNo", p.get("FormNo"));
                return member == null ? WebService.fail("Member not found.") : answer(method, member, p);
            }
            default:
                return null;
        }
    }

    /** The reply to a method of the member whose FormNo is sent. */
    private static JSONObject answer(String method, JSONObject member, Map<String, String> p) throws Exception {
        switch (method) {
            case "ViewProfile":
                return WebService.ok(new JSONArray().put(WebService.pick(member, PROFILE)));
            case "UpdateProfile":
                for (String field : EDITABLE) {
                    if (p.containsKey(field)) {
                        member.put(field, p.get(field));
                    }
                }
                return WebService.ok(new JSONArray());
            case "WelcomeLetter":
                return WebService.ok(new JSONArray().put(new JSONObject().put("Letter", letter(member))));
            case "BuniessCard":
                return WebService.ok(new JSONArray().put(WebService.pick(member, "IDNo", "MemberName", "Mobile", "Address", "City", "DOJ", "ProfilePic")));
            case "ReadKYCImages":
                return WebService.ok(WebService.pick(WebService.rows("kyc", "FormNo", p.get("FormNo")), "DocumentType", "Image"));
            default: // UploadKYCImages: the image replaces the member's document of that type, or is added
                if (p.getOrDefault("Image", "").isEmpty()) {
                    return WebService.fail("Please select an image.");
                }
                JSONArray stored = WebService.rows("kyc", "FormNo", p.get("FormNo"));
                JSONObject document = null;
                for (int i = 0; i < stored.length(); i++) {
                    if (stored.getJSONObject(i).getString("DocumentType").equals(p.get("DocumentType"))) {
                        document = stored.getJSONObject(i);
                    }
                }
                if (document == null) {
                    document = new JSONObject().put("FormNo", member.get("FormNo")).put("DocumentType", p.get("DocumentType"));
                    WebService.table("kyc").put(document);
                }
                document.put("Image", p.get("Image"));
                return WebService.ok(new JSONArray());
        }
    }

    private static String letter(JSONObject member) throws Exception {
        JSONObject sponsor = WebService.member("FormNo", member.getString("SponsorFormNo"));
        return "Dear " + member.getString("MemberName") + ",\n\n"
                + "Welcome to our family of members. You joined on " + member.getString("DOJ")
                + " with the " + member.getString("Package") + " as member " + member.getString("IDNo")
                + (sponsor == null ? "" : ", sponsored by " + sponsor.getString("MemberName") + " (" + sponsor.getString("IDNo") + ")")
                + ".\n\nWe wish you every success.";
    }
}
