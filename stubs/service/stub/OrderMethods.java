/*
 * Answers repurchase, product wallet, order and dispatch calls by method name, and returns null
 * for others. Orders sit in repurchaseOrders with their Lines, and every amount and BV figure is
 * summed from those lines by total, so AddOrder_INMemberPanel feeds the later reports. It lowers
 * ProductWallet, appends an order numbered from the table's length (ORD101 when the table is
 * empty) with SessID 0, and adds a debit row. bv skips session 0, so a new order stays out of the
 * closing BV summary while its SessID is 0. The dispatch reports filter by the date range, status,
 * bill type and a case-insensitive search across the shown fields, parsing dates with the shared
 * DATE format.
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in's methods for repurchase, the product wallet and orders: the member's repurchase
 * bills and BV, the downline's BV, the closing sessions' BV summary, the product wallet and its
 * transactions, placing and listing orders (repurchaseOrders, paid from the product wallet), and
 * the product and other dispatch reports.
 */
class OrderMethods implements WebService.Area {

    /** The dates of the orders, transactions and dispatches, as the dispatch screens send theirs. */
    private static final SimpleDateFormat DATE = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);

    @Override
    public JSONObject answer(String method, Map<String, String> p) throws Exception {
        switch (method) {
            case "RepurchaseBillSummary": {
                JSONArray rows = new JSONArray(), orders = WebService.rows("repurchaseOrders", "FormNo", p.get("FormNo"));
                for (int i = 0; i < orders.length(); i++) {
                    JSONObject order = orders.getJSONObject(i);
                    rows.put(new JSONObject().put("Bill No", order.getString("OrderNo")).put("Bill Date", order.getString("OrderDate"))
                            .put("Items", total(order, "Qty")).put("Amount", WebService.money(total(order, "Rate"))).put("BV", (int) total(order, "BV")));
                }
                return WebService.rowsOr(rows, "No Record Found");
            }
            case "MyRepurchaseBVDetail": {
                JSONArray rows = new JSONArray(), orders = WebService.rows("repurchaseOrders", "FormNo", p.get("FormNo"));
                for (int i = 0; i < orders.length(); i++) {
                    JSONArray lines = orders.getJSONObject(i).getJSONArray("Lines");
                    for (int j = 0; j < lines.length(); j++) {
                        JSONObject line = lines.getJSONObject(j);
                        rows.put(new JSONObject().put("Bill No", orders.getJSONObject(i).getString("OrderNo"))
                                .put("Bill Date", orders.getJSONObject(i).getString("OrderDate")).put("Product", line.getString("KitName"))
                                .put("Qty", line.getInt("Qty")).put("BV", line.getInt("Qty") * line.getInt("BV")));
                    }
                }
                return WebService.rowsOr(rows, "No Record Found");
            }
            case "TeamRepurchaseBVSummary": {
                JSONArray rows = new JSONArray(), team = WebService.downline(p.get("FormNo"));
                for (int i = 0; i < team.length(); i++) {
                    JSONArray orders = WebService.rows("repurchaseOrders", "FormNo", team.getJSONObject(i).getString("FormNo"));
                    double amount = 0, bv = 0;
                    for (int j = 0; j < orders.length(); j++) {
                        amount += total(orders.getJSONObject(j), "Rate");
                        bv += total(orders.getJSONObject(j), "BV");
                    }
                    rows.put(new JSONObject().put("Member ID", team.getJSONObject(i).getString("IDNo"))
                            .put("Member Name", team.getJSONObject(i).getString("MemberName")).put("Bills", orders.length())
                            .put("Amount", WebService.money(amount)).put("BV", (int) bv));
                }
                return WebService.rowsOr(rows, "No Record Found");
            }
            case "ProductWalletBalance": {
                JSONObject member = WebService.member("FormNo", p.get("FormNo"));
                return member == null ? WebService.fail("Member not found.")
                        : WebService.ok(new JSONArray().put(new JSONObject().put("Balance", WebService.money(member.getDouble("ProductWallet")))));
            }
            case "ProductWalletTransactionDetail": {
                JSONArray rows = new JSONArray(), transactions = WebService.rows("productWalletTransactions", "FormNo", p.get("FormNo"));
                for (int i = 0; i < transactions.length(); i++) {
                    JSONObject transaction = transactions.getJSONObject(i);
                    rows.put(new JSONObject().put("Date", transaction.getString("Date")).put("Narration", transaction.getString("Narration"))
                            .put("Credit", WebService.money(transaction.getDouble("Credit"))).put("Debit", WebService.money(transaction.getDouble("Debit"))));
                }
                return WebService.rowsOr(rows, "No Record Found");
            }
            case "AddOrder_INMemberPanel":
                return addOrder(p);
            case "MyOrders": {
                JSONArray rows = new JSONArray(), orders = WebService.rows("repurchaseOrders", "FormNo", p.get("FormNo"));
                for (int i = 0; i < orders.length(); i++) {
                    JSONObject order = orders.getJSONObject(i);
                    rows.put(new JSONObject().put("Order No", order.getString("OrderNo")).put("Order Date", order.getString("OrderDate"))
                            .put("Amount", WebService.money(total(order, "Rate"))).put("BV", (int) total(order, "BV")).put("Status", order.getString("Status")));
                }
                return WebService.rowsOr(rows, "No Record Found");
            }
            case "MyOrderDetils": {
                JSONArray rows = new JSONArray(), orders = WebService.rows("repurchaseOrders", "OrderNo", p.get("OrderNo"));
                if (orders.length() > 0 && orders.getJSONObject(0).getString("FormNo").equals(p.get("FormNo"))) {
                    JSONArray lines = orders.getJSONObject(0).getJSONArray("Lines");
                    for (int i = 0; i < lines.length(); i++) {
                        JSONObject line = lines.getJSONObject(i);
                        rows.put(new JSONObject().put("Product", line.getString("KitName")).put("Qty", line.getInt("Qty"))
                                .put("Rate", WebService.money(line.getDouble("Rate"))).put("Amount", WebService.money(line.getInt("Qty") * line.getDouble("Rate")))
                                .put("BV", line.getInt("Qty") * line.getInt("BV")));
                    }
                }
                return WebService.rowsOr(rows, "No Record Found");
            }
            case "ClosingRepurchaseSession":
                return WebService.ok(WebService.pick(WebService.table("closingRepurchaseSessions"), "SessID", "DisplaySession"));
            case "ClosingRepurchaseBVSummery": {
                JSONObject member = WebService.member("FormNo", p.get("FormNo"));
                JSONArray self = new JSONArray(), team = new JSONArray();
                if (member == null) {
                    return WebService.fail("Member not found.").put("FillSelfBVDetail", self).put("FillTeamBVDetail", team);
                }
                int session = Integer.parseInt(p.get("Session"));
                self.put(business(new JSONObject(), member.getString("FormNo"), session));
                JSONArray downline = WebService.downline(member.getString("FormNo"));
                for (int i = 0; i < downline.length(); i++) {
                    JSONObject row = new JSONObject().put("Member ID", downline.getJSONObject(i).getString("IDNo"))
                            .put("Member Name", downline.getJSONObject(i).getString("MemberName"));
                    team.put(business(row, downline.getJSONObject(i).getString("FormNo"), session));
                }
                return WebService.ok(new JSONArray()).put("FillSelfBVDetail", self).put("FillTeamBVDetail", team);
            }
            case "ProductDispatchReport":
                return dispatches(p, "productDispatches", "Bill Date", "Bill No", "Bill Date", "Bill By", "Dispatch No", "Dispatch Date",
                        "Disp.Mode", "Courier Name", "Docket No", "Docket Date", "Doc.Weight", "Dispatch Remarks", "Status");
            case "OtherDispatchReport":
                return dispatches(p, "otherDispatches", "Dispatch Date", "Dispatch No", "Dispatch Date", "Courier Name", "Document Name",
                        "Docket No", "Dispatch Remarks");
            default:
                return null;
        }
    }

    /** The sum over the order's lines of Qty, or of Qty times the line's Rate or BV. */
    private static double total(JSONObject order, String field) throws Exception {
        double total = 0;
        JSONArray lines = order.getJSONArray("Lines");
        for (int i = 0; i < lines.length(); i++) {
            total += lines.getJSONObject(i).getInt("Qty") * (field.equals("Qty") ? 1 : lines.getJSONObject(i).getDouble(field));
        }
        return total;
    }

    /**
     * Places an order of Qty of the package KitId from the member's product wallet: lowers the
     * wallet, adds the order (in the open session, which no closing holds yet) and a debit.
     */
    private static JSONObject addOrder(Map<String, String> p) throws Exception {
        JSONObject member = WebService.member("FormNo", p.get("FormNo"));
        JSONArray kits = WebService.rows("packages", "KitId", p.get("KitId"));
        int qty = Integer.parseInt(p.get("Qty"));
        if (member == null || kits.length() == 0 || qty < 1) {
            return WebService.fail("Invalid order.");
        }
        JSONObject kit = kits.getJSONObject(0);
        double amount = qty * kit.getDouble("KitAmount");
        if (amount > member.getDouble("ProductWallet")) {
            return WebService.fail("Insufficient product wallet balance.");
        }
        member.put("ProductWallet", member.getDouble("ProductWallet") - amount);
        String orderNo = "ORD" + (101 + WebService.table("repurchaseOrders").length()), today = DATE.format(new Date());
        JSONObject line = new JSONObject().put("KitName", kit.getString("KitName")).put("Qty", qty)
                .put("Rate", kit.getDouble("KitAmount")).put("BV", kit.getInt("BV"));
        WebService.table("repurchaseOrders").put(new JSONObject().put("OrderNo", orderNo).put("FormNo", member.getInt("FormNo"))
                .put("OrderDate", today).put("SessID", 0).put("Status", "Pending").put("Lines", new JSONArray().put(line)));
        WebService.table("productWalletTransactions").put(new JSONObject().put("FormNo", member.getInt("FormNo")).put("Date", today)
                .put("Narration", "Order " + orderNo).put("Credit", 0.0).put("Debit", amount));
        return WebService.ok(new JSONArray().put(new JSONObject().put("OrderNo", orderNo)));
    }

    /**
     * Puts the five figures of the member's closing session in the row: the BV of the member's
     * own orders, of the downline's, their total, the total of all sessions till this one, and the
     * commission slab that total reaches.
     */
    private static JSONObject business(JSONObject row, String formNo, int session) throws Exception {
        int self = bv(formNo, session, session), team = 0, tillDate = bv(formNo, 1, session);
        JSONArray downline = WebService.downline(formNo);
        for (int i = 0; i < downline.length(); i++) {
            team += bv(downline.getJSONObject(i).getString("FormNo"), session, session);
            tillDate += bv(downline.getJSONObject(i).getString("FormNo"), 1, session);
        }
        String slab = "";
        JSONArray slabs = WebService.table("commissionSlabs");
        for (int i = 0; i < slabs.length(); i++) {
            if (tillDate >= slabs.getJSONObject(i).getInt("FromBV")) {
                slab = slabs.getJSONObject(i).getString("Slab");
            }
        }
        return row.put("Selected Closing Self Business", self).put("Selected Closing Team Business", team)
                .put("Selected Closing Total Business", self + team).put("Total Business Till Date", tillDate)
                .put("Current Commission % Slab", slab);
    }

    /** The BV of the member's orders closed in the sessions from..to (0 is the open session). */
    private static int bv(String formNo, int from, int to) throws Exception {
        int bv = 0;
        JSONArray orders = WebService.rows("repurchaseOrders", "FormNo", formNo);
        for (int i = 0; i < orders.length(); i++) {
            int session = orders.getJSONObject(i).getInt("SessID");
            if (session > 0 && session >= from && session <= to) {
                bv += (int) total(orders.getJSONObject(i), "BV");
            }
        }
        return bv;
    }

    /**
     * The member's (IDNO) dispatch rows of the table whose date field lies in FromDate..ToDate,
     * with the Status (P pending, D dispatched) and BillType (F pin, R repurchase) sent ("A" or
     * none is all), and any field containing SearchBy; each row with just the fields.
     */
    private static JSONObject dispatches(Map<String, String> p, String table, String dateField, String... fields) throws Exception {
        Date from = DATE.parse(p.get("FromDate")), to = DATE.parse(p.get("ToDate"));
        String status = p.getOrDefault("Status", "A"), billType = p.getOrDefault("BillType", "A");
        String search = p.getOrDefault("SearchBy", "").trim().toLowerCase(Locale.ROOT);
        JSONArray all = WebService.rows(table, "IDNo", p.get("IDNO")), found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject row = all.getJSONObject(i);
            Date date = DATE.parse(row.getString(dateField));
            if (date.before(from) || date.after(to)
                    || !status.equals("A") && !row.getString("Status").startsWith(status)
                    || !billType.equals("A") && !row.getString("BillType").equals(billType)) {
                continue;
            }
            JSONObject shown = WebService.pick(row, fields);
            if (contains(shown, search)) {
                found.put(shown);
            }
        }
        return WebService.rowsOr(found, "No Record Found");
    }

    private static boolean contains(JSONObject row, String text) throws Exception {
        for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
            if (row.getString(keys.next()).toLowerCase(Locale.ROOT).contains(text)) {
                return true;
            }
        }
        return false;
    }
}
