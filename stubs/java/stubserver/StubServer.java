/*
 * Replacement for the app's server (BuildConfig.HOST_URL names a fixed address that cannot be reached),
 * for local runs and tests: a small HTTP server on 127.0.0.1 that answers every request the app makes
 * (HttpUtils, AppUtils, UploadUtils and EasyHttp with JkApi), on their paths and with the JSON they read:
 *   GET  question/list?subject=k1|k4&page=N  SubjectResult {status, msg, result:{list:[{id, question,
 *        option1..option4, answer, explain, pic}]}}, 100 a page; answers "A", 对/错, or letters joined by
 *        、 for multiple choice ("A、C"), the form in which the app grades them
 *   GET  question/exam?subject=&page=        the same, the whole bank in random order
 *   GET  config/ad|scene|praise|feature   {code, msg, data:{...}}; while the comment reward lasts
 *        (the last scene/save less than praise.benefit hours ago) config/ad has every ad switch (each
 *        boolean whose name says Show) false, the ids and times unchanged
 *   GET  config/expire                       {code, msg, data:{expired}}: true unless the reward lasts
 *   POST scene/save, feedback (JSON), upload (multipart part "file")   BaseResult {code, msg}; a scene
 *        save grants the comment reward (its time is kept; the replacement serves one app)
 *   POST api/getQList {examinationType, questType}   {code, msg, data:[{fileUrl}]} for question sets 3-7
 *   GET  page/*, pdf/*, pic/*, files/*       policy pages, question-set PDFs, pictures, uploaded files
 * Every answer is computed from the request and the data files under the data dir (system property
 * "stub.data", default "stubs/data"): questions/k1.json and k4.json, config.json (sections ad, scene,
 * praise, feature), pdf/, pic/, pages/. Feedback, scene saves and uploads are kept in memory
 * (uploaded bytes in a per-run temp dir) and counted.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class StubServer {

    private static final int PAGE_SIZE = 100;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Path dataDir = Paths.get(System.getProperty("stub.data", "stubs/data"));
    private final Path uploadDir;
    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();
    private final List<JsonObject> feedbacks = Collections.synchronizedList(new ArrayList<>());
    private final List<String> sceneSaves = Collections.synchronizedList(new ArrayList<>());
    /** When the comment reward was last granted (scene/save), in ms; 0 = never. */
    private volatile long rewardAt;

    private StubServer(int port) throws IOException {
        uploadDir = Files.createTempDirectory("stubserver-uploads");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts the server on the given port (0 = a free port). */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        try (Stream<Path> files = Files.list(uploadDir)) {
            for (Path p : (Iterable<Path>) files::iterator) Files.deleteIfExists(p);
            Files.deleteIfExists(uploadDir);
        } catch (IOException ignored) {
        }
    }

    /** How many requests of a kind were stored: "feedback", "upload", "sceneSave". */
    public int count(String what) {
        AtomicInteger n = counts.get(what);
        return n == null ? 0 : n.get();
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println(s.getBaseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String route = ex.getRequestMethod() + " " + path;
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            // URLs handed to the app are built from the request's Host, so they work on any port
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host == null ? getBaseUrl() : "http://" + host + "/";
            switch (route) {
                case "GET question/list":
                    sendJson(ex, questions(query.get("subject"), query.get("page"), false, base));
                    return;
                case "GET question/exam":
                    sendJson(ex, questions(query.get("subject"), query.get("page"), true, base));
                    return;
                case "GET config/ad":
                    sendJson(ex, result(0, "ok", "data", adConfig()));
                    return;
                case "GET config/expire":
                    JsonObject expire = new JsonObject();
                    expire.addProperty("expired", !rewardLasts(readJson("config.json").getAsJsonObject()));
                    sendJson(ex, result(0, "ok", "data", expire));
                    return;
                case "GET config/scene":
                case "GET config/praise":
                case "GET config/feature":
                    sendJson(ex, result(0, "ok", "data", readJson("config.json").getAsJsonObject()
                            .get(path.substring("config/".length()))));
                    return;
                case "POST scene/save":
                    sendJson(ex, sceneSave(bodyJson(ex)));
                    return;
                case "POST feedback":
                    sendJson(ex, feedback(bodyJson(ex)));
                    return;
                case "POST upload":
                    sendJson(ex, upload(ex, base));
                    return;
                case "POST api/getQList":
                    sendJson(ex, questionSet(bodyJson(ex), base));
                    return;
                default:
            }
            if (route.startsWith("GET page/")) {
                sendFile(ex, dataDir.resolve("pages"), path.substring("page/".length()) + ".html");
            } else if (route.startsWith("GET pdf/")) {
                sendFile(ex, dataDir.resolve("pdf"), path.substring("pdf/".length()));
            } else if (route.startsWith("GET pic/")) {
                sendFile(ex, dataDir.resolve("pic"), path.substring("pic/".length()));
            } else if (route.startsWith("GET files/")) {
                sendFile(ex, uploadDir, path.substring("files/".length()));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** SubjectResult: one page (100, 1-based) of the subject's bank, in bank order or shuffled for exams. */
    private JsonObject questions(String subject, String pageParam, boolean shuffle, String base) throws IOException {
        JsonObject res = new JsonObject();
        if (subject == null || !subject.matches("[A-Za-z0-9]+")
                || !Files.isRegularFile(dataDir.resolve("questions/" + subject + ".json"))) {
            res.addProperty("status", 1);
            res.addProperty("msg", "unknown subject: " + subject);
            return res;
        }
        int page;
        try {
            page = pageParam == null ? 1 : Integer.parseInt(pageParam);
        } catch (NumberFormatException e) {
            page = 0;
        }
        if (page < 1) {
            res.addProperty("status", 1);
            res.addProperty("msg", "bad page: " + pageParam);
            return res;
        }
        List<JsonElement> bank = new ArrayList<>();
        readJson("questions/" + subject + ".json").getAsJsonArray().forEach(bank::add);
        if (shuffle) Collections.shuffle(bank);
        JsonArray list = new JsonArray();
        long from = (long) (page - 1) * PAGE_SIZE;
        for (long i = from; i < Math.min(from + PAGE_SIZE, bank.size()); i++) {
            JsonObject q = bank.get((int) i).getAsJsonObject().deepCopy();
            String pic = q.has("pic") && !q.get("pic").isJsonNull() ? q.get("pic").getAsString() : "";
            q.addProperty("pic", pic.isEmpty() ? "" : base + "pic/" + pic);
            list.add(q);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        res.addProperty("status", 0);
        res.addProperty("msg", "ok");
        res.add("result", result);
        return res;
    }

    /** config.json's ad section, with every ad switch off while the comment reward lasts. */
    private JsonObject adConfig() throws IOException {
        JsonObject config = readJson("config.json").getAsJsonObject();
        JsonObject ad = config.getAsJsonObject("ad");
        if (rewardLasts(config)) {
            for (Map.Entry<String, JsonElement> e : ad.entrySet()) {
                if (e.getKey().toLowerCase().contains("show") && e.getValue().isJsonPrimitive()
                        && e.getValue().getAsJsonPrimitive().isBoolean()) {
                    e.setValue(new JsonPrimitive(false));
                }
            }
        }
        return ad;
    }

    /** Whether the last scene save is less than config's praise.benefit hours old. */
    private boolean rewardLasts(JsonObject config) {
        double hours = config.getAsJsonObject("praise").get("benefit").getAsDouble();
        return rewardAt > 0 && System.currentTimeMillis() - rewardAt < hours * 3_600_000;
    }

    /** Accepts the scene ids that config.json's scene section names; each save grants the comment reward. */
    private JsonObject sceneSave(JsonObject body) throws IOException {
        String sceneId = str(body, "sceneId");
        JsonObject scene = readJson("config.json").getAsJsonObject().getAsJsonObject("scene");
        if (sceneId.isEmpty()) return result(1, "sceneId为空", null, null);
        if (!sceneId.equals(str(scene, "sceneConfigId")) && !sceneId.equals(str(scene, "floatId"))
                && !sceneId.equals(str(scene, "fixedId"))) {
            return result(1, "未知的场景: " + sceneId, null, null);
        }
        sceneSaves.add(sceneId);
        rewardAt = System.currentTimeMillis();
        counts.computeIfAbsent("sceneSave", k -> new AtomicInteger()).incrementAndGet();
        return result(0, "ok", null, null);
    }

    private JsonObject feedback(JsonObject body) {
        if (str(body, "content").trim().isEmpty()) return result(1, "反馈内容不能为空", null, null);
        feedbacks.add(body);
        counts.computeIfAbsent("feedback", k -> new AtomicInteger()).incrementAndGet();
        return result(0, "反馈成功", null, null);
    }

    /** multipart/form-data: stores the part named "file" and answers its URL under files/. */
    private JsonObject upload(HttpExchange ex, String base) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        if (!type.startsWith("multipart/form-data") || b < 0) return result(1, "不是multipart/form-data请求", null, null);
        String boundary = type.substring(b + "boundary=".length()).split(";")[0].trim().replace("\"", "");
        // ISO-8859-1 maps every byte to one char, so the part bytes survive the string split
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String part : body.split("(\r\n)?--" + Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String headers = new String(part.substring(0, end).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("(?i)content-disposition:[^\r\n]*?[; ]name=\"file\"(?:[^\r\n]*?filename=\"([^\"]*)\")?")
                    .matcher(headers);
            if (!m.find()) continue;
            String original = m.group(1) == null ? "" : m.group(1).replaceAll(".*[/\\\\]", "");
            int n = counts.computeIfAbsent("upload", k -> new AtomicInteger()).incrementAndGet();
            String name = n + "_" + (original.isEmpty() ? "file.bin" : original.replaceAll("[^A-Za-z0-9._-]", "_"));
            Files.write(uploadDir.resolve(name), part.substring(end + 4).getBytes(StandardCharsets.ISO_8859_1));
            JsonObject data = new JsonObject();
            data.addProperty("url", base + "files/" + name);
            return result(0, "ok", "data", data);
        }
        return result(1, "缺少文件", null, null);
    }

    /** getQList: the PDF of question set questType, when pdf/set<questType>.pdf exists. */
    private JsonObject questionSet(JsonObject body, String base) {
        String questType = str(body, "questType");
        JsonArray data = new JsonArray();
        if (!questType.matches("\\d+") || !Files.isRegularFile(dataDir.resolve("pdf/set" + questType + ".pdf"))) {
            return result(1, "没有该题集: " + questType, "data", data);
        }
        JsonObject item = new JsonObject();
        item.addProperty("fileUrl", base + "pdf/set" + questType + ".pdf");
        data.add(item);
        return result(0, "ok", "data", data);
    }

    private static JsonObject result(int code, String msg, String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (key != null) o.add(key, value);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private JsonElement readJson(String file) throws IOException {
        return JsonParser.parseString(Files.readString(dataDir.resolve(file), StandardCharsets.UTF_8));
    }

    private static JsonObject bodyJson(HttpExchange ex) throws IOException {
        JsonElement e = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private void sendJson(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendFile(HttpExchange ex, Path dir, String name) throws IOException {
        Path f = dir.resolve(name);
        if (!name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*") || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain; charset=utf-8", ("not found: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".html") ? "text/html; charset=utf-8" : URLConnection.guessContentTypeFromName(name);
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
