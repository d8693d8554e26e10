/*
 * Stand-in for the GIS portal (iPortal, under iportal/web/) that the com.torrerio SDK's
 * iportalservices.IPortalService calls: log in and out; my content and public content lists of maps,
 * data, services, scenes, insights and dashboards; a data item's id, file upload and download; the
 * account and its nickname, password, security question and e-mail; deleting an item; a web map's
 * JSON and its update. Users come from seed.json "iserverUsers"; the map services of seed
 * "iserverLayers" (one per datasource) and a web map of each layer are content of the first user.
 * What is uploaded, changed or deleted is kept in memory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class IPortal {

    /** A reply: HTTP status, content type, body and an optional Set-Cookie value. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        String cookie;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Reply(int status, JsonElement json) {
            this(status, "application/json;charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    static final String WEB = "/iportal/web/";
    private static final Pattern LIST = Pattern.compile("^(mycontent/)?(maps|datas|services|scenes|insightsworkspaces|mapdashboards)\\.json$");
    private static final Pattern DATA = Pattern.compile("^(mycontent/)?datas/(\\d+)(/upload\\.json|/download|\\.json)$");
    private static final Pattern ACCOUNT = Pattern.compile("^mycontent/account(/nickname|/password|/pwdquestion|/mailbox)?\\.json$");
    private static final Pattern WEB_MAP = Pattern.compile("^maps/(\\d+)/map\\.json$");

    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    /**
     * Sessions here last until logout and never time out, unlike the real portal, which ends idle
     * sessions; a session id stays valid for as long as this object lives.
     */
    private final Map<String, String> sessions = new HashMap<>();
    /** Items by kind (the list name, e.g. "maps"); each has an id and its owner's userName. */
    private final Map<String, List<JsonObject>> items = new HashMap<>();
    private final Map<Integer, byte[]> files = new HashMap<>();
    private int nextId = 1;
    private final String base;

    /** base: this server's address, e.g. http://127.0.0.1:18090 */
    IPortal(JsonObject seed, String base) {
        this.base = base;
        for (JsonElement u : StubServer.array(seed.get("iserverUsers"))) {
            JsonObject account = u.getAsJsonObject().deepCopy();
            account.addProperty("nickname", Api.str(account, "username"));
            account.addProperty("email", "");
            account.addProperty("pwdQuestion", "");
            accounts.put(Api.str(account, "username"), account);
        }
        for (String kind : new String[] {"maps", "datas", "services", "scenes", "insightsworkspaces", "mapdashboards"}) {
            items.put(kind, new ArrayList<JsonObject>());
        }
        String owner = accounts.isEmpty() ? "" : accounts.keySet().iterator().next();
        for (String layer : seed.getAsJsonObject("iserverLayers").keySet()) {
            String[] names = layer.split("@");
            String service = base + "/iserver/services/map-" + names[1] + "/rest";
            if (find("services", "linkPage", service) == null) {
                JsonObject item = item("services", owner);
                item.addProperty("resTitle", "map-" + names[1]);
                item.addProperty("type", "RESTMAP");
                item.addProperty("linkPage", service);
            }
            JsonObject mapLayer = new JsonObject();
            mapLayer.addProperty("name", names[0] + "@" + names[1]);
            mapLayer.addProperty("layerType", "SUPERMAP_REST");
            mapLayer.addProperty("url", service + "/maps/" + names[0] + "@" + names[1]);
            JsonArray layers = new JsonArray();
            layers.add(mapLayer);
            JsonObject map = item("maps", owner);
            map.addProperty("title", names[0] + "@" + names[1]);
            map.add("layers", layers);
        }
    }

    /** A new item of a kind, owned by userName. */
    private JsonObject item(String kind, String userName) {
        JsonObject item = new JsonObject();
        item.addProperty("id", nextId++);
        item.addProperty("userName", userName);
        items.get(kind).add(item);
        return item;
    }

    private JsonObject find(String kind, String key, String value) {
        for (JsonObject item : items.get(kind)) {
            if (Api.str(item, key).equals(value)) {
                return item;
            }
        }
        return null;
    }

    /** Answers a request under /iportal/web/; body is the request body, cookie its Cookie header. */
    synchronized Reply handle(String method, String rawPath, JsonObject params, byte[] body, String cookie) {
        String path = rawPath.startsWith(WEB) ? rawPath.substring(WEB.length()) : "";
        String text = new String(body, StandardCharsets.UTF_8).trim();
        Matcher session = Pattern.compile("JSESSIONID=([^;\\s]+)").matcher(cookie == null ? "" : cookie);
        String sessionId = session.find() ? session.group(1) : "";
        String user = sessions.get(sessionId);
        if (path.equals("login.json") && method.equals("POST")) {
            JsonObject login = new JsonParser().parse(text).getAsJsonObject();
            JsonObject account = accounts.get(Api.str(login, "username"));
            if (account == null || !Api.str(account, "password").equals(Api.str(login, "password"))) {
                return error(401, "用户名或密码错误");
            }
            String id = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
            sessions.put(id, Api.str(account, "username"));
            Reply reply = succeed(new JsonObject());
            reply.cookie = "JSESSIONID=" + id + "; Path=/iportal; HttpOnly";
            return reply;
        }
        if (path.equals("security/logout.json")) {
            sessions.remove(sessionId);
            return succeed(new JsonObject());
        }
        Matcher list = LIST.matcher(path);
        Matcher data = DATA.matcher(path);
        Matcher account = ACCOUNT.matcher(path);
        Matcher webMap = WEB_MAP.matcher(path);
        boolean mine = list.matches() && list.group(1) != null || data.matches() && data.group(1) != null || account.matches();
        if (user == null && (mine || !method.equals("GET"))) {
            return error(401, "未登录或会话已过期");
        }
        if (list.matches() && method.equals("GET")) {
            return page(list.group(2), mine ? user : null, params);
        }
        if (list.matches() && mine && list.group(2).equals("datas") && method.equals("POST")) {
            JsonObject posted = new JsonParser().parse(text).getAsJsonObject();
            JsonObject item = item("datas", user);
            item.addProperty("fileName", Api.str(posted, "fileName"));
            item.addProperty("tags", Api.str(posted, "tags"));
            item.addProperty("type", Api.str(posted, "type"));
            item.addProperty("size", 0);
            item.addProperty("status", "CREATED");
            JsonObject reply = new JsonObject();
            reply.addProperty("childID", item.get("id").getAsInt());
            reply.addProperty("childUrl", base + WEB + "mycontent/datas/" + item.get("id").getAsInt());
            return succeed(reply);
        }
        if (list.matches() && !mine && !list.group(2).equals("datas") && method.equals("DELETE")) {
            List<JsonObject> gone = new ArrayList<>();
            for (JsonElement id : new JsonParser().parse(Api.str(params, "ids")).getAsJsonArray()) {
                JsonObject item = find(list.group(2), "id", id.getAsString());
                if (item == null || !Api.str(item, "userName").equals(user)) {
                    return error(404, "资源 " + id + " 不存在");
                }
                gone.add(item);
            }
            items.get(list.group(2)).removeAll(gone);
            return succeed(new JsonObject());
        }
        if (data.matches()) {
            JsonObject item = find("datas", "id", data.group(2));
            if (item == null || mine && !Api.str(item, "userName").equals(user)) {
                return error(404, "数据 " + data.group(2) + " 不存在");
            }
            int id = item.get("id").getAsInt();
            if (mine && data.group(3).equals("/upload.json") && method.equals("POST")) {
                files.put(id, body);
                item.addProperty("size", body.length);
                item.addProperty("status", "OK");
                JsonObject reply = new JsonObject();
                reply.addProperty("childID", id);
                return succeed(reply);
            }
            if (data.group(3).equals("/download") && method.equals("GET")) {
                return files.containsKey(id) ? new Reply(200, "application/octet-stream", files.get(id))
                        : error(404, "数据 " + id + " 没有文件");
            }
            if (mine && data.group(3).equals(".json") && method.equals("DELETE")) {
                items.get("datas").remove(item);
                files.remove(id);
                return succeed(new JsonObject());
            }
        }
        if (account.matches()) {
            JsonObject me = accounts.get(user);
            String part = account.group(1) == null ? "" : account.group(1);
            if (part.isEmpty() && method.equals("GET")) {
                JsonObject reply = new JsonObject();
                reply.addProperty("name", user);
                for (String key : new String[] {"nickname", "email", "pwdQuestion"}) {
                    reply.add(key, me.get(key));
                }
                return new Reply(200, reply);
            }
            if (method.equals("PUT") && (part.equals("/nickname") || part.equals("/mailbox"))) {
                me.addProperty(part.equals("/nickname") ? "nickname" : "email", text);
                return succeed(new JsonObject());
            }
            JsonObject posted = method.equals("PUT") ? new JsonParser().parse(text).getAsJsonObject() : null;
            if (part.equals("/password") && posted != null) {
                if (!Api.str(posted, "originPassword").equals(Api.str(me, "password"))) {
                    return error(400, "原密码错误");
                }
                me.addProperty("password", Api.str(posted, "newPassword"));
                return succeed(new JsonObject());
            }
            if (part.equals("/pwdquestion") && posted != null) {
                me.addProperty("pwdQuestion", Api.str(posted, "pwdQuestion"));
                me.addProperty("pwdAnswer", Api.str(posted, "pwdAnswer"));
                return succeed(new JsonObject());
            }
        }
        if (webMap.matches()) {
            JsonObject map = find("maps", "id", webMap.group(1));
            if (map == null || method.equals("PUT") && !Api.str(map, "userName").equals(user)) {
                return error(404, "地图 " + webMap.group(1) + " 不存在");
            }
            if (method.equals("GET")) {
                return new Reply(200, map);
            }
            if (method.equals("PUT")) {
                JsonObject posted = new JsonParser().parse(text).getAsJsonObject();
                for (String key : posted.keySet()) {
                    if (!key.equals("id") && !key.equals("userName")) {
                        map.add(key, posted.get(key));
                    }
                }
                return succeed(new JsonObject());
            }
        }
        return error(404, "资源 " + rawPath + " 不存在");
    }

    /**
     * A page of a kind's items (of userName only, when given): those whose title, service title or file name holds
     * "keywords", page "currentPage" (from 1) of "pageSize" items.
     */
    private Reply page(String kind, String userName, JsonObject params) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items.get(kind)) {
            String title = Api.str(item, "title") + Api.str(item, "resTitle") + Api.str(item, "fileName");
            // Only keywords, currentPage and pageSize are read, and items come back in the order
            // they were added; other list parameters the real portal takes, such as tags or a sort
            // order, are ignored here.
            if ((userName == null || Api.str(item, "userName").equals(userName)) && title.contains(Api.str(params, "keywords"))) {
                found.add(item);
            }
        }
        int size = Math.max(1, intOf(Api.str(params, "pageSize"), 10));
        int current = Math.max(1, intOf(Api.str(params, "currentPage"), 1));
        JsonArray content = new JsonArray();
        for (int i = (current - 1) * size; i < found.size() && i < current * size; i++) {
            content.add(found.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.add("content", content);
        reply.addProperty("currentPage", current);
        reply.addProperty("pageSize", size);
        reply.addProperty("total", found.size());
        reply.addProperty("totalPage", (found.size() + size - 1) / size);
        return new Reply(200, reply);
    }

    private static Reply succeed(JsonObject reply) {
        reply.addProperty("succeed", true);
        return new Reply(200, reply);
    }

    /** The GIS server's error body. */
    private static Reply error(int code, String message) {
        return new Reply(code, IServer.error(code, message).body);
    }

    private static int intOf(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
