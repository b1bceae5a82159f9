/*
 * State of the backend stand-in (see BackendServer): users, the department tree, tasks, stored
 * files and app versions, seeded from /backend/seed.json, and the ApiService methods over them.
 */
package backend;

import static backend.BackendServer.num;
import static backend.BackendServer.reply;
import static backend.BackendServer.str;

import backend.BackendServer.Fail;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

class Store {

    /** Status labels as the app's task list shows them, indexed by taskStatus. */
    static final String[] LABELS = {"待认领", "待签到", "报片中", "审核中", "已完成", "一审中", "二审中", "三审中"};
    /** Task fields a task keeps as given by createTask / updateTask. */
    static final String[] TASK_FIELDS = {"taskName", "reporter", "targetChannel", "beginTime", "endTime",
            "interviewPurpose", "newsSource", "taskType", "taskAddress", "remarks"};
    static final String[] MANUSCRIPTS = {"new_media_manuscript", "paper_manuscript", "video_manuscript"};
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final BackendServer server;
    private final Map<String, JsonObject> departments = new LinkedHashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> tasks = new LinkedHashMap<>();
    private final Map<String, JsonObject> files = new LinkedHashMap<>();
    private List<JsonObject> appVersions = new ArrayList<>();
    /** The signed-in user, or null. */
    private JsonObject me;
    private int seq = 1000;

    Store(BackendServer server) {
        this.server = server;
    }

    void load(JsonObject seed) {
        addDepartments(seed.getAsJsonArray("departments"), "");
        for (JsonObject f : objects(seed.get("files"))) {
            String id = str(f, "fileSetId");
            byte[] data = f.has("text") ? str(f, "text").getBytes(StandardCharsets.UTF_8) : Base64.getDecoder().decode(str(f, "base64"));
            files.put(id, server.saveFile(id, str(f, "fileName"), data));
        }
        for (JsonObject u : objects(seed.get("users"))) {
            JsonObject head = files.get(str(u, "head"));
            u.addProperty("headPath", head == null ? "" : str(head, "filePath"));
            u.addProperty("rcToken", "");
            users.put(str(u, "userId"), u);
        }
        for (JsonObject t : objects(seed.get("tasks"))) addTask(t);
        appVersions = objects(seed.get("appVersions"));
    }

    /** Adds the task with every field the answers read (empty where not given). */
    private void addTask(JsonObject t) {
        for (String k : TASK_FIELDS) if (!t.has(k) || t.get(k).isJsonNull()) t.addProperty(k, "");
        for (String k : MANUSCRIPTS) if (!t.has(k)) t.addProperty(k, "");
        for (String k : new String[]{"claimBy", "address"}) if (!t.has(k)) t.addProperty(k, "");
        for (String k : new String[]{"concertUsers", "files", "suggest"}) if (!t.has(k)) t.add(k, new JsonArray());
        if (!t.has("program")) t.add("program", program("", ""));
        if (!t.has("departmentId")) t.addProperty("departmentId", str(user(str(t, "createBy")), "departmentId"));
        tasks.put(str(t, "taskId"), t);
    }

    private void addDepartments(JsonArray nodes, String parentId) {
        for (JsonObject d : objects(nodes)) {
            JsonObject dep = pick(d, "id", "name");
            dep.addProperty("parentId", parentId);
            departments.put(str(d, "id"), dep);
            if (d.has("children")) addDepartments(d.getAsJsonArray("children"), str(d, "id"));
        }
    }

    // ---- the API ----

