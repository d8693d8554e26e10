/*
 * Stand-in for the app's backend API (paths of engine/Engine.java under server_url + "api/"):
 * the behaviour of every path, over records kept in memory per collection.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class Api {

    enum Op { CREATE, CREATE_ARRAY, LIST, UPDATE, OPERATE }

    /** One row of the path table: what a path does to which collection. */
    static final class Route {
        final Op op;
        final String coll;
        String wrap;                 // the body key that holds the record, e.g. "maintain"
        String key = "rowCode";      // the field that finds a stored record (UPDATE / OPERATE)
        String[] codes = {};         // code fields a created record gets when they are empty or "0"
        String[] filters = {};       // list: body fields compared with the records ("~f" = contains)
        final Map<String, String> fixed = new LinkedHashMap<>();    // set on create, required on list
        final Map<String, String> defaults = new LinkedHashMap<>(); // set on create when absent
        String status;               // UPDATE (and CREATE when given): the auditStatus it sets
        final Map<String, String> typeStatus = new HashMap<>();     // OPERATE: operationType -> auditStatus
        String spill;                // CREATE: sub-list field whose items are also stored as diseases (isReport "0": work records)
        String mark;                 // CREATE: the disease flag (e.g. isMaintain) set to 1 on the diseases it takes
        boolean raw;                 // reply data is a string "<code>:<value>" (read as raw JSON by the app)

        Route(Op op, String coll) { this.op = op; this.coll = coll; }
        Route wrap(String w) { wrap = w; return this; }
        Route key(String k) { key = k; return this; }
        Route codes(String... c) { codes = c; return this; }
        Route filters(String... f) { filters = f; return this; }
        Route fix(String k, String v) { fixed.put(k, v); return this; }
        Route def(String k, String v) { defaults.put(k, v); return this; }
        Route status(String s) { status = s; return this; }
        Route type(String t, String s) { typeStatus.put(t, s); return this; }
        Route spill(String s) { spill = s; return this; }
        Route mark(String m) { mark = m; return this; }
        Route raw() { raw = true; return this; }
    }

    private static final Map<String, Route> ROUTES = new LinkedHashMap<>();

    private static Route r(String path, Op op, String coll) {
        Route route = new Route(op, coll);
        ROUTES.put(path, route);
        return route;
    }

    /** Registers a high-speed (bt 1) and an ordinary (bt 2) variant of the same route. */
    private static void both(String high, String ordinary, Op op, String coll, RouteSetup setup) {
        setup.apply(r(high, op, coll).fix("businessType", "1"));
        setup.apply(r(ordinary, op, coll).fix("businessType", "2"));
    }

    interface RouteSetup { void apply(Route r); }

    static {
        String[] diseaseFilters = {"type", "auditStatus", "isSafety", "isMaintain", "isApply", "isRectify", "isMinorReport",
                "routeCode", "inspectRecordNumber", "custodyUnit"};
        // patrols
        both("appration/createinspection", "appordinary/createinspection", Op.CREATE, "inspections",
                r -> r.wrap("inspectionRecord").codes("recordId", "inspectRecordNumber").def("submitStatus", "0")
                        .spill("existProblemSublist").raw());
        both("appration/submitinspection", "appordinary/submitinspection", Op.CREATE, "inspections",
                r -> r.wrap("inspectionRecord").codes("recordId", "inspectRecordNumber").def("submitStatus", "1")
                        .def("auditStatus", "2").spill("existProblemSublist").raw());
        both("appration/getinspections", "appordinary/getinspections", Op.LIST, "inspections",
                r -> r.filters("fillUnit", "custodyUnit", "auditStatus", "submitStatus", "routeCode"));
        // diseases (type "0": problems found) and work records (type "1")
        both("android/createinssublist", "androidgeneral/createinssublist", Op.CREATE_ARRAY, "diseases",
                r -> r.codes("diseaseNo", "diseaseId").fix("type", "0").def("auditStatus", "2").def("isMaintain", "0")
                        .def("isSafety", "0").def("isApply", "0").def("isRectify", "0").def("isMinorReport", "0"));
        both("android/createjoblist", "androidgeneral/createjoblist", Op.CREATE_ARRAY, "diseases",
                r -> r.codes("diseaseNo", "diseaseId").fix("type", "1").def("auditStatus", "2"));
        both("android/getdiseaselist", "androidgeneral/getdiseaselist", Op.LIST, "diseases",
                r -> r.filters(diseaseFilters));
        r("android/getdiseasenameitemlist", Op.LIST, "diseaseNameItems").filters("facilityType", "diseaseType", "routeCode");
        both("appration/getWorkrecordlist", "appordinary/getWorkrecordlist", Op.LIST, "diseases",
                r -> r.fix("type", "1").filters("auditStatus", "fillUnit", "custodyUnit"));
        both("appration/getexistProblemlist", "appordinary/getexistProblemlist", Op.LIST, "diseases",
                r -> r.fix("type", "0").filters("auditStatus", "fillUnit", "custodyUnit"));
        // the review screens post the record as WorkContentDicResponse's bean, which carries diseaseNo
        // but not rowCode
        both("appration/adoptWorkrecord", "appordinary/adoptWorkrecord", Op.UPDATE, "diseases",
                r -> r.key("diseaseNo").status("3"));
        // an adopted problem is open (6): the unfinished disease list and the disease pickers ask for 6
        both("appration/adoptexistProblem", "appordinary/adoptexistProblem", Op.UPDATE, "diseases",
                r -> r.key("diseaseNo").status("6"));
        both("appration/rejectexistProblem", "appordinary/rejectexistProblem", Op.UPDATE, "diseases",
                r -> r.key("diseaseNo").status("4"));
        r("android/updateminorstatus", Op.UPDATE, "diseases");
        // minor repair notices (维修下发 / 小修通报单): operationType 1 create, 4 re-issue, 9 abandon
        both("appration/operationminorreport", "appordinary/operationminorreport", Op.OPERATE, "minorreports",
                r -> r.wrap("minorReport").key("minorReportCode").codes("minorReportCode").def("auditStatus", "2")
                        .type("4", "3").type("9", "9").mark("isMinorReport"));
        both("appration/getminorlist", "appordinary/getminorlist", Op.LIST, "minorreports",
                r -> r.filters("auditStatus", "maintainUnit", "custodyUnit", "routeCode"));
        // repair records
        both("appration/createmaintain", "appordinary/createmaintain", Op.CREATE, "maintains",
                r -> r.wrap("maintain").codes("maintainCode", "maintainRecordCode").def("auditStatus", "5")
                        .mark("isMaintain"));
        both("appration/updatemaintain", "androidgeneral/updatemaintain", Op.UPDATE, "maintains", r -> r.wrap("maintain"));
        both("appration/getmaintainlist", "appordinary/getmaintainlist", Op.LIST, "maintains",
                r -> r.filters("auditStatus", "fillUnit", "custodyUnit", "routeCode", "flowNumber"));
        // safety areas
        both("appration/createsafety", "appordinary/createsafety", Op.CREATE, "safeties",
                r -> r.wrap("safetyFacility").codes("safetyFacilityCode").def("auditStatus", "2").mark("isSafety"));
        both("appration/getsafetylist", "appordinary/getsafetylist", Op.LIST, "safeties",
                r -> r.filters("auditStatus", "routeCode", "custodyUnit"));
        // acceptance applications
        // a new application waits for audit (2), whatever status the app posts (it sends 1)
        both("appration/createaccapply", "appordinary/createaccapply", Op.CREATE, "applies",
                r -> r.wrap("accApply").codes("acceptanceApplyCode").status("2").mark("isApply"));
        both("appration/getapplylist", "appordinary/getapplylist", Op.LIST, "applies",
                r -> r.filters("auditStatus", "acceptReceptionDepart", "acceptInitiationDepart", "routeCode"));
        both("appration/auditaccapply", "appordinary/auditaccapply", Op.UPDATE, "applies", r -> r.key("acceptanceApplyCode"));
        // rectification notices: created "2", receipt "3", passed "8", rejected back to "2"
        both("appration/createrorder", "appordinary/createrorder", Op.CREATE, "rectifies",
                r -> r.wrap("rectificationsOrder").codes("recNoticeNumber", "mainRecordNumber").def("auditStatus", "2")
                        .def("isdelete", "0"));
        both("appration/getrectifylist", "appordinary/getrectifylist", Op.LIST, "rectifies",
                r -> r.filters("auditStatus", "flowNumber", "mainRecordNumber", "recNoticeNumber"));
        both("appration/receiptorder", "appordinary/receiptorder", Op.UPDATE, "rectifies",
                r -> r.wrap("rectificationsOrder").status("3"));
        both("appration/endorder", "appordinary/endorder", Op.UPDATE, "rectifies",
                r -> r.wrap("rectificationsOrder").status("8"));
        both("appration/rejectorder", "appordinary/rejectorder", Op.UPDATE, "rectifies",
                r -> r.wrap("rectificationsOrder").status("2"));
        // job acceptance sheets
        r("android/createmaintaccept", Op.CREATE, "maintaccepts").wrap("maintAccept").codes("maintAcceptCode")
                .def("auditStatus", "2").raw();
        r("android/getmaintaccept", Op.LIST, "maintaccepts").filters("flowNumber", "auditStatus");
        // monthly work plans
        both("appration/getplansublist", "appordinary/getplansublist", Op.LIST, "plans", r -> r.filters("routeCode"));
        // emergency: operationType 1 creates, any other updates the record with the given id
        r("android/operationRreport", Op.OPERATE, "reports").wrap("emergencyReport").key("emergencyReportId")
                .codes("emergencyReportId", "emergencyReportNo").def("billState", "0");
        r("android/getreports", Op.LIST, "reports").filters("billState", "routeCode", "eventCategory");
        r("android/operationwarningfeedback", Op.OPERATE, "warnings").wrap("warningFeedback").key("warningFeedbackId")
                .codes("warningFeedbackId", "warningFeedbackNo");
        r("android/getfeedbacks", Op.LIST, "warnings").filters("billState", "warningType", "reportingUnit");
        r("android/operationresponsefeedback", Op.OPERATE, "responses").wrap("responseFeedback")
                .key("responseFeedbackId").codes("responseFeedbackId", "responseFeedbackNo");
        r("android/getresponsefeedbacks", Op.LIST, "responses").filters("responseLevel", "reportingUnit");
        r("android/operationemergencenew", Op.OPERATE, "news").wrap("emergenceNews").key("emergenceNewsId")
                .codes("emergenceNewsId");
        r("android/getnews", Op.LIST, "news").filters("emergenceNewsType", "isPublish");
        r("android/operationnotice", Op.OPERATE, "notices").wrap("emergenceNotice").key("emergenceNoticeId")
                .codes("emergenceNoticeId");
        r("android/getnotices", Op.LIST, "notices").filters("emergenceNoticeType", "isPublish");
        // other stored things
        r("android/createfeedback", Op.CREATE, "feedbacks");
        r("android/appuse", Op.CREATE, "appuse");
        r("jsamapdata/createclouddata", Op.CREATE, "clouddata").wrap("cloudData").codes("id");
        r("jsamapdata/getclouddatas", Op.LIST, "clouddata").filters("routeCode", "acquisitionObjectType", "objectName");
        // seeded lists
        r("android/getroutes", Op.LIST, "routes").filters("fillUnit");
        r("android/getroutelist", Op.LIST, "routes").filters("~routeCode", "fillUnit");
        r("jsamapdata/getroutes", Op.LIST, "routes").filters("unit", "~routeCode");
        r("jsamapdata/gethighwaybureau", Op.LIST, "highwayBureaus").filters("parentId");
        r("androiddictionary/getdevicelist", Op.LIST, "devices").filters("custodyUnit", "~deviceName");
        r("androiddictionary/getdailyworkcontentdic", Op.LIST, "workContentDic").filters("conserveType", "layer", "workType");
        r("android/getcarousel", Op.LIST, "carousel");
        r("weather/getweatherforecastlist", Op.LIST, "weather").filters("areaCode", "~city");
        r("android/getsafetyfacilities", Op.LIST, "safetyFacilities").filters("safetyFacilityType");
    }

    /** The paths called before a login, which answer without a known token. */
    private static final List<String> OPEN = Arrays.asList("login/newuserlogin", "login/getcode", "login/gettoken");

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private final JsonObject seed;
    private final Map<String, List<JsonObject>> store = new HashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();   // by userName
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();             // login/getcode -> ""
    private final Map<String, JsonObject> organs = new LinkedHashMap<>();  // organisation nodes by id
    private int seq = 1000;

    Api(JsonObject seed) {
        this.seed = seed;
        JsonObject colls = seed.getAsJsonObject("collections");
        for (String name : colls.keySet()) {
            List<JsonObject> list = coll(name);
            for (JsonElement e : colls.getAsJsonArray(name)) {
                list.add(e.getAsJsonObject());
            }
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            users.put(e.getAsJsonObject().get("userName").getAsString(), e.getAsJsonObject());
        }
        indexOrgans(seed.getAsJsonArray("organisation"), "0");
    }

    private void indexOrgans(JsonArray nodes, String parentId) {
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            n.addProperty("parentId", parentId);
            organs.put(n.get("id").getAsString(), n);
            if (n.has("children")) {
                indexOrgans(n.getAsJsonArray("children"), n.get("id").getAsString());
            }
        }
    }

    private List<JsonObject> coll(String name) {
        List<JsonObject> list = store.get(name);
        if (list == null) {
            list = new ArrayList<>();
            store.put(name, list);
        }
        return list;
    }

    /** Answers one API call; path has no leading "/api/". */
    synchronized JsonObject call(String path, String token, JsonObject p, JsonElement body) {
        JsonObject user = null;
        if (token != null && !token.isEmpty()) {
            user = tokens.get(token);
            if (user == null && !OPEN.contains(path)) {
                return envelope(2002, "登录已失效，请重新登录", null);
            }
        }
        if (user == null && p.has("userToken")) {
            user = tokens.get(str(p, "userToken"));
        }
        Route route = ROUTES.get(path);
        if (route != null) {
            return run(route, user, p, body);
        }
        switch (path) {
            case "login/newuserlogin": return login(p);
            case "login/getauthmenu": return authMenu(user, p);
            case "login/getandroidversion": return version(p);
            case "login/getcode": return newCode();
            case "login/gettoken": return codeToken(p);
            case "jhtml.getcode": return yjPage(p, "warningMessages");
            case "jhtml.newuser": return yjPage(p, "timeLimitReminders");
            case "android/getditi": return dictionary(p);
            case "android/getdepartmentusers": return departmentUsers(user, p);
            // the companies under the root, each with its departments (the minor-works form's two sheets)
            case "android/gettreenew": return list(seed.getAsJsonArray("organisation").get(0).getAsJsonObject()
                    .getAsJsonArray("children"), p);
            case "android/getorganizelist": return organizeList(p);
            case "diclist/getintegratedictionarytree": return keyed("dictionaryTrees", str(p, "code"), p);
            case "diclist/getdictionary": return keyed("repairDictionaries", str(p, "type"), p);
            case "authority/getdictionaries": return keyed("dictionaries", first(p, "search", "type", "code"), p);
            case "android/gettotalcount": return totalCount();
            case "android/getdataanalyzelist": return dataAnalyze();
            case "android/getmasterlist": return masters(user, "1");
            case "androidgeneral/getmasterlist": return masters(user, "2");
            case "android/updateuserheadportrait": return updateAvatar(user, p);
            case "android/updatepassword": return updatePassword(user, p);
            default: return envelope(4004, "接口不存在: " + path, null);
        }
    }

    // ---------------------------------------------------------------- generic operations

    private JsonObject run(Route route, JsonObject user, JsonObject p, JsonElement body) {
        switch (route.op) {
            case LIST: {
                List<JsonObject> hits = new ArrayList<>();
                for (JsonObject rec : coll(route.coll)) {
                    if (matches(rec, route, p)) {
                        hits.add(rec);
                    }
                }
                // newest first; seeded rows without createTime keep their order
                Collections.sort(hits, (a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
                return page(hits, p);
            }
            case CREATE: {
                JsonObject rec = create(route, user, unwrap(route, p));
                return done(route, rec);
            }
            case CREATE_ARRAY: {
                JsonObject last = null;
                for (JsonElement e : StubServer.array(body)) {
                    last = create(route, user, e.getAsJsonObject());
                }
                if (last == null) {
                    return envelope(2001, "没有提交数据", null);
                }
                return done(route, last);
            }
            case UPDATE: {
                JsonObject rec = update(route, user, unwrap(route, p), route.status);
                return rec == null ? envelope(2001, "记录不存在", null) : done(route, rec);
            }
            default: { // OPERATE
                String type = str(p, "operationType");
                JsonObject data = unwrap(route, p);
                String id = str(data, route.key);
                if ("1".equals(type) || id.isEmpty() || "0".equals(id)) {
                    return done(route, create(route, user, data));
                }
                JsonObject rec = update(route, user, data, route.typeStatus.get(type));
                return rec == null ? envelope(2001, "记录不存在", null) : done(route, rec);
            }
        }
    }

    private JsonObject unwrap(Route route, JsonObject p) {
        if (route.wrap != null && p.has(route.wrap) && p.get(route.wrap).isJsonObject()) {
            return p.getAsJsonObject(route.wrap);
        }
        return p;
    }

    private JsonObject create(Route route, JsonObject user, JsonObject posted) {
        JsonObject rec = posted.deepCopy();
        rec.remove("updateTime");
        String now = now();
        int id = ++seq;
        rec.addProperty("rowCode", String.valueOf(id));
        for (String c : route.codes) {
            if (str(rec, c).isEmpty() || "0".equals(str(rec, c))) {
                rec.addProperty(c, c.endsWith("Id") || c.equals("id") ? String.valueOf(id) : code(c, id));
            }
        }
        for (Map.Entry<String, String> e : route.fixed.entrySet()) {
            rec.addProperty(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, String> e : route.defaults.entrySet()) {
            if (str(rec, e.getKey()).isEmpty()) {
                rec.addProperty(e.getKey(), e.getValue());
            }
        }
        if (route.op == Op.CREATE && route.status != null) {
            rec.addProperty("auditStatus", route.status);
        }
        rec.addProperty("createTime", now);
        if (str(rec, "makingTime").isEmpty()) {
            rec.addProperty("makingTime", now);
        }
        if (str(rec, "publishTime").isEmpty() && (route.coll.equals("news") || route.coll.equals("notices"))) {
            rec.addProperty("publishTime", now);
        }
        if (route.coll.equals("news") || route.coll.equals("notices")) {
            putIfEmpty(rec, "publishUser", str(user, "realName"));
        }
        if (str(rec, "isDelete").isEmpty()) {
            rec.addProperty("isDelete", "0");
        }
        if (user != null) {
            rec.addProperty("createUser", str(user, "userId"));
            rec.addProperty("createUserName", str(user, "realName"));
            rec.addProperty("createName", str(user, "realName"));
            putIfEmpty(rec, "fillUnit", str(user, "departmentId"));
            putIfEmpty(rec, "fillUnitName", str(user, "departmentName"));
            putIfEmpty(rec, "custodyUnit", str(user, "companyId"));
            putIfEmpty(rec, "custodyUnitName", str(user, "companyName"));
            putIfEmpty(rec, "flowNumber", currentFlowNumber(user, str(rec, "businessType")));
            if (route.coll.equals("safeties")) {
                putIfEmpty(rec, "maintenanUnit", str(user, "departmentId"));
                putIfEmpty(rec, "maintenanUnitName", str(user, "departmentName"));
            }
        }
        if (route.coll.equals("applies")) {
            // the departments' names, and each item's pictures from its repair record (maintainRecordCode)
            putIfEmpty(rec, "acceptInitiationDepartName", str(organs.get(str(rec, "acceptInitiationDepart")), "text"));
            putIfEmpty(rec, "acceptReceptionDepartName", str(organs.get(str(rec, "acceptReceptionDepart")), "text"));
            for (JsonElement e : StubServer.array(rec.get("sublists"))) {
                for (JsonObject m : coll("maintains")) {
                    if (str(m, "maintainCode").equals(str(e.getAsJsonObject(), "maintainRecordCode"))) {
                        putIfEmpty(e.getAsJsonObject(), "beforeMaintainImages", str(m, "beforeMaintainPhotoVideo"));
                        putIfEmpty(e.getAsJsonObject(), "afterMaintainImages", str(m, "afterMaintainPhotoVideo"));
                    }
                }
            }
        }
        // a record made for a disease (a repair record) carries that disease's number
        for (JsonObject d : coll("diseases")) {
            if (!str(rec, "diseaseId").isEmpty() && str(rec, "diseaseId").equals(str(d, "rowCode"))) {
                putIfEmpty(rec, "diseaseNo", str(d, "diseaseNo"));
            }
        }
        // sub-records: give new rows their own rowCode and the parent's codes
        for (String key : new String[]{"sublists", "inspectionSublist", "existProblemSublist"}) {
            for (JsonElement e : StubServer.array(rec.get(key))) {
                JsonObject sub = e.getAsJsonObject();
                if (str(sub, "rowCode").isEmpty() || "0".equals(str(sub, "rowCode"))) {
                    sub.addProperty("rowCode", String.valueOf(++seq));
                }
                for (String c : route.codes) {
                    if (sub.has(c) && (str(sub, c).isEmpty() || "0".equals(str(sub, c)))) {
                        sub.add(c, rec.get(c));
                    }
                }
            }
        }
        coll(route.coll).add(rec);
        if (route.mark != null) {
            markDiseases(rec, route.mark);
        }
        if (route.spill != null) {
            Route disease = ROUTES.get("android/createinssublist");
            Route work = ROUTES.get("android/createjoblist");
            for (JsonElement e : StubServer.array(rec.get(route.spill))) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("inspectRecordNumber", str(rec, "inspectRecordNumber"));
                putIfEmpty(item, "routeCode", str(rec, "routeCode"));
                putIfEmpty(item, "fillUnit", str(rec, "fillUnit"));
                putIfEmpty(item, "custodyUnit", str(rec, "custodyUnit"));
                JsonObject stored = create("0".equals(str(item, "isReport")) ? work : disease, user, item);
                stored.addProperty("businessType", str(rec, "businessType"));
            }
        }
        return rec;
    }

    /** Sets the flag to 1 on the diseases a record takes: diseaseId, the "diseases" list, sub-lists' diseaseId. */
    private void markDiseases(JsonObject rec, String flag) {
        List<String> ids = new ArrayList<>();
        ids.add(str(rec, "diseaseId"));
        Collections.addAll(ids, str(rec, "diseases").split(","));
        for (JsonElement e : StubServer.array(rec.get("sublists"))) {
            ids.add(str(e.getAsJsonObject(), "diseaseId"));
        }
        for (JsonObject d : coll("diseases")) {
            if (ids.contains(str(d, "rowCode"))) {
                d.addProperty(flag, "1");
            }
        }
    }

    private JsonObject update(Route route, JsonObject user, JsonObject posted, String status) {
        String key = str(posted, route.key);
        for (JsonObject rec : coll(route.coll)) {
            if (!key.isEmpty() && key.equals(str(rec, route.key))) {
                for (String k : posted.keySet()) {
                    if (!k.equals("rowCode") && !k.equals("createTime") && !k.equals("createUser")) {
                        rec.add(k, posted.get(k));
                    }
                }
                if (status != null) {
                    rec.addProperty("auditStatus", status);
                }
                rec.addProperty("updateTime", now());
                if (user != null) {
                    rec.addProperty("updateUser", str(user, "userId"));
                    rec.addProperty("updateUserName", str(user, "realName"));
                    if (status != null || posted.has("auditStatus")) {
                        rec.addProperty("auditUser", str(user, "userId"));
                        rec.addProperty("auditTime", now());
                    }
                }
                return rec;
            }
        }
        return null;
    }

    private JsonObject done(Route route, JsonObject rec) {
        String firstCode = route.codes.length > 0 ? route.codes[route.codes.length - 1] : "rowCode";
        String value = str(rec, firstCode);
        boolean created = str(rec, "updateTime").isEmpty(); // update() always stamps updateTime
        JsonObject reply = envelope(2000, created ? "新增成功" : "操作成功",
                new JsonPrimitive(route.raw ? firstCode + ":" + value : created ? value : "操作成功"));
        return reply;
    }

    private boolean matches(JsonObject rec, Route route, JsonObject p) {
        for (Map.Entry<String, String> e : route.fixed.entrySet()) {
            if (!e.getValue().equals(str(rec, e.getKey()))) {
                return false;
            }
        }
        for (String f : route.filters) {
            boolean contains = f.startsWith("~");
            String field = contains ? f.substring(1) : f;
            String want = str(p, field);
            if (want.isEmpty()) {
                continue;
            }
            // a field held as a list (e.g. a route's "fillUnits") matches when it contains the value
            JsonElement plural = rec.get(field + "s");
            JsonElement have = plural != null && plural.isJsonArray() ? plural : rec.get(field);
            if (have != null && have.isJsonArray()) {
                boolean found = false;
                for (JsonElement h : have.getAsJsonArray()) {
                    found |= want.equals(h.getAsString());
                }
                if (!found) {
                    return false;
                }
            } else if (contains ? !str(rec, field).contains(want) : !want.equals(str(rec, field))) {
                return false;
            }
        }
        return true;
    }

    /** List envelope: data.list holds the page; pageCount and total sit both beside and inside data. */
    private JsonObject page(List<JsonObject> hits, JsonObject p) {
        int total = hits.size();
        int size = intOf(str(p, "pageSize"), total == 0 ? 1 : total);
        int index = Math.max(1, intOf(str(p, "pageIndex"), 1));
        JsonArray list = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(total, index * size); i++) {
            list.add(hits.get(i));
        }
        int pageCount = size <= 0 ? 0 : (total + size - 1) / size;
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("pageCount", pageCount);
        data.addProperty("total", total);
        data.addProperty("pageIndex", index);
        JsonObject reply = list.size() == 0 ? envelope(2100, "暂无数据", data) : envelope(2000, "查询成功", data);
        reply.addProperty("pageCount", pageCount);
        reply.addProperty("total", total);
        return reply;
    }

    private JsonObject list(JsonArray items, JsonObject p) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : items) {
            hits.add(e.getAsJsonObject());
        }
        return page(hits, p);
    }

    private JsonObject keyed(String section, String key, JsonObject p) {
        JsonObject all = seed.getAsJsonObject(section);
        JsonArray items = all.has(key) ? all.getAsJsonArray(key) : new JsonArray();
        return list(items, p);
    }

    // ---------------------------------------------------------------- login and user

    private JsonObject login(JsonObject p) {
        JsonObject u = users.get(str(p, "userName"));
        if (u == null || !str(u, "password").equals(str(p, "password"))) {
            return envelope(2001, "用户名或密码错误", null);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject user = accperUser(u);
        user.addProperty("userToken", token);
        tokens.put(token, user);
        JsonObject data = user.deepCopy();
        JsonArray organInfo = new JsonArray();
        JsonObject organ = new JsonObject();
        organ.addProperty("guid", str(u, "departmentId"));
        organ.addProperty("organName", str(user, "departmentName"));
        organ.addProperty("parentGuid", str(u, "companyId"));
        organInfo.add(organ);
        data.add("organInfo", organInfo);
        JsonArray accept = new JsonArray();
        for (JsonElement d : StubServer.array(u.get("acceptDepartments"))) {
            JsonObject dept = organs.get(d.getAsString());
            // as the acceptance application reads an entry: the user's department starts it, the
            // receiving department stands in companyId / companyName
            JsonObject a = new JsonObject();
            a.addProperty("departmentId", str(u, "departmentId"));
            a.addProperty("departmentName", str(user, "departmentName"));
            a.addProperty("companyId", d.getAsString());
            a.addProperty("companyName", str(dept, "text"));
            accept.add(a);
        }
        data.add("acceptUser", accept);
        return envelope(2000, "登录成功", data);
    }

    private JsonObject accperUser(JsonObject u) {
        JsonObject a = new JsonObject();
        for (String k : new String[]{"userId", "userName", "realName", "roleName", "mobilePhone", "email", "avatar",
                "companyId", "departmentId"}) {
            a.addProperty(k, str(u, k));
        }
        a.addProperty("companyName", str(organs.get(str(u, "companyId")), "text"));
        a.addProperty("departmentName", str(organs.get(str(u, "departmentId")), "text"));
        return a;
    }

    private JsonObject userById(String userId) {
        for (JsonObject u : users.values()) {
            if (str(u, "userId").equals(userId)) {
                return u;
            }
        }
        return null;
    }

    private JsonObject authMenu(JsonObject user, JsonObject p) {
        JsonObject u = userById(!str(p, "userId").isEmpty() ? str(p, "userId") : str(user, "userId"));
        if (u == null) {
            return envelope(2001, "用户不存在", null);
        }
        JsonArray menus = new JsonArray();
        for (JsonElement name : StubServer.array(u.get("menus"))) {
            menus.add(seed.getAsJsonObject("menus").get(name.getAsString()));
        }
        return list(menus, new JsonObject());
    }

    private JsonObject updatePassword(JsonObject user, JsonObject p) {
        JsonObject u = user != null ? userById(str(user, "userId"))
                : p.has("userId") ? userById(str(p, "userId")) : users.get(str(p, "userName"));
        if (u == null) {
            return envelope(2001, "用户不存在", null);
        }
        if (!str(u, "password").equals(str(p, "oldPassword"))) {
            return envelope(2001, "原密码错误", null);
        }
        if (str(p, "newPassword").isEmpty()) {
            return envelope(2001, "新密码不能为空", null);
        }
        u.addProperty("password", str(p, "newPassword"));
        return envelope(2000, "密码修改成功", null);
    }

    private JsonObject updateAvatar(JsonObject user, JsonObject p) {
        if (user == null) {
            return envelope(2001, "缺少用户令牌", null);
        }
        userById(str(user, "userId")).addProperty("avatar", str(p, "headPortrait"));
        user.addProperty("avatar", str(p, "headPortrait"));
        return envelope(2000, "头像修改成功", new JsonPrimitive(str(p, "headPortrait")));
    }

    private JsonObject version(JsonObject p) {
        JsonObject v = seed.getAsJsonObject("appVersion");
        if (!str(p, "deviceType").isEmpty() && !str(p, "deviceType").equalsIgnoreCase(str(v, "deviceType"))) {
            return envelope(2100, "暂无版本信息", null);
        }
        JsonObject data = new JsonObject();
        data.add("list", v);
        return envelope(2000, "查询成功", data);
    }

    private JsonObject newCode() {
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        codes.put(code, "");
        return envelope(2000, "获取成功", new JsonPrimitive(code));
    }

    private JsonObject codeToken(JsonObject p) {
        if (codes.remove(str(p, "code")) == null) {
            return envelope(2001, "验证码无效", null);
        }
        return envelope(2000, "获取成功", new JsonPrimitive(UUID.randomUUID().toString().replace("-", "")));
    }

    /** The form-posted jhtml lists: rows of a seeded collection, paged by _pageNo/_pageSize, for a known tokenid. */
    private JsonObject yjPage(JsonObject p, String name) {
        if (!tokens.containsKey(str(p, "tokenid"))) {
            return yj("用户已过期，请重新登录！", "-1");
        }
        List<JsonObject> all = coll(name);
        int size = Math.max(1, parseInt(str(p, "_pageSize"), 10));
        int page = Math.max(1, parseInt(str(p, "_pageNo"), 1));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            rows.add(all.get(i));
        }
        JsonObject o = yj("获取成功", "1");
        o.add("rows", rows);
        o.addProperty("pagecout", String.valueOf((all.size() + size - 1) / size));
        return o;
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonObject yj(String message, String result) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("message", message);
        return o;
    }

    private JsonObject departmentUsers(JsonObject user, JsonObject p) {
        String dept = user != null ? str(user, "departmentId") : str(p, "departmentId");
        JsonArray list = new JsonArray();
        for (JsonObject u : users.values()) {
            if (dept.isEmpty() || dept.equals(str(u, "departmentId"))) {
                JsonObject a = accperUser(u);
                a.addProperty("userName", str(u, "realName"));
                a.addProperty("name", str(u, "realName"));
                list.add(a);
            }
        }
        return list(list, p);
    }

    // ---------------------------------------------------------------- dictionaries and trees

    private JsonObject dictionary(JsonObject p) {
        return keyed("dictionaries", str(p, "search"), p);
    }

    private JsonObject organizeList(JsonObject p) {
        String name = str(p, "fullName");
        JsonArray list = new JsonArray();
        for (JsonObject n : organs.values()) {
            if (name.isEmpty() || str(n, "text").contains(name)) {
                JsonObject copy = n.deepCopy();
                copy.remove("children");
                list.add(copy);
            }
        }
        return list(list, p);
    }

    // ---------------------------------------------------------------- counts

    private int count(String coll, String field, String value) {
        int n = 0;
        for (JsonObject rec : coll(coll)) {
            if (value.equals(str(rec, field))) {
                n++;
            }
        }
        return n;
    }

    private JsonObject totalCount() {
        JsonObject c = new JsonObject();
        c.addProperty("undisposedMinor", count("minorreports", "auditStatus", "2"));
        c.addProperty("processedMinor", count("minorreports", "auditStatus", "3"));
        c.addProperty("undisposedSafety", count("safeties", "auditStatus", "2"));
        c.addProperty("processedSafety", count("safeties", "auditStatus", "6"));
        c.addProperty("undisposedMaintain", count("maintains", "auditStatus", "2"));
        c.addProperty("beingMaintain", count("maintains", "auditStatus", "5"));
        c.addProperty("processedMaintain", count("maintains", "auditStatus", "6"));
        c.addProperty("minorUntreatedCount", count("minorreports", "auditStatus", "2"));
        c.addProperty("safetyUntreatedCount", count("safeties", "auditStatus", "2"));
        c.addProperty("maintainUntreatedCount", count("maintains", "auditStatus", "5"));
        c.addProperty("applyUntreatedCount", count("applies", "auditStatus", "2"));
        c.addProperty("rectifyUntreatedCount", count("rectifies", "auditStatus", "2"));
        JsonObject data = new JsonObject();
        data.add("list", c);
        return envelope(2000, "查询成功", data);
    }

    private JsonObject dataAnalyze() {
        String today = now().substring(0, 10);
        String month = today.substring(0, 7);
        int diseasesToday = 0, findMonth = 0, maintainMonth = 0, finishMonth = 0;
        double mileageToday = 0, mileageAll = 0;
        for (JsonObject d : coll("diseases")) {
            diseasesToday += str(d, "createTime").startsWith(today) ? 1 : 0;
            findMonth += str(d, "createTime").startsWith(month) ? 1 : 0;
        }
        for (JsonObject i : coll("inspections")) {
            mileageAll += doubleOf(str(i, "inspectLen"));
            if (str(i, "createTime").startsWith(today)) {
                mileageToday += doubleOf(str(i, "inspectLen"));
            }
        }
        Map<String, int[]> byUnit = new LinkedHashMap<>();
        for (JsonObject m : coll("maintains")) {
            boolean thisMonth = str(m, "createTime").startsWith(month);
            boolean finished = "6".equals(str(m, "auditStatus"));
            maintainMonth += thisMonth ? 1 : 0;
            finishMonth += thisMonth && finished ? 1 : 0;
            String unit = str(m, "custodyUnitName");
            int[] counts = byUnit.containsKey(unit) ? byUnit.get(unit) : new int[2];
            counts[0]++;
            counts[1] += finished ? 1 : 0;
            byUnit.put(unit, counts);
        }
        int allDiseases = coll("diseases").size();
        JsonObject day = new JsonObject();
        day.addProperty("mileageForDay", mileageToday);
        day.addProperty("mileageForDayPercent", percent(mileageToday, mileageAll));
        day.addProperty("diseasesForDay", diseasesToday);
        day.addProperty("diseasesForDayPercent", percent(diseasesToday, allDiseases));
        JsonObject mon = new JsonObject();
        mon.addProperty("findDiseasesForMonth", findMonth);
        mon.addProperty("findDiseasesForMonthPercent", percent(findMonth, allDiseases));
        mon.addProperty("maintainDiseasesForMonth", maintainMonth);
        mon.addProperty("finishDiseasesForMonth", finishMonth);
        mon.addProperty("maintainDiseasesForMonthPercent", percent(maintainMonth, findMonth));
        mon.addProperty("finishDiseasesForMonthPercent", percent(finishMonth, maintainMonth));
        JsonArray total = new JsonArray();
        int rank = 0;
        for (Map.Entry<String, int[]> e : byUnit.entrySet()) {
            JsonObject t = new JsonObject();
            t.addProperty("areaName", e.getKey());
            t.addProperty("finishCount", e.getValue()[1]);
            t.addProperty("finishPercent", percent(e.getValue()[1], e.getValue()[0]));
            t.addProperty("ranking", ++rank);
            total.add(t);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("appUserOnline", tokens.size());
        JsonArray days = new JsonArray();
        days.add(day);
        JsonArray months = new JsonArray();
        months.add(mon);
        bean.add("dayAnalyze", days);
        bean.add("monthAnalyze", months);
        bean.add("totalAnalyze", total);
        JsonObject data = new JsonObject();
        data.add("list", bean);
        return envelope(2000, "查询成功", data);
    }

    /** A share as the app reads it: a fraction (0.35), which the screen multiplies by 100. */
    private static double percent(double part, double whole) {
        return whole == 0 ? 0 : Math.round(part * 10000.0 / whole) / 10000.0;
    }

    // ---------------------------------------------------------------- flow numbers

    /** The caller's flow numbers for a business type; a unit without one this month gets a new one. */
    private JsonObject masters(JsonObject user, String businessType) {
        if (user != null) {
            currentFlowNumber(user, businessType);
        }
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject m : coll("masters")) {
            if ((user == null || str(m, "custodyUnit").equals(str(user, "companyId")))
                    && businessType.equals(str(m, "businessType"))) {
                hits.add(m);
            }
        }
        return page(hits, new JsonObject());
    }

    private String currentFlowNumber(JsonObject user, String businessType) {
        if (businessType.isEmpty()) {
            return "";
        }
        String month = now().substring(0, 7);
        for (JsonObject m : coll("masters")) {
            if (str(m, "custodyUnit").equals(str(user, "companyId")) && businessType.equals(str(m, "businessType"))
                    && str(m, "createTime").startsWith(month)) {
                return str(m, "flowNumber");
            }
        }
        JsonObject m = new JsonObject();
        m.addProperty("flowNumber", code("flowNumber", ++seq));
        m.addProperty("custodyUnit", str(user, "companyId"));
        m.addProperty("custodyUnitName", str(user, "companyName"));
        m.addProperty("businessType", businessType);
        m.addProperty("createTime", now());
        coll("masters").add(m);
        return str(m, "flowNumber");
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        o.addProperty("resultMsg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private static final Map<String, String> PREFIX = new HashMap<>();

    static {
        PREFIX.put("inspectRecordNumber", "XC");
        PREFIX.put("diseaseNo", "BH");
        PREFIX.put("minorReportCode", "XX");
        PREFIX.put("maintainCode", "WX");
        PREFIX.put("maintainRecordCode", "WXJL");
        PREFIX.put("safetyFacilityCode", "AQ");
        PREFIX.put("acceptanceApplyCode", "YS");
        PREFIX.put("recNoticeNumber", "ZG");
        PREFIX.put("mainRecordNumber", "ZGZ");
        PREFIX.put("maintAcceptCode", "ZYYS");
        PREFIX.put("emergencyReportNo", "YJ");
        PREFIX.put("warningFeedbackNo", "YJFK");
        PREFIX.put("responseFeedbackNo", "XYFK");
        PREFIX.put("flowNumber", "LS");
    }

    private static String code(String field, int id) {
        String prefix = PREFIX.containsKey(field) ? PREFIX.get(field) : "NO";
        return prefix + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + String.format(Locale.US, "%05d", id);
    }

    private static String now() {
        return new SimpleDateFormat(TIME, Locale.US).format(new Date());
    }

    private static void putIfEmpty(JsonObject o, String k, String v) {
        if (str(o, k).isEmpty() && !v.isEmpty()) {
            o.addProperty(k, v);
        }
    }

    static String str(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(k);
        if (!e.isJsonPrimitive()) {
            return e.toString();
        }
        String s = e.getAsString();
        // numbers posted as 2 or 2.0 compare equal to "2"
        return e.getAsJsonPrimitive().isNumber() && s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    private static String first(JsonObject p, String... keys) {
        for (String k : keys) {
            if (!str(p, k).isEmpty()) {
                return str(p, k);
            }
        }
        return "";
    }

    private static int intOf(String s, int dflt) {
        try {
            return s.isEmpty() ? dflt : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static double doubleOf(String s) {
        try {
            return s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
