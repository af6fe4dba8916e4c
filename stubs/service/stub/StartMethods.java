package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The stand-in's methods for the start: login, the login check of the report screens and the
 * e-pin screens' transaction password, the drawer menu, the wallet line, the dashboard's figures,
 * the packages (kits) that orders and e-pin requests choose from; and the product images.
 */
class StartMethods implements WebService.Area {

    private static final Color[] PRODUCT_COLOURS = {new Color(0x2E7D32), new Color(0x1565C0), new Color(0xAD1457),
            new Color(0xEF6C00), new Color(0x6A1B9A), new Color(0x00838F), new Color(0xC62828)};

    @Override
    public JSONObject answer(String method, Map<String, String> p) throws Exception {
        switch (method) {
            case "LoginMember": {
                JSONObject member = login(p);
                return member == null ? WebService.fail("Invalid Member ID or Password.")
                        : WebService.ok(new JSONArray().put(WebService.pick(member, "IDNo", "FormNo", "MemberName", "ProfilePic")));
            }
            case "MemberLoginOnPortal":
                return login(p) == null ? WebService.fail("Invalid Member ID or Password.") : WebService.ok(new JSONArray());
            case "TransactionLogin": {
                JSONObject member = WebService.member("IDNo", p.get("IDNo"));
                return member != null && member.getString("TransactionPassword").equals(p.get("Password"))
                        ? WebService.ok(new JSONArray()) : WebService.fail("Invalid Transaction Password.");
            }
            case "PinRequestPackage":
                return WebService.ok(WebService.table("packages"));
            case "DashBoardMenu":
                return WebService.ok(WebService.table("menu"));
            case "GetAvailableWalletBalance": {
                JSONObject member = WebService.member("FormNo", p.get("Formno"));
                return member == null ? WebService.fail("Member not found.")
                        : WebService.ok(new JSONArray().put(new JSONObject().put("WBalance", WebService.money(member.getDouble("WalletBalance")))));
            }
            case "Dashboard": {
                JSONObject member = WebService.member("FormNo", p.get("FormNo"));
                return member == null ? WebService.fail("Member not found.") : WebService.ok(new JSONArray().put(figures(member)));
            }
            default:
                return null;
        }
    }

    /** The member whose UserID and Password are sent, or null. */
    private static JSONObject login(Map<String, String> p) throws Exception {
        JSONObject member = WebService.member("IDNo", p.get("UserID"));
        return member != null && member.getString("Password").equals(p.get("Password")) ? member : null;
    }

    private static JSONObject figures(JSONObject member) throws Exception {
        String formNo = member.getString("FormNo");
        int left = 0, right = 0;
        JSONArray legs = WebService.rows("members", "UplineFormNo", formNo);
        for (int i = 0; i < legs.length(); i++) {
            int size = 1 + WebService.downline(legs.getJSONObject(i).getString("FormNo")).length();
            if (legs.getJSONObject(i).getString("Leg").equals("L")) left += size;
            else right += size;
        }
        return new JSONObject()
                .put("Member ID", member.getString("IDNo"))
                .put("Package", member.getString("Package"))
                .put("Status", member.getString("Status"))
                .put("Joining Date", member.getString("DOJ"))
                .put("Direct Members", WebService.rows("members", "SponsorFormNo", formNo).length())
                .put("Left Team", left)
                .put("Right Team", right)
                .put("Wallet Balance", WebService.money(member.getDouble("WalletBalance")))
                .put("Product Wallet", WebService.money(member.getDouble("ProductWallet")));
    }

    @Override
    public byte[] page(String path, Map<String, String> q) throws Exception {
        if (!path.matches("images/product[1-7]\\.png")) {
            return null;
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color colour = PRODUCT_COLOURS[path.charAt("images/product".length()) - '1'];
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
