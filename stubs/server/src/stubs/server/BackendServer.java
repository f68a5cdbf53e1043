/*
 * Stand-in for the app's backend, which can't be had (stubs/, not app code).
 *
 * A small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver, Gson). The app's URLs name placeholder hosts
 * (https://*.example/...) and the app store; its HttpRequest swaps scheme and host for this server, so requests are routed by
 * path only. Every answer is computed by BackendState from its data files (stubs/server/data), the bundled content
 * (src/main/sql/content.sql, read with python3's sqlite3 as the build does) and what requests changed in memory
 * since the start. EnvironmentId in the requests is ignored, and AppName but in /api/data.
 *
 * Paths (POST with a JSON body unless marked GET):
 *   /api/UpdateCheck, /api/AppPublishStatus      publish codes since LastRequestDatetime (1 data, 2 resources, 5 templates, 11 push)
 *   /api/data, /api/template                     published content: DataResponse {ContentDatum}, TemplateResponse {TemplateDatum}
 *                                                 (a preview app's data, by its AppIOSName as AppName: its name, no preview app)
 *   /api/resource                                 ResourceResponse since LastRequestDatetime (Data unless ExcludeResourceDataInResponse)
 *   /api/Resource/Image                           one resource (or avatar) by ResourceId, Data = base64
 *   /api/Avtar                                    ResourceResponse of the avatars
 *   /api/SiteChannels                             [FavoriteData] with each asked ScreenId's channel ids
 *   /api/SyncFavorite, /api/MarkFavorite          favorites per UserId (else per UniqueDeviceId)
 *   /api/ShareApp                                 preview app by AppPreviewCode (body null when unknown)
 *   /api/ValidateLogin, /api/CreateSignUpRequest, /api/ValidateUser, /api/SyncAccount, /api/GetProfileData,
 *   /api/EditProfile, /api/ResendVerificationCode, /api/SignUpReminderNotification, /api/GetTeacherList
 *       keys: EmailID (or Email), Password, SignupTypeId, SocialID, userID / UserID, FName, LName, RoleId,
 *       StudentID, TeacherID, BirthYear, Gender, MobileNo, ImageURL, ImageRawData
 *   GET /api/VerifyEmail/{token}                  the link of the verification mail: marks the e-mail verified
 *   /api/PushNotificationSync                     stores a device's token and channel subscriptions
 *   /api/GetReceivedPNList                        notifications: Filters (type 3 = channel CSV), SearchKey, SortingKey,
 *                                                 SortingOrder (true = newest first), NextPageId (page, from 0), PageSize
 *   /api/GetReceivedPNDetail                      one notification by PushId
 *   GET /api/PNDescription/{PushId}               a notification's HTML body (its DescriptionUrl)
 *   GET /api/BillDocument/{Bill_Number}           a bill's document (its URL_of_Document)
 *   /api/GetCalendarEvents                        events of ScreenId, from StartIndex, PageSize (0 = all)
 *   /api/GetDirectorySearchData                   entries of ScreenId: OffSet (page), PageSize, RelationalId, Latitude/Longitude
 *                                                 (located: the nearest county first)
 *   GET /api/rss                                  the RSS feed
 *   GET /api/GetCIEvents                          capital impact events {"Events":[...]}
 *   GET /api/GetTrackingLevels, GET /api/GetSponsors, /api/GetKeyWordsByGroup (GET or POST)
 *   GET /api/GetBillsByTrackingLevel/{level}/{page}/{size}, GET /api/GetBillByBillNumber/{house}/{number}
 *   /api/GetAllBills                              TrackingLevelIDs, KeywordIDs, SponsorNames, BillTypes, BillNumber, PageNumber, PageSize
 *   /api/SendMail                                 records the message (Cc, From, Message, Subject, To)
 *   GET /pages/{file}                             the pages and files that the content links to (data/pages)
 *   GET /mobile-apps-license                      the licenses page that the settings open (data/pages/mobile-apps-license.html)
 * App store (host play.google.com, data/store.json):
 *   GET /store/apps/details?id=                   an app's page: its version (div itemprop=softwareVersion) and what is
 *                                                 new (div class=recent-change)
 * Twitter (host api.twitter.example, data/tweets.json; refusals come with HTTP 200 as {"errors":[{code, message}]}):
 *   GET /1.1/statuses/user_timeline.json?screen_name=  a user's tweets, newest first
 *   GET /1.1/search/tweets.json?q=                     {"statuses":[...]}: tweets whose text holds q
 *   /1.1/statuses/update.json {status}, /1.1/statuses/update_with_media.json {status, media_data (base64)}
 *                                                 post as the account: the tweet; 186 over 140 characters, 187 duplicate
 *   GET /1.1/media/{id}                           a posted picture
 *
 * Start alone: java -cp <test classes and gson> stubs.server.BackendServer [port] [data dir]
 * (system properties stubs.server.data and stubs.server.content name other data and content SQL files)
 * In tests: BackendServer.start(port) (0 = any free port; returns the port), BackendServer.stop().
 */
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

public class BackendServer {

    private static HttpServer server;
    private static BackendState state;

    public static void main(String[] args) throws IOException {
        if (args.length > 1) System.setProperty("stubs.server.data", args[1]);
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in on http://127.0.0.1:" + port + " (data " + dataDir() + ")");
    }