    JsonObject upload(String method, List<BackendServer.Part> parts) {
        if (!method.equals("uploadFiles") && !method.equals("uploadImage")) throw new Fail(404, "未知接口: " + method);
        JsonArray list = new JsonArray();
        for (BackendServer.Part p : parts) {
            JsonObject f = server.saveFile("fs" + (++seq), p.fileName(), p.data());
            files.put(str(f, "fileSetId"), f);
            list.add(f);
        }
        if (method.equals("uploadFiles")) return reply(200, "上传成功", list);
        // uploadImage: the new avatar of the signed-in user; answers the stored file's URL
        String url = str(list.get(0).getAsJsonObject(), "filePath");
        if (me != null) me.addProperty("headPath", url);
        return reply(200, "上传成功", new JsonPrimitive(url));
    }

    JsonObject call(String method, JsonObject b) {
        switch (method) {
            case "login": {
                JsonObject u = null;
                for (JsonObject x : users.values()) if (str(x, "telPhone").equals(str(b, "telPhone"))) u = x;
                if (u == null) throw new Fail(500, "用户不存在");
                if (!str(u, "password").equals(str(b, "password"))) throw new Fail(500, "密码错误");
                u.addProperty("rcToken", str(u, "userId") + ":" + UUID.randomUUID().toString().replace("-", ""));
                me = u;
                return reply(200, "登录成功", userInfo(u));
            }
            case "logout":
                me = null;
                return reply(200, "已退出登录", JsonNull.INSTANCE);
            case "getAppVersion":
                for (JsonObject v : appVersions)
                    if (str(v, "appPackage").equals(str(b, "appPackage"))) return reply(200, "成功", v);
                throw new Fail(500, "没有该应用的版本信息");
            case "getUser": {
                String key = !str(b, "telphone").isEmpty() ? str(b, "telphone") : str(b, "userId");
                JsonObject u = key.isEmpty() ? signedIn() : null;
                for (JsonObject x : users.values())
                    if (!key.isEmpty() && (key.equals(str(x, "userId")) || key.equals(str(x, "telPhone")))) u = x;
                if (u == null) throw new Fail(500, "用户不存在");
                return reply(200, "成功", userInfo(u));
            }
            case "updateUserInfo": {
                JsonObject u = str(b, "userId").isEmpty() ? signedIn() : user(str(b, "userId"));
                if (u == null) throw new Fail(500, "用户不存在");
                for (String k : new String[]{"userName", "email", "headPath"}) if (b.has(k)) u.addProperty(k, str(b, k));
                return reply(200, "修改成功", userInfo(u));
            }
            case "getContactList": {
                String dep = str(b, "departmentId"), org = str(b, "groupId");
                return reply(200, "成功", contacts(u -> (dep.isEmpty() || inDepartment(str(u, "departmentId"), dep))
                        && (org.isEmpty() || org.equals(str(u, "organizationId")))));
            }
            case "getChannelList": {
                String parent = str(b, "parentId");
                if (!departments.containsKey(parent)) throw new Fail(500, "部门不存在");
                JsonArray list = new JsonArray();
                for (JsonObject d : filter(new ArrayList<>(departments.values()), d -> str(d, "parentId").equals(parent))) {
                    JsonObject c = pick(d, "id", "name");
                    c.addProperty("select", false);
                    list.add(c);
                }
                return reply(200, "成功", list);
            }
            case "getChannelUsers": {
                String dep = str(b, "parentId");
                if (!departments.containsKey(dep)) throw new Fail(500, "部门不存在");
                return reply(200, "成功", contacts(u -> inDepartment(str(u, "departmentId"), dep)));
            }
            case "createTask": {
                JsonObject creator = signedIn();
                if (str(b, "taskName").isEmpty()) throw new Fail(500, "任务标题不能为空");
                if (user(str(b, "reporter")) == null) throw new Fail(500, "记者不存在");
                JsonObject t = new JsonObject();
                t.addProperty("taskId", "T" + (++seq));
                for (String k : TASK_FIELDS) t.add(k, b.get(k));
                if (b.has("concertUsers") && b.get("concertUsers").isJsonArray()) t.add("concertUsers", b.get("concertUsers"));
                t.addProperty("taskStatus", 0);
                t.addProperty("createBy", str(creator, "userId"));
                t.addProperty("createTime", now());
                addTask(t);
                return reply(200, "任务下派成功", taskInfo(t, 1, 1));
            }
            case "queryTasksByState":
                return page(b, t -> inDepartment(str(t, "departmentId"), str(b, "departmentId")) && hasState(t, str(b, "state")));
            case "queryMyTasks":
                return page(b, t -> isMine(t, userId(b)));
            case "searchTasks":
                return page(b, t -> isMine(t, userId(b)) && matches(t, str(b, "keyword")));
            case "searchTasksByState":
                return page(b, t -> inDepartment(str(t, "departmentId"), str(b, "departmentId"))
                        && hasState(t, str(b, "state")) && matches(t, str(b, "keyword")));
            case "getTaskDetail":
                return reply(200, "成功", detail(task(b)));
            case "claimTask": {
                JsonObject t = task(b);
                JsonObject u = signedIn();
                move(t, 0, 1);
                t.addProperty("claimBy", str(u, "userId"));
                return reply(200, "认领成功", JsonNull.INSTANCE);
            }
            case "reportLocation": {
                JsonObject t = task(b);
                signedIn();
                move(t, 1, 2);
                t.addProperty("address", str(b, "address"));
                t.add("latitude", b.get("latitude"));
                t.add("longitude", b.get("longitude"));
                t.addProperty("signTime", now());
                return reply(200, "签到成功", result(t));
            }
            case "submitTaskFiles": {
                JsonObject t = task(b);
                signedIn();
                JsonArray ids = new JsonArray();
                String video = "";
                for (String id : strings(b.get("fileSetIds"))) {
                    JsonObject f = files.get(id);
                    if (f == null) throw new Fail(500, "文件不存在: " + id);
                    if (video.isEmpty() && str(f, "fileType").equals("VIDEO")) video = str(f, "filePath");
                    ids.add(id);
                }
                move(t, 2, 5);
                for (String k : MANUSCRIPTS) t.addProperty(k, str(b, k));
                t.add("files", ids);
                t.add("program", program(video, str(b, "new_media_manuscript")));
                return reply(200, "报片成功", result(t));
            }
            case "reviewSuggestion":   // first review: 0 reject to the reporter, 1 pass
                return review(b, 5, new int[]{2, 6});
            case "addSuggestion":      // second review: 0 back to first review, 1 pass, 2 reject to the reporter, 3 finish
                return review(b, 6, new int[]{5, 7, 2, 4});
            case "updateSuggestion":   // third review: 0 back to second review, 1 pass (finish), 2 reject, 3 back to first review
                return review(b, 7, new int[]{6, 4, 2, 5});
            case "updateTask": {
                JsonObject t = task(b);
                for (String k : TASK_FIELDS) if (b.has(k) && !b.get(k).isJsonNull()) t.addProperty(k, str(b, k));
                for (String k : MANUSCRIPTS) if (b.has(k) && !b.get(k).isJsonNull()) t.addProperty(k, str(b, k));
                if (b.has("concertUsers") && b.get("concertUsers").isJsonArray()) t.add("concertUsers", b.get("concertUsers"));
                return reply(200, "保存成功", JsonNull.INSTANCE);
            }
            default:
                throw new Fail(404, "未知接口: " + method);
        }
    }

