/*
 * Stand-in for the ixlalin company backend (the app's server), which can't be had.
 *
 * One program on the JDK alone (com.sun.net.httpserver), data in memory, seeded from
 * stubs/server/seed.txt (read from the current directory: the project root, or stubs/server).
 *   run:   java stubs/server/Server.java [port]          (default 8080)
 *   tests: Server s = Server.start(0); Url.setBase(s.base()); ... s.stop();
 *
 * Routes: "/api/" + Url constant in lower case (e.g. /api/login, /api/diary?token=T&page=1&rows=10).
 * GET params come in the query, POST params in a form body (application/x-www-form-urlencoded, or
 * multipart/form-data for UPLOAD's picture); the login token is the query parameter "token". Every
 * answer is the app's envelope {"errorCode":"0","message":{"message":"..."},"data":{...}}:
 * "0" ok, "-1" token unknown (the app goes to login), "1" a refused request (its message is toasted).
 * Exceptions, as the app reads them: CHECK_LOGIN_STATUS answers "1" for an unknown token; ADD_CAMERA
 * answers the camera cloud's own envelope {"code":"200","msg":"..."} ("10002" access token unknown,
 * "20002" no such device, "20010" wrong validate code, "20017" already added); GET_IMG_CODE answers
 * plain text "data:image/png;base64,<png>".
 * Also served:
 *   /uploads/<path>  images (placeholders drawn in memory for every uploads/... path named in seed.txt)
 *   /web/<path>      a plain HTML page from the seed table "page" (path, title, body)
 *   /web/goods?id=<goods id>&part=detail|spec  a good's detail or specification page
 *   /ezviz/devices?accessToken=<token>[&page=0&pageSize=20]  the camera cloud's device list, for the
 *        EZVIZ stand-in (stubs/videogo): accessToken = LOGIN's access_token (the user's devices, those
 *        ADD_PERMISSION granted) or big_access_token (every device ADD_CAMERA added). Answer:
 *        {"code":"200","msg":"操作成功","data":[{"deviceSerial","deviceName","status" (1 online),"cameraNum",
 *        "cameras":[{"cameraNo":1,"cameraName","deviceSerial","videoLevel"}]}]};
 *        unknown token: {"code":"10002","msg":"accessToken过期或异常"}.
 *   /ezviz/videoLevel?accessToken=<token>&deviceSerial=<serial>&cameraNo=1&videoLevel=0|1|2  stores the
 *        camera's video level (0 流畅, 1 均衡, 2 高清) on its device row; {"code":"200","msg":"操作成功"}.
 * SMS codes and captchas are printed to stdout ("SMS to <phone>: <code>", "Captcha: <code>"), as an
 * SMS gateway stand-in would; tests read them with lastSmsCode(phone) and captcha().
 *
 * seed.txt: one row a line, "table|field=value|field=value"; "# ..." lines are comments; a field
 * "name[]=a,b" holds a list; "{base}" becomes this server's address ("http://127.0.0.1:<port>/");
 * "\|" is a literal bar, "\n" a new line. A row without id gets the next free number of its table.
 * Image fields: *_path/*_paths and the user's supervisor_avatar hold full URLs ({base}uploads/...), the
 * fields the app joins to Url.URL_IMAGE (a schedule's supervisor_avatar too) hold relative ones (uploads/...).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class Server {

    /** A route: answers a request with a JSON value (usually an envelope) or a {@link Resp}. */
    public interface Handler {
        Object handle(Req q) throws Exception;
    }

    /** A parsed request: query and body params merged, the token is p("token"). */
    public static final class Req {
        public String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        /** file parts of a multipart body, by field name */
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }
    }

    /** A raw answer (other than JSON). */
    public static final class Resp {
        int status = 200;
        String type;
        byte[] body;

        Resp(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private final HttpServer mHttp;
    private final ExecutorService mExecutor;
    private final String mBase;
    private final Random mRandom = new Random();

    final Map<String, Handler> routes = new HashMap<>();
    final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    /** app token -> user id */
    final Map<String, String> tokens = new HashMap<>();
    /** phone + "|" + type -> SMS code not yet used */
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    /** phone + "|" + type whose SMS code CHECK_SMS accepted, until the next step uses it */
    final Set<String> smsChecked = new HashSet<>();
    /** the captcha last handed out, until GET_CODE checks it */
    String lastCaptcha = "";
    /** served files: "uploads/..." -> bytes */
    final Map<String, byte[]> files = new HashMap<>();
    /** the company's camera-cloud account token (LOGIN's big_access_token, ADD_CAMERA's accessToken) */
    final String bigAccessToken;

    public static void main(String[] args) {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ixlalin backend stand-in on " + s.base());
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port), seeded from seed.txt. */
    public static Server start(int port) {
        try {
            return new Server(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Server(int port) throws IOException {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mBase = "http://127.0.0.1:" + mHttp.getAddress().getPort() + "/";
        bigAccessToken = "bat." + hex(16);
        loadSeed();
        routesAccounts();
        routesHome();
        routesBooking();
        routesMall();
        routesPayment();
        routesOrders();
        routesMySpace();
        mHttp.createContext("/", this::serve);
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        mHttp.setExecutor(mExecutor);
        mHttp.start();
    }

    /** "http://127.0.0.1:<port>/", the base address for the app's Url. */
    public String base() {
        return mBase;
    }

    public void stop() {
        mHttp.stop(0);
        mExecutor.shutdownNow();
    }

    /** The last SMS code sent to this phone (any type), or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** The text of the last captcha image handed out. */
    public synchronized String captcha() {
        return lastCaptcha;
    }

    /** A fresh valid app token of the user with this phone, as LOGIN would give. */
    public synchronized String tokenFor(String phone) {
        return newToken(row("user", "phone", phone));
    }

    /** The user's camera-cloud access token (LOGIN's access_token). */
    public synchronized String ezvizToken(String phone) {
        return ezvizToken(row("user", "phone", phone));
    }

    /** The rows of a table (live list: tests may read the state). */
    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    // ----- HTTP -----

    private void serve(HttpExchange ex) throws IOException {
        Resp r;
        try {
            Req q = parse(ex);
            synchronized (this) {
                r = dispatch(q);
            }
        } catch (Exception e) {
            e.printStackTrace();
            r = json(fail("500", "服务器异常"));
            r.status = 500;
        }
        try {
            ex.getResponseHeaders().set("Content-Type", r.type);
            ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
            ex.getResponseBody().write(r.body);
        } finally {
            ex.close();
        }
    }

    private Resp dispatch(Req q) throws Exception {
        Handler h = routes.get(q.path);
        if (h != null) {
            Object out = h.handle(q);
            return out instanceof Resp ? (Resp) out : json(out);
        }
        if (q.path.startsWith("/uploads/") && files.containsKey(q.path.substring(1))) {
            String name = q.path.toLowerCase(Locale.ROOT);
            return new Resp(name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "image/png",
                    files.get(q.path.substring(1)));
        }
        Map<String, Object> page = q.path.startsWith("/web/") ? row("page", "path", q.path.substring(5)) : null;
        if (page != null) return html(page.get("title"), page.get("body"));
        Resp r = json(fail("404", "接口不存在"));
        r.status = 404;
        return r;
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req q = new Req();
        q.path = ex.getRequestURI().getPath();
        parseQuery(ex.getRequestURI().getRawQuery(), q.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String mime = type == null ? "" : type.split(";")[0].trim().toLowerCase(Locale.ROOT);
        if (mime.equals("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), q.params);
        } else if (mime.equals("multipart/form-data")) {
            parseMultipart(q, body, type);
        }
        return q;
    }

    static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data (UPLOAD): text parts go to the params, file parts to Req.files. */
    static void parseMultipart(Req q, byte[] body, String type) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!b.find()) return;
        String sep = "--" + b.group(1);
        // one char per byte, so string positions are byte positions
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int at = text.indexOf(sep);
        while (at >= 0 && !text.startsWith("--", at + sep.length())) {
            int head = at + sep.length();
            int content = text.indexOf("\r\n\r\n", head);
            int next = content < 0 ? -1 : text.indexOf("\r\n" + sep, content);
            if (next < 0) return;
            String headers = text.substring(head, content);
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                byte[] value = java.util.Arrays.copyOfRange(body, content + 4, next);
                if (headers.contains("filename=")) q.files.put(name.group(1), value);
                else q.params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
    }

    void route(String constant, Handler h) {
        routes.put("/api/" + constant.toLowerCase(Locale.ROOT), h);
    }

    // ----- answers -----

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> envelope(String code, String message, Object data) {
        return map("errorCode", code, "message", map("message", message), "data", data);
    }

    static Map<String, Object> ok(String message, Object data) {
        return envelope("0", message, data);
    }

    static Map<String, Object> fail(String code, String message) {
        return envelope(code, message, map());
    }

    static Map<String, Object> relogin() {
        return fail("-1", "登录已失效，请重新登录");
    }

    static Resp json(Object value) {
        return new Resp("application/json; charset=utf-8", toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    static Resp html(Object title, Object body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3><div>" + body + "</div></body></html>";
        return new Resp("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static String toJson(Object v) {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, v);
        return sb.toString();
    }

    private static void writeJson(StringBuilder sb, Object v) {
        if (v == null) {
            sb.append("null");
        } else if (v instanceof Number || v instanceof Boolean) {
            sb.append(v);
        } else if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                writeJson(sb, String.valueOf(e.getKey()));
                sb.append(':');
                writeJson(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof Iterable) {
            sb.append('[');
            boolean first = true;
            for (Object o : (Iterable<?>) v) {
                if (!first) sb.append(',');
                first = false;
                writeJson(sb, o);
            }
            sb.append(']');
        } else {
            sb.append('"');
            for (char c : v.toString().toCharArray()) {
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                        else sb.append(c);
                }
            }
            sb.append('"');
        }
    }

    // ----- data -----

    Map<String, Object> row(String table, String field, String value) {
        for (Map<String, Object> r : table(table)) {
            if (value != null && value.equals(r.get(field))) return r;
        }
        return null;
    }

    List<Map<String, Object>> rows(String table, String field, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : table(table)) {
            if (value != null && value.equals(r.get(field))) out.add(r);
        }
        return out;
    }

    Map<String, Object> insert(String table, Map<String, Object> row) {
        if (!row.containsKey("id")) {
            int max = 0;
            for (Map<String, Object> r : table(table)) {
                try {
                    max = Math.max(max, Integer.parseInt(String.valueOf(r.get("id"))));
                } catch (NumberFormatException ignored) {
                }
            }
            Map<String, Object> withId = map("id", String.valueOf(max + 1));
            withId.putAll(row);
            row = withId;
        }
        table(table).add(row);
        return row;
    }

    /** The user's own row of a table (its user_id is the user's), or null. */
    Map<String, Object> own(String table, String id, Map<String, Object> user) {
        Map<String, Object> r = row(table, "id", id);
        return r != null && user.get("id").equals(r.get("user_id")) ? r : null;
    }

    /** A copy of the named fields ("" for an absent one), to answer without the inner fields. */
    static Map<String, Object> pick(Map<String, ?> row, String... fields) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String f : fields) m.put(f, row.containsKey(f) ? row.get(f) : "");
        return m;
    }

    /** The page the request asks for (page from 1, rows or the endpoint's page size). */
    static <T> List<T> page(Req q, List<T> all, int size) {
        int page = Math.max(1, num(q.p("page"), 1));
        int rows = Math.max(1, num(q.p("rows"), size));
        int from = (int) Math.min(all.size(), (long) (page - 1) * rows);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows)));
    }

    static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static double dbl(Object v) {
        try {
            return Double.parseDouble(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** Today in this pattern, years on. */
    static String date(String pattern, int years) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.YEAR, years);
        return new java.text.SimpleDateFormat(pattern, Locale.ROOT).format(c.getTime());
    }

    /** The user the request's token belongs to, or null. */
    Map<String, Object> user(Req q) {
        String id = tokens.get(q.p("token"));
        return id == null ? null : row("user", "id", id);
    }

    /** Whether the request comes from a guest (no token) or a known user, not from a token no longer known. */
    boolean guestOrUser(Req q) {
        return q.p("token").isEmpty() || user(q) != null;
    }

    String newToken(Map<String, Object> user) {
        String t = hex(16);
        tokens.put(t, (String) user.get("id"));
        return t;
    }

    String ezvizToken(Map<String, Object> user) {
        if (!user.containsKey("access_token")) user.put("access_token", "at." + hex(16));
        return (String) user.get("access_token");
    }

    String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", mRandom.nextInt(256)));
        return sb.toString();
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(mRandom.nextInt(10));
        return sb.toString();
    }

    private static final Pattern UPLOAD = Pattern.compile("uploads/[\\w./-]+\\.(png|jpg|jpeg)");

    private void loadSeed() throws IOException {
        Path f = Paths.get("stubs/server/seed.txt");
        if (!Files.exists(f)) f = Paths.get("seed.txt");
        for (String line : Files.readAllLines(f, StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            List<String> parts = splitSeed(line);
            Map<String, Object> row = new LinkedHashMap<>();
            for (String part : parts.subList(1, parts.size())) {
                int eq = part.indexOf('=');
                String k = part.substring(0, eq);
                String v = part.substring(eq + 1).replace("{base}", mBase);
                if (k.endsWith("[]")) {
                    List<String> list = new ArrayList<>();
                    if (!v.isEmpty()) for (String s : v.split(",")) list.add(s.trim());
                    row.put(k.substring(0, k.length() - 2), list);
                } else {
                    row.put(k, v);
                }
                Matcher m = UPLOAD.matcher(v);
                while (m.find()) files.computeIfAbsent(m.group(), this::placeholder);
            }
            insert(parts.get(0), row);
        }
    }

    private static List<String> splitSeed(String line) {
        List<String> parts = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '\\' && i + 1 < line.length()) {
                char n = line.charAt(++i);
                cur.append(n == 'n' ? '\n' : n);
            } else if (c == '|') {
                parts.add(cur.toString());
                cur.setLength(0);
            } else {
                cur.append(c);
            }
        }
        parts.add(cur.toString());
        return parts;
    }

    // ----- images -----

    /** A plain solid-colour image, its colour taken from the path. */
    byte[] placeholder(String path) {
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.35f, 0.9f));
        g.fillRect(0, 0, 160, 120);
        g.dispose();
        return encode(img, path.endsWith(".png") ? "png" : "jpg");
    }

    static byte[] encode(BufferedImage img, String format) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, format, out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** 5x7 digit glyphs, 7 rows of 5 bits each, "0" to "9". */
    private static final int[][] DIGITS = {
            {0x0E, 0x11, 0x13, 0x15, 0x19, 0x11, 0x0E}, {0x04, 0x0C, 0x04, 0x04, 0x04, 0x04, 0x0E},
            {0x0E, 0x11, 0x01, 0x02, 0x04, 0x08, 0x1F}, {0x1F, 0x02, 0x04, 0x02, 0x01, 0x11, 0x0E},
            {0x02, 0x06, 0x0A, 0x12, 0x1F, 0x02, 0x02}, {0x1F, 0x10, 0x1E, 0x01, 0x01, 0x11, 0x0E},
            {0x06, 0x08, 0x10, 0x1E, 0x11, 0x11, 0x0E}, {0x1F, 0x01, 0x02, 0x04, 0x08, 0x08, 0x08},
            {0x0E, 0x11, 0x11, 0x0E, 0x11, 0x11, 0x0E}, {0x0E, 0x11, 0x11, 0x0F, 0x01, 0x02, 0x0C}};

    /** The captcha picture: the digits drawn in blocks (no fonts needed), with a few noise lines. */
    byte[] captchaPng(String code) {
        int scale = 4;
        BufferedImage img = new BufferedImage(code.length() * 6 * scale + 8, 7 * scale + 12, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF0F0F0));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        for (int i = 0; i < 4; i++) {
            g.setColor(new Color(mRandom.nextInt(0xFFFFFF)));
            g.drawLine(0, mRandom.nextInt(img.getHeight()), img.getWidth(), mRandom.nextInt(img.getHeight()));
        }
        for (int i = 0; i < code.length(); i++) {
            int[] glyph = DIGITS[code.charAt(i) - '0'];
            g.setColor(new Color(mRandom.nextInt(0x80), mRandom.nextInt(0x80), mRandom.nextInt(0x80)));
            for (int y = 0; y < 7; y++) {
                for (int x = 0; x < 5; x++) {
                    if ((glyph[y] >> (4 - x) & 1) == 1) {
                        g.fillRect(4 + (i * 6 + x) * scale, 6 + y * scale, scale, scale);
                    }
                }
            }
        }
        g.dispose();
        return encode(img, "png");
    }

    // ----- accounts, diary, cameras -----

    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");

    /** Checks a new password pair, answering the refusal or null. */
    static Map<String, Object> passwordRefusal(String password, String ensure) {
        if (password.length() < 6) return fail("1", "密码不能少于6位");
        if (!password.equals(ensure)) return fail("1", "两次密码输入不一致");
        return null;
    }

    /** Sets a new password; the user's old tokens end (the app sends the user to login). */
    void setPassword(Map<String, Object> user, String password) {
        user.put("password", password);
        tokens.values().removeIf(id -> id.equals(user.get("id")));
    }

    /** Whether code is the SMS code last sent to this phone for this type (see GET_CODE) and not yet used. */
    boolean smsMatches(String phone, String type, String code) {
        return code.equals(smsCodes.get(phone + "|" + type));
    }

    static Map<String, Object> cloud(String code, String msg) {
        return map("code", code, "msg", msg);
    }

    void routesAccounts() {
        route("LOGIN", q -> {
            Map<String, Object> u = row("user", "phone", q.p("phone"));
            if (u == null || !q.p("password").equals(u.get("password"))) return fail("1", "手机号或密码错误");
            return ok("登录成功", map("token", newToken(u), "access_token", ezvizToken(u),
                    "big_access_token", bigAccessToken));
        });

        route("GET_IMG_CODE", q -> {
            lastCaptcha = digits(4);
            System.out.println("Captcha: " + lastCaptcha);
            return new Resp("text/plain; charset=utf-8", ("data:image/png;base64,"
                    + Base64.getEncoder().encodeToString(captchaPng(lastCaptcha))).getBytes(StandardCharsets.UTF_8));
        });

        // type 1 register (needs the captcha), 2 recover password, 3 change password, 4 booking, 9 change phone
        route("GET_CODE", q -> {
            String phone = q.p("phone");
            String type = q.p("type");
            if (!PHONE.matcher(phone).matches()) return fail("1", "请输入合法的手机号");
            if (type.equals("1")) {
                String expected = lastCaptcha;
                lastCaptcha = "";
                if (expected.isEmpty() || !expected.equalsIgnoreCase(q.p("captcha"))) return fail("1", "图形验证码错误");
            }
            boolean known = row("user", "phone", phone) != null;
            if ((type.equals("1") || type.equals("9")) && known) return fail("1", "该手机号已注册");
            if ((type.equals("2") || type.equals("3")) && !known) return fail("1", "该手机号未注册");
            String code = digits(6);
            smsCodes.put(phone + "|" + type, code);
            lastSms.put(phone, code);
            System.out.println("SMS to " + phone + ": " + code);
            return ok("发送成功", map());
        });

        route("CHECK_SMS", q -> {
            String key = q.p("phone") + "|" + q.p("type");
            if (!smsMatches(q.p("phone"), q.p("type"), q.p("sms_salt"))) return fail("1", "短信验证码错误");
            smsCodes.remove(key);
            smsChecked.add(key);
            return ok("验证成功", map());
        });

        route("REGISTER", q -> {
            String phone = q.p("phone");
            if (!PHONE.matcher(phone).matches()) return fail("1", "请输入合法的手机号");
            if (row("user", "phone", phone) != null) return fail("1", "该手机号已注册");
            Map<String, Object> refusal = passwordRefusal(q.p("password"), q.p("ensure_password"));
            if (refusal != null) return refusal;
            if (!smsMatches(phone, "1", q.p("sms_salt"))) return fail("1", "短信验证码错误");
            String referee = q.p("recommend_phone");
            if (!referee.isEmpty() && row("user", "phone", referee) == null) return fail("1", "推荐人不存在");
            smsCodes.remove(phone + "|1");
            insert("user", map("phone", phone, "password", q.p("password"), "name", "", "recommend_phone", referee));
            return ok("注册成功", map());
        });

        route("RETRIEVE_PASSWORD", q -> {
            Map<String, Object> u = row("user", "phone", q.p("phone"));
            if (u == null) return fail("1", "该手机号未注册");
            if (!smsChecked.contains(q.p("phone") + "|2")) return fail("1", "请先验证手机号");
            Map<String, Object> refusal = passwordRefusal(q.p("password"), q.p("ensure_password"));
            if (refusal != null) return refusal;
            smsChecked.remove(q.p("phone") + "|2");
            setPassword(u, q.p("password"));
            return ok("密码重置成功", map());
        });

        route("REST_PASSWORD", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            if (!smsChecked.contains(u.get("phone") + "|3")) return fail("1", "请先验证手机号");
            Map<String, Object> refusal = passwordRefusal(q.p("new_password"), q.p("ensure_password"));
            if (refusal != null) return refusal;
            smsChecked.remove(u.get("phone") + "|3");
            setPassword(u, q.p("new_password"));
            return ok("密码修改成功", map());
        });

        // "1", not "-1", for an unknown token: the app's callers read it so
        route("CHECK_LOGIN_STATUS", q -> user(q) == null ? fail("1", "登录已失效，请重新登录") : ok("在线", map()));

        route("DIARY", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            List<Object> info = new ArrayList<>();
            for (Map<String, Object> d : page(q, rows("diary", "user_id", (String) u.get("id")), 10)) {
                info.add(pick(d, "id", "diary_type", "schedule_type_title", "user_name", "user_phone", "avatar",
                        "content", "format_created_at", "image_paths"));
            }
            return ok("获取成功", map("supervisor_avatar", u.getOrDefault("supervisor_avatar", ""), "info", info));
        });

        // the camera cloud: devices (seed table "device": serial, code, name, status 1 online, camera_num, video_level,
        // added=1 once on the company account)
        route("ADD_CAMERA", q -> {
            if (!bigAccessToken.equals(q.p("accessToken"))) return cloud("10002", "accessToken过期或异常");
            Map<String, Object> d = row("device", "serial", q.p("deviceSerial"));
            if (d == null) return cloud("20002", "设备不存在");
            if (!q.p("validateCode").equals(d.get("code"))) return cloud("20010", "设备验证码错误");
            if ("1".equals(d.get("added"))) return cloud("20017", "设备已被自己添加");
            d.put("added", "1");
            return cloud("200", "操作成功");
        });

        route("GET_ACCESSTOKEN", q -> user(q) == null ? relogin() : ok("获取成功", map("accessToken", bigAccessToken)));

        route("ADD_PERMISSION", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            Map<String, Object> d = row("device", "serial", q.p("dev"));
            if (d == null || !"1".equals(d.get("added"))) return fail("1", "设备未添加");
            boolean has = false;
            for (Map<String, Object> p : rows("permission", "user_id", (String) u.get("id"))) {
                has |= q.p("dev").equals(p.get("serial"));
            }
            if (!has) insert("permission", map("user_id", u.get("id"), "serial", q.p("dev")));
            return ok("添加成功", map());
        });

        routes.put("/ezviz/devices", q -> {
            List<Map<String, Object>> devices = new ArrayList<>();
            if (bigAccessToken.equals(q.p("accessToken"))) {
                devices = rows("device", "added", "1");
            } else {
                Map<String, Object> u = row("user", "access_token", q.p("accessToken"));
                if (u == null) return cloud("10002", "accessToken过期或异常");
                for (Map<String, Object> p : rows("permission", "user_id", (String) u.get("id"))) {
                    Map<String, Object> d = row("device", "serial", (String) p.get("serial"));
                    if (d != null) devices.add(d);
                }
            }
            int page = Math.max(0, num(q.p("page"), 0));
            int size = Math.max(1, num(q.p("pageSize"), 20));
            List<Object> data = new ArrayList<>();
            for (int i = page * size; i < Math.min(devices.size(), (page + 1) * size); i++) {
                Map<String, Object> d = devices.get(i);
                data.add(map("deviceSerial", d.get("serial"), "deviceName", d.get("name"),
                        "status", num((String) d.get("status"), 0), "cameraNum", num((String) d.get("camera_num"), 0),
                        "cameras", List.of(map("cameraNo", 1, "cameraName", d.get("name"),
                                "deviceSerial", d.get("serial"), "videoLevel", d.getOrDefault("video_level", 0)))));
            }
            return map("code", "200", "msg", "操作成功", "data", data);
        });

        routes.put("/ezviz/videoLevel", q -> {
            if (!bigAccessToken.equals(q.p("accessToken")) && row("user", "access_token", q.p("accessToken")) == null) {
                return cloud("10002", "accessToken过期或异常");
            }
            Map<String, Object> d = row("device", "serial", q.p("deviceSerial"));
            if (d == null) return cloud("20002", "设备不存在");
            int level = num(q.p("videoLevel"), -1);
            if (level < 0 || level > 2) return cloud("10001", "参数错误");
            d.put("video_level", level);
            return cloud("200", "操作成功");
        });
    }

    // ----- home feed, cases, articles, design sketches -----

    // Tables: banner (place home|mall, image_path, go_url, hits), case (title, before_image_paths,
    // after_image_paths), material (kind main|auxiliary, name, content HTML, image), article (type, title,
    // thumb), image (type, image). Each case, material and article has a page /web/<table>/<id> (its
    // title, and its content if any), made at start.

    /** The address of a row's page; it has a query, as MainDetailActivity appends "&version=...". */
    Map<String, Object> detail(Req q, String table, String field) {
        if (!guestOrUser(q)) return relogin();
        Map<String, Object> r = row(table, "id", q.p("id"));
        if (r == null) return fail("1", "内容不存在");
        return ok("获取成功", map(field, mBase + "web/" + table + "/" + r.get("id") + "?id=" + r.get("id")));
    }

    /** The banners of a place (home, mall): their id (HIT_BANNER's banner_id) and picture. */
    List<Object> banners(String place) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> b : rows("banner", "place", place)) out.add(pick(b, "id", "image_path"));
        return out;
    }

    void routesHome() {
        for (String t : new String[]{"case", "material", "article"}) {
            for (Map<String, Object> r : table(t)) {
                insert("page", map("path", t + "/" + r.get("id"), "title", r.getOrDefault("name", r.get("title")),
                        "body", r.getOrDefault("content", "")));
            }
        }

        route("CASE_HOME", q -> {
            if (!guestOrUser(q)) return relogin();
            List<Object> main = new ArrayList<>();
            for (Map<String, Object> m : page(q, rows("material", "kind", "main"), 15)) {
                main.add(pick(m, "id", "name", "content", "image"));
            }
            List<Object> auxiliary = new ArrayList<>();
            for (Map<String, Object> m : page(q, rows("material", "kind", "auxiliary"), 15)) {
                auxiliary.add(pick(m, "id", "name", "content", "image"));
            }
            List<Object> technology = new ArrayList<>();
            for (Map<String, Object> a : page(q, rows("article", "type", "1"), 15)) {
                technology.add(pick(a, "id", "title", "thumb"));
            }
            List<Object> images = new ArrayList<>();
            for (Map<String, Object> i : page(q, rows("image", "type", "1"), 15)) images.add(pick(i, "id", "image"));
            // the before/after slider shows the first case
            Map<String, Object> series = table("case").isEmpty() ? map()
                    : pick(table("case").get(0), "before_image_paths", "after_image_paths");
            return ok("获取成功", map("banners", banners("home"), "case_Series", series, "main_material", main,
                    "auxiliary_material", auxiliary, "technology", technology, "technology_image", map("info", images)));
        });

        route("HIT_BANNER", q -> {
            Map<String, Object> b = row("banner", "id", q.p("banner_id"));
            if (b == null) return fail("1", "广告不存在");
            b.put("hits", String.valueOf(num(String.valueOf(b.get("hits")), 0) + 1));
            return ok("操作成功", map("go_url", b.get("go_url")));
        });

        route("CASE_LIST", q -> {
            if (!guestOrUser(q)) return relogin();
            List<Object> info = new ArrayList<>();
            for (Map<String, Object> c : page(q, table("case"), 10)) {
                info.add(pick(c, "id", "title", "before_image_paths", "after_image_paths"));
            }
            return ok("获取成功", map("info", info));
        });

        route("ARTICLE", q -> {
            if (!guestOrUser(q)) return relogin();
            List<Object> info = new ArrayList<>();
            for (Map<String, Object> a : page(q, rows("article", "type", q.p("type")), 15)) {
                info.add(map("id", a.get("id"), "title", a.get("title"), "thumb_path", mBase + a.get("thumb")));
            }
            return ok("获取成功", map("info", info));
        });

        route("IMAGE", q -> {
            if (!guestOrUser(q)) return relogin();
            List<Object> info = new ArrayList<>();
            for (Map<String, Object> i : page(q, rows("image", "type", q.p("type")), 10)) {
                info.add(map("id", i.get("id"), "image_path", mBase + i.get("image")));
            }
            return ok("获取成功", map("info", info));
        });

        route("CASE_DETAIL", q -> detail(q, "case", "detail_url"));
        route("ARTICLE_DETAIL", q -> detail(q, "article", "url"));
        route("MATERIAL_DETAIL", q -> detail(q, "material", "url"));
    }

    // ----- booking (appointments, intent orders), regions, addresses -----

    /** id -> name of a seed table, in seed order (the app lists the keys in the order received). */
    Map<String, Object> optionNames(List<Map<String, Object>> rows) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map<String, Object> r : rows) m.put((String) r.get("id"), r.get("name"));
        return m;
    }

    String regionName(Object id) {
        Map<String, Object> r = row("region", "id", (String) id);
        return r == null ? "" : (String) r.get("name");
    }

    /** province_name, city_name, district_name of a row's (or the request params') region ids. */
    Map<String, Object> regionNames(Map<String, ?> r) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String f : new String[]{"province", "city", "district"}) {
            m.put(f + "_name", regionName(r.get(f + "_id")));
        }
        return m;
    }

    /** Whether child is a region under parent, or "" under a region without children (a city without districts). */
    boolean inRegion(String child, String parent) {
        if (child.isEmpty()) return row("region", "id", parent) != null && rows("region", "parent_id", parent).isEmpty();
        Map<String, Object> r = row("region", "id", child);
        return r != null && parent.equals(r.get("parent_id"));
    }

    /** The price of a combo for an area: the combo's price per ㎡, at least its minimum area. */
    static double comboPrice(Map<String, Object> combo, double area) {
        return Double.parseDouble((String) combo.get("unit_price")) * Math.max(area, num((String) combo.get("min_area"), 0));
    }

    static Double parseArea(String s) {
        double v = dbl(s);
        return v > 0 ? v : null;
    }

    /** A field of a flat JSON object sent as a form field (AREAID's area, an item of goods_str). */
    static String jsonField(String object, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"?([^\",}]*)\"?").matcher(object);
        return m.find() ? m.group(1).trim() : "";
    }

    Map<String, Object> addressItem(Map<String, Object> a) {
        Map<String, Object> m = pick(a, "id", "name", "phone", "address", "province_id", "city_id", "district_id");
        m.putAll(regionNames(a));
        return m;
    }

    Map<String, Object> defaultAddress(Map<String, Object> u) {
        for (Map<String, Object> a : rows("address", "user_id", (String) u.get("id"))) {
            if ("1".equals(a.get("is_default"))) return a;
        }
        return null;
    }

    void routesBooking() {
        route("P_C_D_LIST", q -> {
            List<Object> provinces = new ArrayList<>();
            for (Map<String, Object> p : rows("region", "parent_id", "0")) {
                List<Object> cities = new ArrayList<>();
                for (Map<String, Object> c : rows("region", "parent_id", (String) p.get("id"))) {
                    List<Object> districts = new ArrayList<>();
                    for (Map<String, Object> d : rows("region", "parent_id", (String) c.get("id"))) {
                        districts.add(pick(d, "id", "name"));
                    }
                    cities.add(map("id", c.get("id"), "name", c.get("name"), "child", districts));
                }
                provinces.add(map("id", p.get("id"), "name", p.get("name"), "child", cities));
            }
            return ok("获取成功", map("info", provinces));
        });

        // the located names (AMap's, "市" taken off the province) to region ids
        route("AREAID", q -> {
            String area = q.p("area");
            Map<String, Object> p = null, c = null, d = null;
            for (Map<String, Object> r : rows("region", "parent_id", "0")) {
                if (r.get("name").equals(jsonField(area, "province_name"))) p = r;
            }
            for (Map<String, Object> r : p == null ? List.<Map<String, Object>>of() : rows("region", "parent_id", (String) p.get("id"))) {
                if (r.get("name").equals(jsonField(area, "city_name"))) c = r;
            }
            for (Map<String, Object> r : c == null ? List.<Map<String, Object>>of() : rows("region", "parent_id", (String) c.get("id"))) {
                if (r.get("name").equals(jsonField(area, "district_name"))) d = r;
            }
            if (c == null) return fail("1", "不在服务范围内");
            return ok("获取成功", map("province_id", p.get("id"), "city_id", c.get("id"),
                    "district_id", d == null ? "" : d.get("id")));
        });

        route("PURPOSE_INFO", q -> {
            // the form works logged out (no token); an unknown token goes to login
            Map<String, Object> u = user(q);
            if (!guestOrUser(q)) return relogin();
            int count = 0;
            if (u != null) {
                for (Map<String, Object> o : rows("intent_order", "user_id", (String) u.get("id"))) {
                    if ("0".equals(o.get("status"))) count++;
                }
            }
            return ok("获取成功", map("all_project_type", optionNames(table("project_type")), "all_room", optionNames(table("room")),
                    "all_combo_type", optionNames(table("combo")), "count", String.valueOf(count)));
        });

        // the combos (solutions) of a room type; with type=1 the one combo of that room and project type
        route("RANGEROON", q -> {
            List<Map<String, Object>> combos = new ArrayList<>();
            for (Map<String, Object> c : table("combo")) {
                if (((List<?>) c.get("room_types")).contains(q.p("room_type"))) combos.add(c);
            }
            if (q.p("type").equals("1")) {
                return combos.isEmpty() ? fail("1", "暂无解决方案") : ok("获取成功", map("info", pick(combos.get(0), "id", "name")));
            }
            return ok("获取成功", map("info", optionNames(combos)));
        });

        // "1": below the combo's minimum area, priced at the minimum (the app shows the price and the message)
        route("PRICE", q -> {
            Map<String, Object> combo = row("combo", "id", q.p("combo_id"));
            Double area = parseArea(q.p("area"));
            if (combo == null) return fail("2", "请先选择解决方案");
            if (area == null) return fail("2", "请输入正确的建筑面积");
            Map<String, Object> data = map("total_price", money(comboPrice(combo, area)));
            int min = num((String) combo.get("min_area"), 0);
            return area < min ? envelope("1", "面积不足" + min + "㎡，按" + min + "㎡计价", data) : ok("获取成功", data);
        });

        // a registered phone logs in first (is_show_sales "0"); a new one gets the SMS code and referrer fields
        route("IS_SHOW_CODE", q -> ok("获取成功",
                map("is_show_sales", row("user", "phone", q.p("phone")) == null ? "1" : "0")));

        // logged out with a new phone: the SMS code (type 4) makes the account and logs it in (data.token)
        route("CREATE_PURPOSE", q -> {
            Map<String, Object> u = user(q);
            if (!guestOrUser(q)) return relogin();
            String phone = q.p("phone");
            Map<String, Object> combo = row("combo", "id", q.p("combo_id"));
            Double area = parseArea(q.p("area"));
            if (row("room", "id", q.p("room_type")) == null) return fail("1", "请先选择房屋状态");
            if (row("project_type", "id", q.p("project_type")) == null) return fail("1", "请先选择局装范围");
            if (combo == null || !((List<?>) combo.get("room_types")).contains(q.p("room_type"))) return fail("1", "请先选择解决方案");
            if (area == null) return fail("1", "请输入正确的建筑面积");
            if (q.p("name").isEmpty()) return fail("1", "请输入姓名");
            if (!PHONE.matcher(phone).matches()) return fail("1", "手机号码输入错误，请重新输入");
            if (q.p("start_time").isEmpty() || q.p("end_time").isEmpty()
                    || q.p("start_time").compareTo(q.p("end_time")) > 0) return fail("1", "请选择空闲时间");
            if (!inRegion(q.p("city_id"), q.p("province_id")) || !inRegion(q.p("district_id"), q.p("city_id"))) {
                return fail("1", "请选择所在地区");
            }
            if (q.p("address").isEmpty()) return fail("1", "请输入详细地址");
            String referee = q.p("recommend_phone");
            if (!referee.isEmpty() && row("user", "phone", referee) == null) return fail("1", "推荐人不存在");
            boolean smsOk = smsMatches(phone, "4", q.p("sms_salt"));
            if (!q.p("sms_salt").isEmpty() && !smsOk) return fail("1", "短信验证码错误");
            String token = "";
            if (u == null) {
                if (row("user", "phone", phone) != null) return fail("-1", "该手机号已注册，请先登录");
                if (!smsOk) return fail("1", "请输入短信验证码");
                u = insert("user", map("phone", phone, "password", "", "name", q.p("name"), "recommend_phone", referee));
                token = newToken(u);
            }
            smsCodes.remove(phone + "|4");
            insert("intent_order", map("user_id", u.get("id"), "status", "0", "name", q.p("name"), "phone", phone,
                    "room_type", q.p("room_type"), "project_type", q.p("project_type"), "combo_id", combo.get("id"),
                    "area", q.p("area"), "price", money(comboPrice(combo, area)), "start_time", q.p("start_time"),
                    "end_time", q.p("end_time"), "province_id", q.p("province_id"), "city_id", q.p("city_id"),
                    "district_id", q.p("district_id"), "address", q.p("address"),
                    "created_at", date("yyyy-MM-dd HH:mm:ss", 0)));
            return ok("预约成功", map("token", token));
        });

        // the user's intent orders not cancelled, newest first, 10 a page
        route("INTENT_ORDER", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> o : rows("intent_order", "user_id", (String) u.get("id"))) {
                if ("0".equals(o.get("status"))) mine.add(0, o);
            }
            List<Object> info = new ArrayList<>();
            for (Map<String, Object> o : page(q, mine, 10)) {
                Map<String, Object> item = pick(o, "id", "name", "phone", "area", "created_at", "start_time",
                        "end_time", "address", "price");
                item.put("room_type_str", row("room", "id", (String) o.get("room_type")).get("name"));
                item.put("project_type_str", row("project_type", "id", (String) o.get("project_type")).get("name"));
                item.put("combo_name", row("combo", "id", (String) o.get("combo_id")).get("name"));
                item.putAll(regionNames(o));
                info.add(item);
            }
            return ok("获取成功", map("info", info));
        });

        route("ORDER_CANCEL", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            Map<String, Object> o = own("intent_order", q.p("id"), u);
            if (o == null || !"0".equals(o.get("status"))) {
                return fail("1", "意向单不存在或已取消");
            }
            o.put("status", "1");
            return ok("取消成功", map());
        });

        route("ADDRESS_LIST", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            List<Object> info = new ArrayList<>();
            for (Map<String, Object> a : page(q, rows("address", "user_id", (String) u.get("id")), 10)) {
                info.add(addressItem(a));
            }
            Map<String, Object> dflt = defaultAddress(u);
            return ok("获取成功", map("default_address_id", dflt == null ? "" : dflt.get("id"), "info", info));
        });

        route("ADDRESS_DETAIL", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            Map<String, Object> a = own("address", q.p("id"), u);
            return a == null ? fail("1", "地址不存在") : ok("获取成功", addressItem(a));
        });

        // id "" adds (the user's first address becomes the default), otherwise edits that address
        route("ADDRESS_EDIT", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            Map<String, Object> a = q.p("id").isEmpty() ? map("user_id", u.get("id")) : own("address", q.p("id"), u);
            if (a == null) return fail("1", "地址不存在");
            if (q.p("name").isEmpty()) return fail("1", "姓名不能为空");
            if (!PHONE.matcher(q.p("phone")).matches()) return fail("1", "手机号输入错误，请重新输入");
            if (!inRegion(q.p("city_id"), q.p("province_id")) || !inRegion(q.p("district_id"), q.p("city_id"))) {
                return fail("1", "地址不能为空");
            }
            if (q.p("address").isEmpty() || q.p("address").length() > 60) return fail("1", "详细地址为1到60个字");
            for (String f : new String[]{"name", "phone", "province_id", "city_id", "district_id", "address"}) {
                a.put(f, q.p(f));
            }
            if (q.p("id").isEmpty()) {
                a.put("is_default", defaultAddress(u) == null ? "1" : "0");
                insert("address", a);
            }
            return ok("保存成功", map());
        });

        route("ADDRESS_DEFAULT", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            Map<String, Object> a = own("address", q.p("id"), u);
            if (a == null) return fail("1", "地址不存在");
            for (Map<String, Object> other : rows("address", "user_id", (String) u.get("id"))) other.put("is_default", "0");
            a.put("is_default", "1");
            return ok("设置成功", map());
        });

        route("ADDRESS_DELETE", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            Map<String, Object> a = own("address", q.p("id"), u);
            if (a == null) return fail("1", "地址不存在");
            table("address").remove(a);
            return ok("删除成功", map());
        });
    }

    // ----- shop, cart, mall orders, points exchange -----

    // Tables: goods_type (id, name; the category named 积分换购 holds the points goods), goods (id, type_id,
    // goods_name, price, goods_integral, min, thumb (relative), pics[] (full URLs), spec, detail), wallet
    // (user_id, integral = points, money = bonus), coupon (see the payment section; the mall takes dis_type
    // "2" mall and "3" goods coupons, and order_id names the mall order holding a used one), cart (id from
    // 1001, so that CHANGE_GOODS_NUM tells a cart row from a good; user_id, goods_id, goods_num), mall_order
    // (id, user_id, order_no, status, buy_type, order_price, total_price (coupons), total_money (bonus),
    // differential_price, goods[] = "goods id:num:unit price", coupons[] = coupon ids, name, phone,
    // province_name, city_name, district_name, address, remark, dispatch_name, dispatch_phone).
    // Mall order states: -1 unpaid, 1 paid (or exchanged) waiting to be sent, 2 sent, 3 received,
    // 4 cancelled. An unpaid order holds its bonus and coupons until it is cancelled.

    private static final Pattern GOODS_ITEM = Pattern.compile("\\{[^}]*\\}");

    static String points(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /** goods_str ([{"goods_id":..,"goods_num":..}]) as {goods id, quantity} pairs. */
    static List<String[]> goodsItems(String goodsStr) {
        List<String[]> items = new ArrayList<>();
        Matcher m = GOODS_ITEM.matcher(goodsStr);
        while (m.find()) items.add(new String[]{jsonField(m.group(), "goods_id"), jsonField(m.group(), "goods_num")});
        return items;
    }

    String pointsTypeId() {
        Map<String, Object> t = row("goods_type", "name", "积分换购");
        return t == null ? "" : (String) t.get("id");
    }

    Map<String, Object> wallet(Map<String, Object> user) {
        Map<String, Object> w = row("wallet", "user_id", (String) user.get("id"));
        return w != null ? w : insert("wallet", map("user_id", user.get("id"), "integral", "0", "money", "0.00"));
    }

    Map<String, Object> cartRow(Map<String, Object> user, String goodsId) {
        for (Map<String, Object> c : rows("cart", "user_id", (String) user.get("id"))) {
            if (goodsId.equals(c.get("goods_id"))) return c;
        }
        return null;
    }

    /** A new mall order of the user, not yet sent: buy_type "1" bought, "2" exchanged for points. */
    Map<String, Object> newMallOrder(Map<String, Object> u, String buyType) {
        return insert("mall_order", map("user_id", u.get("id"), "order_no", String.format(Locale.ROOT, "M%d%04d",
                System.currentTimeMillis() / 1000, table("mall_order").size() + 1), "buy_type", buyType,
                "dispatch_name", "", "dispatch_phone", ""));
    }

    /** Writes the delivery address the request names into a mall order. */
    void putAddress(Map<String, Object> order, Req q) {
        order.putAll(pick(q.params, "name", "phone", "address", "remark"));
        order.putAll(regionNames(q.params));
    }

    /** Checks the goods of an order (known, at least their least quantity), answering the refusal or null. */
    Map<String, Object> goodsRefusal(List<String[]> items) {
        if (items.isEmpty()) return fail("1", "请选择商品");
        for (String[] item : items) {
            Map<String, Object> g = row("goods", "id", item[0]);
            if (g == null) return fail("1", "商品不存在");
            if (num(item[1], 0) < num((String) g.get("min"), 1)) {
                return fail("1", g.get("goods_name") + "最少购买" + g.get("min") + "件");
            }
        }
        return null;
    }

    List<Object> orderGoods(Map<String, Object> order) {
        List<Object> out = new ArrayList<>();
        for (Object item : (List<?>) order.get("goods")) {
            String[] p = String.valueOf(item).split(":");
            Map<String, Object> g = row("goods", "id", p[0]);
            out.add(map("id", p[0], "thumb_path", mBase + g.get("thumb"), "goods_name", g.get("goods_name"),
                    "price", p[2], "min", g.get("min"), "goods_num", p[1]));
        }
        return out;
    }

    List<Object> orderCoupons(Map<String, Object> order) {
        List<Object> out = new ArrayList<>();
        for (Object id : (List<?>) order.get("coupons")) {
            Map<String, Object> c = row("coupon", "id", String.valueOf(id));
            Map<String, Object> item = pick(c, "value", "dis_type", "dis_type_str", "start_date", "end_date", "goods_price");
            item.put("discounts_id", c.get("id"));
            out.add(item);
        }
        return out;
    }

    static boolean mallCoupon(Map<String, Object> c) {
        return "2".equals(c.get("dis_type")) || "3".equals(c.get("dis_type"));
    }

    /** Gives an unpaid order's bonus and coupons back to the user. */
    void releaseOrder(Map<String, Object> user, Map<String, Object> order) {
        Map<String, Object> w = wallet(user);
        w.put("money", money(dbl(w.get("money")) + dbl(order.get("total_money"))));
        for (Object id : (List<?>) order.get("coupons")) {
            Map<String, Object> c = row("coupon", "id", String.valueOf(id));
            c.put("used", "0");
            c.put("order_id", "");
        }
    }

    void routesMall() {
        routes.put("/web/goods", q -> {
            Map<String, Object> g = row("goods", "id", q.p("id"));
            if (g == null) return fail("1", "商品不存在");
            return html(g.get("goods_name"), g.get("spec".equals(q.p("part")) ? "spec" : "detail"));
        });

        // guests see the goods too (no points, nothing in the cart); an unknown token means login again
        route("GOODS", q -> {
            Map<String, Object> u = user(q);
            if (!guestOrUser(q)) return relogin();
            String pointsType = pointsTypeId();
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Map<String, Object> g : table("goods")) {
                Object type = g.get("type_id");
                if (q.p("type").isEmpty() ? !pointsType.equals(type) : q.p("type").equals(type)) goods.add(g);
            }
            List<Object> info = new ArrayList<>();
            for (Map<String, Object> g : page(q, goods, 10)) {
                Map<String, Object> item = pick(g, "id", "thumb", "goods_name", "price", "min", "goods_integral");
                item.put("is_in_car", u != null && cartRow(u, (String) g.get("id")) != null ? "1" : "0");
                info.add(item);
            }
            return ok("获取成功", map("sum_integral", u == null ? "0" : wallet(u).get("integral"), "info", info,
                    "banners", banners("mall"), "all_type", optionNames(table("goods_type"))));
        });

        route("GOODS_DETAIL", q -> {
            if (!guestOrUser(q)) return relogin();
            Map<String, Object> g = row("goods", "id", q.p("id"));
            if (g == null) return fail("1", "商品不存在");
            Map<String, Object> info = pick(g, "goods_name", "price", "min", "goods_integral");
            info.put("carousel_image_path", g.get("pics"));
            return ok("获取成功", map("info", info,
                    "detail_url", mBase + "web/goods?id=" + g.get("id") + "&part=detail",
                    "specifications_url", mBase + "web/goods?id=" + g.get("id") + "&part=spec"));
        });

        route("ADD_CAR", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            Map<String, Object> g = row("goods", "id", q.p("id"));
            if (g == null) return fail("1", "商品不存在");
            if (pointsTypeId().equals(g.get("type_id"))) return fail("1", "积分商品不能加入购物车");
            if (cartRow(u, q.p("id")) != null) return fail("1", "商品已在购物车中");
            int count = Math.max(num(q.p("good_num"), 1), num((String) g.get("min"), 1));
            int id = 1000;
            for (Map<String, Object> c : table("cart")) id = Math.max(id, num((String) c.get("id"), 0));
            insert("cart", map("id", String.valueOf(id + 1), "user_id", u.get("id"), "goods_id", q.p("id"),
                    "goods_num", String.valueOf(count)));
            return ok("加入购物车成功", map());
        });

        route("CANCAL_CAR", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            Map<String, Object> c = cartRow(u, q.p("id"));
            if (c == null) return fail("1", "商品不在购物车中");
            table("cart").remove(c);
            return ok("已移出购物车", map());
        });

        route("SHOPPING_CAR", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            List<Object> info = new ArrayList<>();
            for (Map<String, Object> c : page(q, rows("cart", "user_id", (String) u.get("id")), 15)) {
                Map<String, Object> g = row("goods", "id", (String) c.get("goods_id"));
                info.add(map("id", c.get("id"), "goods_id", c.get("goods_id"), "thumb_path", mBase + g.get("thumb"),
                        "goods_num", c.get("goods_num"), "goods_min", g.get("min"), "goods_price", g.get("price"),
                        "goods_name", g.get("goods_name")));
            }
            return ok("获取成功", map("info", info));
        });

        // id: a cart row of the user (the cart) or a good (the buy screen, nothing kept)
        route("CHANGE_GOODS_NUM", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            Map<String, Object> c = own("cart", q.p("id"), u);
            Map<String, Object> g = row("goods", "id", c != null ? (String) c.get("goods_id") : q.p("id"));
            if (g == null) return fail("1", "商品不存在");
            int count = num(q.p("goods_num"), 0);
            if (count < num((String) g.get("min"), 1)) return fail("1", "最少购买" + g.get("min") + "件");
            if (c != null) c.put("goods_num", String.valueOf(count));
            return ok("修改成功", map());
        });

        route("CAR_DELETE", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            List<Map<String, Object>> gone = new ArrayList<>();
            for (String id : q.p("ids").split(",")) {
                Map<String, Object> c = own("cart", id.trim(), u);
                if (c == null) return fail("1", "商品不在购物车中");
                gone.add(c);
            }
            table("cart").removeAll(gone);
            return ok("删除成功", map());
        });

        route("BUY_GOODS", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            List<Object> goodsInfo = new ArrayList<>();
            for (String[] item : goodsItems(q.p("goods_str"))) {
                Map<String, Object> g = row("goods", "id", item[0]);
                if (g == null) return fail("1", "商品不存在");
                Map<String, Object> info = pick(g, "goods_name", "min", "price", "goods_integral");
                info.put("thumb_path", mBase + g.get("thumb"));
                info.put("goods_num", item[1]);
                goodsInfo.add(info);
            }
            List<Object> discounts = new ArrayList<>();
            for (Map<String, Object> c : rows("coupon", "user_id", (String) u.get("id"))) {
                if (mallCoupon(c) && !"1".equals(c.get("used"))) {
                    discounts.add(pick(c, "id", "value", "dis_type", "dis_type_str", "start_date", "end_date", "goods_price"));
                }
            }
            Map<String, Object> w = wallet(u);
            Map<String, Object> address = defaultAddress(u);
            return ok("获取成功", map("user_discounts", discounts, "address", address == null ? map() : addressItem(address),
                    "goods_info", goodsInfo, "user_money", w.get("money"), "sum_integral", w.get("integral")));
        });

        // a new order, or (id) a new try at paying an unpaid one; the bonus goes first, the rest is paid
        // with payment_method 1 (Alipay: data.pay is the order string) or 2 (WeChat: data.pay is its JSON)
        route("CREATE_ORDER", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            List<String[]> items = goodsItems(q.p("goods_str"));
            Map<String, Object> refusal = goodsRefusal(items);
            if (refusal != null) return refusal;
            if (q.p("province_id").isEmpty()) return fail("1", "请先选择地址");
            Map<String, Object> order = null;
            if (!q.p("id").isEmpty()) {
                order = own("mall_order", q.p("id"), u);
                if (order == null || !"-1".equals(order.get("status"))) return fail("1", "该订单不能支付");
            }
            List<Map<String, Object>> coupons = new ArrayList<>();
            for (String id : q.p("discounts_receive_id").split(",")) {
                if (id.trim().isEmpty()) continue;
                Map<String, Object> c = own("coupon", id.trim(), u);
                boolean held = c != null && order != null && order.get("id").equals(c.get("order_id"));
                if (c == null || !mallCoupon(c) || "1".equals(c.get("used")) && !held) return fail("1", "优惠券不可用");
                coupons.add(c);
            }
            double total = 0;
            List<String> goods = new ArrayList<>();
            for (String[] item : items) {
                String price = (String) row("goods", "id", item[0]).get("price");
                total += dbl(price) * num(item[1], 0);
                goods.add(item[0] + ":" + item[1] + ":" + price);
            }
            double discount = 0;
            for (Map<String, Object> c : coupons) discount += amount(c).doubleValue();
            double rest = Math.max(0, total - discount);
            Map<String, Object> w = wallet(u);
            double held = order == null ? 0 : dbl(order.get("total_money"));
            double bonus = "1".equals(q.p("is_ckeck_money_pay")) ? Math.min(dbl(w.get("money")) + held, rest) : 0;
            double diff = rest - bonus;
            String method = q.p("payment_method");
            if (diff > 0 && !method.equals("1") && !method.equals("2")) return fail("1", "请选择支付方式");
            if (order != null) releaseOrder(u, order);
            if (order == null) order = newMallOrder(u, "1");
            putAddress(order, q);
            List<String> couponIds = new ArrayList<>();
            for (Map<String, Object> c : coupons) {
                c.put("used", "1");
                c.put("order_id", order.get("id"));
                couponIds.add((String) c.get("id"));
            }
            w.put("money", money(dbl(w.get("money")) - bonus));
            order.putAll(map("status", diff > 0 ? "-1" : "1", "goods", goods, "coupons", couponIds,
                    "order_price", money(total), "total_price", money(discount), "total_money", money(bonus),
                    "differential_price", money(diff)));
            for (String[] item : items) table("cart").remove(cartRow(u, item[0]));
            String pay = diff > 0 ? payRequest(method, order.get("order_no"), money(diff), "商城订单") : "";
            return ok("下单成功", map("pay", pay));
        });

        route("EXCHANGE_GODS", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            List<String[]> items = goodsItems(q.p("goods_str"));
            Map<String, Object> refusal = goodsRefusal(items);
            if (refusal != null) return refusal;
            if (q.p("province_id").isEmpty()) return fail("1", "请先选择地址");
            double cost = 0;
            List<String> goods = new ArrayList<>();
            StringBuilder names = new StringBuilder();
            for (String[] item : items) {
                Map<String, Object> g = row("goods", "id", item[0]);
                if (!pointsTypeId().equals(g.get("type_id"))) return fail("1", "该商品不能用积分兑换");
                cost += dbl(g.get("goods_integral")) * num(item[1], 0);
                goods.add(item[0] + ":" + item[1] + ":" + g.get("price"));
                names.append(g.get("goods_name")).append("×").append(item[1]).append(" ");
            }
            Map<String, Object> w = wallet(u);
            if (dbl(w.get("integral")) < cost) return fail("1", "积分不足，兑换失败");
            w.put("integral", points(dbl(w.get("integral")) - cost));
            Map<String, Object> order = newMallOrder(u, "2");
            order.putAll(map("status", "1", "goods", goods, "coupons", new ArrayList<>(), "order_price", points(cost),
                    "total_price", "0.00", "total_money", "0.00", "differential_price", "0.00"));
            putAddress(order, q);
            // the points ledger (MY_INTEGRAL)
            if (cost > 0) {
                insert("integral_log", map("user_id", u.get("id"), "subject_name",
                        "兑换" + names + "-" + points(cost) + "积分", "created_at", date("yyyy-MM-dd HH:mm:ss", 0)));
            }
            return ok("兑换成功", map());
        });

        // status "" lists every order; newest first
        route("MALL_ORDERS", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            List<Map<String, Object>> orders = new ArrayList<>();
            for (Map<String, Object> o : rows("mall_order", "user_id", (String) u.get("id"))) {
                if (q.p("status").isEmpty() || q.p("status").equals(o.get("status"))) orders.add(0, o);
            }
            List<Object> info = new ArrayList<>();
            for (Map<String, Object> o : page(q, orders, 10)) {
                Map<String, Object> item = pick(o, "id", "status", "order_no", "order_price", "total_price",
                        "differential_price", "total_money", "buy_type");
                item.put("goods_info", orderGoods(o));
                info.add(item);
            }
            return ok("获取成功", map("info", info));
        });

        route("MALL_ORDER_DETAILS", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            Map<String, Object> o = own("mall_order", q.p("id"), u);
            if (o == null) return fail("1", "订单不存在");
            Map<String, Object> info = pick(o, "status", "order_no", "name", "phone", "province_name", "city_name",
                    "district_name", "address", "remark", "total_price", "total_money", "dispatch_name",
                    "dispatch_phone", "differential_price", "buy_type", "order_price");
            info.put("goods_info", orderGoods(o));
            return ok("获取成功", map("info", info, "discounts_receive", orderCoupons(o)));
        });

        route("CANCEL_MAIL_ORDER", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            Map<String, Object> o = own("mall_order", q.p("id"), u);
            if (o == null || !"-1".equals(o.get("status"))) return fail("1", "该订单不能取消");
            releaseOrder(u, o);
            o.put("status", "4");
            return ok("订单已取消", map());
        });

        route("CONFIRM_MALL_ORDER", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            Map<String, Object> o = own("mall_order", q.p("id"), u);
            if (o == null || !"2".equals(o.get("status"))) return fail("1", "该订单不能确认收货");
            o.put("status", "3");
            return ok("确认收货成功", map());
        });
    }

    // ----- decoration orders: payment, coupons -----

    /*
     * Decoration orders, table "fitment_order", one row an order of a user (the next section's order list,
     * details, contract, acceptance and review read the same rows):
     *   id, user_id, order_no, created_at "yyyy-MM-dd HH:mm:ss",
     *   status "1" awaiting signature and deposit, "2" awaiting the final payment, "3" in construction,
     *          "4" awaiting review, "5" done; a payment moves it on only once paid,
     *   type ("2" half package, else full), name, phone, province_id, province_name, city_id, city_name,
     *   district_id, district_name, address, room_type_str, area, project_type_str, combo_name, total_price,
     *   manager_price, first_money (the deposit), last_money (the final payment),
     *   out_line_pay_first / out_line_pay_last "1" once the user reported an offline transfer of that
     *          payment (the company confirms it), else "0",
     *   is_acceptance ("1" the acceptance can be asked for), salesman_name, salesman_phone, supervisor_name,
     *   supervisor_phone, pm_name, main_image_paths (full URLs),
     *   is_sign ("1" once signed), sign_name (the signature's path UPLOAD_BASE64 gave), sign_time "yyyy-MM-dd".
     * Coupons the users hold, table "coupon": id, user_id, dis_type ("1" decoration, "2" mall, "3" goods: its
     *   amount is goods_price, else value), dis_type_str, value, goods_price, start_date, end_date,
     *   type / type_str (where it came from), used ("1" once spent). An order takes unused dis_type "1" ones.
     * The company's accounts for offline transfers, table "service_account": kind (wx, ali), name, account.
     * Payments SIGN and CONFIRM_MY_ORDER start, table "payment": order_no (the payment's number), txn_time,
     *   user_id, order_id, stage (first, last), method (1 Alipay, 2 WeChat, 6 UnionPay, 3/4/5 offline
     *   transfer by Alipay/WeChat/bank), money, coupon_id, sign_name, status ("0" waiting, "1" paid,
     *   "2" offline transfer reported).
     */

    /** What a coupon takes off: a goods coupon (dis_type "3") its goods_price, any other its value. */
    static java.math.BigDecimal amount(Map<String, Object> coupon) {
        String v = (String) coupon.get("3".equals(coupon.get("dis_type")) ? "goods_price" : "value");
        return v == null || v.isEmpty() ? java.math.BigDecimal.ZERO : new java.math.BigDecimal(v);
    }

    /** What the app hands to the payment SDK: Alipay's order string (method 1) or WeChat's request as JSON (2). */
    String payRequest(String method, Object orderNo, String amount, String subject) {
        // Alipay's app-payment order string is signed (sign, sign_type) and carries app_id, method
        // and the order fields in biz_content. This one holds only three plain fields with no
        // signature, and the subject is not URL-encoded, so the real Alipay SDK would refuse it.
        if (method.equals("1")) return "out_trade_no=" + orderNo + "&total_amount=" + amount + "&subject=" + subject;
        // WeChat Pay's app request carries the merchant's fixed partnerid, an appid, and a sign
        // computed over the other fields with the merchant key. Here partnerid and sign are random
        // and there is no appid, so only a payment double that skips those checks will take it.
        return toJson(map("partnerid", digits(10), "prepayid", "wx" + orderNo, "package", "Sign=WXPay",
                "noncestr", hex(16), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", hex(16)));
    }

    List<Map<String, Object>> usableCoupons(Map<String, Object> u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : rows("coupon", "user_id", (String) u.get("id"))) {
            if ("1".equals(c.get("dis_type")) && !"1".equals(c.get("used"))) out.add(c);
        }
        return out;
    }

    /** FIRST_PAY / LAST_PAY: the order, the amount to pay and the coupons it can take. */
    Object payInfo(Req q, String moneyField) {
        Map<String, Object> u = user(q);
        if (u == null) return relogin();
        Map<String, Object> o = own("fitment_order", q.p("id"), u);
        if (o == null) return fail("1", "订单不存在");
        List<Object> discounts = new ArrayList<>();
        for (Map<String, Object> c : usableCoupons(u)) {
            discounts.add(pick(c, "id", "name", "value", "dis_type", "dis_type_str", "goods_price", "start_date",
                    "end_date"));
        }
        return ok("获取成功", map("oder_info", pick(o, "order_no", "name", "phone", "province_name", "city_name",
                "district_name", "address"), moneyField, o.get(moneyField), "usable_discount", discounts));
    }

    /** SIGN (stage first: the deposit, with the signature) and CONFIRM_MY_ORDER (stage last). */
    Object startPayment(Req q, String stage) {
        Map<String, Object> u = user(q);
        if (u == null) return relogin();
        Map<String, Object> o = own("fitment_order", q.p("id"), u);
        if (o == null) return fail("1", "订单不存在");
        boolean first = stage.equals("first");
        if (!(first ? "1" : "2").equals(o.get("status"))) return fail("1", "该订单当前无需付款");
        if ("1".equals(o.get(first ? "out_line_pay_first" : "out_line_pay_last"))) {
            return fail("1", "您已付款，请等待确认");
        }
        String method = q.p("payment_method");
        if (!method.matches("[1-6]")) return fail("1", "请选择支付方式");
        java.math.BigDecimal money =
                new java.math.BigDecimal((String) o.get(first ? "first_money" : "last_money"));
        Map<String, Object> coupon = null;
        if (!q.p("use_dis").isEmpty()) {
            for (Map<String, Object> c : usableCoupons(u)) {
                if (q.p("use_dis").equals(c.get("id"))) coupon = c;
            }
            if (coupon == null) return fail("1", "优惠券不可用");
            money = money.subtract(amount(coupon)).max(java.math.BigDecimal.ZERO);
        }
        String now = date("yyyyMMddHHmmss", 0);
        Map<String, Object> p = insert("payment", map("order_no", "P" + now + digits(4), "txn_time", now,
                "user_id", u.get("id"), "order_id", o.get("id"), "stage", stage, "method", method,
                "money", money.toPlainString(), "coupon_id", coupon == null ? "" : coupon.get("id"),
                "sign_name", q.p("sign_name"), "status", "0"));
        Object pay = "";
        if (method.equals("1") || method.equals("2")) {
            pay = payRequest(method, p.get("order_no"), (String) p.get("money"), first ? "装修定金" : "装修尾款");
        } else if (method.equals("6")) {
            // The tn is random digits, not a transaction number issued by UnionPay's gateway, so
            // UnionPay's real payment control cannot open it.
            pay = map("txn_time", now, "tn", digits(21));
        } else {
            // an offline transfer the user reports done: the company checks its account and confirms it
            p.put("status", "2");
            o.put(first ? "out_line_pay_first" : "out_line_pay_last", "1");
            takeSignAndCoupon(p, o);
        }
        return ok("提交成功", map("order_no", p.get("order_no"), "pay", pay));
    }

    void takeSignAndCoupon(Map<String, Object> p, Map<String, Object> o) {
        if ("first".equals(p.get("stage"))) {
            o.put("is_sign", "1");
            o.put("sign_name", p.get("sign_name"));
            o.put("sign_time", date("yyyy-MM-dd", 0));
        }
        Map<String, Object> c = row("coupon", "id", (String) p.get("coupon_id"));
        if (c != null) c.put("used", "1");
    }

    void routesPayment() {
        route("FIRST_PAY", q -> payInfo(q, "first_money"));
        route("LAST_PAY", q -> payInfo(q, "last_money"));

        route("SERVICE_DATA", q -> {
            if (user(q) == null) return relogin();
            return ok("获取成功", map("wx_account", pick(row("service_account", "kind", "wx"), "name", "account"),
                    "ali_account", pick(row("service_account", "kind", "ali"), "name", "account")));
        });

        route("SIGN", q -> q.p("sign_name").isEmpty() ? fail("1", "请先签字") : startPayment(q, "first"));
        route("CONFIRM_MY_ORDER", q -> startPayment(q, "last"));

        // UnionPay's paid answer for a payment SIGN / CONFIRM_MY_ORDER started: the order moves on
        route("CHANGE_ORDER_STATUS", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            Map<String, Object> p = row("payment", "order_no", q.p("order_no"));
            if (p == null || !u.get("id").equals(p.get("user_id")) || !"6".equals(p.get("method"))
                    || !q.p("txn_time").equals(p.get("txn_time"))) {
                return fail("2", "支付失败");
            }
            if (!"0".equals(p.get("status"))) return fail("1", "该笔付款已处理");
            p.put("status", "1");
            Map<String, Object> o = row("fitment_order", "id", (String) p.get("order_id"));
            o.put("status", "first".equals(p.get("stage")) ? "2" : "3");
            takeSignAndCoupon(p, o);
            return ok("支付成功", map());
        });
    }

    // ----- decoration orders: details, contract, acceptance, review, uploads -----

    /*
     * On the decoration orders ("fitment_order", see the payment section). This section's seed tables:
     *   combo_material (combo_name, name, unit, amount, amount_price, type "1" main / "2" auxiliary),
     *   combo_mancost (combo_name, name, price), combo_store_material (combo_name, name): an order's package,
     *       by the order's combo_name;
     *   schedule (order_id, schedule_type_title, format_created_at, content, image_paths full URLs,
     *       supervisor_avatar relative): the work process the supervisor records;
     *   contract_template (contract_name, content HTML, authorizer_name, authorizer_phone,
     *       authorizer_sign_name, stamp): the company's side of every contract;
     *   acceptance_item (order_id, subject_type "1".."4", subject_name, subject_content, status_str);
     *   acceptance_coupon (id, name, price, thumb, dis_type, dis_type_str): the coupons offered after an
     *       acceptance; the one chosen joins the "coupon" table (type_str 验收赠送), valid a year.
     * Written here: fitment_order.coupon_taken ("1" once GET_COUPON gave the order's coupon); table
     *   "evaluation" (order_id, user_id, salesman_star, pm_star, supervisor_star, result_star, image (list of
     *   the uploaded paths), content, created_at); uploads: UPLOAD_BASE64 to uploads/sign/, UPLOAD to
     *   uploads/evaluate/ (served like the seed's pictures).
     */

    /** Keeps an uploaded picture under dir (served at /uploads/...): its path, or null if not a PNG or JPEG. */
    String keepImage(String dir, byte[] data) {
        String ext = data.length > 3 && (data[0] & 0xFF) == 0x89 && data[1] == 'P' ? "png"
                : data.length > 2 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8 ? "jpg" : null;
        if (ext == null) return null;
        String path = "uploads/" + dir + "/" + hex(8) + "." + ext;
        files.put(path, data);
        return path;
    }

    /** The package of an order: store materials, priced materials and labour, by its combo. */
    Map<String, Object> orderPackage(Map<String, Object> o) {
        String combo = (String) o.get("combo_name");
        List<Object> store = new ArrayList<>();
        for (Map<String, Object> m : rows("combo_store_material", "combo_name", combo)) store.add(pick(m, "name"));
        List<Object> material = new ArrayList<>();
        for (Map<String, Object> m : rows("combo_material", "combo_name", combo)) {
            material.add(pick(m, "name", "unit", "amount", "amount_price", "type"));
        }
        List<Object> mancost = new ArrayList<>();
        for (Map<String, Object> m : rows("combo_mancost", "combo_name", combo)) mancost.add(pick(m, "name", "price"));
        return map("store_material", store, "material", material, "mancost", mancost);
    }

    /** Whether the user accepted the order's work (it awaits its review, or is done). */
    static boolean accepted(Map<String, Object> o) {
        return "4".equals(o.get("status")) || "5".equals(o.get("status"));
    }

    /** The name for an edited region id: the order's own while unchanged, else the region table's; null if none. */
    String regionNameFor(Map<String, Object> o, String level, String id) {
        if (id.isEmpty()) return level.equals("district") ? "" : null;
        if (id.equals(o.get(level + "_id"))) return (String) o.get(level + "_name");
        Map<String, Object> r = row("region", "id", id);
        return r == null ? null : (String) r.get("name");
    }

    void routesOrders() {
        route("MY_ORDERS", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            List<Map<String, Object>> orders = new ArrayList<>();
            for (Map<String, Object> o : rows("fitment_order", "user_id", (String) u.get("id"))) {
                if (q.p("status").equals(o.get("status"))) orders.add(o);
            }
            orders.sort((a, b) -> ((String) b.get("created_at")).compareTo((String) a.get("created_at")));
            List<Object> info = new ArrayList<>();
            for (Map<String, Object> o : page(q, orders, 10)) {
                info.add(pick(o, "id", "status", "order_no", "room_type_str", "name", "phone", "area",
                        "project_type_str", "salesman_name", "salesman_phone", "supervisor_name", "supervisor_phone",
                        "out_line_pay_first", "out_line_pay_last", "pm_name", "combo_name", "total_price",
                        "is_acceptance", "type", "created_at"));
            }
            return ok("获取成功", map("info", info));
        });

        route("MY_ORDER_DETAILS", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            Map<String, Object> o = own("fitment_order", q.p("id"), u);
            if (o == null) return fail("1", "订单不存在");
            Map<String, Object> data = orderPackage(o);
            data.put("current_orders", pick(o, "status", "type", "is_acceptance", "order_no", "created_at",
                    "name", "phone", "province_id", "province_name", "city_id", "city_name", "district_id",
                    "district_name", "address", "out_line_pay_first", "out_line_pay_last", "salesman_name",
                    "salesman_phone", "supervisor_name", "supervisor_phone", "pm_name", "room_type_str", "area",
                    "project_type_str", "combo_name", "total_price", "manager_price", "main_image_paths"));
            List<Object> schedule = new ArrayList<>();
            for (Map<String, Object> s : rows("schedule", "order_id", (String) o.get("id"))) {
                schedule.add(pick(s, "schedule_type_title", "format_created_at", "content", "image_paths",
                        "supervisor_avatar"));
            }
            data.put("schedule", schedule);
            return ok("获取成功", data);
        });

        route("CONTRACT_DETAILS", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            Map<String, Object> o = own("fitment_order", q.p("id"), u);
            if (o == null) return fail("1", "订单不存在");
            Map<String, Object> info = pick(table("contract_template").get(0), "contract_name", "content",
                    "authorizer_name", "authorizer_phone", "authorizer_sign_name", "stamp");
            info.putAll(pick(o, "sign_time", "province_name", "city_name", "district_name", "address", "is_sign",
                    "sign_name"));
            info.put("contract_no", o.get("order_no"));
            info.put("user_name", o.get("name"));
            info.put("user_phone", o.get("phone"));
            Map<String, Object> other = orderPackage(o);
            other.put("manager_price", o.get("manager_price"));
            return ok("获取成功", map("info", info, "other", other));
        });

        route("EDIT", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            Map<String, Object> o = own("fitment_order", q.p("id"), u);
            if (o == null) return fail("1", "订单不存在");
            if (!"1".equals(o.get("status")) || !"0".equals(o.get("out_line_pay_first"))) {
                return fail("1", "订单已付款，不能修改");
            }
            if (q.p("name").trim().isEmpty()) return fail("1", "请输入姓名");
            if (!PHONE.matcher(q.p("phone")).matches()) return fail("1", "请输入合法的手机号");
            if (q.p("address").trim().isEmpty()) return fail("1", "请输入详细地址");
            Map<String, Object> names = new LinkedHashMap<>();
            for (String level : new String[]{"province", "city", "district"}) {
                String name = regionNameFor(o, level, q.p(level + "_id"));
                if (name == null) return fail("1", "请选择所在地区");
                names.put(level + "_id", q.p(level + "_id"));
                names.put(level + "_name", name);
            }
            o.putAll(names);
            o.put("name", q.p("name").trim());
            o.put("phone", q.p("phone"));
            o.put("address", q.p("address").trim());
            return ok("修改成功", map());
        });

        route("UPLOAD_BASE64", q -> {
            String data = q.p("request");
            int comma = data.indexOf(',');
            byte[] image;
            try {
                image = data.startsWith("data:image/") && comma > 0
                        ? Base64.getMimeDecoder().decode(data.substring(comma + 1)) : new byte[0];
            } catch (IllegalArgumentException e) {
                image = new byte[0];
            }
            String path = keepImage("sign", image);
            return path == null ? fail("1", "图片格式错误") : ok("上传成功", map("path", path));
        });

        route("UPLOAD", q -> {
            if (user(q) == null) return relogin();
            byte[] image = q.files.get(q.p("name").isEmpty() ? "image" : q.p("name"));
            String path = image == null ? null : keepImage("evaluate", image);
            return path == null ? fail("1", "请上传图片") : ok("上传成功", map("path_name", path));
        });

        route("ACCEPTANCE_RECORD", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            Map<String, Object> o = own("fitment_order", q.p("fitment_order_id"), u);
            if (o == null) return fail("1", "订单不存在");
            List<Object> info = new ArrayList<>();
            for (Map<String, Object> a : rows("acceptance_item", "order_id", (String) o.get("id"))) {
                info.add(pick(a, "subject_type", "subject_name", "subject_content", "status_str"));
            }
            return ok("获取成功", map("fit_status", o.get("status"), "info", info));
        });

        // the user accepts the finished work: the order goes on to its review, coupons are offered
        route("CHECK_AND_ACCEPT", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            Map<String, Object> o = own("fitment_order", q.p("id"), u);
            if (o == null) return fail("1", "订单不存在");
            if (accepted(o)) return fail("1", "该订单已验收");
            if (!"3".equals(o.get("status")) || !"1".equals(o.get("is_acceptance"))) {
                return fail("1", "施工尚未完成，暂不能验收");
            }
            o.put("status", "4");
            o.put("is_acceptance", "0");
            List<Object> info = new ArrayList<>();
            for (Map<String, Object> c : table("acceptance_coupon")) info.add(pick(c, "id", "name", "price", "thumb"));
            return ok("验收成功", map("start_date", date("yyyy.MM.dd", 0),
                    "end_date", date("yyyy.MM.dd", 1), "info", info));
        });

        route("GET_COUPON", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            Map<String, Object> o = own("fitment_order", q.p("order_id"), u);
            Map<String, Object> c = row("acceptance_coupon", "id", q.p("user_choose_dis"));
            if (o == null || c == null) return fail("1", "优惠券不存在");
            if (!accepted(o)) return fail("1", "请先验收");
            if ("1".equals(o.get("coupon_taken"))) return fail("1", "该订单的优惠券已领取");
            o.put("coupon_taken", "1");
            insert("coupon", map("user_id", u.get("id"), "dis_type", c.get("dis_type"), "dis_type_str", c.get("dis_type_str"),
                    "value", c.get("price"), "goods_price", "", "start_date", date("yyyy.MM.dd", 0),
                    "end_date", date("yyyy.MM.dd", 1), "type", "4", "type_str", "验收赠送", "used", "0"));
            return ok("领取成功", map());
        });

        route("EVALUATE_ORDER", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            Map<String, Object> o = own("fitment_order", q.p("fitment_order_id"), u);
            if (o == null) return fail("1", "订单不存在");
            if (!"4".equals(o.get("status"))) return fail("1", "该订单当前不能评价");
            for (String star : new String[]{"salesman_star", "pm_star", "supervisor_star", "result_star"}) {
                double v = dbl(q.p(star));
                if (v < 1 || v > 5) return fail("1", "请为每一项评分");
            }
            List<String> images = new ArrayList<>();
            for (String path : q.p("image").split(",")) {
                if (path.isEmpty()) continue;
                if (!path.startsWith("uploads/evaluate/") || !files.containsKey(path)) return fail("1", "图片不存在");
                images.add(path);
            }
            insert("evaluation", map("order_id", o.get("id"), "user_id", u.get("id"),
                    "salesman_star", q.p("salesman_star"), "pm_star", q.p("pm_star"),
                    "supervisor_star", q.p("supervisor_star"), "result_star", q.p("result_star"),
                    "image", images, "content", q.p("content"), "created_at", date("yyyy-MM-dd HH:mm:ss", 0)));
            o.put("status", "5");
            return ok("评价成功", map());
        });
    }

    // ----- my space: account, points, rebates, team, feedback, about us -----

    /*
     * On the users, coupons and decoration orders above. Fields of "user" read and written here:
     *   name, gender ("1" man, "2" woman), avatar_path (a full URL), phone (BIND_PHONE_OPT changes it, and
     *   with it the recommend_phone of those the user invited), recommend_phone (who invited the user: the
     *   team is built from it), created_at. This section's seed tables: app (version_is_new: "1" the
     *   installed version is the latest), share (title, content, img, url of the invitation page),
     *   service (the support contacts GET_SERVICE_MSG answers). Coupons of type "2" (分销奖励) carry
     *   from_user_id, the team member whose order earned them: MY_MONEY sums them per member.
     * The points ledger, table "integral_log" (user_id, subject_name telling what the points went to or
     *   came from, created_at): the mall's wallet holds the balance; EXCHANGE_GODS logs its exchanges here.
     * Written here: table "feedback" (user_id, content, created_at).
     */

    /** The users this one invited (level 1) and those they invited (level 2), each with its level. */
    List<Map<String, Object>> team(Map<String, Object> u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> first : rows("user", "recommend_phone", (String) u.get("phone"))) {
            out.add(map("user", first, "level", "1"));
            for (Map<String, Object> second : rows("user", "recommend_phone", (String) first.get("phone"))) {
                out.add(map("user", second, "level", "2"));
            }
        }
        return out;
    }

    /** A coupon not spent and not past its end date ("yyyy.MM.dd"). */
    static boolean usable(Map<String, Object> coupon) {
        return !"1".equals(coupon.get("used")) && date("yyyy.MM.dd", 0).compareTo((String) coupon.get("end_date")) <= 0;
    }

    /** The distribution rewards of a user: type "2" coupons, by the team member that earned them. */
    java.math.BigDecimal rewards(Map<String, Object> u, Object fromUserId) {
        java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
        for (Map<String, Object> c : rows("coupon", "user_id", (String) u.get("id"))) {
            if ("2".equals(c.get("type")) && (fromUserId == null || fromUserId.equals(c.get("from_user_id")))) {
                sum = sum.add(amount(c));
            }
        }
        return sum;
    }

    void routesMySpace() {
        route("USER_INFO", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            return ok("获取成功", map("info", pick(u, "phone", "name", "gender", "avatar_path"),
                    "server", pick(table("app").get(0), "version_is_new")));
        });

        route("SHARE_DATA", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            Map<String, Object> info = pick(table("share").get(0), "title", "content", "img", "url");
            info.put("url", info.get("url") + "?recommend_phone=" + u.get("phone"));
            return ok("获取成功", map("info", info));
        });

        route("UPDATE_USER_INFO", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            if (q.params.containsKey("name")) {
                String name = q.p("name").trim();
                if (name.isEmpty() || name.length() > 20) return fail("1", "姓名为1到20个字");
                u.put("name", name);
            }
            if (q.params.containsKey("gender")) {
                if (!q.p("gender").matches("[12]")) return fail("1", "请选择性别");
                u.put("gender", q.p("gender"));
            }
            return ok("修改成功", map());
        });

        route("BIND_PHONE", q -> {
            Map<String, Object> u = user(q);
            return u == null ? relogin() : ok("获取成功", map("phone", u.get("phone")));
        });

        // the new phone with the SMS code GET_CODE (type 9) sent to it; the user logs in with it from now on
        route("BIND_PHONE_OPT", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            String phone = q.p("phone");
            if (!PHONE.matcher(phone).matches()) return fail("1", "请输入合法的手机号");
            if (phone.equals(u.get("phone"))) return fail("1", "新手机号与原手机号相同");
            if (row("user", "phone", phone) != null) return fail("1", "该手机号已注册");
            if (!smsMatches(phone, "9", q.p("sms_salt"))) return fail("1", "短信验证码错误");
            smsCodes.remove(phone + "|9");
            for (Map<String, Object> invited : rows("user", "recommend_phone", (String) u.get("phone"))) {
                invited.put("recommend_phone", phone);
            }
            u.put("phone", phone);
            return ok("绑定成功", map());
        });

        // the user's coupons, newest first; error_code "1" usable, "0" spent or past its date
        route("REBATE", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            List<Map<String, Object>> coupons = new ArrayList<>(rows("coupon", "user_id", (String) u.get("id")));
            java.util.Collections.reverse(coupons);
            java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
            for (Map<String, Object> c : coupons) {
                if (usable(c)) sum = sum.add(amount(c));
            }
            List<Object> info = new ArrayList<>();
            for (Map<String, Object> c : page(q, coupons, 10)) {
                Map<String, Object> item = pick(c, "id", "type", "type_str", "dis_type", "dis_type_str", "value",
                        "goods_price", "start_date", "end_date");
                // a goods coupon's value is the id of its good
                Map<String, Object> g = "3".equals(c.get("dis_type")) ? row("goods", "id", (String) c.get("value")) : null;
                item.put("goods_name", g == null ? "" : g.get("goods_name"));
                item.put("error_code", usable(c) ? "1" : "0");
                info.add(item);
            }
            return ok("获取成功", map("sum_rebate", sum.toPlainString(), "info", info));
        });

        // the team: level 1 and 2 members with their decoration orders (finished: accepted, status 4 and 5)
        route("MY_TEAM", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            List<Map<String, Object>> team = team(u);
            int first = 0;
            for (Map<String, Object> m : team) {
                if ("1".equals(m.get("level"))) first++;
            }
            List<Object> info = new ArrayList<>();
            for (Map<String, Object> m : page(q, team, 10)) {
                @SuppressWarnings("unchecked")
                Map<String, Object> member = (Map<String, Object>) m.get("user");
                List<Map<String, Object>> orders = rows("fitment_order", "user_id", (String) member.get("id"));
                int finished = 0;
                for (Map<String, Object> o : orders) {
                    if (accepted(o)) finished++;
                }
                Map<String, Object> item = pick(member, "id", "phone", "name", "created_at");
                item.put("level", m.get("level"));
                item.put("sum_order", String.valueOf(orders.size()));
                item.put("sum_finish_order", String.valueOf(finished));
                info.add(item);
            }
            return ok("获取成功", map("sum_all_people", String.valueOf(team.size()),
                    "sum_first_people", String.valueOf(first), "sum_second_people", String.valueOf(team.size() - first),
                    "sum_money", rewards(u, null).toPlainString(), "info", info));
        });

        // the distribution rewards per team member who earned any, whose name or phone holds "search"
        route("MY_MONEY", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            List<Object> earners = new ArrayList<>();
            for (Map<String, Object> m : team(u)) {
                @SuppressWarnings("unchecked")
                Map<String, Object> member = (Map<String, Object>) m.get("user");
                java.math.BigDecimal price = rewards(u, member.get("id"));
                if (price.signum() > 0 && (String.valueOf(member.get("name")).contains(q.p("search"))
                        || String.valueOf(member.get("phone")).contains(q.p("search")))) {
                    earners.add(map("id", member.get("id"), "user_name", member.get("name"),
                            "user_phone", member.get("phone"), "price", price.toPlainString(), "level", m.get("level")));
                }
            }
            return ok("获取成功", map("sum_money", rewards(u, null).toPlainString(), "info", page(q, earners, 10)));
        });

        // the points ledger, newest first, 15 a page
        route("MY_INTEGRAL", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            List<Map<String, Object>> log = new ArrayList<>(rows("integral_log", "user_id", (String) u.get("id")));
            java.util.Collections.reverse(log);
            List<Object> info = new ArrayList<>();
            for (Map<String, Object> r : page(q, log, 15)) info.add(pick(r, "id", "subject_name", "created_at"));
            return ok("获取成功", map("sum_integral", wallet(u).get("integral"), "info", info));
        });

        route("GET_SERVICE_MSG", q -> user(q) == null ? relogin() : ok("获取成功", pick(table("service").get(0),
                "service_hot_line", "service_tel", "we_chat_public_num", "qq_num")));

        route("FEED_BACK", q -> {
            Map<String, Object> u = user(q);
            if (u == null) return relogin();
            String content = q.p("content").trim();
            if (content.isEmpty()) return fail("1", "反馈内容不能为空");
            insert("feedback", map("user_id", u.get("id"), "content", content,
                    "created_at", date("yyyy-MM-dd HH:mm:ss", 0)));
            return ok("反馈成功", map());
        });

        // the page's address takes the app's "&version=...&token=" after it
        route("ABOUT_US", q -> user(q) == null ? relogin() : ok("获取成功", map("url", mBase + "web/about?from=app")));
    }
}
