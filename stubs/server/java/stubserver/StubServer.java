/*
 * Stand-in for the backend of the com.fd.eo app (the real server is not available): a small in-memory
 * HTTP server (NanoHTTPD + Gson) that answers the endpoints the app calls, computed from the data it
 * stores. Seed data: stubserver/seed.json on the classpath. Every reply is a JSON array whose keys are
 * the app's entity field names; Code 100 = ok, 200 = bad/missing token, 300 = refused.
 * Text the app encrypts (ContentStr, EmailContent, ReplyStr) is stored and returned untouched.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

public class StubServer extends NanoHTTPD {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String OPEN = "审批中", PASSED = "已通过", REFUSED = "已拒绝", WITHDRAWN = "已撤销";
    /** A 16x16 red square: the placeholder seal image served for each approver who approved. */
    private static final byte[] SEAL_PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2"
            + "AAAAFklEQVR42mO4oKBAEmIY1TCqYfhqAABLfxAQegypMgAAAABJRU5ErkJggg==");
    /** Endpoints replying with a list ([] on a bad token, unless asked for one item by ID). */
    private static final Set<String> LISTS = new HashSet<>(Arrays.asList("G ShenPi", "G WorkRiZhi", "G WorkRiZhiList",
            "G WorkRiZhiTongJi", "G DocCenter", "G DepartmentPerson", "G GongGaoGroup", "G GongGaoD", "G GongGaoB",
            "G GongGaoY", "G LanEmailShou", "G LanEmailFa", "G LanEmailCaoGao", "G RiCheng", "G ShenPiForm",
            "G ShenPiJieDian", "G QingJiaType"));
    /** Endpoints replying with one item ([{"Code":200}] on a bad token). */
    private static final Set<String> SINGLES = new HashSet<>(Arrays.asList("P Login", "G Versioning", "G UserDetails",
            "P UserDetails", "P UploadFiles", "P UploadFilesDelete", "P DownloadFile", "P GongGao", "G GongGao",
            "P WorkRiZhi", "P WorkRiZhiReply", "P ShenPi", "G ShenPiView", "P ShenPiTongGuo", "P ShenPiJuJue",
            "G FormCheXiao", "P DocCenter", "P LanEmailAdd", "P LanEmailDrafts", "P LanEmailDraftsModify", "P RiCheng"));
    private static final Map<String, String> MIME = new HashMap<>();
    static {
        String[] m = {"png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg", "gif", "image/gif", "bmp", "image/bmp",
                "txt", "text/plain; charset=utf-8", "pdf", "application/pdf", "doc", "application/msword",
                "docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "xls", "application/vnd.ms-excel", "xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                "ppt", "application/vnd.ms-powerpoint", "apk", "application/vnd.android.package-archive"};
        for (int k = 0; k < m.length; k += 2) MIME.put(m[k], m[k + 1]);
    }

    private JsonObject seed, version;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> fileOwners = new HashMap<>();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private int nextId;
    // The request being served (serve() is synchronized): its params, token, user and Host header.
    private Map<String, String> params;
    private String token, host;
    private JsonObject me;

    public StubServer(int port) {
        super("127.0.0.1", port);
        reset();
    }

    /** Starts serving on daemon threads, so tests can run the server in-process. */
    @Override
    public void start() throws IOException {
        start(SOCKET_READ_TIMEOUT, true);
    }

    /** Reloads the seed and drops all stored data, files and tokens. */
    public synchronized void reset() {
        try (Reader r = new InputStreamReader(StubServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(r, JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        tokens.clear();
        files.clear();
        fileOwners.clear();
        tables.clear();
        nextId = 0;
        version = seed.getAsJsonObject("Version");
        files.put(text(version, "File"), "placeholder apk of the stub server".getBytes(StandardCharsets.UTF_8));
    }

    /** Sets what Versioning reports. */
    public synchronized void setVersion(String versionCode, String versionName) {
        put(put(version, "VersionCode", versionCode), "VersionName", versionName);
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8095);
        server.start(SOCKET_READ_TIMEOUT, false);
        System.out.println("Stub server listening on http://127.0.0.1:" + server.getListeningPort() + "/");
        Thread.currentThread().join();
    }

    @Override
    public synchronized Response serve(IHTTPSession session) {
        String uri = session.getUri();
        if (uri.startsWith("/files/")) return file(uri.substring(7));
        Map<String, String> uploads = new HashMap<>();
        try {
            // NanoHTTPD reads multipart text as ASCII unless told; the app sends UTF-8 (file names).
            String ct = session.getHeaders().get("content-type");
            if (ct != null && ct.startsWith("multipart/") && !ct.contains("charset=")) {
                session.getHeaders().put("content-type", ct + "; charset=UTF-8");
            }
            if (session.getMethod() == Method.POST) session.parseBody(uploads);
        } catch (IOException | ResponseException e) {
            return reply(Response.Status.BAD_REQUEST, "[]");
        }
        String key = (session.getMethod() == Method.GET ? "G " : "P ") + uri.substring(1);
        boolean list = LISTS.contains(key);
        if (!list && !SINGLES.contains(key) || session.getMethod() != Method.GET && session.getMethod() != Method.POST) {
            return reply(Response.Status.NOT_FOUND, "[]");
        }
        params = new HashMap<>();
        for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) params.put(e.getKey(), e.getValue().get(0));
        token = param("Token").isEmpty() ? param("token") : param("Token");
        me = tokens.get(token);
        host = session.getHeaders().containsKey("host") ? session.getHeaders().get("host") : "127.0.0.1:" + getListeningPort();
        try {
            if (me == null && !key.equals("P Login") && !key.equals("G Versioning")) {
                return ok(list && (!params.containsKey("ID") || key.equals("G DepartmentPerson")) ? new JsonArray() : res(200));
            }
            return ok(route(key, uploads));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return reply(Response.Status.INTERNAL_ERROR, "[]");
        }
    }

    private JsonArray route(String key, Map<String, String> uploads) throws IOException {
        switch (key) {
            case "P Login": return login();
            case "G Versioning":
                return arr(obj("Code", 100, "VersionCode", text(version, "VersionCode"), "VersionName", text(version, "VersionName"),
                        "Linking", url(text(version, "File"))));
            case "G UserDetails": return arr(fill(obj("Code", 100), me, "TrueName", "DanWeiName", "BuMenName", "ZhiWei"));
            case "P UserDetails":
                if (param("UserPwd").isEmpty()) return res(300);
                put(me, "UserPwd", param("UserPwd"));
                return res(100);
            case "P UploadFiles": return upload(uploads.get("File"));
            case "P UploadFilesDelete":
                if (!Integer.valueOf(id(me)).equals(fileOwners.get(param("NowName")))) return res(300);
                files.remove(param("NowName"));
                fileOwners.remove(param("NowName"));
                return res(100);
            case "P DownloadFile": return arr(obj("Code", files.containsKey(param("NowName")) ? 100 : 300, "NowName", url(param("NowName"))));
            case "G DepartmentPerson": return members();
            case "P GongGao": return postNotice();
            case "G GongGao": {
                JsonObject r = find("GongGao", param("ID"));
                return r == null ? res(300) : arr(put(pub(r), "Code", 100));
            }
            case "G GongGaoGroup": return notices("D", true);
            case "G GongGaoD": return notices("D", false);
            case "G GongGaoB": return notices("B", null);
            case "G GongGaoY": return notices("Y", null);
            case "P WorkRiZhi": return postLog();
            case "G WorkRiZhi": return params.containsKey("ID") ? logDetail() : logs(r -> number(r, "_author") == id(me));
            case "G WorkRiZhiList": {
                String k = "1".equals(param("Right")) ? "BuMenId" : "2".equals(param("Right")) ? "DanWeiId" : null;
                if (k == null) return new JsonArray();
                return logs(r -> number(r, "_author") != id(me) && text(author(r), k).equals(text(me, k)));
            }
            case "P WorkRiZhiReply": return replyLog();
            case "G WorkRiZhiTongJi": return logStats();
            case "G ShenPiForm":
                return rows(seedList("Forms"), r -> true, r -> pick(r, "ID", "WorkFlowName", "FormName", "FormType", "FormContent"));
            case "G ShenPiJieDian":
                return rows(nodes(param("FormID")), r -> true, r -> pick(r, "JieDianSerils", "JieDianName", "JieDianAddr",
                        "NextJieDianSerils", "JingBanRenYuanList"));
            case "G QingJiaType": return rows(seedList("QingJiaType"), r -> true, r -> r);
            case "P ShenPi": return apply();
            case "G ShenPi": return approvals();
            case "G ShenPiView": return approvalView();
            case "P ShenPiTongGuo": return decide(true);
            case "P ShenPiJuJue": return decide(false);
            case "G FormCheXiao": {
                JsonObject r = find("ShenPi", param("ID"));
                if (r == null || number(r, "_applicant") != id(me) || !OPEN.equals(text(r, "StateNow")) || !text(r, "_yijian").isEmpty()) {
                    return res(300);
                }
                put(r, "StateNow", WITHDRAWN);
                return res(100);
            }
            case "G DocCenter": return params.containsKey("Action") ? deleteDoc() : docs();
            case "P DocCenter": return addDoc();
            case "P LanEmailAdd": return saveMail(null, "0");
            case "P LanEmailDrafts": return saveMail(null, "2");
            case "P LanEmailDraftsModify": {
                JsonObject r = find("Mail", param("ID"));
                boolean draft = r != null && number(r, "_owner") == id(me) && "2".equals(text(r, "EmailState"));
                return draft ? saveMail(r, param("EmailState")) : res(300);
            }
            case "G LanEmailShou":
                if (params.containsKey("ID")) {
                    JsonObject r = find("Mail", param("ID"));
                    return r != null && (number(r, "_owner") == id(me) || received(r)) ? arr(pub(r)) : res(300);
                }
                return rows(table("Mail"), this::received, this::pub);
            case "G LanEmailFa": return rows(table("Mail"), r -> number(r, "_owner") == id(me) && "0".equals(text(r, "EmailState")), this::pub);
            case "G LanEmailCaoGao": return rows(table("Mail"), r -> number(r, "_owner") == id(me) && "2".equals(text(r, "EmailState")), this::pub);
            case "G RiCheng": return riCheng();
            case "P RiCheng": return postRiCheng();
            default: return null;
        }
    }

    // ---- endpoints ----

    private JsonArray login() {
        for (JsonObject u : seedList("Users")) {
            if (!param("UserName").isEmpty() && text(u, "UserName").equals(param("UserName")) && text(u, "UserPwd").equals(param("UserPwd"))) {
                String t = UUID.randomUUID().toString().replace("-", "");
                tokens.put(t, u);
                return arr(fill(obj("Code", 100, "Token", t), u, "TrueName", "DanWeiName", "BuMenName", "ZhiWei", "roles"));
            }
        }
        return res(300);
    }

    private JsonArray upload(String tmp) throws IOException {
        String old = param("File");
        if (tmp == null || tmp.isEmpty()) return res(1); // 1: the file is missing (UploadEntity)
        String base = old.substring(Math.max(old.lastIndexOf('/'), old.lastIndexOf('\\')) + 1).replace('|', '_');
        long t = System.currentTimeMillis();
        String now;
        while (files.containsKey(now = t + "_" + (base.isEmpty() ? "file" : base))) t++;
        files.put(now, Files.readAllBytes(Paths.get(tmp)));
        fileOwners.put(now, id(me));
        return arr(obj("Code", 100, "Token", token, "OldName", old, "NowName", now));
    }

    /** DepartmentPerson: what is returned depends on which params are present (units, departments, people). */
    private JsonArray members() {
        JsonArray a = new JsonArray();
        String dw = param("DanWeiId"), bm = param("BuMenId");
        if (params.containsKey("ID")) {
            JsonObject u = byId("Users", param("ID"));
            if (u != null) a.add(person(u));
        } else if (!bm.isEmpty()) {
            for (JsonObject u : seedList("Users")) if (text(u, "BuMenId").equals(bm)) a.add(fill(ids(id(u)), u, "TrueName", "ZhiWei"));
        } else if (params.containsKey("BuMenId")) {
            for (JsonObject u : seedList("Users")) if (dw.isEmpty() || text(u, "DanWeiId").equals(dw)) a.add(person(u));
        } else if (params.containsKey("DanWeiId")) {
            for (JsonObject d : seedList("BuMen")) if (text(d, "DanWeiId").equals(dw)) a.add(put(ids(id(d)), "BuMenName", d.get("BuMenName")));
        } else {
            for (JsonObject d : seedList("DanWei")) a.add(put(ids(id(d)), "DanWeiName", d.get("DanWeiName")));
        }
        return a;
    }

    private JsonObject person(JsonObject u) {
        return fill(ids(id(u)), u, "TrueName", "DanWeiName", "BuMenName", "ZhiWei", "Tel", "QQ", "Email");
    }

    private JsonArray postNotice() {
        String type = param("TypeStr");
        if (blank("TitleStr") || param("ContentStr").isEmpty() || !Arrays.asList("D", "B", "Y").contains(type)) return res(300);
        add("GongGao", fill(obj("UserName", text(me, "UserName"), "TitleStr", param("TitleStr"), "ContentStr", param("ContentStr"),
                "TimeStr", now(), "UserBuMen", userField(me, "BuMenName"), "TopFlag", param("TopFlag"), "TypeStr", type,
                "FuJian", param("FuJian"), "_roles", number(me, "roles")), me, "DanWeiName"));
        return res(100);
    }

    /** Announcements of a type; for "D", group = posted by a roles-1 user (GongGaoGroup) or by anyone else (GongGaoD). */
    private JsonArray notices(String type, Boolean group) {
        return rows(table("GongGao"), r -> text(r, "TypeStr").equals(type) && (group == null || group == (number(r, "_roles") == 1)), this::pub);
    }

    private JsonArray postLog() {
        if (blank("TitleStr") || param("ContentStr").isEmpty() || !Arrays.asList("1", "2", "4").contains(param("TypeStr"))) return res(300);
        add("WorkRiZhi", obj("TypeStr", param("TypeStr"), "TitleStr", param("TitleStr"), "ContentStr", param("ContentStr"),
                "FuJianStr", param("FuJianStr"), "TimeStr", now(), "ReplyType", 0, "ReplyStr", "", "ReplyUser", "", "ReplyTime", "",
                "ReplyStr2", "", "ReplyUser2", "", "ReplyTime2", "", "_author", id(me)));
        return res(100);
    }

    /** Log list rows; the app shows the part of TitleStr after two spaces. */
    private JsonArray logs(Predicate<JsonObject> which) {
        String search = param("Search");
        return rows(table("WorkRiZhi"), r -> which.test(r) && text(r, "TitleStr").contains(search), r -> obj("ID", r.get("ID"),
                "TypeStr", r.get("TypeStr"), "TitleStr", text(author(r), "TrueName") + "  " + text(r, "TitleStr"),
                "TimeStr", r.get("TimeStr"), "ReplyType", r.get("ReplyType"), "ZhiWei", text(author(r), "ZhiWei")));
    }

    /** A log the user may see: one written in the user's own unit. */
    private JsonObject visibleLog() {
        JsonObject r = find("WorkRiZhi", param("ID"));
        return r != null && text(author(r), "DanWeiId").equals(text(me, "DanWeiId")) ? r : null;
    }

    private JsonArray logDetail() {
        JsonObject r = visibleLog();
        return r == null ? res(300) : arr(fill(put(pub(r), "Code", 100), author(r), "DanWeiName", "BuMenName", "TrueName", "ZhiWei"));
    }

    private JsonArray replyLog() {
        JsonObject r = visibleLog();
        if (r == null || param("ReplyStr").isEmpty()) return res(300);
        String n = text(r, "ReplyStr").isEmpty() ? "" : text(r, "ReplyStr2").isEmpty() ? "2" : null;
        if (n == null) return res(300);
        put(put(put(put(r, "ReplyStr" + n, param("ReplyStr")), "ReplyUser" + n, text(me, "TrueName")), "ReplyTime" + n, now()), "ReplyType", 1);
        return res(100);
    }

    private JsonArray logStats() {
        JsonArray a = new JsonArray();
        for (JsonObject u : seedList("Users")) {
            if (!param("DanWeiId").isEmpty() && !text(u, "DanWeiId").equals(param("DanWeiId"))) continue;
            int n = 0;
            for (JsonObject r : table("WorkRiZhi")) {
                if (number(r, "_author") == id(u) && (param("TypeStr").isEmpty() || text(r, "TypeStr").equals(param("TypeStr")))) n++;
            }
            a.add(obj("ID", id(u), "TrueName", text(u, "TrueName"), "DanweiName", userField(u, "DanWeiName"), "BuMenName", userField(u, "BuMenName"),
                    "RiZhiSum", n, "RiZhiType", n > 0 ? 0 : 1, "Code", 100));
        }
        return a;
    }

    /** ShenPi P: stores every param sent, plus applicant, time, state and the current node. */
    private JsonArray apply() {
        JsonObject form = null;
        for (JsonObject f : seedList("Forms")) {
            if (param("WorkFlowID").isEmpty() ? text(f, "FormContent").equals(param("FormContent")) : text(f, "ID").equals(param("WorkFlowID"))) form = f;
        }
        JsonObject node = form == null ? null : node(text(form, "ID"), param("JieDianSerils"));
        if (param("FormContent").isEmpty() || node == null) return res(300);
        JsonObject r = new JsonObject();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!e.getKey().equalsIgnoreCase("token") && !e.getKey().startsWith("_")) r.addProperty(e.getKey(), e.getValue());
        }
        fill(r, me, "TrueName", "UserName", "DanweiName", "BuMenName");
        put(r, "FormName", param("FormName").isEmpty() ? text(form, "FormName") : param("FormName"));
        for (Map.Entry<String, JsonElement> e : obj("FormID", id(form), "WorkFlowID", id(form), "WorkName", text(form, "WorkFlowName"),
                "WKUserName", text(me, "TrueName"), "TimeStr", now(), "WKTimeStr", now(), "StateNow", OPEN, "TongGuoRenList", "",
                "_applicant", id(me), "_yijian", "", "_seals", "").entrySet()) {
            r.add(e.getKey(), e.getValue());
        }
        moveTo(add("ShenPi", r), node);
        return res(100);
    }

    private void moveTo(JsonObject r, JsonObject node) {
        put(put(put(put(r, "JieDianSerils", text(node, "JieDianSerils")), "JieDianID", number(node, "JieDianSerils")),
                "JieDianName", text(node, "JieDianName")), "ShenPiRenList", text(node, "JingBanRenYuanList"));
    }

    private JsonArray approvals() {
        String type = param("nowType"), search = param("search");
        return rows(table("ShenPi"), r -> ("1".equals(type) ? number(r, "_applicant") == id(me) && !WITHDRAWN.equals(text(r, "StateNow"))
                        : "2".equals(type) && OPEN.equals(text(r, "StateNow")) && isApprover(node(text(r, "FormID"), text(r, "JieDianSerils"))))
                        && (text(r, "FormName") + " " + text(r, "TrueName")).contains(search),
                r -> pick(pub(r), "ID", "WorkName", "FormName", "UserName", "TimeStr", "WorkFlowID", "FormContent", "JieDianID",
                        "JieDianName", "ShenPiRenList", "TongGuoRenList", "StateNow", "TypeName", "FormID", "TrueName"));
    }

    private JsonArray approvalView() {
        JsonObject r = find("ShenPi", param("ID"));
        boolean may = r != null && number(r, "_applicant") == id(me);
        for (JsonObject n : r == null ? new ArrayList<JsonObject>() : nodes(text(r, "FormID"))) may |= isApprover(n);
        if (!may) return res(300);
        return arr(put(put(put(put(pub(r), "Code", 100), "FilePathUrl", urls(text(r, "FuJianList"))),
                "ShenPiYiJian", text(r, "_yijian")), "YinZhangUrl", urls(text(r, "_seals"))));
    }

    /** ShenPiTongGuo (pass) / ShenPiJuJue: only an approver of the current node of an open application. */
    private JsonArray decide(boolean pass) {
        JsonObject r = find("ShenPi", param("ID"));
        JsonObject node = r == null ? null : node(text(r, "FormID"), text(r, "JieDianSerils"));
        if (node == null || !OPEN.equals(text(r, "StateNow")) || !isApprover(node)
                || pass && !param("JieDianSerils").isEmpty() && !param("JieDianSerils").equals(text(r, "JieDianSerils"))) {
            return res(300);
        }
        put(r, "_yijian", text(r, "_yijian") + text(me, "TrueName") + ": " + param("YiJian") + " (" + now().replace('T', ' ') + ")<br/>");
        if (!pass) {
            put(r, "StateNow", REFUSED);
            return res(100);
        }
        String seal = "seal_" + id(me) + ".png";
        files.put(seal, SEAL_PNG);
        put(r, "_seals", text(r, "_seals") + seal + "||");
        put(r, "TongGuoRenList", text(r, "TongGuoRenList") + (text(r, "TongGuoRenList").isEmpty() ? "" : ",") + text(me, "TrueName"));
        JsonObject next = node(text(r, "FormID"), text(node, "NextJieDianSerils"));
        if (next == null) put(r, "StateNow", PASSED);
        else moveTo(r, next);
        return res(100);
    }

    /** Cloud disk listing of one folder of the user's own entries, folders first. */
    private JsonArray docs() {
        String dir = param("DirID").isEmpty() ? "0" : param("DirID");
        List<JsonObject> l = new ArrayList<>(table("DocCenter"));
        l.sort((a, b) -> number(b, "DirOrFile") - number(a, "DirOrFile"));
        return rows(l, r -> number(r, "_owner") == id(me) && text(r, "DirID").equals(dir), r -> {
            String url = number(r, "DirOrFile") == 1 ? "" : url(text(r, "FilePath"));
            boolean image = Arrays.asList("png", "jpg", "jpeg", "gif", "bmp").contains(text(r, "FileType"));
            return put(pub(r), "FilePathUrl", image ? url + "||" : url);
        });
    }

    private JsonArray deleteDoc() {
        JsonObject r = find("DocCenter", param("ID"));
        if (!"0".equals(param("Action")) || r == null || number(r, "_owner") != id(me)) return res(300);
        removeDoc(r);
        return res(100);
    }

    private void removeDoc(JsonObject r) {
        table("DocCenter").remove(r);
        for (JsonObject c : new ArrayList<>(table("DocCenter"))) if (text(c, "DirID").equals(text(r, "ID"))) removeDoc(c);
    }

    /** DocCenter P: DirOrFile "1" adds a folder, otherwise a file already uploaded (FilePath = NowName). Code 0 = added. */
    private JsonArray addDoc() {
        String name = param("FileName").trim(), dir = param("DirID").isEmpty() ? "0" : param("DirID");
        boolean folder = "1".equals(param("DirOrFile"));
        String path = folder ? "" : param("FilePath").isEmpty() ? name : param("FilePath");
        JsonObject parent = find("DocCenter", dir);
        if (name.isEmpty() || !folder && !files.containsKey(path)
                || !dir.equals("0") && (parent == null || number(parent, "_owner") != id(me) || number(parent, "DirOrFile") != 1)) {
            return res(300);
        }
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        add("DocCenter", obj("FileName", name, "BianHao", param("BianHao"), "BackInfo", param("BackInfo"),
                "DaXiao", folder ? 0 : files.get(path).length, "FileType", folder ? "dir" : ext, "DirID", Long.parseLong(dir),
                "ShangChuanTime", now(), "FilePath", path, "DirOrFile", folder ? 1 : 0, "_owner", id(me)));
        return res(0);
    }

    /** Stores a new mail (r == null) or updates a draft; state "0" = sent, "2" = draft. */
    private JsonArray saveMail(JsonObject r, String state) {
        if (!state.equals("0") && !state.equals("2") || state.equals("0") && blank("ToUser")) return res(300);
        if (r == null) r = add("Mail", new JsonObject());
        table("Mail").remove(r);
        table("Mail").add(0, r);
        String fuJian = params.containsKey("FuJian") ? param("FuJian") : param("Fujian");
        put(put(put(put(r, "EmailTitle", param("EmailTitle")), "EmailContent", param("EmailContent")), "FromUser", text(me, "TrueName")), "ToUser", param("ToUser"));
        put(put(put(put(put(r, "TimeStr", now()), "FuJian", fuJian), "Fujian", fuJian), "EmailState", state), "_owner", id(me));
        return res(100);
    }

    private boolean received(JsonObject mail) {
        return "0".equals(text(mail, "EmailState")) && names(text(mail, "ToUser")).contains(text(me, "TrueName"));
    }

    private JsonArray riCheng() {
        if (params.containsKey("ID")) {
            JsonObject r = find("RiCheng", param("ID"));
            boolean may = r != null && (number(r, "_owner") == id(me) || names(text(r, "GongXiangWho")).contains(text(me, "TrueName")));
            return may ? arr(pub(r)) : res(300);
        }
        String month = param("Month").isEmpty() ? "" : date(param("Month") + "-1");
        if (month == null) return new JsonArray();
        String prefix = month.isEmpty() ? "" : month.substring(0, 8), mine = text(me, "TrueName");
        boolean shared = "2".equals(param("nowType"));
        return rows(table("RiCheng"), r -> text(r, "TimeStart").startsWith(prefix)
                && (shared ? names(text(r, "GongXiangWho")).contains(mine) : number(r, "_owner") == id(me)), this::pub);
    }

    private JsonArray postRiCheng() {
        String start = date(param("TimeStart")), end = param("TimeEnd").isEmpty() ? start : date(param("TimeEnd"));
        String remind = param("TimeTiXing").isEmpty() ? start : date(param("TimeTiXing"));
        if (blank("TitleStr") || start == null || end == null || remind == null || end.compareTo(start) < 0) return res(300);
        add("RiCheng", obj("TitleStr", param("TitleStr"), "ContentStr", param("ContentStr"), "TimeStart", start, "TimeEnd", end,
                "TimeTiXing", remind, "GongXiangWho", param("GongXiangWho"), "TrueName", text(me, "TrueName"), "_owner", id(me)));
        return res(100);
    }

    // ---- helpers ----

    private Response file(String name) {
        if (name.endsWith("||")) name = name.substring(0, name.length() - 2);
        byte[] b = files.get(name);
        if (b == null) return reply(Response.Status.NOT_FOUND, "[]");
        String mime = MIME.get(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        Response r = newFixedLengthResponse(Response.Status.OK, mime == null ? "application/octet-stream" : mime,
                new ByteArrayInputStream(b), b.length);
        r.addHeader("Cache-Control", "no-store");
        return r;
    }

    private static Response reply(Response.IStatus status, String json) {
        Response r = newFixedLengthResponse(status, "application/json; charset=utf-8", json);
        r.addHeader("Cache-Control", "no-store");
        return r;
    }

    private static Response ok(JsonArray a) {
        return reply(Response.Status.OK, GSON.toJson(a));
    }

    /** Param value, "" when absent. */
    private String param(String k) {
        String v = params.get(k);
        return v == null ? "" : v;
    }

    private boolean blank(String k) {
        return param(k).trim().isEmpty();
    }

    private static String text(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int number(JsonObject o, String k) {
        try {
            return Integer.parseInt(text(o, k).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static int id(JsonObject o) {
        return number(o, "ID");
    }

    private static JsonObject put(JsonObject o, String k, Object v) {
        if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(k, (Number) v);
        else if (v != null) o.addProperty(k, v.toString());
        return o;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) put(o, (String) kv[k], kv[k + 1]);
        return o;
    }

    private static JsonArray arr(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static JsonArray res(int code) {
        return arr(obj("Code", code));
    }

    /** The id under the three keys the app might read (ID, Id, id). */
    private static JsonObject ids(int id) {
        return obj("ID", id, "Id", id, "id", id);
    }

    /** Copy without the internal keys (those starting with "_"). */
    private JsonObject pub(JsonObject r) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : r.entrySet()) if (!e.getKey().startsWith("_")) o.add(e.getKey(), e.getValue());
        return o;
    }

    private static JsonObject pick(JsonObject r, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (r.has(k)) o.add(k, r.get(k));
        return o;
    }

    /** A user's field; DanWeiName/DanweiName and BuMenName are looked up from the unit and department. */
    private JsonElement userField(JsonObject u, String k) {
        if (k.equalsIgnoreCase("DanWeiName")) return new JsonPrimitive(text(byId("DanWei", text(u, "DanWeiId")), "DanWeiName"));
        if (k.equals("BuMenName")) return new JsonPrimitive(text(byId("BuMen", text(u, "BuMenId")), "BuMenName"));
        return u.get(k);
    }

    private JsonObject fill(JsonObject o, JsonObject u, String... keys) {
        for (String k : keys) put(o, k, userField(u, k));
        return o;
    }

    private List<JsonObject> seedList(String k) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(k)) l.add(e.getAsJsonObject());
        return l;
    }

    private JsonObject byId(String k, String id) {
        for (JsonObject o : seedList(k)) if (text(o, "ID").equals(id)) return o;
        return null;
    }

    private JsonObject author(JsonObject log) {
        return byId("Users", text(log, "_author"));
    }

    private List<JsonObject> nodes(String formId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject n : seedList("JieDian")) if (text(n, "FormID").equals(formId)) l.add(n);
        return l;
    }

    private JsonObject node(String formId, String serial) {
        for (JsonObject n : nodes(formId)) if (text(n, "JieDianSerils").equals(serial)) return n;
        return null;
    }

    private boolean isApprover(JsonObject node) {
        return node != null && names(text(node, "JingBanRenYuanList")).contains(text(me, "TrueName"));
    }

    private static List<String> names(String csv) {
        List<String> l = new ArrayList<>();
        for (String n : csv.split("[,，]")) l.add(n.trim());
        return l;
    }

    private List<JsonObject> table(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** Stores a new row, newest first, with a fresh ID. */
    private JsonObject add(String table, JsonObject r) {
        JsonObject o = obj("ID", ++nextId);
        for (Map.Entry<String, JsonElement> e : r.entrySet()) if (!e.getKey().equals("ID")) o.add(e.getKey(), e.getValue());
        table(table).add(0, o);
        return o;
    }

    private JsonObject find(String table, String id) {
        for (JsonObject r : table(table)) if (text(r, "ID").equals(id)) return r;
        return null;
    }

    /** Filters, pages (pageindex 1-based, size) and shapes rows. */
    private JsonArray rows(List<JsonObject> src, Predicate<JsonObject> which, Function<JsonObject, JsonObject> view) {
        int size = num(param("size"), 1000), from = (num(param("pageindex"), 1) - 1) * size;
        JsonArray a = new JsonArray();
        int n = 0;
        for (JsonObject r : src) if (which.test(r) && n++ >= from && n <= from + size) a.add(view.apply(r));
        return a;
    }

    private static int num(String v, int dflt) {
        try {
            int n = Integer.parseInt(v.trim());
            return n > 0 ? n : dflt;
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private String url(String name) {
        try {
            return "http://" + host + "/files/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "a||b||" (stored names) to "http://host/files/a||http://host/files/b"; "" if none. */
    private String urls(String list) {
        StringBuilder b = new StringBuilder();
        for (String n : list.split("\\|\\|")) if (!n.trim().isEmpty()) b.append(b.length() == 0 ? "" : "||").append(url(n.trim()));
        return b.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    /** Unpadded "yyyy-M-d[ H:m[:s]]" as the app sends it, to "yyyy-MM-ddTHH:mm:ss"; null if unreadable. */
    private static String date(String v) {
        String in = v.replace('T', ' ').trim();
        for (String f : new String[] {"yyyy-M-d H:m:s", "yyyy-M-d H:m", "yyyy-M-d"}) {
            SimpleDateFormat fmt = new SimpleDateFormat(f);
            fmt.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = fmt.parse(in, pos);
            if (d != null && pos.getIndex() == in.length()) return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(d);
        }
        return null;
    }
}
