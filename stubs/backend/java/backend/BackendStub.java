// Stand-in of the app's backend and SMS gateway, which can't be had here: one small HTTP server that
// serves the app's Retrofit calls from stubs/backend/seed.json, kept and changed in memory. Not
// shipped in the app; tests and the start run it in-process.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend under /api/ (POST JSON bodies, GET FAQ/{language}) and SMS gateway under /sms/. Every
 * backend answer is {"Responsecode", "Subcode", "Data"}; a refusal is Responsecode 0 with the
 * app's subcode where it has one, else NOT_FOUND (unknown id), BAD_REQUEST (missing or malformed
 * field) or NOT_ALLOWED (the order's owner or status forbids it). Unknown paths get HTTP 404.
 */
public class BackendStub {

    public static final int NOT_FOUND = 2, BAD_REQUEST = 4, NOT_ALLOWED = 6, PAGE = 10;
    private static final DateTimeFormatter SERVER_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** The state: the seed's arrays and objects, changed by the handlers. */
    public final JsonObject data;
    private final HttpServer server;

    private static class Refusal extends RuntimeException {
        final int subcode;

        Refusal(int subcode) {
            this.subcode = subcode;
        }
    }

    private BackendStub(int port) throws IOException {
        try (Reader seed = Files.newBufferedReader(Paths.get("stubs/backend/seed.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(seed).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", ex -> handle(ex, true));
        server.createContext("/sms/", ex -> handle(ex, false));
        server.start();
    }

    /**
     * Starts on 127.0.0.1 (port 0 takes a free one), loading the seed from stubs/backend/seed.json
     * under the working directory, and points the app's clients at it through the JVM properties
     * teampro.base_url and teampro.sms_url.
     */
    public static BackendStub start(int port) {
        try {
            BackendStub stub = new BackendStub(port);
            String host = "http://127.0.0.1:" + stub.server.getAddress().getPort();
            System.setProperty("teampro.base_url", host + "/api/");
            System.setProperty("teampro.sms_url", host + "/sms/");
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** The last message text sent to that number through the gateway, or null. */
    public synchronized String lastSms(String number) {
        JsonArray sms = all("sms");
        for (int k = sms.size() - 1; k >= 0; k--)
            if (is(sms.get(k).getAsJsonObject(), "number", number))
                return sms.get(k).getAsJsonObject().get("message").getAsString();
        return null;
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend: " + System.getProperty("teampro.base_url"));
        System.out.println("sms gateway: " + System.getProperty("teampro.sms_url") + "sendsms.php");
    }

    private synchronized void handle(HttpExchange ex, boolean api) throws IOException {
        int status = 200;
        String text;
        try {
            text = api ? api(ex) : sms(ex);
            if (text == null) {
                status = 404;
                text = "Not Found";
            }
        } catch (RuntimeException e) {
            status = 500;
            text = String.valueOf(e);
        }
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private String api(HttpExchange ex) {
        JsonObject answer;
        try {
            JsonElement body = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
            answer = answer(ex.getRequestURI().getPath().substring("/api/".length()),
                    body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
        } catch (JsonParseException e) {
            answer = reply(0, BAD_REQUEST, null, null);
        } catch (Refusal r) {
            answer = reply(0, r.subcode, null, null);
        }
        return answer == null ? null : answer.toString();
    }

    /** The answer to one backend call, or null for an unknown path. */
    private JsonObject answer(String path, JsonObject b) {
        switch (path) {
            case "country_city": {
                int country = i(b, "country_id");
                if (country == 0)
                    return ok(list("countries", null, null, "country_id", "name", "image", "number"));
                find("countries", "country_id", country);
                return ok(list("cities", "country_id", country, "city_id", "name"));
            }
            case "register": {
                if (first("users", "phone", s(b, "phone")) != null)
                    throw new Refusal(7);
                JsonObject city = find("cities", "city_id", i(b, "city_id"));
                if (!is(city, "country_id", i(b, "country_id")))
                    throw new Refusal(NOT_FOUND);
                JsonObject u = new JsonObject();
                u.addProperty("user_id", nextId("users", "user_id"));
                for (String k : new String[]{"username", "email", "password", "phone", "language"})
                    u.addProperty(k, s(b, k));
                u.addProperty("account_type", "client");
                u.addProperty("city_id", i(b, "city_id"));
                u.addProperty("notifcation", 1);
                u.add("dev_token", b.get("dev_token"));
                u.add("mac_address", b.get("mac_address"));
                all("users").add(u);
                return ok(userView(u));
            }
            case "login": {
                JsonObject u = first("users", "phone", s(b, "phone"));
                if (u == null || !is(u, "password", s(b, "password")))
                    throw new Refusal(1);
                u.add("dev_type", b.get("dev_type"));
                u.add("dev_token", b.get("dev_token"));
                u.add("mac_address", b.get("mac_address"));
                return ok(userView(u));
            }
            case "check_phone":
                if (first("users", "phone", s(b, "phone")) != null)
                    throw new Refusal(7);
                return ok(null);
            case "forget_password": {
                JsonObject u = first("users", "phone", s(b, "phone"));
                if (u == null)
                    throw new Refusal(3);
                return ok(one(pick(u, "user_id")));
            }
            case "new_password":
                user(b).addProperty("password", s(b, "password"));
                return ok(null);
            case "serv/ServIndex":
                return ok(list("services", null, null, "serv_id", "serv_name", "serv_image", "serv_active"));
            case "serv/ServUser": {
                int serv = i(b, "serv_id");
                double lat = d(b, "lat"), lang = d(b, "lang");
                find("services", "serv_id", serv);
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement e : all("provider_servs"))
                    if (is(e.getAsJsonObject(), "serv_id", serv))
                        found.add(joined(e.getAsJsonObject()));
                // Nearest first.
                found.sort(Comparator.comparingDouble(v -> Math.pow(v.get("lat").getAsDouble() - lat, 2) + Math.pow(v.get("lang").getAsDouble() - lang, 2)));
                JsonArray out = new JsonArray();
                for (JsonObject v : found)
                    out.add(pick(v, "provider_serv_id", "serv_price", "serv_rate", "company_name", "company_image", "company_available", "rate_count"));
                return ok(out);
            }
            case "serv/ServProvider": {
                JsonObject v = joined(find("provider_servs", "provider_serv_id", i(b, "provider_serv_id")));
                JsonObject d = pick(v, "company_name", "company_image", "company_available", "serv_info", "work_from", "work_to", "comment_count", "comments");
                d.addProperty("provider_id", v.get("provider_id").getAsString());
                d.addProperty("serv_u_id", v.get("provider_serv_id").getAsString());
                d.addProperty("price", v.get("serv_price").getAsString());
                return ok(d);
            }
            case "serv/Offers_limit": {
                List<JsonObject> offers = new ArrayList<>();
                for (JsonElement e : all("offers")) {
                    JsonObject offer = e.getAsJsonObject();
                    JsonObject o = pick(joined(find("provider_servs", "provider_serv_id", offer.get("provider_serv_id").getAsInt())),
                            "serv_name", "provider_serv_id", "serv_price", "serv_rate", "rate_count", "company_name", "company_image", "company_available");
                    o.add("serv_info", offer.get("serv_info"));
                    o.add("serv_price_offer", offer.get("serv_price_offer"));
                    offers.add(o);
                }
                return ok(page(offers, i(b, "limit")));
            }
            case "orders/client/cobon":
                coupon(s(b, "cobon"), user(b));
                return ok(null);
            case "orders/client/neworder": {
                JsonObject u = user(b);
                JsonObject ps = find("provider_servs", "provider_serv_id", i(b, "serv_u_id"));
                if (!is(ps, "provider_id", i(b, "provider_id")))
                    throw new Refusal(NOT_FOUND);
                // The app sends "0" when no coupon was typed.
                String code = b.has("cobon") && !b.get("cobon").isJsonNull() ? b.get("cobon").getAsString().trim() : "0";
                JsonObject coupon = code.isEmpty() || code.equals("0") ? null : coupon(code, u);
                JsonObject o = new JsonObject();
                o.addProperty("order_id", nextId("orders", "order_id"));
                o.add("user_id", u.get("user_id"));
                o.add("provider_serv_id", ps.get("provider_serv_id"));
                o.add("description", b.get("description"));
                o.add("order_image", b.get("order_image"));
                o.addProperty("date", serverDate(s(b, "date")));
                o.addProperty("lat", String.valueOf(d(b, "lat")));
                o.addProperty("lang", String.valueOf(d(b, "lang")));
                o.addProperty("cobon", code);
                o.addProperty("status", "1");
                o.addProperty("delete", "0");
                if (coupon != null)
                    coupon.getAsJsonArray("used_by").add(u.get("user_id"));
                all("orders").add(o);
                notify(o, 1, "New order");
                return ok(null);
            }
            case "orders/client/showorders": {
                JsonArray out = new JsonArray();
                for (JsonObject o : newestOf("orders", user(b))) {
                    JsonObject v = orderView(o);
                    JsonObject r = pick(v, "serv_image", "serv_name", "order_id", "status", "delete");
                    r.add("provider_name", v.get("company_name"));
                    out.add(r);
                }
                return ok(out);
            }
            case "orders/client/showorder": {
                JsonObject v = orderView(find("orders", "order_id", i(b, "order_id")));
                JsonObject r = pick(v, "order_id", "serv_name", "serv_image", "status", "date", "lat", "lang");
                r.add("provider_id", v.get("provider_serv_id"));
                r.add("provider_phone", v.get("phone"));
                return ok(r);
            }
            case "orders/client/ordercansel": {
                JsonObject o = find("orders", "order_id", i(b, "order_id"));
                if (!is(o, "user_id", i(b, "user_id")) || !(is(o, "status", 1) || is(o, "status", 2)))
                    throw new Refusal(NOT_ALLOWED);
                o.addProperty("delete", String.valueOf(i(b, "delete_id")));
                o.addProperty("status", "6");
                notify(o, 4, "Order cancelled");
                return ok(null);
            }
            case "orders/client/bill_view": {
                JsonObject o = find("orders", "order_id", i(b, "order_id"));
                if (!is(o, "status", 4))
                    throw new Refusal(NOT_ALLOWED);
                JsonObject v = orderView(o);
                JsonObject r = pick(v, "order_id", "serv_name", "serv_image", "date", "lat", "lang");
                r.add("provider_name", v.get("company_name"));
                r.add("client_name", find("users", "user_id", o.get("user_id").getAsInt()).get("username"));
                r.addProperty("total", (v.has("total") ? v.get("total") : v.get("serv_price")).getAsInt());
                r.add("provider_currency", v.get("currency"));
                return ok(one(r));
            }
            case "orders/client/rate": {
                JsonObject u = user(b);
                int ps = i(b, "serv_id");
                find("provider_servs", "provider_serv_id", ps);
                for (JsonElement e : all("comments"))
                    if (is(e.getAsJsonObject(), "provider_serv_id", ps) && is(e.getAsJsonObject(), "user_id", u.get("user_id")))
                        throw new Refusal(13);
                JsonObject c = new JsonObject();
                c.addProperty("provider_serv_id", ps);
                c.add("user_id", u.get("user_id"));
                c.add("username", u.get("username"));
                c.addProperty("comment", s(b, "comment"));
                c.addProperty("rate", d(b, "rate"));
                all("comments").add(c);
                return ok(null);
            }
            case "profile/change_phone": {
                JsonObject u = user(b), other = first("users", "phone", s(b, "phone"));
                if (other != null && other != u)
                    throw new Refusal(7);
                u.addProperty("phone", s(b, "phone"));
                return ok(null);
            }
            case "profile/change_email": {
                JsonObject u = user(b), other = first("users", "email", s(b, "email"));
                if (!is(u, "password", s(b, "password")))
                    throw new Refusal(17);
                if (other != null && other != u)
                    throw new Refusal(18);
                u.addProperty("email", s(b, "email"));
                return ok(null);
            }
            case "profile/change_password": {
                JsonObject u = user(b);
                if (!is(u, "password", s(b, "old_password")))
                    throw new Refusal(5);
                u.addProperty("password", s(b, "new_password"));
                return ok(null);
            }
            case "profile/profile_update": {
                JsonObject u = user(b);
                find("cities", "city_id", i(b, "city_id"));
                u.addProperty("username", s(b, "username"));
                u.addProperty("city_id", i(b, "city_id"));
                u.addProperty("language", s(b, "language"));
                return ok(null);
            }
            case "profile/update_photo": {
                JsonObject u = user(b);
                try {
                    if (Base64.getDecoder().decode(s(b, "user_img").replaceAll("\\s", "")).length == 0)
                        throw new Refusal(BAD_REQUEST);
                } catch (IllegalArgumentException e) {
                    throw new Refusal(BAD_REQUEST);
                }
                JsonObject images = data.getAsJsonObject("images");
                String image = "images/users/" + u.get("user_id").getAsString() + "_" + images.size() + ".jpg";
                images.addProperty(image, s(b, "user_img"));
                u.addProperty("user_img", image);
                return reply(1, 0, "Date", one(new JsonPrimitive(image)));
            }
            case "profile/setting": {
                JsonObject u = user(b);
                u.addProperty("language", s(b, "language"));
                u.addProperty("notifcation", i(b, "notifcation"));
                return ok(null);
            }
            case "profile/account_delete":
                all("users").remove(user(b));
                return ok(null);
            case "contact": {
                JsonObject m = new JsonObject();
                m.add("user_id", user(b).get("user_id"));
                m.addProperty("title", s(b, "title"));
                m.addProperty("message", s(b, "message"));
                all("messages").add(m);
                return ok(null);
            }
            case "notifcation":
            case "notifcation_limit": {
                List<JsonObject> notes = new ArrayList<>();
                for (JsonObject n : newestOf("notifications", user(b)))
                    notes.add(pick(n, "noti_title", "noti_body", "noti_type", "order_id", "date"));
                return ok(path.equals("notifcation") ? page(notes, 0, notes.size()) : page(notes, i(b, "limit")));
            }
            case "pages": {
                JsonElement page = data.getAsJsonObject("pages").get(String.valueOf(i(b, "page_id")));
                if (page == null)
                    throw new Refusal(NOT_FOUND);
                JsonObject content = new JsonObject();
                content.add("page_content", inLanguage(page.getAsJsonObject(), s(b, "language")));
                return ok(one(content));
            }
            default:
                if (path.startsWith("FAQ/"))
                    return ok(inLanguage(data.getAsJsonObject("faq"), path.substring("FAQ/".length())));
                return null;
        }
    }

    /** The gateway: records the message for each of the numbers; 1 when sent, 0 when a parameter is missing. */
    private String sms(HttpExchange ex) throws IOException {
        if (!ex.getRequestURI().getPath().equals("/sms/sendsms.php"))
            return null;
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        for (String k : new String[]{"username", "password", "message", "numbers", "sender"})
            if (q.getOrDefault(k, "").trim().isEmpty())
                return "0";
        for (String number : q.get("numbers").split(",")) {
            JsonObject m = new JsonObject();
            m.addProperty("number", number.trim());
            m.addProperty("message", q.get("message"));
            m.addProperty("sender", q.get("sender"));
            all("sms").add(m);
        }
        return "1";
    }

    private static JsonObject reply(int code, int subcode, String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("Responsecode", code);
        o.addProperty("Subcode", subcode);
        if (value != null)
            o.add(key, value);
        return o;
    }

    private static JsonObject ok(JsonElement value) {
        return reply(1, 0, "Data", value);
    }

    private static JsonPrimitive need(JsonObject b, String key) {
        JsonElement e = b.get(key);
        if (e == null || !e.isJsonPrimitive())
            throw new Refusal(BAD_REQUEST);
        return e.getAsJsonPrimitive();
    }

    private static String s(JsonObject b, String key) {
        return need(b, key).getAsString();
    }

    private static int i(JsonObject b, String key) {
        try {
            return need(b, key).getAsInt();
        } catch (NumberFormatException e) {
            throw new Refusal(BAD_REQUEST);
        }
    }

    private static double d(JsonObject b, String key) {
        try {
            return need(b, key).getAsDouble();
        } catch (NumberFormatException e) {
            throw new Refusal(BAD_REQUEST);
        }
    }

    private static boolean is(JsonObject o, String key, Object value) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value instanceof JsonElement ? ((JsonElement) value).getAsString() : String.valueOf(value));
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys)
            if (o.has(k))
                out.add(k, o.get(k));
        return out;
    }

    private static JsonArray one(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static JsonArray page(List<JsonObject> items, int from) {
        return page(items, from, from + PAGE);
    }

    private static JsonArray page(List<JsonObject> items, int from, int to) {
        JsonArray out = new JsonArray();
        for (int k = Math.max(from, 0); k < Math.min(to, items.size()); k++)
            out.add(items.get(k));
        return out;
    }

    private static JsonElement inLanguage(JsonObject byLanguage, String language) {
        return byLanguage.has(language) ? byLanguage.get(language) : byLanguage.get("en");
    }

    private static String serverDate(String iso) {
        try {
            return OffsetDateTime.parse(iso).toLocalDateTime().format(SERVER_DATE);
        } catch (DateTimeParseException e) {
            throw new Refusal(BAD_REQUEST);
        }
    }

    private JsonArray all(String name) {
        return data.getAsJsonArray(name);
    }

    /** The entries whose key holds the value (all when key is null), with the given keys only. */
    private JsonArray list(String name, String key, Object value, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all(name))
            if (key == null || is(e.getAsJsonObject(), key, value))
                out.add(pick(e.getAsJsonObject(), keys));
        return out;
    }

    private JsonObject first(String name, String key, Object value) {
        for (JsonElement e : all(name))
            if (is(e.getAsJsonObject(), key, value))
                return e.getAsJsonObject();
        return null;
    }

    private JsonObject find(String name, String key, Object value) {
        JsonObject o = first(name, key, value);
        if (o == null)
            throw new Refusal(NOT_FOUND);
        return o;
    }

    private JsonObject user(JsonObject b) {
        return find("users", "user_id", i(b, "user_id"));
    }

    private int nextId(String name, String key) {
        int max = 0;
        for (JsonElement e : all(name))
            max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
        return max + 1;
    }

    /** That user's entries of the array, newest first. */
    private List<JsonObject> newestOf(String name, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : all(name))
            if (is(e.getAsJsonObject(), "user_id", user.get("user_id")))
                out.add(0, e.getAsJsonObject());
        return out;
    }

    /** Checks a coupon for the user: 15 unknown, 16 used by them, 20 not allowed. */
    private JsonObject coupon(String code, JsonObject user) {
        JsonObject c = first("coupons", "cobon", code);
        if (c == null)
            throw new Refusal(15);
        for (JsonElement used : c.getAsJsonArray("used_by"))
            if (used.getAsInt() == user.get("user_id").getAsInt())
                throw new Refusal(16);
        if (c.get("allowed").getAsInt() == 0)
            throw new Refusal(20);
        return c;
    }

    /** A provider's service joined with its provider, its service and its comments and rating. */
    private JsonObject joined(JsonObject ps) {
        JsonObject v = ps.deepCopy();
        for (Map.Entry<String, JsonElement> e : find("providers", "provider_id", ps.get("provider_id")).entrySet())
            v.add(e.getKey(), e.getValue());
        JsonObject serv = find("services", "serv_id", ps.get("serv_id"));
        v.add("serv_name", serv.get("serv_name"));
        v.add("serv_image", serv.get("serv_image"));
        JsonArray comments = list("comments", "provider_serv_id", ps.get("provider_serv_id"), "username", "comment", "rate");
        double sum = 0;
        for (JsonElement c : comments)
            sum += c.getAsJsonObject().get("rate").getAsDouble();
        v.add("comments", comments);
        v.addProperty("comment_count", comments.size());
        v.addProperty("rate_count", comments.size());
        v.addProperty("serv_rate", comments.size() == 0 ? 0 : Math.round(sum / comments.size()));
        return v;
    }

    /** An order over its provider's service; the order's own fields (date, lat, lang) win. */
    private JsonObject orderView(JsonObject order) {
        JsonObject v = joined(find("provider_servs", "provider_serv_id", order.get("provider_serv_id")));
        for (Map.Entry<String, JsonElement> e : order.entrySet())
            v.add(e.getKey(), e.getValue());
        return v;
    }

    private JsonArray userView(JsonObject u) {
        JsonObject v = pick(u, "user_id", "username", "email", "phone", "user_img", "language", "account_type");
        JsonObject city = find("cities", "city_id", u.get("city_id"));
        JsonObject country = find("countries", "country_id", city.get("country_id"));
        v.addProperty("city_id", city.get("city_id").getAsString());
        v.addProperty("country_id", country.get("country_id").getAsString());
        v.add("city_name", city.get("name"));
        v.add("country_name", country.get("name"));
        v.add("country_flag", country.get("image"));
        v.add("country_number", country.get("number"));
        return one(v);
    }

    private void notify(JsonObject order, int type, String title) {
        JsonObject n = new JsonObject();
        n.add("user_id", order.get("user_id"));
        n.addProperty("noti_type", String.valueOf(type));
        n.addProperty("order_id", order.get("order_id").getAsString());
        n.addProperty("date", LocalDateTime.now().format(SERVER_DATE));
        n.addProperty("noti_title", title);
        n.addProperty("noti_body", "Order #" + order.get("order_id").getAsString() + ": " + orderView(order).get("serv_name").getAsString());
        all("notifications").add(n);
    }
}
