package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the company's web service, which can't be had here: a small HTTP server on this
 * machine. It answers POST /<Method> with the form fields the app sends, in JSON computed from the
 * request and the data file data.json (writes change the data while it runs), and serves GET pages
 * and product images. Each group of methods is an Area; AREAS lists them.
 */
public class WebService {

    /** One group of service methods and pages. */
    public interface Area {
        /** The reply to the method, or null when the method is not this area's. */
        JSONObject answer(String method, Map<String, String> p) throws Exception;

        /** The page at the path (no leading slash), or null when it is not this area's. */
        default byte[] page(String path, Map<String, String> q) throws Exception {
            return null;
        }
    }

    static final Area[] AREAS = {new StartMethods(), new TeamMethods(), new EpinMethods(), new AccountMethods(), new JoiningMethods(), new OrderMethods(), new PayoutMethods(), new DirectoryMethods(), new MonthlyMethods(), new IncomeMethods()};

    /** The data: members, menu and the rows of every report; reloaded by reset(). */
    static JSONObject data;
    private static HttpServer server;

    /** Starts the service on the port, once; later calls only reset the data. */
    public static synchronized void start(int port) throws Exception {
        reset();
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", WebService::handle);
        server.start();
    }

    /** Stops the service, as a dropped connection would for the app; start() brings it back. */
    public static synchronized void stop() {
        server.stop(0);
        server = null;
    }

    /** Reloads the data file, undoing every write. */
    public static synchronized void reset() throws Exception {
        try (InputStream in = WebService.class.getResourceAsStream("/data.json")) {
            data = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
    }

    private static void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            byte[] body;
            String type;
            synchronized (WebService.class) {
                if (exchange.getRequestMethod().equals("POST")) {
                    Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                    body = answer(path, form).toString().getBytes(StandardCharsets.UTF_8);
                    type = "application/json; charset=utf-8";
                } else {
                    body = page(path, parseForm(exchange.getRequestURI().getRawQuery()));
                    type = path.endsWith(".png") ? "image/png" : "text/html; charset=utf-8";
                }
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", type);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
        }
    }

    static JSONObject answer(String method, Map<String, String> p) throws Exception {
        for (Area area : AREAS) {
            JSONObject reply = area.answer(method, p);
            if (reply != null) {
                return reply;
            }
        }
        return fail("Unknown method " + method);
    }

    static byte[] page(String path, Map<String, String> q) throws Exception {
        for (Area area : AREAS) {
            byte[] page = area.page(path, q);
            if (page != null) {
                return page;
            }
        }
        return null;
    }

    static Map<String, String> parseForm(String form) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return fields;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        return bytes.toByteArray();
    }

    /* Replies. */

    /** Status True with the rows under "Data", "Successfully.!" as Message. */
    static JSONObject ok(JSONArray rows) throws Exception {
        return new JSONObject().put("Status", "True").put("Message", "Successfully.!").put("Data", rows);
    }

    /** Status True when there are rows, else Status False with the message; rows under "Data". */
    static JSONObject rowsOr(JSONArray rows, String emptyMessage) throws Exception {
        return rows.length() > 0 ? ok(rows) : fail(emptyMessage);
    }

    static JSONObject fail(String message) throws Exception {
        return new JSONObject().put("Status", "False").put("Message", message).put("Data", new JSONArray());
    }

    /** An amount as the service writes it: two decimals. */
    static String money(double amount) {
        return String.format(java.util.Locale.ROOT, "%.2f", amount);
    }

    /* The data. */

    static JSONArray table(String name) {
        JSONArray rows = data.optJSONArray(name);
        if (rows == null) {
            rows = new JSONArray();
            try {
                data.put(name, rows);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return rows;
    }

    /** The rows of the table whose field equals the value (compared as text). */
    static JSONArray rows(String table, String field, String value) throws Exception {
        JSONArray all = table(table), found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString(field).equalsIgnoreCase(value == null ? "" : value.trim())) {
                found.put(all.getJSONObject(i));
            }
        }
        return found;
    }

    /** The member whose field (IDNo, FormNo, ...) equals the value, or null. */
    static JSONObject member(String field, String value) throws Exception {
        JSONArray found = rows("members", field, value);
        return found.length() > 0 ? found.getJSONObject(0) : null;
    }

    /** The members below the member in the binary tree (by UplineFormNo), nearest first. */
    static JSONArray downline(String formNo) throws Exception {
        JSONArray team = new JSONArray();
        JSONArray level = rows("members", "UplineFormNo", formNo);
        while (level.length() > 0) {
            JSONArray next = new JSONArray();
            for (int i = 0; i < level.length(); i++) {
                team.put(level.getJSONObject(i));
                JSONArray below = rows("members", "UplineFormNo", level.getJSONObject(i).getString("FormNo"));
                for (int j = 0; j < below.length(); j++) {
                    next.put(below.getJSONObject(j));
                }
            }
            level = next;
        }
        return team;
    }

    /** The rows of the table whose field equals the value, copied without that field. */
    static JSONArray rowsOf(String table, String field, String value) throws Exception {
        return without(rows(table, field, value), field);
    }

    /** Copies of the rows without the fields. */
    static JSONArray without(JSONArray rows, String... fields) throws Exception {
        JSONArray copies = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject copy = new JSONObject(rows.getJSONObject(i).toString());
            for (String field : fields) {
                copy.remove(field);
            }
            copies.put(copy);
        }
        return copies;
    }

    /** A copy of the row with just the fields, in that order. */
    static JSONObject pick(JSONObject row, String... fields) throws Exception {
        JSONObject copy = new JSONObject();
        for (String field : fields) {
            copy.put(field, row.opt(field));
        }
        return copy;
    }

    /** Each row with just the fields. */
    static JSONArray pick(JSONArray rows, String... fields) throws Exception {
        JSONArray copies = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            copies.put(pick(rows.getJSONObject(i), fields));
        }
        return copies;
    }

    /** Plain HTML: a heading, then the rows as a table with their fields as column heads. */
    static byte[] html(String heading, JSONArray rows) throws Exception {
        StringBuilder page = new StringBuilder("<html><body><h2>").append(escape(heading)).append("</h2>");
        if (rows.length() > 0) {
            page.append("<table border=\"1\"><tr>");
            JSONArray names = rows.getJSONObject(0).names();
            for (int i = 0; i < names.length(); i++) {
                page.append("<th>").append(escape(names.getString(i))).append("</th>");
            }
            page.append("</tr>");
            for (int r = 0; r < rows.length(); r++) {
                page.append("<tr>");
                for (int i = 0; i < names.length(); i++) {
                    page.append("<td>").append(escape(rows.getJSONObject(r).optString(names.getString(i)))).append("</td>");
                }
                page.append("</tr>");
            }
            page.append("</table>");
        }
        return page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
