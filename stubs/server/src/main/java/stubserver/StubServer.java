package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * A small working replacement of the app's backend, written from the app's callers (the real server
 * can't be had here). It answers the envelope {"code":200,"msg":"...","data":...} from a store loaded
 * from seed.json; an SMS code is printed on the console instead of sent.
 */
public class StubServer {

    public static final String CONTEXT = "/twpow_sw_serverdjfs/";

    private final HttpServer server;
    private final JsonObject store;
    private final Map<String, Route> routes = new HashMap<>();
    private final File files;
    private final Map<String, String> loginCodes = new HashMap<>();
    private final Map<String, String> registerCodes = new HashMap<>();
    private final Random random = new Random();

    public StubServer(int port, File seed) throws IOException {
        try (Reader reader = Files.newBufferedReader(seed.toPath(), StandardCharsets.UTF_8)) {
            store = JsonParser.parseReader(reader).getAsJsonObject();
        }
        // The stub listens only on the loopback address, so only programs on this machine can
        // reach it, unlike the app's real backend, which the app reaches over the network.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(CONTEXT, this::handle);
        files = Files.createTempDirectory("stub-files").toFile();
        serveSeedFiles(store, new File(seed.getParentFile(), "files"));
        route("user/sendCode", r -> sendCode(r.params, false));
        route("user/sendCode/register", r -> sendCode(r.params, true));
        route("user/login", r -> login(r.params));
        route("user/register", r -> register(r.params));
        HomeRoutes.register(this);
        NewsRoutes.register(this);
        MessageRoutes.register(this);
        MineRoutes.register(this);
        CourseRoutes.register(this);
        LiveRoutes.register(this);
        ShareRoutes.register(this);
        DocumentRoutes.register(this);
        SubRoutes.register(this);
    }

    /** One endpoint: its answer computed from the store and the request. */
    public interface Route {
        JsonObject answer(Request request);
    }

    /** A request's form, query and multipart fields, and its uploaded files by field name. */
    public static class Request {
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();

        public String get(String name) {
            return params.get(name);
        }
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A table of the store, made empty when the seed has none. */
    public JsonArray table(String name) {
        if (!store.has(name)) {
            store.add(name, new JsonArray());
        }
        return store.getAsJsonArray(name);
    }

    /** A seed value "file:NAME" names a file beside the seed (an image, a page, a package): it is served, and the value becomes its URL. */
    private void serveSeedFiles(JsonElement element, File dir) throws IOException {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                serveSeedFiles(item, dir);
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                JsonElement value = field.getValue();
                if (value.isJsonPrimitive() && value.getAsString().startsWith("file:")) {
                    String name = value.getAsString().substring(5);
                    field.setValue(new com.google.gson.JsonPrimitive(saveFile(name, Files.readAllBytes(new File(dir, name).toPath()))));
                } else {
                    serveSeedFiles(value, dir);
                }
            }
        }
    }

    /** Keeps an upload and gives the URL the server serves it back at. */
    public String saveFile(String name, byte[] data) throws IOException {
        String stored = System.currentTimeMillis() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(new File(files, stored).toPath(), data);
        return baseUrl() + "files/" + stored;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer stub = new StubServer(port, new File(args.length > 1 ? args[1] : "stubs/server/seed.json"));
        stub.start();
        System.out.println("Stub server listening on " + stub.baseUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + CONTEXT;
    }

    /** The last SMS code made for the phone (login or registration), as the console shows it. */
    public synchronized String lastCode(String phone) {
        return registerCodes.containsKey(phone) ? registerCodes.get(phone) : loginCodes.get(phone);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(CONTEXT.length());
        Request request = request(exchange);
        System.out.println(exchange.getRequestMethod() + " " + path + " " + request.params + " " + request.fileNames);
        Route route = routes.get(path);
        File file = path.startsWith("files/") ? new File(files, path.substring(6)) : null;
        byte[] body;
        if (file != null && file.isFile()) {
            body = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
        } else {
            JsonObject reply = route == null ? reply(404, "no such path: " + path, null) : route.answer(request);
            body = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(route == null && (file == null || !file.isFile()) ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Request request(HttpExchange exchange) throws IOException {
        Request request = new Request();
        decode(exchange.getRequestURI().getRawQuery(), request.params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(body, StandardCharsets.UTF_8), request.params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), request);
        }
        return request;
    }

    /** Splits a multipart body into fields and files; bytes are read as ISO-8859-1 so files keep them. */
    private static void multipart(byte[] body, String boundary, Request into) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                into.files.put(name.group(1), bytes);
                into.fileNames.put(name.group(1), file.group(1));
            } else {
                into.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static void decode(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", data);
        return reply;
    }

    public static JsonObject ok(JsonElement data) {
        return reply(200, "成功", data);
    }

    /** A write's answer: data.value, above 0 when done. */
    public static JsonObject value(int n) {
        JsonObject data = new JsonObject();
        data.addProperty("value", n);
        return reply(200, n > 0 ? "成功" : "失败", data);
    }

    /** Page {@code page} (from 1) of rows, {@code size} rows a page. */
    public static JsonArray page(JsonArray rows, String page, int size) {
        int from = (page == null || page.isEmpty() ? 0 : Integer.parseInt(page) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = Math.max(from, 0); i < rows.size() && i < from + size; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** The next free id of a table: one above its largest numeric id. */
    public long nextId(String table) {
        long max = 0;
        for (JsonElement row : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(row.getAsJsonObject().get("id").getAsString()));
            } catch (NumberFormatException e) {
                // ids that are not numbers take no part
            }
        }
        return max + 1;
    }

    /** Records a view of a course (a live or a video): the statistics are computed from these rows. */
    public void recordView(String userId, JsonElement trainDetailId, JsonElement title, JsonElement playTime) {
        JsonObject view = new JsonObject();
        view.addProperty("userId", userId);
        view.add("trainDetailId", trainDetailId);
        view.add("title", title);
        view.add("playTime", playTime);
        view.addProperty("time", System.currentTimeMillis());
        table("views").add(view);
    }

    /** The first row of the table whose field holds the value as text. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonElement cell = row.getAsJsonObject().get(field);
            if (value != null && cell != null && !cell.isJsonNull() && value.equals(cell.getAsString())) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray users() {
        return table("users");
    }

    private JsonObject user(String field, String value) {
        return find("users", field, value);
    }

    /** The user as the app reads it: every field but the password. */
    public static JsonObject shown(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private JsonObject sendCode(Map<String, String> p, boolean register) {
        String phone = p.get("phone");
        if (phone == null || phone.isEmpty()) {
            return reply(400, "手机号不能为空", null);
        }
        if (!register && user("phone", phone) == null) {
            return reply(4001, "该手机号未注册", null);
        }
        if (register && user("phone", phone) != null) {
            return reply(4002, "该手机号已注册", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        (register ? registerCodes : loginCodes).put(phone, code);
        System.out.println("SMS to " + phone + ": code " + code);
        JsonObject data = new JsonObject();
        data.addProperty("code", 200);
        return reply(200, "验证码已发送", register ? data : null);
    }

    private JsonObject login(Map<String, String> p) {
        String account = p.get("phone");
        String code = p.get("code");
        if ("1".equals(p.get("type"))) {
            JsonObject user = user("phone", account);
            if (user == null || code == null || !code.equals(loginCodes.get(account))) {
                return reply(4001, "验证码错误", null);
            }
            loginCodes.remove(account);
            return reply(200, "登录成功", shown(user));
        }
        JsonObject user = user("loginName", account);
        if (user == null) {
            user = user("phone", account);
        }
        if (user == null || !user.get("password").getAsString().equals(code)) {
            return reply(4001, "账号或密码错误", null);
        }
        return reply(200, "登录成功", shown(user));
    }

    private JsonObject register(Map<String, String> p) {
        String phone = p.get("phone");
        String code = p.get("code");
        if (user("phone", phone) != null) {
            return reply(4002, "该手机号已注册", null);
        }
        if (code == null || !code.equals(registerCodes.get(phone))) {
            return reply(4001, "验证码错误", null);
        }
        registerCodes.remove(phone);
        JsonObject user = new JsonObject();
        String id = String.valueOf(users().size() + 1);
        user.addProperty("id", id);
        user.addProperty("loginName", phone);
        user.addProperty("password", UUID.randomUUID().toString());
        user.addProperty("realName", p.get("realName"));
        user.addProperty("phone", phone);
        for (String field : new String[]{"branchId", "branchName", "companyName", "userIcon"}) {
            user.addProperty(field, "");
        }
        user.addProperty("roleName", "党员");
        user.addProperty("accid", "acc" + id);
        user.addProperty("token", UUID.randomUUID().toString());
        users().add(user);
        return reply(200, "注册成功", null);
    }
}
