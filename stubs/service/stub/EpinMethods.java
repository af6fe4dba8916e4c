/*
 * Answers the e-pin calls from three tables: pins, keyed by holder FormNo and issuer IssuedFormNo
 * with a Used/Unused status; pinTransfers, bills that list the PinNos they moved; and pinRequests.
 * A transfer fails unless the recipient exists and NoOfPins lies between 1 and the sender's count
 * of unused pins of that kit. It then hands the first pins of that count, in table order, to the
 * recipient and appends a bill numbered TR plus 1001 plus the earlier bills, so the first is
 * TR1001. Requests are numbered RQ the same way, priced at KitAmount times the count and left
 * Pending. Counts that don't parse become 0 and are refused. Every list replies through rowsOr
 * with its not-found message, and other names give null.
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in's e-pin methods: the pins issued to and held by a member ("pins", with their
 * package and Used/Unused state), transfers of pins between members as bills ("pinTransfers"), and
 * pin requests ("pinRequests"). The screens send dates as dd-MMM-yyyy; a date that isn't one sets
 * no bound.
 */
class EpinMethods implements WebService.Area {

    private static final DateTimeFormatter SCREEN_DATE = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);

    @Override
    public JSONObject answer(String method, Map<String, String> p) throws Exception {
        switch (method) {
            case "Generated_IssuedPinDetails": {
                JSONArray pins = WebService.rows("pins", "IssuedFormNo", p.get("FormNo")), rows = new JSONArray();
                for (int i = 0; i < pins.length(); i++) {
                    JSONObject pin = pins.getJSONObject(i);
                    rows.put(new JSONObject().put("Pin No", pin.getString("PinNo")).put("Package", pin.getString("KitName"))
                            .put("Amount", WebService.money(pin.getDouble("Amount"))).put("Issue Date", pin.getString("IssueDate"))
                            .put("Held By", WebService.member("FormNo", pin.getString("FormNo")).getString("IDNo"))
                            .put("Status", pin.getString("Status")));
                }
                return WebService.rowsOr(rows, "No Record Found.");
            }
            case "EPinDetail": {
                JSONArray pins = WebService.rows("pins", "FormNo", p.get("FormNo")), rows = new JSONArray();
                for (int i = 0; i < pins.length(); i++) {
                    JSONObject pin = pins.getJSONObject(i);
                    rows.put(new JSONObject().put("Pin No", pin.getString("PinNo")).put("Package", pin.getString("KitName"))
                            .put("Amount", WebService.money(pin.getDouble("Amount"))).put("Status", pin.getString("Status"))
                            .put("Used By", pin.getString("UsedBy")).put("Used On", pin.getString("UsedDate")));
                }
                return WebService.rowsOr(rows, "No Record Found.");
            }
            case "CheckEPinTransferMember": {
                JSONObject member = WebService.member("IDNo", p.get("IDNo"));
                return member == null ? WebService.fail("Member not found.")
                        : WebService.ok(new JSONArray().put(WebService.pick(member, "IDNo", "MemberName")));
            }
            case "EPinTransferLoadPackage": {
                JSONArray kits = WebService.table("packages"), rows = new JSONArray();
                for (int i = 0; i < kits.length(); i++) {
                    int available = unused(p.get("FormNo"), kits.getJSONObject(i).getString("KitId")).length();
                    if (available > 0) {
                        rows.put(WebService.pick(kits.getJSONObject(i), "KitId", "KitName").put("AvailablePins", available));
                    }
                }
                return WebService.rowsOr(rows, "You have no unused E-Pins.");
            }
            case "EPinTransfer":
                return transfer(p);
            case "PinTransferReport": {
                JSONArray bills = WebService.rows("pinTransfers", "FromFormNo", p.get("FormNo")), rows = new JSONArray();
                for (int i = 0; i < bills.length(); i++) {
                    JSONObject bill = bills.getJSONObject(i);
                    JSONObject to = WebService.member("FormNo", bill.getString("ToFormNo"));
                    rows.put(new JSONObject().put("Bill No", bill.getString("BillNo")).put("To ID", to.getString("IDNo"))
                            .put("To Member", to.getString("MemberName")).put("Package", bill.getString("KitName"))
                            .put("Pins", bill.getInt("NoOfPins")).put("Date", bill.getString("TDate").substring(0, 10)));
                }
                return WebService.rowsOr(rows, "No Record Found.");
            }
            case "PinReceiveReport": {
                JSONObject member = WebService.member("IDNo", p.get("IDNo"));
                JSONArray bills = WebService.rows("pinTransfers", "ToFormNo", member == null ? "" : member.getString("FormNo"));
                JSONArray rows = new JSONArray();
                for (int i = 0; i < bills.length(); i++) {
                    JSONObject bill = bills.getJSONObject(i);
                    if (within(bill.getString("TDate"), p.get("FromDate"), p.get("ToDate"))) {
                        JSONObject from = WebService.member("FormNo", bill.getString("FromFormNo"));
                        rows.put(new JSONObject().put("FromIdNo", from.getString("IDNo")).put("FromMemName", from.getString("MemberName"))
                                .put("ToIdNo", member.getString("IDNo")).put("ToMemName", member.getString("MemberName"))
                                .put("KitName", bill.getString("KitName")).put("BillNo", bill.getString("BillNo"))
                                .put("TDate", bill.getString("TDate")));
                    }
                }
                return WebService.rowsOr(rows, "No Record Found.");
            }
            case "PinReceiveReportDetails": {
                JSONObject member = WebService.member("IDNo", p.get("IDNo"));
                JSONArray bills = WebService.rows("pinTransfers", "BillNo", p.get("BillNo")), rows = new JSONArray();
                if (member != null && bills.length() > 0 && bills.getJSONObject(0).getString("ToFormNo").equals(member.getString("FormNo"))) {
                    JSONArray pinNos = bills.getJSONObject(0).getJSONArray("PinNos");
                    for (int i = 0; i < pinNos.length(); i++) {
                        JSONObject pin = WebService.rows("pins", "PinNo", pinNos.getString(i)).getJSONObject(0);
                        rows.put(new JSONObject().put("Pin No", pin.getString("PinNo")).put("Package", pin.getString("KitName"))
                                .put("Amount", WebService.money(pin.getDouble("Amount"))).put("Status", pin.getString("Status")));
                    }
                }
                return WebService.rowsOr(rows, "No Record Found.");
            }
            case "RequestEPin":
                return request(p);
            case "PinRequestDetailsDateWise": {
                JSONArray requests = WebService.rows("pinRequests", "FormNo", p.get("FormNo")), rows = new JSONArray();
                for (int i = 0; i < requests.length(); i++) {
                    JSONObject request = requests.getJSONObject(i);
                    if (within(request.getString("RequestDate"), p.get("FromDate"), p.get("ToDate"))) {
                        rows.put(new JSONObject().put("Request No", request.getString("RequestNo")).put("Package", request.getString("KitName"))
                                .put("Pins", request.getInt("NoOfPins")).put("Amount", WebService.money(request.getDouble("Amount")))
                                .put("Request Date", request.getString("RequestDate")).put("Status", request.getString("Status")));
                    }
                }
                return WebService.rowsOr(rows, "No Record Found.");
            }
            default:
                return null;
        }
    }

    /** The member's unused pins of the package, in order. */
    private static JSONArray unused(String formNo, String kitId) throws Exception {
        JSONArray pins = WebService.rows("pins", "FormNo", formNo), found = new JSONArray();
        for (int i = 0; i < pins.length(); i++) {
            JSONObject pin = pins.getJSONObject(i);
            if (pin.getString("KitId").equals(kitId) && pin.getString("Status").equals("Unused")) {
                found.put(pin);
            }
        }
        return found;
    }

    /** Moves NoOfPins of the sender's unused pins of the package to the member ToIDNo, as a new bill. */
    private static JSONObject transfer(Map<String, String> p) throws Exception {
        JSONObject to = WebService.member("IDNo", p.get("ToIDNo"));
        int count = number(p.get("NoOfPins"));
        JSONArray pins = unused(p.get("FormNo"), p.get("KitId"));
        if (to == null) {
            return WebService.fail("Member not found.");
        } else if (count <= 0 || count > pins.length()) {
            return WebService.fail("You have only " + pins.length() + " unused E-Pins of this package.");
        }
        JSONArray pinNos = new JSONArray();
        for (int i = 0; i < count; i++) {
            pins.getJSONObject(i).put("FormNo", to.get("FormNo"));
            pinNos.put(pins.getJSONObject(i).getString("PinNo"));
        }
        JSONArray bills = WebService.table("pinTransfers");
        JSONObject bill = new JSONObject().put("BillNo", "TR" + (1001 + bills.length()))
                .put("FromFormNo", Integer.parseInt(p.get("FormNo"))).put("ToFormNo", to.get("FormNo"))
                .put("KitId", pins.getJSONObject(0).get("KitId")).put("KitName", pins.getJSONObject(0).getString("KitName"))
                .put("NoOfPins", count).put("TDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))).put("PinNos", pinNos);
        bills.put(bill);
        return WebService.ok(new JSONArray().put(WebService.pick(bill, "BillNo")));
    }

    /** Records the member's request for NoOfPins pins of the package, Pending. */
    private static JSONObject request(Map<String, String> p) throws Exception {
        JSONArray kits = WebService.rows("packages", "KitId", p.get("KitId"));
        int count = number(p.get("NoOfPins"));
        if (WebService.member("FormNo", p.get("FormNo")) == null || kits.length() == 0 || count <= 0) {
            return WebService.fail("Invalid request.");
        }
        JSONObject kit = kits.getJSONObject(0);
        JSONArray requests = WebService.table("pinRequests");
        JSONObject request = new JSONObject().put("RequestNo", "RQ" + (1001 + requests.length()))
                .put("FormNo", Integer.parseInt(p.get("FormNo"))).put("KitId", kit.get("KitId")).put("KitName", kit.getString("KitName"))
                .put("NoOfPins", count).put("Amount", kit.getDouble("KitAmount") * count)
                .put("RequestDate", LocalDate.now().toString()).put("Status", "Pending");
        requests.put(request);
        return WebService.ok(new JSONArray().put(WebService.pick(request, "RequestNo")));
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Whether the date (yyyy-MM-dd...) lies between the screen's dates, both included. */
    private static boolean within(String date, String from, String to) {
        LocalDate day = LocalDate.parse(date.substring(0, 10));
        LocalDate first = screenDate(from), last = screenDate(to);
        return (first == null || !day.isBefore(first)) && (last == null || !day.isAfter(last));
    }

    private static LocalDate screenDate(String text) {
        try {
            return LocalDate.parse(text.trim(), SCREEN_DATE);
        } catch (Exception e) {
            return null;
        }
    }
}
