/*
 * Replacement for the app's REST backend, which cannot be reached here: the 16 endpoints of
 * tordatec.org.rest.URLs, kept in memory and served by the JDK's HTTP server on a free loopback
 * port. start() serves it (once for each class loader) and points the app at it through the system
 * property "tordatec.base.url". Every reply is HTTP 200 with
 * {"statusCode":200|400|500,"message":...,"data":...,"token":...}; ids, types, statuses, slots and
 * counts are strings. States, cities and areas come from locations.json beside this file. The OTP
 * that signup, resend and forgot password "send" is printed, and otp(mobile) reads it; gcmId(mobile)
 * reads the push token last sent as GCMId; failNext() makes the next request fail with HTTP 503, as
 * a backend that is down answers, and holdNext() holds the next reply back until it is let go.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.Predicate;

public class Backend {

    private static final String[] USER_KEYS = {"UsersType", "FullName", "Mobile", "Address", "CityId",
            "CityAreaId", "Latitude", "Longtitude", "NgoName", "NgoRegistrationNo"};
    private static final String[] REQUEST_KEYS = {"Latitude", "Longtitude", "FoodRequestDate", "FoodTimeSlot", "NoOfPeople"};
    private static final String[] CONTACT_KEYS = {"FullName", "Mobile", "Address", "CityId", "CityAreaId"};

    private static Backend instance;

    private final JsonArray states;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final List<JsonObject> requests = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int lastUserId;
    private int lastRequestId;
    private boolean failNext;
    private CountDownLatch held;

    private static class Account {
        final JsonObject user = new JsonObject();
        String password;
        String otp;
        String gcmId;
        boolean verified;
    }

    public static synchronized Backend start() throws IOException {
        if (instance == null) {
            instance = new Backend();
        }
        return instance;
    }

    private Backend() throws IOException {
        try (Reader reader = new InputStreamReader(Backend.class.getResourceAsStream("locations.json"), StandardCharsets.UTF_8)) {
            states = new JsonParser().parse(reader).getAsJsonArray();
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        server.createContext("/apiv2/", this::handle);
        server.start();
        System.setProperty("tordatec.base.url",
                "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort() + "/");
    }

    /** The OTP last sent to this mobile, or null. */
    public synchronized String otp(String mobile) {
        Account account = accounts.get(mobile);
        return account == null ? null : account.otp;
    }

    /** The push token (GCMId) this mobile's app last sent, or null. */
    public synchronized String gcmId(String mobile) {
        Account account = accounts.get(mobile);
        return account == null ? null : account.gcmId;
    }

    /** The next request gets HTTP 503 with no body. */
    public synchronized void failNext() {
        failNext = true;
    }

    /** The next request is answered only once the returned latch counts down. */
    public synchronized CountDownLatch holdNext() {
        held = new CountDownLatch(1);
        return held;
    }

    /** Forgets every user, session and request, and numbers them from 1 again. */
    public synchronized void reset() {
        failNext = false;
        held = null;
        lastUserId = 0;
        lastRequestId = 0;
        accounts.clear();
        sessions.clear();
        requests.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject in = new JsonObject();
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement body = new JsonParser().parse(reader);
            if (body.isJsonObject()) {
                in = body.getAsJsonObject();
            }
        } catch (JsonParseException e) {
            // an unreadable body counts as an empty one
        }
        CountDownLatch hold;
        synchronized (this) {
            hold = held;
            held = null;
        }
        if (hold != null) {
            try {
                hold.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        String path = exchange.getRequestURI().getPath();
        JsonObject out;
        synchronized (this) {
            if (failNext) {
                failNext = false;
                exchange.sendResponseHeaders(503, -1);
                exchange.close();
                return;
            }
            out = reply(path.substring(path.lastIndexOf('/') + 1), in, exchange.getRequestHeaders().getFirst("Authorization"));
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(bytes);
        }
    }

    private JsonObject reply(String endpoint, JsonObject in, String authorization) {
        switch (endpoint) {
            case "signup.php":
                return signup(in);
            case "login.php":
                return login(in);
            case "forgot-password.php":
            case "resend-otp.php":
                return resendOtp(in);
            case "verify-otp.php":
                return verifyOtp(in);
            case "update-password.php":
                return updatePassword(in);
            case "get-state-data.php":
                return list(states, "cities", "No state found");
            case "get-city-data.php":
                return list(find(states, "StateId", str(in, "StateId"), "cities"), "areas", "No city found");
            case "get-city-area-data.php":
                JsonArray cities = new JsonArray();
                for (JsonElement state : states) {
                    cities.addAll(state.getAsJsonObject().getAsJsonArray("cities"));
                }
                return list(find(cities, "CityId", str(in, "CityId"), "areas"), null, "No area found");
            default:
                break;
        }
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : "";
        Account account = sessions.get(token);
        if (account == null) {
            return status(500, "Session expired, please login again");
        }
        String usersId = str(account.user, "UsersId");
        switch (endpoint) {
            case "get-all-request.php":
                return page(in, requests(r -> true), "No request found");
            case "get-my-request.php":
                return page(in, requests(r -> usersId.equals(str(r, "UsersId"))), "No request found");
            case "get-people-request.php":
                return page(in, requests(r -> "1".equals(str(r, "RequestStatus"))), "No pending request found");
            case "send-request.php":
                return sendRequest(in, account, account.user, REQUEST_KEYS);
            case "send-other-request.php":
                String[] keys = new String[REQUEST_KEYS.length + CONTACT_KEYS.length];
                System.arraycopy(REQUEST_KEYS, 0, keys, 0, REQUEST_KEYS.length);
                System.arraycopy(CONTACT_KEYS, 0, keys, REQUEST_KEYS.length, CONTACT_KEYS.length);
                return sendRequest(in, account, in, keys);
            case "accept-request.php":
                return accept(in, account);
            case "get-ngo.php":
                List<JsonObject> ngos = new ArrayList<>();
                for (Account ngo : accounts.values()) {
                    if (ngo.verified && "3".equals(str(ngo.user, "UsersType"))) {
                        ngos.add(ngo.user);
                    }
                }
                return page(in, ngos, "No NGO found");
            default:
                return status(400, "Unknown request");
        }
    }

    private JsonObject signup(JsonObject in) {
        String mobile = str(in, "Mobile");
        if (mobile.isEmpty() || str(in, "FullName").isEmpty() || str(in, "Password").isEmpty()) {
            return status(400, "Please fill all the details");
        }
        Account account = accounts.get(mobile);
        if (account != null && account.verified) {
            return status(400, "Mobile number is already registered");
        }
        if (account == null) {
            account = new Account();
            account.user.addProperty("UsersId", String.valueOf(++lastUserId));
            accounts.put(mobile, account);
        }
        for (String key : USER_KEYS) {
            account.user.addProperty(key, str(in, key));
        }
        account.password = str(in, "Password");
        account.gcmId = str(in, "GCMId");
        sendOtp(mobile, account);
        return status(200, "OTP sent to your mobile number");
    }

    private JsonObject resendOtp(JsonObject in) {
        String mobile = str(in, "Mobile");
        Account account = accounts.get(mobile);
        if (account == null) {
            return status(400, "Mobile number is not registered");
        }
        sendOtp(mobile, account);
        return status(200, "OTP sent to your mobile number");
    }

    private void sendOtp(String mobile, Account account) {
        account.otp = String.format("%04d", random.nextInt(10000));
        System.out.println("OTP for " + mobile + ": " + account.otp);
    }

    /** The account whose OTP matches, which is then used up; null if none does. */
    private Account useOtp(JsonObject in) {
        Account account = accounts.get(str(in, "Mobile"));
        if (account == null || account.otp == null || !account.otp.equals(str(in, "MobileOTP"))) {
            return null;
        }
        account.otp = null;
        account.verified = true;
        return account;
    }

    private JsonObject verifyOtp(JsonObject in) {
        Account account = useOtp(in);
        return account == null ? status(400, "Invalid OTP") : session(account, in, "Mobile number verified");
    }

    private JsonObject login(JsonObject in) {
        Account account = accounts.get(str(in, "Mobile"));
        if (account == null || !account.password.equals(str(in, "Password"))) {
            return status(400, "Invalid mobile number or password");
        }
        if (!account.verified) {
            return status(400, "Please verify your mobile number first");
        }
        return session(account, in, "Login successfully");
    }

    private JsonObject session(Account account, JsonObject in, String message) {
        account.gcmId = str(in, "GCMId");
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        sessions.put(token.toString(), account);
        JsonObject out = status(200, message);
        out.add("data", account.user);
        out.addProperty("token", token.toString());
        return out;
    }

    private JsonObject updatePassword(JsonObject in) {
        if (str(in, "Password").isEmpty()) {
            return status(400, "Please enter password");
        }
        Account account = useOtp(in);
        if (account == null) {
            return status(400, "Invalid OTP");
        }
        account.password = str(in, "Password");
        return status(200, "Password updated successfully");
    }

    private JsonObject sendRequest(JsonObject in, Account account, JsonObject contact, String[] required) {
        for (String key : required) {
            if (str(in, key).isEmpty()) {
                return status(400, "Please fill all the details");
            }
        }
        try {
            LocalDate.parse(str(in, "FoodRequestDate"));
        } catch (DateTimeParseException e) {
            return status(400, "Invalid date");
        }
        JsonObject request = new JsonObject();
        request.addProperty("FoodRequestId", String.valueOf(++lastRequestId));
        request.addProperty("UsersId", str(account.user, "UsersId"));
        for (String key : CONTACT_KEYS) {
            request.addProperty(key, str(contact, key));
        }
        for (String key : REQUEST_KEYS) {
            request.addProperty(key, str(in, key));
        }
        request.addProperty("Note", str(in, "Note"));
        request.addProperty("RequestStatus", "1");
        requests.add(0, request);
        return status(200, "Request sent successfully");
    }

    private JsonObject accept(JsonObject in, Account account) {
        for (JsonObject request : requests) {
            if (str(request, "FoodRequestId").equals(str(in, "FoodRequestId"))) {
                String status = shown(request).get("RequestStatus").getAsString();
                if (status.equals("2")) {
                    return status(400, "Request is already accepted");
                } else if (status.equals("3")) {
                    return status(400, "Request has expired");
                }
                request.addProperty("RequestStatus", "2");
                request.addProperty("aUsersId", str(account.user, "UsersId"));
                request.addProperty("aFullName", str(account.user, "FullName"));
                return status(200, "Request accepted successfully");
            }
        }
        return status(400, "Request not found");
    }

    /** The request as it is reported: a new one whose date has passed is expired ("3"). */
    private static JsonObject shown(JsonObject request) {
        JsonObject copy = request.deepCopy();
        if (str(copy, "RequestStatus").equals("1") && LocalDate.parse(str(copy, "FoodRequestDate")).isBefore(LocalDate.now())) {
            copy.addProperty("RequestStatus", "3");
        }
        return copy;
    }

    private List<JsonObject> requests(Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject request : requests) {
            JsonObject shown = shown(request);
            if (filter.test(shown)) {
                out.add(shown);
            }
        }
        return out;
    }

    /** The rows from Offset, at most Limit of them; an empty page is refused (400). */
    private static JsonObject page(JsonObject in, List<JsonObject> items, String empty) {
        int offset = in.has("Offset") ? in.get("Offset").getAsInt() : 0;
        int limit = in.has("Limit") ? in.get("Limit").getAsInt() : 20;
        JsonArray data = new JsonArray();
        for (int i = Math.max(offset, 0); i < items.size() && data.size() < limit; i++) {
            data.add(items.get(i));
        }
        if (data.size() == 0) {
            return status(400, empty);
        }
        JsonObject out = status(200, "Success");
        out.add("data", data);
        return out;
    }

    /** The items without their nested list; an empty list is refused (400). */
    private static JsonObject list(JsonArray items, String nested, String empty) {
        JsonArray data = new JsonArray();
        for (JsonElement item : items) {
            JsonObject copy = item.getAsJsonObject().deepCopy();
            if (nested != null) {
                copy.remove(nested);
            }
            data.add(copy);
        }
        if (data.size() == 0) {
            return status(400, empty);
        }
        JsonObject out = status(200, "Success");
        out.add("data", data);
        return out;
    }

    /** The nested list of the item whose key has this value; empty if there is none. */
    private static JsonArray find(JsonArray items, String key, String value, String nested) {
        for (JsonElement item : items) {
            if (str(item.getAsJsonObject(), key).equals(value)) {
                return item.getAsJsonObject().getAsJsonArray(nested);
            }
        }
        return new JsonArray();
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject status(int code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("statusCode", code);
        out.addProperty("message", message);
        return out;
    }
}