    /** Starts the server with a fresh state from the data files; returns the port it listens on. */
    public static synchronized int start(int port) throws IOException {
        stop();
        state = new BackendState(dataDir());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", BackendServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The running server's state (users, favorites, mails sent ...). */
    public static BackendState state() {
        return state;
    }

    static Path dataDir() {
        Path dir = Path.of(System.getProperty("stubs.server.data", "stubs/server/data"));
        if (Files.isDirectory(dir)) return dir;
        try { // from target/test-classes back to the project
            File classes = new File(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (File f = classes; f != null; f = f.getParentFile())
                if (new File(f, "stubs/server/data").isDirectory()) return f.toPath().resolve("stubs/server/data");
        } catch (Exception ignored) {
        }
        return dir;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String answer;
        byte[] bytes = null;
        String type = "application/json; charset=utf-8";
        int code = 200;
        try {
            List<String> seg = new ArrayList<>();
            for (String s : ex.getRequestURI().getPath().split("/"))
                if (!s.isEmpty()) seg.add(s);
            if (!seg.isEmpty() && seg.get(0).endsWith(".example")) seg.remove(0); // a redirect that kept the host in the path
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject req = new JsonObject();
            try {
                if (JsonParser.parseString(body).isJsonObject()) req = JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException notJson) {
                // GET, or a body that is not an object: no keys
            }
            String name = seg.size() > 1 && seg.get(0).equalsIgnoreCase("api") ? seg.get(1).toLowerCase(Locale.ROOT) : "";
            List<String> args = seg.size() > 2 ? seg.subList(2, seg.size()) : List.of();
            if (!seg.isEmpty() && seg.get(0).equals("pages")) {
                String file = String.join("/", seg.subList(1, seg.size()));
                bytes = state.page(file);
                type = Files.probeContentType(Path.of(file));
                answer = "";
            } else if (seg.equals(List.of("mobile-apps-license"))) {
                bytes = state.page("mobile-apps-license.html");
                type = "text/html; charset=utf-8";
                answer = "";
            } else if (!seg.isEmpty() && seg.get(0).equals("1.1")) {
                String path = String.join("/", seg.subList(1, seg.size()));
                if (path.startsWith("media/")) {
                    bytes = state.tweetMedia(path.substring("media/".length()));
                    type = null;
                    answer = "";
                } else {
                    answer = twitter(path, ex, req);
                }
            } else if (seg.equals(List.of("store", "apps", "details"))) {
                answer = state.storePage(param(ex, "id"));
                type = "text/html; charset=utf-8";
            } else if (name.equals("rss")) {
                answer = state.rss();
                type = "application/rss+xml; charset=utf-8";
            } else if (name.equals("verifyemail") || name.equals("pndescription") || name.equals("billdocument")) {
                String arg = args.isEmpty() ? "" : args.get(0);
                answer = name.equals("verifyemail") ? state.verifyEmail(arg) : name.equals("pndescription") ? state.pnDescription(arg)
                        : state.billDocument(arg);
                type = "text/html; charset=utf-8";
            } else {
                answer = api(name, args, req);
            }
            if (answer == null || (answer.isEmpty() && bytes == null)) {
                code = 404;
                answer = "{\"Message\":\"No resource found for " + ex.getRequestURI().getPath() + "\"}";
            }
        } catch (Exception e) {
            code = 500;
            answer = "{\"Message\":\"" + e + "\"}";
            e.printStackTrace();
        }
        if (bytes == null || code != 200) bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String twitter(String path, HttpExchange ex, JsonObject req) {
        switch (path) {
            case "statuses/user_timeline.json": return state.timeline(param(ex, "screen_name"));
            case "search/tweets.json": return state.searchTweets(param(ex, "q"));
            case "statuses/update.json": return state.postTweet(BackendState.str(req, "status"), "");
            case "statuses/update_with_media.json": return state.postTweet(BackendState.str(req, "status"), BackendState.str(req, "media_data"));
            default: return null;
        }
    }

    /** A parameter of the query string, decoded ("" when absent). */
    private static String param(HttpExchange ex, String key) {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null)
            for (String pair : query.split("&"))
                if (pair.startsWith(key + "=")) return URLDecoder.decode(pair.substring(key.length() + 1), StandardCharsets.UTF_8);
        return "";
    }

    private static String api(String name, List<String> args, JsonObject req) {
        BackendState s = state;
        switch (name) {
            case "updatecheck":
            case "apppublishstatus": return s.updateCheck(req);
            case "data": return s.data(req);
            case "template": return s.templates();
            case "resource": return args.isEmpty() ? s.resources(req) : s.resource(req);
            case "avtar": return s.avatars(req);
            case "sitechannels": return s.siteChannels(req);
            case "syncfavorite": return s.syncFavorite(req);
            case "markfavorite": return s.markFavorite(req);
            case "shareapp": return s.shareApp(req);
            case "validatelogin": return s.validateLogin(req);
            case "createsignuprequest": return s.signUp(req);
            case "validateuser": return s.validateUser(req);
            case "syncaccount": return s.syncAccount(req);
            case "getprofiledata": return s.profile(req);
            case "editprofile": return s.editProfile(req);
            case "resendverificationcode": return s.resendVerification(req);
            case "signupremindernotification": return s.signUpReminder(req);
            case "getteacherlist": return s.teachers();
            case "pushnotificationsync": return s.pushSync(req);
            case "getreceivedpnlist": return s.notifications(req);
            case "getreceivedpndetail": return s.notification(req);
            case "getcalendarevents": return s.events(req);
            case "getdirectorysearchdata": return s.directory(req);
            case "getcievents": return s.ciEvents();
            case "gettrackinglevels": return s.trackingLevels();
            case "getsponsors": return s.sponsors();
            case "getkeywordsbygroup": return s.keywordGroups();
            case "getbillsbytrackinglevel": return args.size() < 3 ? null : s.billsByLevel(args.get(0), args.get(1), args.get(2));
            case "getbillbybillnumber": return args.size() < 2 ? null : s.billByNumber(args.get(0), String.join("/", args.subList(1, args.size())));
            case "getallbills": return s.allBills(req);
            case "sendmail": return s.sendMail(req);
            default: return null;
        }
    }
}