    // ---- helpers ----

    private JsonObject signedIn() {
        if (me == null) throw new Fail(401, "请先登录");
        return me;
    }

    private JsonObject user(String id) {
        return users.get(id);
    }

    private String name(String userId) {
        return str(user(userId), "userName");
    }

    private String userId(JsonObject b) {
        return str(b, "userId").isEmpty() ? str(signedIn(), "userId") : str(b, "userId");
    }

    private JsonObject task(JsonObject b) {
        JsonObject t = tasks.get(str(b, "taskId"));
        if (t == null) throw new Fail(500, "任务不存在");
        return t;
    }

    /** True when the department is the ancestor or the department itself (an empty ancestor matches all). */
    private boolean inDepartment(String departmentId, String ancestor) {
        if (ancestor.isEmpty()) return true;
        for (String d = departmentId; !d.isEmpty(); d = str(departments.get(d), "parentId"))
            if (d.equals(ancestor)) return true;
        return false;
    }

    private JsonObject root(String departmentId) {
        JsonObject d = departments.get(departmentId);
        while (d != null && departments.containsKey(str(d, "parentId"))) d = departments.get(str(d, "parentId"));
        return d;
    }

    /** The monitoring tab "3" (审核) holds every review stage: 3, 5, 6, 7; an empty or negative state holds all. */
    private static boolean hasState(JsonObject t, String state) {
        int s = state.isEmpty() ? -1 : Integer.parseInt(state), status = num(t, "taskStatus", 0);
        return s < 0 || s == status || (s == 3 && status >= 5);
    }

