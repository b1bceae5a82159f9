/*
 * Stand-in for the app's REST backend (the newsroom task-dispatch server behind ApiService), which
 * cannot be had here. A small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver): every
 * ApiService method is POST /app/<methodName> with a JSON body (multipart for the uploads) and is
 * answered {"code":200,"msg":...,"data":...}, or another code with a msg on failure. All answers
 * come from in-memory state seeded from /backend/seed.json; uploaded files are kept in a temp
 * folder and served back by GET /files/<name>. One server-side session: login sets the current
 * user, logout clears it.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final Path dir;
    private final String host;
    private final Store store;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        host = "http://127.0.0.1:" + server.getAddress().getPort();
        dir = Files.createTempDirectory("backend-files");
        store = new Store(this);
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) throw new IOException("seed /backend/seed.json not on the class path");
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{host}", host);
            store.load(JsonParser.parseString(text).getAsJsonObject());
        }
        server.createContext("/app/", this::handleApp);
        server.createContext("/files/", this::handleFile);
    }

    /** Starts serving on the port (0 = a free port). */
    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("backend could not start: " + e.getMessage(), e);
        }
    }

    public String baseUrl() {
        return host + "/app/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    /** Failure answered as {"code": code, "msg": msg}. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private void handleApp(HttpExchange ex) throws IOException {
        JsonObject answer;
        try {
            String method = ex.getRequestURI().getPath().substring("/app/".length());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (!"POST".equals(ex.getRequestMethod())) throw new Fail(405, "只支持POST请求");
            synchronized (store) {
                if (type != null && type.startsWith("multipart/")) {
                    answer = store.upload(method, parts(body, type));
                } else {
                    String json = new String(body, StandardCharsets.UTF_8).trim();
                    JsonElement e = json.isEmpty() ? new JsonObject() : JsonParser.parseString(json);
                    if (!e.isJsonObject()) throw new Fail(400, "请求参数错误");
                    answer = store.call(method, e.getAsJsonObject());
                }
            }
        } catch (Fail f) {
            answer = reply(f.code, f.getMessage(), JsonNull.INSTANCE);
        } catch (JsonParseException e) {
            answer = reply(400, "请求参数错误", JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            answer = reply(500, "服务器错误: " + e, JsonNull.INSTANCE);
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private void handleFile(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        Path p = dir.resolve(name).normalize();
        if (!"GET".equals(ex.getRequestMethod()) || name.contains("/") || !p.startsWith(dir) || !Files.isRegularFile(p)) {
            send(ex, 404, "text/plain; charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        send(ex, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(p));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    /** One multipart part: the file name it was sent under and its bytes. */
    record Part(String fileName, byte[] data) {
    }

    static List<Part> parts(byte[] body, String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) throw new Fail(400, "缺少multipart边界");
        byte[] delim = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        // The body starts with the delimiter minus its leading CRLF.
        int pos = indexOf(body, java.util.Arrays.copyOfRange(delim, 2, delim.length), 0);
        int len = delim.length - 2;
        while (pos >= 0 && pos + len + 2 <= body.length && body[pos + len] != '-') {
            int headStart = pos + len + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (headEnd < 0) break;
            int next = indexOf(body, delim, headEnd + 4);
            if (next < 0) throw new Fail(400, "multipart内容不完整");
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            String name = f.find() ? f.group(1) : n.find() ? n.group(1) : "file";
            parts.add(new Part(name, java.util.Arrays.copyOfRange(body, headEnd + 4, next)));
            pos = next + 2;
        }
        if (parts.isEmpty()) throw new Fail(400, "没有上传文件");
        return parts;
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Keeps the bytes under a new name in the files folder and answers its UploadFile record. */
    JsonObject saveFile(String fileSetId, String fileName, byte[] data) {
        String stored = fileSetId + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        try {
            Files.write(dir.resolve(stored), data);
        } catch (IOException e) {
            throw new Fail(500, "文件保存失败");
        }
        String url = host + "/files/" + stored;
        String type = fileType(fileName);
        JsonObject f = new JsonObject();
        f.addProperty("fileSetId", fileSetId);
        f.addProperty("filePath", url);
        f.addProperty("fileType", type);
        f.addProperty("fileThumb", type.equals("IMAGE") ? url : "");
        f.addProperty("fileName", fileName);
        return f;
    }

    static String fileType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (ext.matches("png|jpe?g|gif|bmp|webp")) return "IMAGE";
        if (ext.matches("mp4|avi|mov|3gp|mkv|flv")) return "VIDEO";
        if (ext.matches("mp3|wav|aac|amr|m4a")) return "AUDIO";
        if (ext.matches("docx?|pdf|txt|xlsx?|pptx?|wps")) return "DOCUMENT";
        return "OTHER";
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key, int def) {
        String s = str(o, key);
        try {
            return s.isEmpty() ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数" + key + "格式错误");
        }
    }
}
