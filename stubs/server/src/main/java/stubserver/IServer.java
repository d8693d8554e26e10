/*
 * Stand-in for the GIS server (iServer REST) that the com.torrerio SDK clients call: the map query
 * (queryResults.json: attribute filter, bounds, spatial query), the data service (datasets, fields and
 * features: list, read, add, modify, delete; each listed feature at feature/{datasource index}-{dataset
 * index}-{feature index}), the security login and the distributed-analysis jobs with the result maps
 * they publish. Datasets live in memory, seeded from seed.json "iserverLayers" (layer
 * "dataset@datasource@..."), and the analysis itself is not computed: a finished job publishes a map of
 * its input dataset.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class IServer {

    /** A reply: HTTP status, JSON body and an optional Set-Cookie value. */
    static final class Reply {
        final int status;
        final JsonElement body;
        String cookie;

        Reply(int status, JsonElement body) { this.status = status; this.body = body; }
    }

    /** A stored dataset: its fields (SmID first) and its features {ID, values, geometry}. */
    static final class Dataset {
        final String datasource;
        final String name;
        String type;
        String description = "";
        /**
         * Every dataset, seeded or created without a source, reports this longitude/latitude
         * system until a PUT changes it, whereas the real GIS server reports each dataset's own
         * coordinate system.
         */
        String prjType = "PCS_EARTH_LONGITUDE_LATITUDE";
        final List<JsonObject> fields = new ArrayList<>();
        final List<JsonObject> features = new ArrayList<>();
        int nextId = 1;

        Dataset(String datasource, String name, String type) {
            this.datasource = datasource;
            this.name = name;
            this.type = type;
        }

        int fieldIndex(String field) {
            for (int i = 0; i < fields.size(); i++) {
                if (Api.str(fields.get(i), "name").equalsIgnoreCase(field)) {
                    return i;
                }
            }
            return -1;
        }

        JsonObject feature(int id) {
            for (JsonObject f : features) {
                if (f.get("ID").getAsInt() == id) {
                    return f;
                }
            }
            return null;
        }
    }

    private static final Pattern DATA = Pattern.compile(
            "^/iserver/services/(.+?)/data/datasources/([^/]+)(/datasets(?:/([^/]+)(?:/(fields|features|featureResults)(?:/([^/]+))?)?)?)?$");
    private static final Pattern FEATURE = Pattern.compile("^/iserver/services/.+?/data/feature/(\\d+)-(\\d+)-(\\d+)$");
    private static final Pattern JOB = Pattern.compile("^/iserver/services/distributedanalyst/rest/v1/jobs/(.+?)(?:/(job-\\d+))?$");
    private static final Pattern RESULT_MAPS = Pattern.compile("^/iserver/services/(map-[^/]+)/rest/maps$");

    private final List<Dataset> datasets = new ArrayList<>();
    private final JsonArray users;
    /**
     * Session ids are only ever added, so a login here never expires, unlike the real GIS server,
     * whose sessions time out.
     */
    private final List<String> sessions = new ArrayList<>();
    private final Map<String, JsonObject> jobs = new LinkedHashMap<>();
    private final Map<String, JsonArray> featureResults = new LinkedHashMap<>();

    IServer(JsonObject seed) {
        users = StubServer.array(seed.get("iserverUsers"));
        JsonObject layers = seed.getAsJsonObject("iserverLayers");
        for (String layer : layers.keySet()) {
            String[] names = layer.split("@");
            JsonObject l = layers.getAsJsonObject(layer);
            JsonArray names0 = l.getAsJsonArray("fields");
            JsonArray features = l.getAsJsonArray("features");
            String type = features.size() == 0 ? "POINT"
                    : Api.str(features.get(0).getAsJsonObject().getAsJsonObject("geometry"), "type");
            Dataset ds = new Dataset(names[1], names[0], type);
            for (int i = 0; i < names0.size(); i++) {
                ds.fields.add(fieldInfo(names0.get(i).getAsString(), l.getAsJsonArray("fieldTypes").get(i).getAsString(),
                        l.getAsJsonArray("fieldCaptions").get(i).getAsString()));
            }
            for (JsonElement e : features) {
                JsonObject f = e.getAsJsonObject();
                int id = f.getAsJsonObject("geometry").get("id").getAsInt();
                JsonObject stored = new JsonObject();
                stored.addProperty("ID", id);
                stored.add("fieldValues", f.get("fieldValues"));
                stored.add("geometry", f.get("geometry"));
                ds.features.add(stored);
                ds.nextId = Math.max(ds.nextId, id + 1);
            }
            datasets.add(ds);
        }
    }

    private static JsonObject fieldInfo(String name, String type, String caption) {
        JsonObject f = new JsonObject();
        f.addProperty("name", name);
        f.addProperty("caption", caption);
        f.addProperty("type", type);
        f.addProperty("defaultValue", "");
        // The length is a fixed value by type (255 for a TEXT type, else 4) rather than the
        // field's real length as the GIS server reports it.
        f.addProperty("maxLength", type.endsWith("TEXT") ? 255 : 4);
        f.addProperty("isRequired", name.equalsIgnoreCase("SmID"));
        f.addProperty("isZeroLengthAllowed", !name.equalsIgnoreCase("SmID"));
        f.addProperty("isSystemField", name.regionMatches(true, 0, "Sm", 0, 2));
        return f;
    }

    private Dataset dataset(String datasource, String name) {
        for (Dataset ds : datasets) {
            if (ds.name.equalsIgnoreCase(name) && (datasource == null || ds.datasource.equalsIgnoreCase(datasource))) {
                return ds;
            }
        }
        return null;
    }

    /** A dataset's datasource index (datasources in the order they first come) and its index in that datasource. */
    private int[] indexes(Dataset ds) {
        List<String> sources = new ArrayList<>();
        int inSource = 0;
        for (Dataset d : datasets) {
            if (!sources.contains(d.datasource.toLowerCase(Locale.US))) {
                sources.add(d.datasource.toLowerCase(Locale.US));
            }
            if (d == ds) {
                break;
            }
            inSource += d.datasource.equalsIgnoreCase(ds.datasource) ? 1 : 0;
        }
        return new int[] {sources.indexOf(ds.datasource.toLowerCase(Locale.US)), inSource};
    }

    private Dataset byIndexes(int source, int dataset) {
        for (Dataset ds : datasets) {
            int[] indexes = indexes(ds);
            if (indexes[0] == source && indexes[1] == dataset) {
                return ds;
            }
        }
        return null;
    }

    /** A map layer or analysis input: "dataset@datasource[@...]", or a bare dataset name. */
    private Dataset byLayer(String layer) {
        String[] names = layer.split("@");
        return dataset(names.length > 1 ? names[1] : null, names[0]);
    }

    /** Answers a request under /iserver/; method is the HTTP method or the _method override. */
    synchronized Reply handle(String method, String rawPath, JsonObject params, String body, String cookie, String host) {
        String path = decode(rawPath).replaceAll("\\.json$", "");
        String base = "http://" + host;
        if (path.endsWith("/queryResults")) {
            JsonObject reply = query(new JsonParser().parse(body).getAsJsonObject());
            return new Reply(reply.has("error") ? 400 : 201, reply);
        }
        if (path.equals("/iserver/services/security/login")) {
            return login(new JsonParser().parse(body).getAsJsonObject());
        }
        Matcher m = DATA.matcher(path);
        if (m.matches()) {
            return data(method, m, params, body, base + rawPath.replaceAll("\\.json$", ""));
        }
        m = FEATURE.matcher(path);
        if (m.matches()) {
            Dataset ds = byIndexes(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
            int index = Integer.parseInt(m.group(3));
            if (ds == null || index >= ds.features.size()) {
                return error(404, "要素 " + m.group(1) + "-" + m.group(2) + "-" + m.group(3) + " 不存在");
            }
            if ("DELETE".equals(method)) {
                ds.features.remove(index);
                return succeed();
            }
            return new Reply(200, featureJson(ds, ds.features.get(index)));
        }
        m = JOB.matcher(path);
        if (m.matches()) {
            if (cookie == null || !sessionOf(cookie)) {
                return error(401, "未登录或会话已过期");
            }
            return m.group(2) == null ? submit(m.group(1), new JsonParser().parse(body).getAsJsonObject(), base + path)
                    : poll(m.group(2), base);
        }
        m = RESULT_MAPS.matcher(path);
        if (m.matches()) {
            // the result map of a finished job, or the maps of a datasource's map service (map-{datasource}): one a dataset
            List<String> names = new ArrayList<>();
            for (JsonObject job : jobs.values()) {
                if (m.group(1).equals(Api.str(job, "resultService"))) {
                    names.add(Api.str(job, "resultMap"));
                }
            }
            for (Dataset ds : datasets) {
                if (m.group(1).equalsIgnoreCase("map-" + ds.datasource) && !ds.type.equals("TABULAR")) {
                    names.add(ds.name + "@" + ds.datasource);
                }
            }
            JsonArray maps = new JsonArray();
            for (String mapName : names) {
                JsonObject map = new JsonObject();
                map.addProperty("name", mapName);
                map.addProperty("path", base + "/iserver/services/" + m.group(1) + "/rest/maps/" + mapName);
                map.addProperty("resourceConfigID", "map");
                maps.add(map);
            }
            if (maps.size() > 0) {
                return new Reply(200, maps);
            }
        }
        return error(404, "资源 " + path + " 不存在");
    }

    private boolean sessionOf(String cookie) {
        Matcher m = Pattern.compile("JSESSIONID=([^;\\s]+)").matcher(cookie);
        return m.find() && sessions.contains(m.group(1));
    }

    // ---------------------------------------------------------------- map query

    /**
     * queryResults.json: features of the named layers, filtered by attributeFilter, bounds and, for a SpatialQuery, by the
     * geometry (sent as the text of its JSON) and spatialQueryMode; a DistanceQuery keeps those within distance of the geometry,
     * a FindNearest the nearest of them (within distance when one is given); paged by startRecord/expectCount.
     */
    private JsonObject query(JsonObject body) {
        JsonObject qp = body.getAsJsonObject("queryParameters");
        int start = intOf(Api.str(qp, "startRecord"), 0);
        int expect = intOf(Api.str(qp, "expectCount"), 100000);
        double[] bounds = null;
        if (body.has("bounds") && body.get("bounds").isJsonObject()) {
            JsonObject lb = body.getAsJsonObject("bounds").getAsJsonObject("leftBottom");
            JsonObject rt = body.getAsJsonObject("bounds").getAsJsonObject("rightTop");
            bounds = new double[] {lb.get("x").getAsDouble(), lb.get("y").getAsDouble(), rt.get("x").getAsDouble(),
                    rt.get("y").getAsDouble()};
        }
        JsonElement geometry = body.get("geometry");
        if (geometry != null && geometry.isJsonPrimitive()) {
            geometry = new JsonParser().parse(geometry.getAsString());
        }
        String mode = Api.str(body, "queryMode");
        boolean spatial = mode.equals("SpatialQuery");
        boolean nearest = mode.equals("FindNearest");
        boolean byDistance = nearest || mode.equals("DistanceQuery");
        double within = body.has("distance") ? body.get("distance").getAsDouble() : -1;
        if ((spatial || byDistance) && (geometry == null || !geometry.isJsonObject())) {
            return error(400, "空间查询缺少查询几何对象").body.getAsJsonObject();
        }
        // Only CONTAIN is told apart here: every other spatialQueryMode, including DISJOINT or
        // WITHIN, is treated as "some point of the feature meets the geometry", whereas the real
        // GIS server applies each mode's own spatial relation.
        boolean contain = Api.str(body, "spatialQueryMode").equals("CONTAIN");
        JsonArray recordsets = new JsonArray();
        int current = 0;
        int total = 0;
        for (JsonElement q : StubServer.array(qp.get("queryParams"))) {
            String name = Api.str(q.getAsJsonObject(), "name");
            Dataset ds = byLayer(name);
            if (ds == null) {
                return error(400, "图层 " + name + " 不存在").body.getAsJsonObject();
            }
            JsonArray fields = new JsonArray();
            JsonArray types = new JsonArray();
            JsonArray captions = new JsonArray();
            for (JsonObject f : ds.fields) {
                fields.add(f.get("name"));
                types.add(f.get("type"));
                captions.add(f.get("caption"));
            }
            List<List<Matcher>> filter = clauses(Api.str(q.getAsJsonObject(), "attributeFilter"));
            for (List<Matcher> clauses : filter) {
                for (Matcher m : clauses) {
                    if (m != null && ds.fieldIndex(m.group(1)) < 0) {
                        return error(400, "字段 " + m.group(1) + " 不存在").body.getAsJsonObject();
                    }
                }
            }
            List<JsonObject> hits = new ArrayList<>();
            JsonObject closest = null;
            double least = Double.POSITIVE_INFINITY;
            for (JsonObject feature : ds.features) {
                double d = byDistance ? distance(feature.get("geometry"), geometry.getAsJsonObject()) : 0;
                if (!attributeMatch(ds, feature.getAsJsonArray("fieldValues"), filter) || !inBounds(feature.get("geometry"), bounds)
                        || spatial && !meets(feature.get("geometry"), geometry.getAsJsonObject(), contain)
                        || byDistance && (within >= 0 || !nearest) && d > within) {
                    continue;
                }
                hits.add(feature);
                if (d < least) {
                    least = d;
                    closest = feature;
                }
            }
            if (nearest) {
                hits.clear();
                if (closest != null) {
                    hits.add(closest);
                }
            }
            JsonArray features = new JsonArray();
            int matched = 0;
            for (JsonObject feature : hits) {
                if (matched++ >= start && features.size() < expect) {
                    JsonObject out = new JsonObject();
                    out.add("fieldNames", fields);
                    out.add("fieldValues", feature.get("fieldValues"));
                    out.add("geometry", feature.get("geometry"));
                    out.add("ID", feature.get("ID"));
                    features.add(out);
                }
            }
            JsonObject rs = new JsonObject();
            rs.addProperty("datasetName", ds.name + "@" + ds.datasource);
            rs.add("fields", fields);
            rs.add("fieldTypes", types);
            rs.add("fieldCaptions", captions);
            rs.add("features", features);
            recordsets.add(rs);
            current += features.size();
            total += matched;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("currentCount", current);
        reply.addProperty("totalCount", total);
        reply.add("recordsets", recordsets);
        return reply;
    }

    private static boolean inBounds(JsonElement geometry, double[] bounds) {
        if (bounds == null) {
            return true;
        }
        if (geometry == null || !geometry.isJsonObject()) {
            return false;
        }
        for (JsonElement p : StubServer.array(geometry.getAsJsonObject().get("points"))) {
            double x = p.getAsJsonObject().get("x").getAsDouble();
            double y = p.getAsJsonObject().get("y").getAsDouble();
            if (x >= bounds[0] && x <= bounds[2] && y >= bounds[1] && y <= bounds[3]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether a feature meets the query geometry, judged by the feature's points: one of them (with CONTAIN, each of them)
     * lies in or on a query region, on a query line or at a query point.
     */
    private static boolean meets(JsonElement feature, JsonObject query, boolean contain) {
        if (feature == null || !feature.isJsonObject()) {
            return false;
        }
        boolean region = Api.str(query, "type").startsWith("REGION");
        List<List<double[]>> queryParts = parts(query);
        int in = 0;
        int all = 0;
        for (List<double[]> part : parts(feature.getAsJsonObject())) {
            for (double[] p : part) {
                all++;
                in += covers(region, queryParts, p) ? 1 : 0;
            }
        }
        return contain ? all > 0 && in == all : in > 0;
    }

    /** The least distance from a feature's points to the query geometry: 0 for a point it covers, else to its nearest edge. */
    private static double distance(JsonElement feature, JsonObject query) {
        double least = Double.POSITIVE_INFINITY;
        if (feature == null || !feature.isJsonObject()) {
            return least;
        }
        boolean region = Api.str(query, "type").startsWith("REGION");
        List<List<double[]>> queryParts = parts(query);
        for (List<double[]> part : parts(feature.getAsJsonObject())) {
            for (double[] p : part) {
                if (covers(region, queryParts, p)) {
                    return 0;
                }
                for (List<double[]> edges : queryParts) {
                    for (int i = 0; i < edges.size(); i++) {
                        double[] a = edges.get(i);
                        double[] b = edges.get(i + 1 < edges.size() ? i + 1 : region ? 0 : i);
                        double dx = b[0] - a[0];
                        double dy = b[1] - a[1];
                        double length = dx * dx + dy * dy;
                        double t = length == 0 ? 0 : Math.max(0, Math.min(1, ((p[0] - a[0]) * dx + (p[1] - a[1]) * dy) / length));
                        least = Math.min(least, Math.hypot(p[0] - a[0] - t * dx, p[1] - a[1] - t * dy));
                    }
                }
            }
        }
        return least;
    }

    /** The parts of an iServer geometry ("parts" counts, "points" {x, y}), each a list of {x, y}. */
    private static List<List<double[]>> parts(JsonObject geometry) {
        JsonArray points = StubServer.array(geometry.get("points"));
        JsonArray counts = StubServer.array(geometry.get("parts"));
        List<List<double[]>> parts = new ArrayList<>();
        int next = 0;
        for (int i = 0; i < Math.max(1, counts.size()); i++) {
            int n = counts.size() == 0 ? points.size() : counts.get(i).getAsInt();
            List<double[]> part = new ArrayList<>();
            for (int j = 0; j < n && next < points.size(); j++, next++) {
                JsonObject p = points.get(next).getAsJsonObject();
                part.add(new double[] {p.get("x").getAsDouble(), p.get("y").getAsDouble()});
            }
            parts.add(part);
        }
        return parts;
    }

    /** Whether p lies on an edge or vertex of the parts, or (for a region: rings, even-odd) inside them. */
    private static boolean covers(boolean region, List<List<double[]>> parts, double[] p) {
        boolean inside = false;
        for (List<double[]> part : parts) {
            for (int i = 0; i < part.size(); i++) {
                double[] a = part.get(i);
                double[] b = part.get(i + 1 < part.size() ? i + 1 : region ? 0 : i);
                double cross = (b[0] - a[0]) * (p[1] - a[1]) - (b[1] - a[1]) * (p[0] - a[0]);
                if (Math.abs(cross) < 1e-12 && Math.min(a[0], b[0]) <= p[0] && p[0] <= Math.max(a[0], b[0])
                        && Math.min(a[1], b[1]) <= p[1] && p[1] <= Math.max(a[1], b[1])) {
                    return true;
                }
                if (region && (a[1] > p[1]) != (b[1] > p[1]) && p[0] < a[0] + (p[1] - a[1]) * (b[0] - a[0]) / (b[1] - a[1])) {
                    inside = !inside;
                }
            }
        }
        return inside;
    }

    /**
     * A filter here reads only simple "field op value" clauses joined by AND and OR, without
     * parentheses, IN, IS NULL or functions, which the real GIS server's SQL filter accepts; a
     * clause this pattern cannot read never matches and gives no error.
     */
    private static final Pattern CLAUSE = Pattern.compile(
            "^\\s*(\\w+)\\s*(=|<>|!=|>=|<=|>|<|(?i:like))\\s*'?(.*?)'?\\s*$");
    private static final String OUTSIDE_QUOTES = "(?=(?:[^']*'[^']*')*[^']*$)";

    /**
     * A filter's clauses (field op value, op one of = <> != > < >= <= like), OR of ANDs (AND binds first); a clause that
     * does not read is null. An empty filter has no alternatives.
     */
    private static List<List<Matcher>> clauses(String filter) {
        List<List<Matcher>> alternatives = new ArrayList<>();
        for (String alternative : filter.trim().isEmpty() ? new String[0] : filter.split("(?i)\\s+or\\s+" + OUTSIDE_QUOTES)) {
            List<Matcher> clauses = new ArrayList<>();
            for (String clause : alternative.split("(?i)\\s+and\\s+" + OUTSIDE_QUOTES)) {
                Matcher m = CLAUSE.matcher(clause);
                clauses.add(m.matches() ? m : null);
            }
            alternatives.add(clauses);
        }
        return alternatives;
    }

    /** Whether the values pass one alternative of the filter (all of its clauses); an empty filter passes all. */
    private static boolean attributeMatch(Dataset ds, JsonArray values, List<List<Matcher>> filter) {
        if (filter.isEmpty()) {
            return true;
        }
        for (List<Matcher> clauses : filter) {
            if (allMatch(ds, values, clauses)) {
                return true;
            }
        }
        return false;
    }

    private static boolean allMatch(Dataset ds, JsonArray values, List<Matcher> clauses) {
        for (Matcher m : clauses) {
            if (m == null) {
                return false;
            }
            JsonElement value = values.get(ds.fieldIndex(m.group(1)));
            String have = value.isJsonNull() ? "" : value.getAsString();
            String op = m.group(2).toLowerCase(Locale.US);
            String want = m.group(3);
            int cmp;
            try {
                cmp = Double.compare(Double.parseDouble(have), Double.parseDouble(want));
            } catch (NumberFormatException e) {
                cmp = have.compareTo(want);
            }
            boolean ok;
            switch (op) {
                case "=": ok = cmp == 0; break;
                case "<>": case "!=": ok = cmp != 0; break;
                case ">": ok = cmp > 0; break;
                case "<": ok = cmp < 0; break;
                case ">=": ok = cmp >= 0; break;
                case "<=": ok = cmp <= 0; break;
                default: ok = have.matches(Pattern.quote(want).replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q"));
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- data service

    /** datasources/{ds}[/datasets[/{dt}[/fields|features|featureResults[/{item}]]]]; url is this resource's address. */
    private Reply data(String method, Matcher m, JsonObject params, String body, String url) {
        String datasource = m.group(2);
        if (m.group(3) == null) {
            return error(404, "数据源资源不可用");
        }
        if (m.group(4) == null) {
            return "POST".equals(method) ? createDataset(datasource, new JsonParser().parse(body).getAsJsonObject(), url)
                    : error(405, "不支持的请求 " + method);
        }
        Dataset ds = dataset(datasource, m.group(4));
        if (ds == null) {
            return error(404, "数据集 " + m.group(4) + " 不存在");
        }
        String part = m.group(5);
        String item = m.group(6);
        if (part == null) {
            if ("DELETE".equals(method)) {
                datasets.remove(ds);
                return succeed();
            }
            if ("PUT".equals(method)) {
                JsonObject info = new JsonParser().parse(body).getAsJsonObject();
                if (info.has("description")) {
                    ds.description = Api.str(info, "description");
                }
                if (info.has("prjCoordSys")) {
                    ds.prjType = Api.str(info.getAsJsonObject("prjCoordSys"), "type");
                }
                return succeed();
            }
            JsonObject info = new JsonObject();
            info.addProperty("name", ds.name);
            info.addProperty("dataSourceName", ds.datasource);
            info.addProperty("type", ds.type);
            info.addProperty("description", ds.description);
            JsonObject prj = new JsonObject();
            prj.addProperty("type", ds.prjType);
            info.add("prjCoordSys", prj);
            JsonObject reply = new JsonObject();
            reply.add("datasetInfo", info);
            reply.add("childUriList", uris(url + "/", "fields", "features"));
            return new Reply(200, reply);
        }
        if (part.equals("fields")) {
            if (item == null) {
                JsonArray names = new JsonArray();
                JsonArray children = new JsonArray();
                for (JsonObject f : ds.fields) {
                    names.add(f.get("name"));
                    children.add(url + "/" + Api.str(f, "name"));
                }
                JsonObject reply = new JsonObject();
                reply.add("fieldNames", names);
                reply.add("childUriList", children);
                return new Reply(200, reply);
            }
            int index = ds.fieldIndex(item);
            if (index < 0) {
                return error(404, "字段 " + item + " 不存在");
            }
            JsonObject reply = new JsonObject();
            reply.add("fieldInfo", ds.fields.get(index));
            return new Reply(200, reply);
        }
        if (part.equals("featureResults")) {
            JsonArray uris = item == null ? null : featureResults.get(item);
            if (uris == null) {
                return error(404, "结果 " + item + " 不存在");
            }
            JsonObject reply = new JsonObject();
            reply.add("featureUriList", uris);
            return new Reply(200, reply);
        }
        String featuresUrl = item == null ? url : url.substring(0, url.lastIndexOf('/'));
        if (item != null) {
            JsonObject f = ds.feature(intOf(item, -1));
            if (f == null) {
                return error(404, "要素 " + item + " 不存在");
            }
            if ("DELETE".equals(method)) {
                ds.features.remove(f);
                return succeed();
            }
            return new Reply(200, featureJson(ds, f));
        }
        if ("POST".equals(method)) {
            return addFeatures(ds, new JsonParser().parse(body).getAsJsonArray(), "true".equals(Api.str(params, "returnContent")),
                    featuresUrl);
        }
        if ("DELETE".equals(method)) {
            List<JsonObject> gone = new ArrayList<>();
            for (JsonElement id : new JsonParser().parse(body).getAsJsonArray()) {
                JsonObject f = ds.feature(id.getAsInt());
                if (f == null) {
                    return error(400, "要素 " + id + " 不存在");
                }
                gone.add(f);
            }
            ds.features.removeAll(gone);
            return succeed();
        }
        if ("PUT".equals(method)) {
            JsonArray edits = new JsonParser().parse(body).getAsJsonArray();
            for (JsonElement e : edits) {
                if (ds.feature(intOf(Api.str(e.getAsJsonObject(), "ID"), -1)) == null) {
                    return error(400, "要素 " + Api.str(e.getAsJsonObject(), "ID") + " 不存在");
                }
            }
            for (JsonElement e : edits) {
                JsonObject edit = e.getAsJsonObject();
                JsonObject f = ds.feature(intOf(Api.str(edit, "ID"), -1));
                write(ds, f, edit);
            }
            return succeed();
        }
        // features list: the features from fromIndex to toIndex (inclusive; -1 = to the end), each at the data service's
        // feature/{datasource index}-{dataset index}-{feature index}
        int[] indexes = indexes(ds);
        String featureUrl = url.substring(0, url.lastIndexOf("/datasources/")) + "/feature/" + indexes[0] + "-" + indexes[1] + "-";
        int from = Math.max(0, intOf(Api.str(params, "fromIndex"), 0));
        int to = intOf(Api.str(params, "toIndex"), -1);
        to = to < 0 ? ds.features.size() - 1 : Math.min(to, ds.features.size() - 1);
        JsonArray children = new JsonArray();
        for (int i = from; i <= to; i++) {
            children.add(featureUrl + i);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("featureCount", ds.features.size());
        reply.addProperty("geometryType", ds.type);
        reply.add("childUriList", children);
        return new Reply(200, reply);
    }

    private static JsonArray uris(String prefix, String... names) {
        JsonArray a = new JsonArray();
        for (String n : names) {
            a.add(prefix + n);
        }
        return a;
    }

    private Reply createDataset(String datasource, JsonObject body, String url) {
        String name = body.has("destDatasetName") ? Api.str(body, "destDatasetName") : Api.str(body, "datasetName");
        if (name.isEmpty() || dataset(datasource, name) != null) {
            return error(400, "数据集名称 " + name + " 不可用");
        }
        Dataset created;
        if (body.has("srcDatasetName")) {
            Dataset src = dataset(Api.str(body, "srcDatasourceName"), Api.str(body, "srcDatasetName"));
            if (src == null) {
                return error(400, "源数据集 " + Api.str(body, "srcDatasetName") + " 不存在");
            }
            created = new Dataset(datasource, name, src.type);
            created.description = src.description;
            created.prjType = src.prjType;
            for (JsonObject f : src.fields) {
                created.fields.add(f.deepCopy());
            }
            for (JsonObject f : src.features) {
                created.features.add(f.deepCopy());
            }
            created.nextId = src.nextId;
        } else {
            created = new Dataset(datasource, name, Api.str(body, "datasetType"));
            created.fields.add(fieldInfo("SmID", "INT32", "SmID"));
            created.fields.add(fieldInfo("SmUserID", "INT32", "SmUserID"));
        }
        datasets.add(created);
        JsonObject reply = succeed().body.getAsJsonObject();
        reply.addProperty("newResourceLocation", url + "/" + name);
        return new Reply(201, reply);
    }

    /** Adds each posted {fieldNames, fieldValues, geometry}; replies with the new ids or a result resource. */
    private Reply addFeatures(Dataset ds, JsonArray posted, boolean returnContent, String featuresUrl) {
        JsonArray ids = new JsonArray();
        JsonArray uris = new JsonArray();
        for (JsonElement e : posted) {
            JsonObject f = new JsonObject();
            int id = ds.nextId++;
            f.addProperty("ID", id);
            JsonArray values = new JsonArray();
            for (JsonObject field : ds.fields) {
                values.add(Api.str(field, "name").equalsIgnoreCase("SmID") ? String.valueOf(id) : "");
            }
            f.add("fieldValues", values);
            write(ds, f, e.getAsJsonObject());
            ds.features.add(f);
            ids.add(id);
            uris.add(featuresUrl + "/" + id);
        }
        if (returnContent) {
            return new Reply(201, ids);
        }
        String key = UUID.randomUUID().toString().replace("-", "");
        featureResults.put(key, uris);
        JsonObject reply = succeed().body.getAsJsonObject();
        reply.addProperty("newResourceLocation",
                featuresUrl.substring(0, featuresUrl.lastIndexOf('/')) + "/featureResults/" + key + ".json");
        return new Reply(201, reply);
    }

    /** Writes the posted values of the dataset's own non-system fields, and the geometry when given. */
    private static void write(Dataset ds, JsonObject f, JsonObject posted) {
        JsonArray names = StubServer.array(posted.get("fieldNames"));
        JsonArray values = StubServer.array(posted.get("fieldValues"));
        for (int i = 0; i < names.size() && i < values.size(); i++) {
            int index = ds.fieldIndex(names.get(i).getAsString());
            if (index >= 0 && !Api.str(ds.fields.get(index), "isSystemField").equals("true")) {
                f.getAsJsonArray("fieldValues").set(index, values.get(i));
            }
        }
        if (posted.has("geometry") && posted.get("geometry").isJsonObject()) {
            JsonObject geometry = posted.getAsJsonObject("geometry").deepCopy();
            geometry.addProperty("id", f.get("ID").getAsInt());
            f.add("geometry", geometry);
        }
    }

    private static JsonObject featureJson(Dataset ds, JsonObject f) {
        JsonArray names = new JsonArray();
        for (JsonObject field : ds.fields) {
            names.add(field.get("name"));
        }
        JsonObject out = new JsonObject();
        out.add("ID", f.get("ID"));
        out.add("fieldNames", names);
        out.add("fieldValues", f.get("fieldValues"));
        out.add("geometry", f.has("geometry") ? f.get("geometry") : JsonNull.INSTANCE);
        return out;
    }

    // ---------------------------------------------------------------- login and analysis jobs

    private Reply login(JsonObject body) {
        for (JsonElement u : users) {
            if (Api.str(u.getAsJsonObject(), "username").equals(Api.str(body, "username"))
                    && Api.str(u.getAsJsonObject(), "password").equals(Api.str(body, "password"))) {
                String session = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
                sessions.add(session);
                Reply reply = new Reply(200, succeed().body);
                reply.cookie = "JSESSIONID=" + session + "; Path=/iserver; HttpOnly";
                return reply;
            }
        }
        return error(401, "用户名或密码错误");
    }

    /** Accepts a job on an existing input dataset; it reports RUNNING on its first poll and its end on the next. */
    private Reply submit(String kind, JsonObject body, String jobsUrl) {
        String input = body.has("input") ? Api.str(body.getAsJsonObject("input"), "datasetName") : "";
        Dataset ds = input.isEmpty() ? null : byLayer(input);
        if (ds == null) {
            return error(400, "输入数据集 " + input + " 不存在");
        }
        String id = "job-" + (jobs.size() + 1);
        JsonObject job = new JsonObject();
        job.addProperty("id", id);
        job.addProperty("kind", kind);
        job.addProperty("polls", 0);
        JsonObject setting = new JsonObject();
        setting.add("input", body.get("input"));
        setting.add("analyst", body.has("analyst") ? body.get("analyst") : new JsonObject());
        setting.add("serviceInfo", JsonNull.INSTANCE);
        job.add("setting", setting);
        JsonObject state = new JsonObject();
        state.addProperty("runState", "RUNNING");
        state.add("errorMsg", JsonNull.INSTANCE);
        job.add("state", state);
        jobs.put(id, job);
        JsonObject reply = succeed().body.getAsJsonObject();
        reply.addProperty("newResourceLocation", jobsUrl + "/" + id);
        return new Reply(200, reply);
    }

    private static final String[] FIELD_PARAMS = {"fields", "groupField", "attributeField", "srcFields"};

    private Reply poll(String id, String base) {
        JsonObject job = jobs.get(id);
        if (job == null) {
            return error(404, "作业 " + id + " 不存在");
        }
        int polls = job.get("polls").getAsInt() + 1;
        job.addProperty("polls", polls);
        JsonObject state = job.getAsJsonObject("state");
        if (polls >= 2 && Api.str(state, "runState").equals("RUNNING")) {
            JsonObject setting = job.getAsJsonObject("setting");
            Dataset ds = byLayer(Api.str(setting.getAsJsonObject("input"), "datasetName"));
            String missing = null;
            JsonObject analyst = setting.get("analyst").isJsonObject() ? setting.getAsJsonObject("analyst") : new JsonObject();
            for (String param : FIELD_PARAMS) {
                for (String field : Api.str(analyst, param).split(",")) {
                    if (!field.trim().isEmpty() && (ds == null || ds.fieldIndex(field.trim()) < 0)) {
                        missing = field.trim();
                    }
                }
            }
            if (ds == null || missing != null) {
                state.addProperty("runState", "FAILED");
                state.addProperty("errorMsg", ds == null ? "输入数据集已被删除" : "字段 " + missing + " 不存在");
            } else {
                String kind = Api.str(job, "kind");
                String service = "map-" + kind.substring(kind.lastIndexOf('/') + 1) + "-" + id;
                job.addProperty("resultService", service);
                job.addProperty("resultMap", kind.substring(kind.lastIndexOf('/') + 1) + "_" + ds.name + "@" + ds.datasource);
                JsonObject target = new JsonObject();
                target.addProperty("serviceType", "RESTMAP");
                target.addProperty("serviceAddress", base + "/iserver/services/" + service + "/rest");
                JsonArray targets = new JsonArray();
                targets.add(target);
                JsonObject serviceInfo = new JsonObject();
                serviceInfo.add("targetServiceInfos", targets);
                setting.add("serviceInfo", serviceInfo);
                state.addProperty("runState", "FINISHED");
            }
        }
        return new Reply(200, job);
    }

    // ---------------------------------------------------------------- helpers

    private static Reply succeed() {
        JsonObject o = new JsonObject();
        o.addProperty("succeed", true);
        return new Reply(200, o);
    }

    static Reply error(int code, String message) {
        JsonObject err = new JsonObject();
        err.addProperty("code", code);
        err.addProperty("errorMsg", message);
        JsonObject o = new JsonObject();
        o.addProperty("succeed", false);
        o.add("error", err);
        return new Reply(code, o);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int intOf(String s, int dflt) {
        try {
            return s.isEmpty() ? dflt : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