    private static boolean isMine(JsonObject t, String userId) {
        return userId.equals(str(t, "createBy")) || userId.equals(str(t, "reporter"))
                || userId.equals(str(t, "claimBy")) || strings(t.get("concertUsers")).contains(userId);
    }

    private boolean matches(JsonObject t, String keyword) {
        String k = keyword.toLowerCase(Locale.ROOT);
        for (String s : new String[]{str(t, "taskName"), str(t, "taskAddress"), name(str(t, "reporter")), str(t, "remarks")})
            if (s.toLowerCase(Locale.ROOT).contains(k)) return true;
        return false;
    }

    private JsonObject page(JsonObject b, Predicate<JsonObject> keep) {
        int page = Math.max(num(b, "page", 1), 1), size = Math.max(num(b, "size", 10), 1);
        List<JsonObject> all = filter(new ArrayList<>(tasks.values()), keep);
        all.sort(Comparator.comparing((JsonObject t) -> str(t, "createTime")).thenComparing(t -> str(t, "taskId")).reversed());
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(taskInfo(all.get(i), page, size));
        return reply(200, "成功", list);
    }

    private void move(JsonObject t, int from, int to) {
        if (num(t, "taskStatus", 0) != from) throw new Fail(500, "任务当前状态为" + LABELS[num(t, "taskStatus", 0)] + "，不能执行此操作");
        t.addProperty("taskStatus", to);
    }

    private JsonObject review(JsonObject b, int stage, int[] next) {
        JsonObject t = task(b);
        JsonObject u = signedIn();
        int type = num(b, "type", -1);
        if (type < 0 || type >= next.length) throw new Fail(500, "审核类型错误");
        if (str(b, "suggestion").isEmpty()) throw new Fail(500, "请输入审核意见");
        move(t, stage, next[type]);
        JsonObject s = new JsonObject();
        s.addProperty("createTime", now());
        s.addProperty("from", LABELS[stage]);
        s.addProperty("suggest", str(b, "suggestion"));
        s.addProperty("to", LABELS[next[type]]);
        s.addProperty("userId", str(u, "userId"));
        t.getAsJsonArray("suggest").add(s);
        return reply(200, "审核成功", result(t));
    }

    private static JsonObject program(String tv, String internet) {
        JsonObject p = new JsonObject();
        p.addProperty("tv", tv);
        p.addProperty("internet", internet);
        return p;
    }

    /** The data of an action's answer (TaskActionResult). */
    private static JsonObject result(JsonObject t) {
        JsonObject r = pick(t, "taskId");
        r.addProperty("taskStatus", num(t, "taskStatus", 0));
        return r;
    }

