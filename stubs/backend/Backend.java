/*
 * Stand-in for the app's REST backend (the URLs in Utils/GeneralUtils), which can't be had here.
 * It is not a rebuild of that backend: a small working replacement over real HTTP (the JDK's
 * HttpServer and Gson) that keeps its state in memory, seeded from stubs/backend/seed.json, and
 * answers each call with the fields the app's parsers read. Category images are served from
 * stubs/backend/images/, uploaded survey photos from memory under "uploads/<n>.jpeg".
 */
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {
    private static final String DIR = "stubs/backend/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");

    private final HttpServer server;
    private final ExecutorService executor;
    private final Random random = new Random();
    /** The state: seed.json as parsed, changed in place by the calls. */
    private JsonObject db;
    /** authToken -> user id; a login adds one. */
    private final Map<String, String> tokens = new HashMap<>();
    /** imgName ("uploads/<n>.jpeg") -> the uploaded photo. */
    private final Map<String, byte[]> uploads = new HashMap<>();

    private Backend(int port) throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** Back to the seed: seed.json is read again; logins and uploads are forgotten. */
    public synchronized void reset() {
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(DIR + "seed.json")), UTF_8)) {
            db = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        tokens.clear();
        uploads.clear();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        Backend backend = start(Integer.getInteger("stub.port", 8080));
        System.out.println("Backend stand-in at " + backend.url());
        new CountDownLatch(1).await();
    }

    // ---- HTTP ----

    private static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        JsonObject user;

        String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            Req r = new Req();
            parseForm(ex.getRequestURI().getRawQuery(), r.p);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (type.startsWith("multipart/form-data") && boundary.find()) multipart(body, boundary.group(1), r);
            else parseForm(new String(body, UTF_8), r.p);

            if (path.startsWith("/images/") && !path.contains("..")) {
                Path file = Paths.get(DIR + path.substring(1));
                if (Files.isRegularFile(file)) {
                    send(ex, 200, "image/png", Files.readAllBytes(file));
                    return;
                }
            } else if (uploads.containsKey(path.substring(1))) {
                send(ex, 200, "image/jpeg", uploads.get(path.substring(1)));
                return;
            } else if (path.equals("/account/forgotpassword")) {
                send(ex, 200, "text/html; charset=utf-8", forgotPassword(r).getBytes(UTF_8));
                return;
            } else if (path.startsWith("/api/")) {
                String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
                String userId = tokens.get(auth.replaceFirst("^Bearer ", ""));
                r.user = userId == null ? null : byId("users", userId);
                JsonObject answer = api(path.substring(5), r);
                if (answer != null) {
                    json(ex, 200, answer);
                    return;
                }
            }
            json(ex, 404, err("Not found: " + path));
        } catch (Exception e) {
            e.printStackTrace();
            json(ex, 500, err(e.toString()));
        }
    }

    private static void json(HttpExchange ex, int code, JsonObject answer) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** application/x-www-form-urlencoded (and query strings). */
    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    /** multipart/form-data: text parts into r.p, file parts into r.files. */
    private static void multipart(byte[] body, String boundary, Req r) {
        String all = new String(body, ISO_8859_1); // one char per byte, so file bytes survive
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end);
            String content = part.substring(end + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = NAME.matcher(head);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(ISO_8859_1);
            if (head.contains("filename=")) r.files.put(name.group(1), bytes);
            else r.p.put(name.group(1), new String(bytes, UTF_8));
        }
    }

    private String forgotPassword(Req r) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Forgot password</title></head><body>"
                + "<h2>Forgot password</h2>";
        String email = r.get("Email");
        if (email.isEmpty()) {
            page += "<form method=\"post\" action=\"/account/forgotpassword\"><p>Enter the email address of your account.</p>"
                    + "<input type=\"email\" name=\"Email\" placeholder=\"Email\"> <button type=\"submit\">Send reset mail</button></form>";
        } else if (userByEmail(email) != null) {
            page += "<p>A password reset mail would be sent to " + html(email) + ".</p>";
        } else {
            page += "<p>No account uses " + html(email) + ".</p>";
        }
        return page + "</body></html>";
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- API ----

    /** The answer to /api/<route>, or null for an unknown route. */
    private JsonObject api(String route, Req r) {
        if (route.equals("login")) return login(r);
        if (r.user == null) return err("Your session has expired, please log in again");
        if (route.equals("category")) return ok(null, categories());
        if (route.equals("subcategory")) return ok(null, subCategories());
        String uid = s(r.user, "id");
        int slash = route.lastIndexOf('/');
        String tail = route.substring(slash + 1);
        switch (route.substring(0, slash + 1)) {
            case "seeker/description/": return description(mine(tail, uid));
            case "seeker/workdetails/": return workDetails(mine(tail, uid));
            case "seeker/paymentinfo/": return paymentInfoSeeker(mine(tail, uid));
        }
        switch (route) {
            case "password/update": return updatePassword(r);
            case "customer/post": return customerPost(r);
            case "seeker/post": return seekerPost(r);
            case "customer/notification": return customerNotification(uid);
            case "seeker/notification": return seekerNotification(r.user);
            case "seeker/interest": return interest(r, uid);
            case "seeker/acceptedjob": return acceptedJobs(uid);
            case "seeker/tokenverify": return tokenVerify(mine(r.get("WorkAssignid"), uid), r.get("AssignedToken"));
            case "seeker/workingjob": return workingJobs(uid);
            case "seeker/survey": return surveyPost(r, uid);
            case "seeker/surveyimage": return surveyImage(r, mine(r.get("seekerWorkAssignedListId"), uid));
            case "customer/survey/status": return surveyStatus(r, uid);
            case "seeker/askbill": return askBill(mine(r.get("seekerWorkAssignedListId"), uid));
            case "seeker/payment": return payment(r, mine(r.get("seekerWorkAssignedListId"), uid));
            case "seeker/finish": return finish(mine(r.get("seekerWorkAssignedListId"), uid));
            case "customer/review": return review(r, uid);
            default: return null;
        }
    }

    private JsonObject login(Req r) {
        JsonObject u = userByEmail(r.get("Email"));
        if (u == null || !s(u, "password").equals(r.p.getOrDefault("Password", ""))) return err("Invalid email or password");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, s(u, "id"));
        JsonObject data = pick(u, "fullName", "email", "password", "mobileNo", "phoneNo", "cityAddress", "localAddress", "gender", "userType");
        data.addProperty("authToken", token);
        return ok("Welcome, " + s(u, "fullName"), data);
    }

    private JsonObject updatePassword(Req r) {
        if (!s(r.user, "password").equals(r.p.getOrDefault("currentpassword", ""))) return err("The current password is wrong");
        String newPassword = r.p.getOrDefault("newpassword", "");
        if (newPassword.isEmpty()) return err("Enter a new password");
        r.user.addProperty("password", newPassword);
        return ok("Password changed", null);
    }

    private JsonArray categories() {
        JsonArray out = new JsonArray();
        for (JsonObject c : all("categories")) out.add(pick(c, "id", "nepName", "engName", "imgUrl", "slug"));
        return out;
    }

    private JsonArray subCategories() {
        JsonArray out = new JsonArray();
        for (JsonObject c : all("categories")) {
            JsonArray subs = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("subCategory")) {
                subs.add(obj(pick(e.getAsJsonObject(), "id", "nepName", "engName"), "categoryId", s(c, "id")));
            }
            out.add(obj("categoryId", s(c, "id"), "subCategory", subs));
        }
        return out;
    }

    private JsonObject customerPost(Req r) {
        JsonObject c = byId("categories", r.get("CategoryId"));
        if (c == null) return err("Choose a category");
        String id = nextId(all("requests"));
        JsonObject q = obj("id", id, "customerId", s(r.user, "id"), "categoryId", s(c, "id"), "subCategoryIds", r.get("SubCategoryIds"),
                "workType", r.get("WorkType"), "description", r.get("Description"), "address", r.get("Address"), "enteredOn", now(),
                "status", "Pending", "trackingCode", "THS-" + (1000 + Integer.parseInt(id)), "rejectedBy", new JsonArray());
        db.getAsJsonArray("requests").add(q);
        return ok("Your work request is posted, tracking code " + s(q, "trackingCode"), null);
    }

    private JsonObject seekerPost(Req r) {
        JsonObject c = byId("categories", r.get("CategoryId"));
        if (c == null) return err("Choose a category");
        if (!r.user.has("categories")) r.user.add("categories", new JsonArray());
        JsonArray cats = r.user.getAsJsonArray("categories");
        if (!contains(cats, s(c, "id"))) cats.add(s(c, "id"));
        return ok("You will get offers of " + s(c, "engName") + " work", null);
    }

    private JsonObject customerNotification(String uid) {
        JsonArray out = new JsonArray();
        for (JsonObject q : all("requests")) {
            if (!s(q, "customerId").equals(uid)) continue;
            JsonObject c = byId("categories", s(q, "categoryId"));
            JsonObject row = pick(q, "id", "workType", "description", "address", "enteredOn", "status", "trackingCode");
            JsonObject a = find("assignments", "requestId", s(q, "id"));
            String aid = a == null ? "" : s(a, "id");
            if (a != null) {
                JsonObject seeker = byId("users", s(a, "seekerId"));
                row.add("seekerInfo", obj("assignId", aid, "fullName", s(seeker, "fullName"), "phoneNo", s(seeker, "phoneNo"),
                        "email", s(seeker, "email"), "assignedToken", s(a, "assignedToken")));
            }
            out.add(obj(row, "categoryInEnglish", s(c, "engName"), "categoryInNepali", s(c, "nepName"), "surveyMaster", surveys(aid),
                    "seekerSurveyImages", images(aid), "finalBill", bills(aid), "paymentInfo", payments(aid)));
        }
        return ok(null, out);
    }

    private JsonObject seekerNotification(JsonObject seeker) {
        JsonArray out = new JsonArray();
        JsonArray cats = seeker.has("categories") ? seeker.getAsJsonArray("categories") : new JsonArray();
        for (JsonObject q : all("requests")) {
            if (s(q, "status").equals("Pending") && contains(cats, s(q, "categoryId"))
                    && !contains(q.getAsJsonArray("rejectedBy"), s(seeker, "id"))) {
                JsonObject c = byId("categories", s(q, "categoryId"));
                out.add(obj(pick(q, "id", "workType", "address"), "remarks", s(q, "description"), "requestOn", s(q, "enteredOn"),
                        "categoryInEnglish", s(c, "engName"), "categoryInNepali", s(c, "nepName")));
            }
        }
        return ok(null, out);
    }

    private JsonObject interest(Req r, String uid) {
        JsonObject q = byId("requests", r.get("id"));
        if (q == null) return err("No such work request");
        String answer = r.get("responsestatus");
        if (answer.equals("Rejected")) {
            if (!contains(q.getAsJsonArray("rejectedBy"), uid)) q.getAsJsonArray("rejectedBy").add(uid);
            return ok("You turned the work down", null);
        }
        if (!answer.equals("Accepted")) return err("Answer Accepted or Rejected");
        if (!s(q, "status").equals("Pending")) return err("This work has already been taken");
        db.getAsJsonArray("assignments").add(obj("id", nextId(all("assignments")), "requestId", s(q, "id"), "seekerId", uid,
                "assignedToken", String.valueOf(1000 + random.nextInt(9000)), "assignedOn", now(), "isTokenVerified", false,
                "tokenVerifiedOn", "", "review", ""));
        q.addProperty("status", "Accepted");
        return ok("The work is yours: ask the customer for the token", null);
    }

    /** Everything the seeker's views show about one assignment; each call picks its fields. */
    private JsonObject job(JsonObject a) {
        JsonObject q = byId("requests", s(a, "requestId"));
        JsonObject c = byId("categories", s(q, "categoryId"));
        JsonObject customer = byId("users", s(q, "customerId"));
        JsonObject o = obj(pick(a, "id", "assignedOn", "tokenVerifiedOn", "isTokenVerified"), "remarks", s(q, "description"),
                "requestOn", s(q, "enteredOn"), "assignStatus", s(q, "status"), "categoryInEnglish", s(c, "engName"),
                "categoryInNepali", s(c, "nepName"), "billCount", where("finalBills", s(a, "id")).size(),
                "paymentCount", where("payments", s(a, "id")).size());
        for (String k : new String[]{"workType", "description", "address", "status", "trackingCode"}) o.add(k, q.get(k));
        for (String k : new String[]{"fullName", "email", "mobileNo", "phoneNo"}) o.add(k, customer.get(k));
        return o;
    }

    private JsonObject acceptedJobs(String uid) {
        JsonArray out = new JsonArray();
        for (JsonObject a : all("assignments")) {
            if (s(a, "seekerId").equals(uid)) out.add(pick(job(a), "id", "workType", "remarks", "address", "requestOn",
                    "categoryInEnglish", "categoryInNepali", "assignStatus", "trackingCode"));
        }
        return ok(null, out);
    }

    private JsonObject description(JsonObject a) {
        if (a == null) return err("No such job");
        JsonArray out = new JsonArray();
        out.add(pick(job(a), "id", "assignedOn", "fullName", "address", "email", "mobileNo", "phoneNo", "description", "isTokenVerified"));
        return ok(null, out);
    }

    private JsonObject tokenVerify(JsonObject a, String token) {
        if (a == null) return err("No such job");
        if (a.get("isTokenVerified").getAsBoolean()) return err("The token is already verified");
        if (!s(a, "assignedToken").equals(token)) return err("Wrong token: ask the customer for the right one");
        a.addProperty("isTokenVerified", true);
        a.addProperty("tokenVerifiedOn", now());
        byId("requests", s(a, "requestId")).addProperty("status", "Working");
        return ok("Token verified: the work has started", null);
    }

    private JsonObject workingJobs(String uid) {
        JsonArray out = new JsonArray();
        for (JsonObject a : all("assignments")) {
            if (!s(a, "seekerId").equals(uid) || !a.get("isTokenVerified").getAsBoolean()) continue;
            out.add(obj(pick(job(a), "assignedOn", "tokenVerifiedOn", "fullName", "address", "email", "mobileNo", "phoneNo", "description",
                    "categoryInEnglish", "categoryInNepali", "workType", "status", "billCount", "paymentCount", "trackingCode"),
                    "id", Integer.parseInt(s(a, "id"))));
        }
        return ok(null, out);
    }

    private JsonObject workDetails(JsonObject a) {
        if (a == null) return err("No such job");
        return ok(null, obj("surveyMaster", surveys(s(a, "id")), "seekerSurveyImages", images(s(a, "id"))));
    }

    private JsonObject paymentInfoSeeker(JsonObject a) {
        if (a == null) return err("No such job");
        return ok(null, obj("finalBill", bills(s(a, "id")), "paymentInfo", payments(s(a, "id"))));
    }

    private JsonObject surveyPost(Req r, String uid) {
        JsonObject in = JsonParser.parseString(r.p.getOrDefault("jsonString", "{}")).getAsJsonObject();
        JsonObject a = mine(s(in, "seekerWorkAssignedListId"), uid);
        if (a == null) return err("No such job");
        JsonArray items = new JsonArray();
        int itemId = Integer.parseInt(nextId(allItems()));
        JsonArray rows = in.has("postSurveyDetlViewModel") ? in.getAsJsonArray("postSurveyDetlViewModel") : new JsonArray();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            items.add(obj("id", String.valueOf(itemId++), "particulars", s(row, "particulars"), "qty", num(row, "qty"),
                    "rate", num(row, "rate"), "amount", num(row, "amount")));
        }
        db.getAsJsonArray("surveys").add(obj("id", nextId(all("surveys")), "assignId", s(a, "id"), "estimatedTime", s(in, "estimatedTime"),
                "total", num(in, "total"), "enteredOn", now(), "status", "Pending", "remarks", "", "acceptOrRejectDate", "", "items", items));
        byte[] photo = r.files.get("image");
        if (photo != null && photo.length > 0) addImage(s(a, "id"), photo);
        return ok("The survey is sent to the customer", null);
    }

    private JsonObject surveyImage(Req r, JsonObject a) {
        if (a == null) return err("No such job");
        byte[] photo = r.files.get("image");
        if (photo == null || photo.length == 0) return err("Choose a photo");
        addImage(s(a, "id"), photo);
        return ok("The photo is uploaded", null);
    }

    private void addImage(String assignId, byte[] photo) {
        String id = nextId(all("surveyImages"));
        uploads.put("uploads/" + id + ".jpeg", photo);
        db.getAsJsonArray("surveyImages").add(obj("id", id, "assignId", assignId, "imgName", "uploads/" + id + ".jpeg"));
    }

    private JsonObject surveyStatus(Req r, String uid) {
        JsonObject survey = byId("surveys", r.get("id"));
        JsonObject a = survey == null ? null : byId("assignments", s(survey, "assignId"));
        if (a == null || !s(byId("requests", s(a, "requestId")), "customerId").equals(uid)) return err("No such survey");
        String status = r.get("status");
        if (!status.equals("Accepted") && !status.equals("Rejected")) return err("Answer Accepted or Rejected");
        if (!s(survey, "status").equals("Pending")) return err("This survey is already " + s(survey, "status"));
        survey.addProperty("status", status);
        survey.addProperty("acceptOrRejectDate", now());
        return ok("Survey " + status.toLowerCase(Locale.US), null);
    }

    private JsonObject askBill(JsonObject a) {
        if (a == null) return err("No such job");
        if (!where("finalBills", s(a, "id")).isEmpty()) return err("The bill is already made");
        JsonObject accepted = null;
        for (JsonObject survey : where("surveys", s(a, "id"))) if (s(survey, "status").equals("Accepted")) accepted = survey;
        if (accepted == null) return err("No survey of this work is accepted yet");
        String id = nextId(all("finalBills"));
        int itemId = Integer.parseInt(nextId(allItems()));
        double total = 0;
        JsonArray items = new JsonArray();
        for (JsonElement e : accepted.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("id", String.valueOf(itemId++));
            total += num(item, "amount");
            items.add(item);
        }
        double discount = round(total * num(db, "discountPercent") / 100);
        double tax = round((total - discount) * num(db, "taxPercent") / 100);
        double grandTotal = round(total - discount + tax);
        db.getAsJsonArray("finalBills").add(obj("id", id, "assignId", s(a, "id"), "total", round(total), "discountAmt", discount,
                "taxAmount", tax, "grandTotal", grandTotal, "items", items));
        return ok("Final bill made: grand total " + fmt(grandTotal), null);
    }

    private JsonObject payment(Req r, JsonObject a) {
        if (a == null) return err("No such job");
        double amount;
        try {
            amount = Double.parseDouble(r.get("amountPaid"));
        } catch (NumberFormatException e) {
            return err("Enter the amount paid");
        }
        db.getAsJsonArray("payments").add(obj("id", nextId(all("payments")), "assignId", s(a, "id"), "amountPaid", round(amount),
                "medium", r.get("medium"), "paidOn", now()));
        return ok("Payment of " + fmt(amount) + " recorded", null);
    }

    private JsonObject finish(JsonObject a) {
        if (a == null) return err("No such job");
        byId("requests", s(a, "requestId")).addProperty("status", "Completed");
        return ok("The work is completed", null);
    }

    private JsonObject review(Req r, String uid) {
        JsonObject a = byId("assignments", r.get("seekerWorkAssignedListId"));
        if (a == null || !s(byId("requests", s(a, "requestId")), "customerId").equals(uid)) return err("No such work");
        if (r.get("review").isEmpty()) return err("Write a review");
        a.addProperty("review", r.get("review"));
        return ok("Thank you for your review", null);
    }

    // ---- rows shared by the customer's and the seeker's views ----

    private JsonArray surveys(String assignId) {
        JsonArray out = new JsonArray();
        for (JsonObject survey : where("surveys", assignId)) {
            out.add(obj(pick(survey, "id", "estimatedTime", "enteredOn", "status", "remarks", "acceptOrRejectDate"),
                    "seekerWorkAssignedListId", assignId, "total", fmt(num(survey, "total")),
                    "seekerSurveyItemDetl", items(survey, "seekerSurveyMastId")));
        }
        return out;
    }

    private JsonArray images(String assignId) {
        JsonArray out = new JsonArray();
        for (JsonObject image : where("surveyImages", assignId)) {
            out.add(obj(pick(image, "id", "imgName"), "seekerWorkAssignedListId", assignId));
        }
        return out;
    }

    private JsonArray bills(String assignId) {
        JsonArray out = new JsonArray();
        for (JsonObject bill : where("finalBills", assignId)) {
            out.add(obj(pick(bill, "id"), "seekerWorkAssignedListId", assignId, "total", fmt(num(bill, "total")),
                    "discountAmt", fmt(num(bill, "discountAmt")), "taxAmount", fmt(num(bill, "taxAmount")),
                    "grandTotal", fmt(num(bill, "grandTotal")), "finalBillDetl", items(bill, "finalBillId")));
        }
        return out;
    }

    private JsonArray payments(String assignId) {
        JsonArray out = new JsonArray();
        for (JsonObject pay : where("payments", assignId)) {
            out.add(obj(pick(pay, "id", "medium", "paidOn"), "seekerWorkAssignedListId", assignId,
                    "amountPaid", fmt(num(pay, "amountPaid"))));
        }
        return out;
    }

    /** The items of a survey or bill, each naming its parent under parentKey. */
    private static JsonArray items(JsonObject parent, String parentKey) {
        JsonArray out = new JsonArray();
        for (JsonElement e : parent.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            out.add(obj(pick(item, "id", "particulars"), parentKey, s(parent, "id"), "qty", fmt(num(item, "qty")),
                    "rate", fmt(num(item, "rate")), "amount", fmt(num(item, "amount"))));
        }
        return out;
    }

    // ---- state helpers ----

    private List<JsonObject> all(String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(kind)) out.add(e.getAsJsonObject());
        return out;
    }

    /** Survey and bill items share one id sequence. */
    private List<JsonObject> allItems() {
        List<JsonObject> out = new ArrayList<>();
        for (String kind : new String[]{"surveys", "finalBills"}) {
            for (JsonObject parent : all(kind)) {
                for (JsonElement e : parent.getAsJsonArray("items")) out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject byId(String kind, String id) {
        return find(kind, "id", id);
    }

    private JsonObject find(String kind, String key, String value) {
        for (JsonObject o : all(kind)) if (s(o, key).equals(value)) return o;
        return null;
    }

    /** The records of a kind that belong to one assignment. */
    private List<JsonObject> where(String kind, String assignId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(kind)) if (s(o, "assignId").equals(assignId)) out.add(o);
        return out;
    }

    /** The assignment with this id if it is the seeker's, else null. */
    private JsonObject mine(String assignId, String seekerId) {
        JsonObject a = byId("assignments", assignId);
        return a != null && s(a, "seekerId").equals(seekerId) ? a : null;
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject u : all("users")) if (s(u, "email").equalsIgnoreCase(email)) return u;
        return null;
    }

    private static String nextId(List<JsonObject> list) {
        int max = 0;
        for (JsonObject o : list) max = Math.max(max, Integer.parseInt(s(o, "id")));
        return String.valueOf(max + 1);
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) if (e.getAsString().equals(value)) return true;
        return false;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (from.has(k)) o.add(k, from.get(k).deepCopy());
        return o;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double num(JsonObject o, String key) {
        String v = s(o, key);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    private static double round(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** 5000.0 -> "5000", 617.5 -> "617.5". */
    private static String fmt(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }

    /** A new object of key/value pairs; obj(o, k, v, ...) adds them to o instead. */
    private static JsonObject obj(Object... kv) {
        int i = kv.length % 2;
        JsonObject o = i == 1 ? (JsonObject) kv[0] : new JsonObject();
        for (; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static JsonObject ok(String message, JsonElement data) {
        JsonObject o = obj("error", false, "message", message == null ? "" : message);
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject err(String message) {
        return obj("error", true, "message", message);
    }
}
