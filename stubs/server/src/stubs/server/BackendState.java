/*
 * Stand-in for the app's backend, which can't be had (stubs/, not app code): the state behind BackendServer.
 *
 * Loaded at start from the JSON files of stubs/server/data (users and profiles, favorites, channel subscriptions,
 * notifications, bills, directory entries, feed items, calendar and capital impact events, avatars, the preview
 * apps by code, the tweets) and from the app's bundled content SQL (the published templates, screens and resources), then
 * changed in memory by the requests (nothing is written back). Every answer is computed here from that state and
 * the request.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Predicate;

public class BackendState {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private final Path dir;
    private final JsonObject content, usersFile, notificationsFile, bills, directory, feed, ciEvents, twitter, store;
    private final JsonArray resources, avatars, events, previewApps;
    private final Map<String, Set<Integer>> favorites = new LinkedHashMap<>();
    private final Map<String, JsonObject> subscriptions = new LinkedHashMap<>();
    private final List<JsonObject> mails = new ArrayList<>();
    private final Map<String, byte[]> tweetMedia = new LinkedHashMap<>();

    BackendState(Path dir) {
        this.dir = dir;
        content = publishedContent(Path.of(System.getProperty("stubs.server.content", dir.resolve("../../../src/main/sql/content.sql").toString())));
        resources = content.getAsJsonArray("Resources");
        avatars = read("avatars.json").getAsJsonArray();
        usersFile = read("users.json").getAsJsonObject();
        notificationsFile = read("notifications.json").getAsJsonObject();
        bills = read("bills.json").getAsJsonObject();
        directory = read("directory.json").getAsJsonObject();
        feed = read("feed.json").getAsJsonObject();
        events = read("events.json").getAsJsonArray();
        ciEvents = read("ci_events.json").getAsJsonObject();
        previewApps = read("preview_apps.json").getAsJsonArray();
        twitter = read("tweets.json").getAsJsonObject();
        store = read("store.json").getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : read("favorites.json").getAsJsonObject().entrySet()) {
            Set<Integer> ids = new LinkedHashSet<>();
            e.getValue().getAsJsonArray().forEach(id -> ids.add(id.getAsInt()));
            favorites.put(e.getKey(), ids);
        }
        for (Map.Entry<String, JsonElement> e : read("subscriptions.json").getAsJsonObject().entrySet())
            subscriptions.put(e.getKey(), e.getValue().getAsJsonObject());
    }

    /**
     * The published content is the bundled content: the rows of the app's own content SQL (src/main/sql/content.sql),
     * read through Python's sqlite3 as the build does, in the shapes of the data, template and resource answers.
     */
    private static JsonObject publishedContent(Path sql) {
        String script = "import sqlite3, json, sys, base64\n"
                + "db = sqlite3.connect(':memory:'); db.executescript(open(sys.argv[1], encoding='utf-8').read())\n"
                + "rows = lambda q: list(db.execute(q))\n"
                + "print(json.dumps({"
                + "'TemplateDatum': [dict(TemplateId=r[0], Name=r[1], Data=r[2], ModifiedOn=r[3], IsActive=str(r[4]).lower() == 'true')"
                + " for r in rows('SELECT TEMPLATEID, NAME, DATA, MODIFIEDON, ISACTIVE FROM TEMPLATES')],"
                + "'ContentDatum': [dict(ScreenId=r[0], TemplateId=r[1], DataContent=r[2], IsPasswordProtected=str(r[3]).lower() == 'true',"
                + " Password=r[4], ModifiedOn=r[5], CreatedOn=r[6]) for r in rows('SELECT SCREENID, TEMPLATEID, DATACONTENT,"
                + " ISPASSWORDPROTECTED, PASSWORD, MODIFIEDON, CREATEDON FROM CONTENTDATA')],"
                + "'Resources': [dict(ResourceId=r[0], Name=r[1], ResourceType=r[2], ResourceUrl=r[3], EnvironmentId=int(r[4] or 0),"
                + " Data=base64.b64encode(r[5] if isinstance(r[5], bytes) else (r[5] or '').encode()).decode(), ModifiedOn=r[6],"
                + " IsActive=str(r[7]).lower() == 'true') for r in rows('SELECT RESOURCEID, NAME, RESOURCETYPE, RESOURCEURL,"
                + " ENVIRONMENTID, DATACONTENT, MODIFIEDON, ISACTIVE FROM RESOURCES')]}))\n";
        try {
            Process p = new ProcessBuilder("python3", "-c", script, sql.toString()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) throw new IllegalStateException("cannot read the content SQL " + sql);
            return JsonParser.parseString(out).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonElement read(String file) {
        try {
            return JsonParser.parseString(Files.readString(dir.resolve(file), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---------------------------------------------------------------- content and its publish times

    public synchronized String updateCheck(JsonObject req) {
        Instant last = time(str(req, "LastRequestDatetime"));
        List<String> codes = new ArrayList<>();
        if (newer(content.getAsJsonArray("ContentDatum"), "ModifiedOn", last)) codes.add("1");
        if (newer(resources, "ModifiedOn", last)) codes.add("2");
        if (newer(content.getAsJsonArray("TemplateDatum"), "ModifiedOn", last)) codes.add("5");
        if (newer(notificationsFile.getAsJsonArray("Notifications"), "CreatedOn", last)) codes.add("11");
        JsonObject a = new JsonObject();
        a.addProperty("PublishStatus", codes.isEmpty() ? "0" : "1");
        a.addProperty("PublishStatusCode", String.join(",", codes));
        a.addProperty("ServerResponseDateTime", now());
        return GSON.toJson(a);
    }

    /**
     * The published screens of the app that AppName names: a preview app (by its AppIOSName) has the same screens under
     * its own name, and is itself no preview app (AppRoot.IsPreviewApp false); any other name gets the app's own.
     */
    public synchronized String data(JsonObject req) {
        JsonArray screens = content.getAsJsonArray("ContentDatum");
        for (JsonElement e : previewApps) {
            JsonObject app = e.getAsJsonObject();
            if (!str(app, "AppIOSName").equals(str(req, "AppName"))) continue;
            screens = screens.deepCopy();
            for (JsonElement s : screens) {
                JsonObject screen = s.getAsJsonObject();
                if (!str(screen, "ScreenId").equals("iPad_RootId")) continue;
                JsonObject data = JsonParser.parseString(str(screen, "DataContent")).getAsJsonObject();
                data.addProperty("Title", str(app, "ApplicationName"));
                data.getAsJsonObject("AppRoot").addProperty("AppName", str(app, "ApplicationName"));
                data.getAsJsonObject("AppRoot").addProperty("IsPreviewApp", false);
                screen.addProperty("DataContent", GSON.toJson(data));
            }
        }
        JsonObject a = new JsonObject();
        a.add("ContentDatum", screens);
        a.addProperty("ServerResponseDateTime", now());
        return GSON.toJson(a);
    }

    public synchronized String templates() {
        JsonObject a = new JsonObject();
        a.add("TemplateDatum", content.getAsJsonArray("TemplateDatum"));
        a.addProperty("ServerResponseDateTime", now());
        return GSON.toJson(a);
    }

    /** A screen's published DataContent, as an editor opens it (empty for a screen that isn't published). */
    public synchronized String screen(String screenId) {
        for (JsonElement e : content.getAsJsonArray("ContentDatum"))
            if (str(e.getAsJsonObject(), "ScreenId").equals(screenId)) return str(e.getAsJsonObject(), "DataContent");
        return "";
    }

    /** Publishes a screen's new DataContent (as an editor would), so that UpdateCheck reports new data. */
    public synchronized void publish(String screenId, String dataContent) {
        for (JsonElement e : content.getAsJsonArray("ContentDatum")) {
            JsonObject screen = e.getAsJsonObject();
            if (str(screen, "ScreenId").equals(screenId)) {
                screen.addProperty("DataContent", dataContent);
                screen.addProperty("ModifiedOn", now());
            }
        }
    }

    public synchronized String resources(JsonObject req) {
        Instant last = time(str(req, "LastRequestDatetime"));
        boolean withData = !req.has("ExcludeResourceDataInResponse") || !req.get("ExcludeResourceDataInResponse").getAsBoolean();
        JsonArray list = new JsonArray();
        for (JsonElement e : resources) {
            JsonObject r = e.getAsJsonObject();
            if (time(str(r, "ModifiedOn")).isAfter(last)) list.add(resourceAnswer(r, withData));
        }
        JsonObject a = new JsonObject();
        a.add("Resources", list);
        a.addProperty("ServerResponseDateTime", now());
        return GSON.toJson(a);
    }

    public synchronized String avatars(JsonObject req) {
        Instant last = time(str(req, "LastRequestDatetime"));
        boolean withData = !req.has("ExcludeResourceDataInResponse") || !req.get("ExcludeResourceDataInResponse").getAsBoolean();
        JsonArray list = new JsonArray();
        for (JsonElement e : avatars)
            if (time(str(e.getAsJsonObject(), "ModifiedOn")).isAfter(last)) list.add(resourceAnswer(e.getAsJsonObject(), withData));
        JsonObject a = new JsonObject();
        a.add("Resources", list);
        a.addProperty("ServerResponseDateTime", now());
        return GSON.toJson(a);
    }

    /** One resource or avatar by ResourceId, with its data. */
    public synchronized String resource(JsonObject req) {
        int id = num(req, "ResourceId", -1);
        for (JsonArray list : List.of(resources, avatars))
            for (JsonElement e : list)
                if (num(e.getAsJsonObject(), "ResourceId", -2) == id) return GSON.toJson(resourceAnswer(e.getAsJsonObject(), true));
        return "null";
    }

    private JsonObject resourceAnswer(JsonObject r, boolean withData) {
        JsonObject a = r.deepCopy();
        a.remove("File");
        if (r.has("File")) a.addProperty("Data", Base64.getEncoder().encodeToString(bytes("resources/" + str(r, "File"))));
        if (!withData) a.addProperty("Data", "");
        return a;
    }

    private byte[] bytes(String file) {
        try {
            return Files.readAllBytes(dir.resolve(file));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A file of data/pages (HTML pages, attachments), or null. */
    public byte[] page(String name) {
        Path p = dir.resolve("pages").resolve(name).normalize();
        return p.startsWith(dir.resolve("pages")) && Files.isRegularFile(p) ? bytes(dir.relativize(p).toString()) : null;
    }

    /** The app's name, as its root screen gives it. */
    private String appName() {
        for (JsonElement e : content.getAsJsonArray("ContentDatum"))
            if (str(e.getAsJsonObject(), "ScreenId").equals("iPad_RootId"))
                return str(JsonParser.parseString(str(e.getAsJsonObject(), "DataContent")).getAsJsonObject().getAsJsonObject("AppRoot"), "AppName");
        return "";
    }

    /** Channel ids of each screen, as the published content links screens to channels. */
    private Map<String, String> screenChannels() {
        Map<String, String> map = new LinkedHashMap<>();
        for (JsonElement e : content.getAsJsonArray("ContentDatum")) {
            try {
                collectChannels(JsonParser.parseString(str(e.getAsJsonObject(), "DataContent")), map);
            } catch (RuntimeException notJson) {
                // a screen whose content is not JSON links nothing
            }
        }
        return map;
    }

    private static void collectChannels(JsonElement e, Map<String, String> map) {
        if (e.isJsonArray()) e.getAsJsonArray().forEach(c -> collectChannels(c, map));
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        String ids = !str(o, "channelIds").isEmpty() ? str(o, "channelIds") : str(o, "Channelids");
        if (!str(o, "LinkedScreen").isEmpty() && !ids.isEmpty()) map.put(str(o, "LinkedScreen"), ids);
        o.entrySet().forEach(m -> collectChannels(m.getValue(), map));
    }

    // ---------------------------------------------------------------- favorites and channels

    public synchronized String siteChannels(JsonObject req) {
        Map<String, String> channels = screenChannels();
        List<Integer> ids = new ArrayList<>();
        for (String id : str(req, "ScreenId").split(","))
            if (id.trim().matches("\\d+")) ids.add(Integer.parseInt(id.trim()));
        return favoriteAnswer(ids, 0, channels);
    }

    /** Stores the given ScreenId list (or clears with IsUnFavoriteAll) and answers the stored favorites. */
    public synchronized String syncFavorite(JsonObject req) {
        Set<Integer> set = favorites.computeIfAbsent(favoriteKey(req), k -> new LinkedHashSet<>());
        String csv = str(req, "ScreenId");
        if (!csv.isEmpty()) {
            set.clear();
            for (String id : csv.split(","))
                if (id.trim().matches("\\d+")) set.add(Integer.parseInt(id.trim()));
        } else if (req.has("IsUnFavoriteAll") && req.get("IsUnFavoriteAll").getAsBoolean()) {
            set.clear();
        }
        return favoriteAnswer(new ArrayList<>(set), 1, screenChannels());
    }

    public synchronized String markFavorite(JsonObject req) {
        JsonObject a = new JsonObject();
        if (str(req, "UserId").isEmpty() || !str(req, "ScreenId").trim().matches("\\d+")) {
            a.addProperty("IsSuccess", "false");
            return GSON.toJson(a);
        }
        Set<Integer> set = favorites.computeIfAbsent(favoriteKey(req), k -> new LinkedHashSet<>());
        int id = Integer.parseInt(str(req, "ScreenId").trim());
        boolean changed = str(req, "ActionType").equalsIgnoreCase("unmark") ? set.remove(id) : set.add(id);
        a.addProperty("IsSuccess", String.valueOf(changed));
        return GSON.toJson(a);
    }

    private static String favoriteKey(JsonObject req) {
        return !str(req, "UserId").isEmpty() ? "user:" + str(req, "UserId") : "device:" + str(req, "UniqueDeviceId");
    }

    private String favoriteAnswer(List<Integer> ids, int mark, Map<String, String> channels) {
        JsonArray details = new JsonArray();
        for (int id : ids) {
            JsonObject d = new JsonObject();
            d.addProperty("ScreenId", id);
            d.addProperty("IsSync", 1);
            d.addProperty("Ismark", mark);
            d.addProperty("ChannelIds", channels.getOrDefault(String.valueOf(id), ""));
            d.addProperty("ResponseCode", 200);
            details.add(d);
        }
        JsonObject app = new JsonObject();
        app.addProperty("AppName", appName());
        app.addProperty("AppId", num(notificationsFile, "ApplicationId", 0));
        app.add("ScreenDetails", details);
        JsonArray a = new JsonArray();
        a.add(app);
        return GSON.toJson(a);
    }

    public synchronized String pushSync(JsonObject req) {
        JsonObject s = new JsonObject();
        s.addProperty("DeviceToken", str(req, "DeviceToken"));
        s.addProperty("DeviceName", str(req, "DeviceName"));
        s.addProperty("ChannelIds", str(req, "ChannelIds"));
        s.addProperty("LastRequestDatetime", str(req, "LastRequestDatetime"));
        subscriptions.put(str(req, "UniqueDeviceId"), s);
        JsonObject a = new JsonObject();
        a.addProperty("IsSuccess", "true");
        return GSON.toJson(a);
    }

    /** Subscribed channel ids of a device, as its last PushNotificationSync sent them. */
    public synchronized String subscribedChannels(String uniqueDeviceId) {
        return subscriptions.containsKey(uniqueDeviceId) ? str(subscriptions.get(uniqueDeviceId), "ChannelIds") : "";
    }

    public synchronized String shareApp(JsonObject req) {
        for (JsonElement e : previewApps) {
            JsonObject app = e.getAsJsonObject();
            if (!str(app, "AppPreviewCode").equalsIgnoreCase(str(req, "AppPreviewCode").trim())) continue;
            JsonObject a = app.deepCopy();
            a.remove("AppPreviewCode");
            int byMaker = 0;
            for (JsonElement o : previewApps)
                if (str(o.getAsJsonObject(), "AppMaker").equals(str(app, "AppMaker"))) byMaker++;
            a.addProperty("TotalAppsByMaker", byMaker);
            return GSON.toJson(a);
        }
        return "null";
    }

    // ---------------------------------------------------------------- users and profiles

    private JsonArray users() {
        return usersFile.getAsJsonArray("Users");
    }

    private JsonObject user(Predicate<JsonObject> test) {
        for (JsonElement e : users())
            if (test.test(e.getAsJsonObject())) return e.getAsJsonObject();
        return null;
    }

    private JsonObject userById(String id) {
        return user(u -> str(u, "UserID").equals(id.trim()));
    }

    private JsonObject userByEmail(String email) {
        return email.isBlank() ? null : user(u -> str(u, "Email").equalsIgnoreCase(email.trim()));
    }

    private JsonObject userBySocial(String socialId) {
        return socialId.isBlank() ? null : user(u -> str(u, "SocialID").equals(socialId));
    }

    private static String email(JsonObject req) {
        return !str(req, "EmailID").isEmpty() ? str(req, "EmailID") : str(req, "Email");
    }

    private static String status(String code, String description, JsonObject user) {
        JsonObject a = new JsonObject();
        a.addProperty("statusCode", code);
        a.addProperty("statusCodeDescription", description);
        if (user != null) a.addProperty("userID", num(user, "UserID", 0));
        return GSON.toJson(a);
    }

    /** 200 ok, 101 e-mail not verified, 102 awaiting the admin, 203 social ok, 103 wrong password, 104 unknown, 110 subscription ended. */
    public synchronized String validateLogin(JsonObject req) {
        int type = num(req, "SignupTypeId", 1);
        // the app keeps a social user's token as its "emailid", so a re-login may send it there
        JsonObject u = type == 1 ? userByEmail(email(req)) : userBySocial(!str(req, "SocialID").isEmpty() ? str(req, "SocialID") : email(req));
        if (u == null) return status("104", "User does not exist", null);
        if (type == 1 && !str(u, "Password").equals(str(req, "Password"))) return status("103", "Invalid email or password", null);
        if (bool(u, "SubscriptionEnded")) return status("110", "Your subscription has ended", u);
        if (type != 1) return status("203", "Login successful", u);
        if (!bool(u, "EmailVerified")) return status("101", "Please verify your email address", u);
        if (!bool(u, "AdminApproved")) return status("102", "Your account is waiting for admin approval", u);
        return status("200", "Login successful", u);
    }

    /** Checks before a sign-up: 301 e-mail taken, 302 social account taken, 305 e-mail of another sign-up type. */
    public synchronized String validateUser(JsonObject req) {
        int type = num(req, "SignupTypeId", 1);
        JsonObject byEmail = userByEmail(email(req));
        if (type == 1) return byEmail != null ? status("301", "This email is already registered", null) : status("200", "OK", null);
        if (userBySocial(str(req, "SocialID")) != null) return status("302", "This account is already registered, please log in", null);
        if (byEmail != null) return status("305", "This email is already registered. Sync this account with it?", null);
        return status("200", "OK", null);
    }

    /** Links a social account to the user with the same e-mail (or checks the password for type 1). */
    public synchronized String syncAccount(JsonObject req) {
        JsonObject u = userByEmail(email(req));
        if (u == null) return status("104", "User does not exist", null);
        if (num(req, "SignupTypeId", 1) == 1) {
            if (!str(u, "Password").equals(str(req, "Password"))) return status("103", "Invalid email or password", null);
        } else {
            u.addProperty("SocialID", str(req, "SocialID"));
            u.addProperty("EmailVerified", true);
        }
        return status("203", "Account synced", u);
    }

    /** A new user: native sign-ups get a verification mail (200, or 201 when the role needs no admin). */
    public synchronized String signUp(JsonObject req) {
        int type = num(req, "SignupTypeId", 1);
        if (userByEmail(email(req)) != null) return status("301", "This email is already registered", null);
        if (type != 1 && userBySocial(str(req, "SocialID")) != null) return status("302", "This account is already registered, please log in", null);
        int id = 0;
        for (JsonElement e : users()) id = Math.max(id, num(e.getAsJsonObject(), "UserID", 0));
        JsonObject u = new JsonObject();
        u.addProperty("UserID", String.valueOf(id + 1));
        u.addProperty("ID", String.valueOf(id + 1));
        u.addProperty("Email", email(req).trim());
        for (String k : List.of("Password", "FName", "LName", "RoleId", "TeacherID", "StudentID", "ImageURL", "ImageRawData",
                "Gender", "BirthYear", "MobileNo", "SocialID"))
            u.addProperty(k, str(req, k));
        u.addProperty("SignupTypeId", type);
        boolean approved = true;
        for (JsonElement r : usersFile.getAsJsonArray("AdminApprovalRoleIds"))
            if (r.getAsString().equals(str(req, "RoleId"))) approved = false;
        u.addProperty("AdminApproved", approved);
        u.addProperty("EmailVerified", type != 1);
        users().add(u);
        if (type != 1) return status(approved ? "203" : "202", "Sign up successful", u);
        sendVerificationMail(u);
        return status(approved ? "201" : "200", "Sign up successful, please verify your email address", u);
    }

    private void sendVerificationMail(JsonObject u) {
        String token = UUID.randomUUID().toString();
        u.addProperty("VerificationToken", token);
        record(str(u, "Email"), "Verify your email address",
                "<a href=\"https://api.service.example/api/VerifyEmail/" + token + "\">Verify</a>");
    }

    /** Ends a user's subscription, as the admin would: the user's next login answers 110. */
    public synchronized void endSubscription(String email) {
        userByEmail(email).addProperty("SubscriptionEnded", true);
    }

    /** The link of the verification mail. */
    public synchronized String verifyEmail(String token) {
        JsonObject u = token.isEmpty() ? null : user(x -> str(x, "VerificationToken").equals(token));
        if (u == null) return "<html><body>Unknown or used link</body></html>";
        u.addProperty("EmailVerified", true);
        u.remove("VerificationToken");
        return "<html><body>Email address verified</body></html>";
    }

    /** 200 mail sent again, 105 awaiting the admin, 106 verified, 100 unknown user. */
    public synchronized String resendVerification(JsonObject req) {
        JsonObject u = userById(str(req, "userID"));
        if (u == null) return status("100", "User does not exist", null);
        if (!bool(u, "EmailVerified")) {
            sendVerificationMail(u);
            return status("200", "Verification mail sent", u);
        }
        return bool(u, "AdminApproved") ? status("106", "Account verified", u) : status("105", "Waiting for admin approval", u);
    }

    /** Reminds the admin of a user awaiting approval: 200 sent, 106 already approved, 100 unknown user. */
    public synchronized String signUpReminder(JsonObject req) {
        JsonObject u = userById(str(req, "userID"));
        if (u == null) return status("100", "User does not exist", null);
        if (bool(u, "AdminApproved")) return status("106", "Account verified", u);
        record(str(usersFile, "AdminEmail"), "Sign up awaiting approval", str(u, "FName") + " " + str(u, "LName") + " &lt;" + str(u, "Email") + "&gt;");
        return status("200", "Reminder sent", u);
    }

    private static final List<String> PROFILE = List.of("UserID", "ID", "FName", "LName", "Email", "RoleId", "TeacherID",
            "StudentID", "ImageURL", "ImageRawData", "Gender", "BirthYear", "MobileNo", "SocialID");

    public synchronized String profile(JsonObject req) {
        JsonObject u = userById(!str(req, "userID").isEmpty() ? str(req, "userID") : str(req, "UserID"));
        if (u == null) return status("104", "User does not exist", null);
        JsonObject a = new JsonObject();
        for (String k : PROFILE) a.addProperty(k, str(u, k));
        a.addProperty("Password", "");
        a.addProperty("statusCode", "200");
        a.addProperty("statusCodeDescription", "Success");
        return GSON.toJson(a);
    }

    /** Changes the sent profile fields; an empty Password or SocialID keeps the stored one. */
    public synchronized String editProfile(JsonObject req) {
        JsonObject u = userById(str(req, "UserID"));
        if (u == null) return status("104", "User does not exist", null);
        JsonObject other = userByEmail(str(req, "Email"));
        if (other != null && other != u) return status("301", "This email is already registered", null);
        for (String k : List.of("FName", "LName", "Email", "RoleId", "TeacherID", "StudentID", "ImageURL", "ImageRawData",
                "Gender", "BirthYear", "MobileNo", "Password", "SocialID"))
            if (req.has(k) && !(str(req, k).isEmpty() && (k.equals("Password") || k.equals("SocialID")))) u.addProperty(k, str(req, k));
        return status("200", "Profile updated", u);
    }

    public synchronized String teachers() {
        JsonArray a = new JsonArray();
        for (JsonElement e : users()) {
            JsonObject u = e.getAsJsonObject();
            if (!str(u, "RoleId").equals(str(usersFile, "TeacherRoleId")) || !bool(u, "EmailVerified") || !bool(u, "AdminApproved")) continue;
            JsonObject t = new JsonObject();
            t.addProperty("UserID", num(u, "UserID", 0));
            t.addProperty("UserName", (str(u, "FName") + " " + str(u, "LName")).trim());
            t.addProperty("ImageURL", str(u, "ImageURL"));
            a.add(t);
        }
        return GSON.toJson(a);
    }

    // ---------------------------------------------------------------- app store

    /** An app's store page: its published version and what is new in it (empty for an app the store doesn't know). */
    public synchronized String storePage(String packageName) {
        if (!store.has(packageName)) return "";
        JsonObject app = store.getAsJsonObject(packageName);
        return "<html><body><div itemprop=\"softwareVersion\">" + str(app, "Version") + "</div><div class=\"recent-change\">"
                + str(app, "RecentChanges") + "</div></body></html>";
    }

    /** Publishes a new version of an app to the store, as its maker would. */
    public synchronized void publishAppVersion(String packageName, String version, String recentChanges) {
        JsonObject app = new JsonObject();
        app.addProperty("Version", version);
        app.addProperty("RecentChanges", recentChanges);
        store.add(packageName, app);
    }

    // ---------------------------------------------------------------- notifications

    /** A page of the notifications for the given channels (those without channels go to all), searched and sorted. */
    public synchronized String notifications(JsonObject req) {
        Set<String> channels = new TreeSet<>();
        if (req.has("Filters"))
            for (JsonElement f : req.getAsJsonArray("Filters"))
                if (num(f.getAsJsonObject(), "FilterType", 0) == 3)
                    for (String c : str(f.getAsJsonObject(), "FilterValue").split(",")) if (!c.isBlank()) channels.add(c.trim());
        String key = str(req, "SearchKey").toLowerCase(Locale.ROOT);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : notificationsFile.getAsJsonArray("Notifications")) {
            JsonObject n = e.getAsJsonObject();
            boolean forAll = str(n, "ChannelIds").isBlank(), match = forAll;
            for (String c : str(n, "ChannelIds").split(",")) match |= channels.contains(c.trim());
            String text = (str(n, "Subject") + " " + str(n, "DescriptionText") + " " + str(n, "SenderName")).toLowerCase(Locale.ROOT);
            if (match && text.contains(key)) list.add(n);
        }
        String sortKey = str(req, "SortingKey").isEmpty() ? "CreatedOn" : str(req, "SortingKey");
        Comparator<JsonObject> order = Comparator.comparing(n -> str(n, sortKey).toLowerCase(Locale.ROOT));
        boolean newestFirst = !req.has("SortingOrder") || req.get("SortingOrder").getAsBoolean();
        list.sort(newestFirst ? order.reversed() : order);
        int page = Math.max(0, num(req, "NextPageId", 0)), size = num(req, "PageSize", 20);
        if (size <= 0) size = 20;
        int from = Math.min(list.size(), page * size), to = Math.min(list.size(), from + size);
        return notificationAnswer(list.subList(from, to), to < list.size() ? page + 1 : -1);
    }

    public synchronized String notification(JsonObject req) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : notificationsFile.getAsJsonArray("Notifications"))
            if (str(e.getAsJsonObject(), "PushId").equals(str(req, "PushId"))) found.add(e.getAsJsonObject());
        return notificationAnswer(found, -1);
    }

    private String notificationAnswer(List<JsonObject> items, int nextPageId) {
        JsonObject a = new JsonObject();
        a.addProperty("ApplicationId", str(notificationsFile, "ApplicationId"));
        a.addProperty("NextPageId", nextPageId);
        JsonArray list = new JsonArray();
        items.forEach(list::add);
        a.add("ReceivedPNList", list);
        return GSON.toJson(a);
    }

    /** The HTML body of a notification, which its DescriptionUrl names. */
    public synchronized String pnDescription(String pushId) {
        for (JsonElement e : notificationsFile.getAsJsonArray("Notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (str(n, "PushId").equals(pushId))
                return "<html><body><h3>" + str(n, "Subject") + "</h3><p>" + str(n, "DescriptionText") + "</p></body></html>";
        }
        return null;
    }

    // ---------------------------------------------------------------- events, directory, feed

    public synchronized String events(JsonObject req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : events)
            if (str(e.getAsJsonObject(), "ScreenId").equals(str(req, "ScreenId"))) list.add(e.getAsJsonObject());
        list.sort(Comparator.comparingLong(e -> Long.parseLong(str(e, "StartDate"))));
        int from = Math.min(list.size(), Math.max(0, num(req, "StartIndex", 0))), size = num(req, "PageSize", 0);
        JsonArray a = new JsonArray();
        list.subList(from, size > 0 ? Math.min(list.size(), from + size) : list.size()).forEach(a::add);
        return GSON.toJson(a);
    }

    /**
     * A page (OffSet = page index) of a screen's entries, those of RelationalId only; when located, the county nearest
     * to the location (of "Counties": the app takes the first record as the user's county) and then the entries,
     * nearest first.
     */
    public synchronized String directory(JsonObject req) {
        String screenId = str(req, "ScreenId"), relation = str(req, "RelationalId");
        List<JsonObject> list = new ArrayList<>();
        if (directory.has(screenId))
            for (JsonElement e : directory.getAsJsonArray(screenId))
                if (relation.isEmpty() || str(e.getAsJsonObject(), "ReferenceData").equalsIgnoreCase(relation)) list.add(e.getAsJsonObject());
        double lat = req.has("Latitude") ? req.get("Latitude").getAsDouble() : -1, lon = req.has("Longitude") ? req.get("Longitude").getAsDouble() : -1;
        if (lat != -1 && lon != -1) {
            list.sort(Comparator.comparingDouble(e -> distance(e, lat, lon)));
            List<JsonObject> counties = new ArrayList<>();
            directory.getAsJsonArray("Counties").forEach(e -> counties.add(e.getAsJsonObject()));
            counties.stream().min(Comparator.comparingDouble(e -> distance(e, lat, lon))).ifPresent(c -> list.add(0, c));
        }
        int size = num(req, "PageSize", 1000000);
        if (size <= 0) size = 1000000;
        long from = Math.min(list.size(), (long) Math.max(0, num(req, "OffSet", 0)) * size);
        JsonArray page = new JsonArray();
        list.subList((int) from, (int) Math.min(list.size(), from + size)).forEach(page::add);
        JsonObject a = new JsonObject();
        a.addProperty("ApplicationId", str(notificationsFile, "ApplicationId"));
        a.addProperty("ApplicationName", appName());
        a.addProperty("ServerResponseDateTime", now());
        a.addProperty("ScreenId", screenId);
        a.add("DirectorySearchData", page);
        return GSON.toJson(a);
    }

    private static double distance(JsonObject entry, double lat, double lon) {
        try {
            JsonObject f = JsonParser.parseString(str(entry, "FieldData")).getAsJsonObject();
            double dLat = f.get("Latitude").getAsDouble() - lat, dLon = (f.get("Longitude").getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
            return dLat * dLat + dLon * dLon;
        } catch (RuntimeException unlocated) {
            return Double.MAX_VALUE;
        }
    }

    public synchronized String rss() {
        List<JsonObject> items = new ArrayList<>();
        feed.getAsJsonArray("Items").forEach(e -> items.add(e.getAsJsonObject()));
        DateTimeFormatter rfc = DateTimeFormatter.RFC_1123_DATE_TIME;
        items.sort(Comparator.comparing((JsonObject i) -> OffsetDateTime.parse(str(i, "pubDate"), rfc)).reversed());
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>");
        x.append("<title>").append(xml(str(feed, "Title"))).append("</title><link>").append(xml(str(feed, "Link")))
                .append("</link><description>").append(xml(str(feed, "Description"))).append("</description>");
        for (JsonObject i : items)
            x.append("\n<item><title>").append(xml(str(i, "title"))).append("</title><link>").append(xml(str(i, "link")))
                    .append("</link><description><![CDATA[").append(str(i, "description")).append("]]></description><pubDate>")
                    .append(xml(str(i, "pubDate"))).append("</pubDate></item>");
        return x.append("\n</channel></rss>\n").toString();
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The capital impact events, soonest first. */
    public synchronized String ciEvents() {
        List<JsonObject> list = new ArrayList<>();
        ciEvents.getAsJsonArray("Events").forEach(e -> list.add(e.getAsJsonObject()));
        list.sort(Comparator.comparing(e -> str(e, "StartDate")));
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        JsonObject o = new JsonObject();
        o.add("Events", a);
        return GSON.toJson(o);
    }

    // ---------------------------------------------------------------- bill tracking

    public synchronized String trackingLevels() {
        JsonObject a = new JsonObject();
        a.add("GetTrackingLevelsResult", bills.getAsJsonArray("TrackingLevels"));
        return GSON.toJson(a);
    }

    public synchronized String sponsors() {
        Set<String> names = new TreeSet<>();
        for (JsonElement b : bills.getAsJsonArray("Bills")) names.add(str(b.getAsJsonObject(), "Sponsor"));
        JsonArray list = new JsonArray();
        for (String n : names) {
            JsonObject s = new JsonObject();
            s.addProperty("Name", n);
            list.add(s);
        }
        JsonObject a = new JsonObject();
        a.add("GetSponsorsResult", list);
        return GSON.toJson(a);
    }

    public synchronized String keywordGroups() {
        JsonObject a = new JsonObject();
        a.add("GetKeyWordsByGroupResult", bills.getAsJsonArray("KeywordGroups"));
        return GSON.toJson(a);
    }

    public synchronized String billsByLevel(String level, String page, String size) {
        List<JsonObject> list = bills(b -> str(b, "Tracking_Level_ID").equals(level));
        JsonObject result = billPage(list, Integer.parseInt(page), Integer.parseInt(size));
        JsonObject a = new JsonObject();
        a.add("GetBillsByTrackingLevelResult", result);
        return GSON.toJson(a);
    }

    public synchronized String billByNumber(String house, String number) {
        List<JsonObject> list = bills(b -> str(b, "Bill_Type").equalsIgnoreCase(house) && sameNumber(b, number));
        JsonObject a = new JsonObject();
        a.add("GetBillByBillNumberResult", list.isEmpty() ? null : billAnswer(list.get(0)));
        return GSON.toJson(a);
    }

    /** Bills filtered by level, keyword, sponsor, type and number (an empty list or "" entry filters nothing), paged from 1. */
    public synchronized String allBills(JsonObject req) {
        Set<String> levels = set(req, "TrackingLevelIDs"), keywords = set(req, "KeywordIDs"), sponsors = set(req, "SponsorNames"),
                types = set(req, "BillTypes");
        String number = str(req, "BillNumber");
        List<JsonObject> list = bills(b -> (levels.isEmpty() || levels.contains(str(b, "Tracking_Level_ID")))
                && (sponsors.isEmpty() || sponsors.contains(str(b, "Sponsor")))
                && (types.isEmpty() || types.stream().anyMatch(t -> t.equalsIgnoreCase(str(b, "Bill_Type"))))
                && (keywords.isEmpty() || set(b, "KeywordIDs").stream().anyMatch(keywords::contains))
                && (number.isBlank() || sameNumber(b, number)));
        return GSON.toJson(billPage(list, num(req, "PageNumber", 1), num(req, "PageSize", 30)));
    }

    private List<JsonObject> bills(Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : bills.getAsJsonArray("Bills"))
            if (test.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        return list;
    }

    /** "HB 12", "hb12" and "12" all name bill HB 12. */
    private static boolean sameNumber(JsonObject bill, String number) {
        String n = str(bill, "Bill_Number").replace(" ", "").toLowerCase(Locale.ROOT), asked = number.replace(" ", "").toLowerCase(Locale.ROOT);
        return n.equals(asked) || n.equals(str(bill, "Bill_Type").replace(" ", "").toLowerCase(Locale.ROOT) + asked);
    }

    private JsonObject billPage(List<JsonObject> list, int page, int size) {
        if (size <= 0) size = 30;
        int from = Math.min(list.size(), Math.max(0, page - 1) * size);
        JsonArray items = new JsonArray();
        list.subList(from, Math.min(list.size(), from + size)).forEach(b -> items.add(billAnswer(b)));
        JsonObject a = new JsonObject();
        a.add("Bills", items);
        a.addProperty("TotalBills", list.size());
        return a;
    }

    /** The document of a bill, which its URL_of_Document names. */
    public synchronized String billDocument(String number) {
        List<JsonObject> list = bills(b -> str(b, "Bill_Number").replace(" ", "").equalsIgnoreCase(number));
        if (list.isEmpty()) return null;
        JsonObject b = list.get(0);
        return "<html><body><h2>" + str(b, "Bill_Number") + ": " + str(b, "Bill_Title") + "</h2><p>Sponsor: " + str(b, "Sponsor")
                + "</p><p>" + str(b, "Date_Of_Last_Action") + " " + str(b, "Text_Of_Last_Action") + "</p></body></html>";
    }

    /** A bill with its tracking level object. */
    private JsonObject billAnswer(JsonObject bill) {
        JsonObject a = bill.deepCopy();
        for (JsonElement l : bills.getAsJsonArray("TrackingLevels"))
            if (str(l.getAsJsonObject(), "Tracking_Level_ID").equals(str(bill, "Tracking_Level_ID"))) a.add("Bill_Tracking_Level", l);
        return a;
    }

    // ---------------------------------------------------------------- Twitter (api.twitter.example/1.1)

    static final DateTimeFormatter TWEET_TIME = DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);

    /** A user's tweets, newest first; null (not found) for an unknown user. */
    public synchronized String timeline(String screenName) {
        if (tweetUser(screenName) == null) return null;
        // The whole timeline comes back in one answer. Twitter's statuses/user_timeline sends 20
        // tweets by default and pages older ones by count and max_id. It also answers an unknown
        // screen name with an HTTP 404 and an errors list rather than an empty body.
        return GSON.toJson(tweets(t -> str(t, "screen_name").equalsIgnoreCase(screenName)));
    }

    /** The tweets whose text holds q (ignoring case), newest first, under "statuses". */
    public synchronized String searchTweets(String q) {
        String key = q.toLowerCase(Locale.ROOT);
        JsonObject a = new JsonObject();
        // The query is matched as a plain substring of the text, so "cat" also finds
        // "concatenate", and no date limit applies. Twitter's search/tweets treats the query as
        // words and operators and covers only about the last week. It also answers with a
        // search_metadata object beside statuses, which this answer lacks.
        a.add("statuses", tweets(t -> str(t, "text").toLowerCase(Locale.ROOT).contains(key)));
        return GSON.toJson(a);
    }

    /** Posts a status (with a base64 picture, or "") as the account: the new tweet, or the refusal. */
    public synchronized String postTweet(String status, String mediaData) {
        // Length here is the raw count of Java chars (UTF-16 units), with a limit of 140. Twitter
        // has allowed 280 weighted characters since 2017, counting each link as 23, so a text this
        // method refuses may pass there.
        if (status.length() > 140) return tweetError(186, "Status is over 140 characters.");
        // The duplicate test runs over every stored tweet of every user, so repeating another
        // user's text is refused too. Twitter's error 187 concerns only the posting account's own
        // recent statuses.
        if (tweets(t -> str(t, "text").equals(status)).size() > 0) return tweetError(187, "Status is a duplicate.");
        long id = 0;
        // A new tweet's id is the highest stored id_str plus one, so ids here run consecutively.
        // For example, stored ids 5 and 9 give 10. Twitter's ids are time-based snowflake numbers
        // with large gaps between them.
        for (JsonElement e : twitter.getAsJsonArray("Tweets")) id = Math.max(id, Long.parseLong(str(e.getAsJsonObject(), "id_str")));
        JsonObject t = new JsonObject();
        t.addProperty("id_str", String.valueOf(id + 1));
        t.addProperty("screen_name", str(twitter, "Account"));
        t.addProperty("created_at", TWEET_TIME.format(OffsetDateTime.now(ZoneOffset.UTC)));
        t.addProperty("text", status);
        if (!mediaData.isEmpty()) tweetMedia.put(str(t, "id_str"), Base64.getDecoder().decode(mediaData));
        twitter.getAsJsonArray("Tweets").add(t);
        return GSON.toJson(tweetAnswer(t));
    }

    /** The picture posted with a tweet, or null. */
    public synchronized byte[] tweetMedia(String id) {
        return tweetMedia.get(id);
    }

    private JsonObject tweetUser(String screenName) {
        for (JsonElement u : twitter.getAsJsonArray("Users"))
            if (str(u.getAsJsonObject(), "screen_name").equalsIgnoreCase(screenName)) return u.getAsJsonObject();
        return null;
    }

    private JsonArray tweets(Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : twitter.getAsJsonArray("Tweets"))
            if (test.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        list.sort(Comparator.comparing((JsonObject t) -> OffsetDateTime.parse(str(t, "created_at"), TWEET_TIME))
                .thenComparingLong(t -> Long.parseLong(str(t, "id_str"))).reversed());
        JsonArray a = new JsonArray();
        list.forEach(t -> a.add(tweetAnswer(t)));
        return a;
    }

    /** A tweet as the API sends it: its user object in place of the screen name, its picture under entities. */
    private JsonObject tweetAnswer(JsonObject t) {
        // Only id_str, created_at, text and user are sent, with entities present only when a
        // picture was posted. Twitter's tweet objects also carry a numeric id and always hold an
        // entities object, with hashtags, urls and user_mentions lists even when these are empty.
        JsonObject a = new JsonObject();
        a.addProperty("id_str", str(t, "id_str"));
        a.addProperty("created_at", str(t, "created_at"));
        a.addProperty("text", str(t, "text"));
        a.add("user", tweetUser(str(t, "screen_name")));
        if (tweetMedia.containsKey(str(t, "id_str"))) {
            JsonObject m = new JsonObject();
            m.addProperty("type", "photo");
            m.addProperty("media_url", "https://api.twitter.example/1.1/media/" + str(t, "id_str"));
            JsonArray media = new JsonArray();
            media.add(m);
            JsonObject entities = new JsonObject();
            entities.add("media", media);
            a.add("entities", entities);
        }
        return a;
    }

    private static String tweetError(int code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        JsonArray list = new JsonArray();
        list.add(e);
        JsonObject a = new JsonObject();
        a.add("errors", list);
        return GSON.toJson(a);
    }

    // ---------------------------------------------------------------- mail

    public synchronized String sendMail(JsonObject req) {
        mails.add(req.deepCopy());
        System.out.println("[backend stand-in] mail to " + str(req, "To") + ": " + str(req, "Subject"));
        JsonObject a = new JsonObject();
        a.addProperty("IsSuccess", "true");
        return GSON.toJson(a);
    }

    private void record(String to, String subject, String message) {
        JsonObject m = new JsonObject();
        m.addProperty("To", to);
        m.addProperty("Cc", "");
        m.addProperty("From", "");
        m.addProperty("Subject", subject);
        m.addProperty("Message", message);
        mails.add(m);
        System.out.println("[backend stand-in] mail to " + to + ": " + subject + " " + message);
    }

    /** The mails sent so far: SendMail's and the server's own (verification, reminders). */
    public synchronized List<JsonObject> mails() {
        return new ArrayList<>(mails);
    }

    // ---------------------------------------------------------------- helpers

    static String now() {
        return TIME.format(Instant.now());
    }

    /** A time as the app or the data files write it; none or unreadable = the beginning. */
    static Instant time(String s) {
        if (s == null || s.isBlank()) return Instant.EPOCH;
        try {
            return OffsetDateTime.parse(s).toInstant();
        } catch (RuntimeException notOffset) {
            // other forms below
        }
        try {
            return LocalDateTime.parse(s).toInstant(ZoneOffset.UTC);
        } catch (RuntimeException notLocal) {
            // other forms below
        }
        for (String pattern : List.of("yyyyMMdd_HHmmss", "M/d/yyyy h:mm:ss a")) {
            try {
                return LocalDateTime.parse(s, DateTimeFormatter.ofPattern(pattern, Locale.US)).toInstant(ZoneOffset.UTC);
            } catch (RuntimeException notThis) {
                // next
            }
        }
        return Instant.EPOCH;
    }

    private static boolean newer(JsonArray list, String key, Instant last) {
        for (JsonElement e : list)
            if (time(str(e.getAsJsonObject(), key)).isAfter(last)) return true;
        return false;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key, int def) {
        try {
            return Integer.parseInt(str(o, key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static boolean bool(JsonObject o, String key) {
        return Boolean.parseBoolean(str(o, key));
    }

    /** The non-empty values of an array (as text). */
    private static Set<String> set(JsonObject o, String key) {
        Set<String> s = new LinkedHashSet<>();
        if (o.has(key) && o.get(key).isJsonArray())
            for (JsonElement e : o.getAsJsonArray(key))
                if (!e.isJsonNull() && !e.getAsString().isBlank()) s.add(e.getAsString().trim());
        return s;
    }
}