    /** A new object with fields copied from o: "name" keeps the name, "to=from" renames. */
    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) r.addProperty(k.replaceAll("=.*", ""), str(o, k.replaceAll(".*=", "")));
        return r;
    }

    private JsonObject userInfo(JsonObject u) {
        JsonObject r = pick(u, "userId", "userName", "headPath", "telPhone", "email", "departmentId", "organizationId", "jpushId");
        JsonObject root = root(str(u, "departmentId"));
        r.addProperty("departmentName", str(departments.get(str(u, "departmentId")), "name"));
        r.addProperty("rootDepartmentId", str(root, "id"));
        r.addProperty("rootDepartmentName", str(root, "name"));
        r.addProperty("rcToken", u == me ? str(u, "rcToken") : "");
        return r;
    }

    private JsonArray contacts(Predicate<JsonObject> keep) {
        JsonArray list = new JsonArray();
        for (JsonObject u : filter(new ArrayList<>(users.values()), keep))
            list.add(pick(u, "userId", "userName", "headFace=headPath", "telphone=telPhone"));
        return list;
    }

    private JsonObject taskInfo(JsonObject t, int page, int size) {
        JsonObject r = pick(t, "userId=reporter", "createTime", "address=taskAddress", "endTime", "taskId",
                "taskTitle=taskName", "startTime=beginTime");
        r.addProperty("ischeck", t.has("signTime") ? 1 : 0);
        r.addProperty("taskStatus", num(t, "taskStatus", 0));
        r.addProperty("createUser", name(str(t, "createBy")));
        r.addProperty("reporterName", name(str(t, "reporter")));
        r.addProperty("page", page);
        r.addProperty("size", size);
        return r;
    }

    /** Whether the signed-in user has the action of the task's current status. */
    private boolean canAct(JsonObject t) {
        if (me == null) return false;
        String id = str(me, "userId");
        int status = num(t, "taskStatus", 0);
        if (status == 0) return str(t, "reporter").isEmpty() || id.equals(str(t, "reporter"));
        if (status == 1 || status == 2) return id.equals(str(t, "claimBy")) || id.equals(str(t, "reporter"));
        return status >= 5 && strings(me.get("reviews")).contains(String.valueOf(status));
    }

    private JsonObject detail(JsonObject t) {
        JsonObject d = t.deepCopy();
        int status = num(t, "taskStatus", 0);
        d.addProperty("state", String.valueOf(status));
        d.addProperty("show", canAct(t));
        d.addProperty("createByName", name(str(t, "createBy")));
        d.addProperty("cliamByName", name(str(t, "claimBy")));
        d.addProperty("reporterName", name(str(t, "reporter")));
        d.addProperty("targetChannelName", str(departments.get(str(t, "targetChannel")), "name"));
        JsonArray names = new JsonArray();
        for (String id : strings(t.get("concertUsers"))) names.add(name(id));
        d.add("concertUserNames", names);
        JsonArray fileList = new JsonArray();
        for (String id : strings(t.get("files"))) if (files.containsKey(id)) fileList.add(files.get(id));
        d.add("files", fileList);
        JsonArray suggest = new JsonArray();
        for (JsonObject s : objects(t.get("suggest"))) {
            JsonObject c = s.deepCopy();
            JsonObject u = user(str(s, "userId"));
            c.add("userInfo", u == null ? JsonNull.INSTANCE : userInfo(u));
            suggest.add(c);
        }
        d.add("suggest", suggest);
        return d;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static List<JsonObject> objects(JsonElement a) {
        List<JsonObject> list = new ArrayList<>();
        if (a != null && a.isJsonArray()) for (JsonElement e : a.getAsJsonArray()) list.add(e.getAsJsonObject());
        return list;
    }

    static List<String> strings(JsonElement a) {
        List<String> list = new ArrayList<>();
        if (a != null && a.isJsonArray()) for (JsonElement e : a.getAsJsonArray()) list.add(e.getAsString());
        return list;
    }

    static List<JsonObject> filter(List<JsonObject> all, Predicate<JsonObject> keep) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all) if (keep.test(o)) list.add(o);
        return list;
    }
}
