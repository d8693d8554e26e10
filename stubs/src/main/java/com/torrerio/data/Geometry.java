// Stand-in for the torrerio GIS SDK type Geometry: parts of coordinates, read from and written to the
// iServer JSON form ({"type","parts":[n..],"points":[{"x","y"[,"z"]}..]}) and read from GeoJSON.
package com.torrerio.data;

import com.torrerio.imb.jsonlib.SiJsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public abstract class Geometry extends InternalHandleDisposable {
    /** Each part is a list of [x, y] or [x, y, z]. */
    protected final List<List<double[]>> parts = new ArrayList<List<double[]>>();
    private final String jsonType;
    private final GeometryType type;
    private GeoStyle style;

    protected Geometry(String jsonType, GeometryType type) {
        this.jsonType = jsonType;
        this.type = type;
    }

    @Override
    public long getHandle() {
        return ensureHandle();
    }

    public GeometryType getType() {
        return type;
    }

    public void setStyle(GeoStyle style) {
        this.style = style;
    }

    public boolean isEmpty() {
        return parts.isEmpty();
    }

    protected void addPoints(Point2Ds points) {
        List<double[]> part = new ArrayList<double[]>();
        for (int i = 0; i < points.getCount(); i++) {
            part.add(new double[] {points.getItem(i).getX(), points.getItem(i).getY()});
        }
        parts.add(part);
    }

    public Rectangle2D getBounds() {
        if (parts.isEmpty()) {
            return new Rectangle2D();
        }
        double left = Double.MAX_VALUE, bottom = Double.MAX_VALUE, right = -Double.MAX_VALUE, top = -Double.MAX_VALUE;
        for (List<double[]> part : parts) {
            for (double[] p : part) {
                left = Math.min(left, p[0]);
                right = Math.max(right, p[0]);
                bottom = Math.min(bottom, p[1]);
                top = Math.max(top, p[1]);
            }
        }
        return new Rectangle2D(left, bottom, right, top);
    }

    @Override
    public Geometry clone() {
        try {
            Geometry copy = getClass().newInstance();
            copy.fromJson(toJson());
            copy.style = style;
            return copy;
        } catch (InstantiationException e) {
            throw new IllegalStateException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean fromJson(SiJsonObject json) {
        return json != null && fromJson(json.toString());
    }

    /** Reads the iServer form; false when the text is not a geometry. */
    public boolean fromJson(String text) {
        try {
            JSONObject json = new JSONObject(text);
            JSONArray points = json.optJSONArray("points");
            if (points == null) {
                return false;
            }
            JSONArray counts = json.optJSONArray("parts");
            parts.clear();
            int next = 0;
            int partCount = counts == null ? 1 : counts.length();
            for (int i = 0; i < partCount; i++) {
                int n = counts == null ? points.length() : counts.getInt(i);
                List<double[]> part = new ArrayList<double[]>();
                for (int j = 0; j < n && next < points.length(); j++, next++) {
                    JSONObject p = points.getJSONObject(next);
                    part.add(p.has("z") ? new double[] {p.getDouble("x"), p.getDouble("y"), p.getDouble("z")}
                            : new double[] {p.getDouble("x"), p.getDouble("y")});
                }
                parts.add(part);
            }
            readExtra(json);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** Reads a GeoJSON geometry or feature; false when it is not one this kind holds. */
    public boolean fromGeoJSON(String text) {
        try {
            JSONObject json = new JSONObject(text);
            if (json.has("geometry")) {
                json = json.getJSONObject("geometry");
            }
            String kind = json.optString("type");
            JSONArray coordinates = json.getJSONArray("coordinates");
            parts.clear();
            if (kind.equals("Point")) {
                parts.add(readRing(new JSONArray().put(coordinates)));
            } else if (kind.equals("LineString") || kind.equals("MultiPoint")) {
                parts.add(readRing(coordinates));
            } else if (kind.equals("Polygon") || kind.equals("MultiLineString")) {
                for (int i = 0; i < coordinates.length(); i++) {
                    parts.add(readRing(coordinates.getJSONArray(i)));
                }
            } else if (kind.equals("MultiPolygon")) {
                for (int i = 0; i < coordinates.length(); i++) {
                    JSONArray polygon = coordinates.getJSONArray(i);
                    for (int j = 0; j < polygon.length(); j++) {
                        parts.add(readRing(polygon.getJSONArray(j)));
                    }
                }
            } else {
                return false;
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    private static List<double[]> readRing(JSONArray coordinates) throws JSONException {
        List<double[]> part = new ArrayList<double[]>();
        for (int i = 0; i < coordinates.length(); i++) {
            JSONArray c = coordinates.getJSONArray(i);
            part.add(c.length() > 2 ? new double[] {c.getDouble(0), c.getDouble(1), c.getDouble(2)}
                    : new double[] {c.getDouble(0), c.getDouble(1)});
        }
        return part;
    }

    /** Writes the iServer form. */
    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            JSONArray counts = new JSONArray();
            JSONArray points = new JSONArray();
            for (List<double[]> part : parts) {
                counts.put(part.size());
                for (double[] p : part) {
                    JSONObject point = new JSONObject().put("x", p[0]).put("y", p[1]);
                    if (p.length > 2) {
                        point.put("z", p[2]);
                    }
                    points.put(point);
                }
            }
            json.put("type", jsonType).put("parts", counts).put("points", points);
            Rectangle2D bounds = getBounds();
            json.put("center", new JSONObject().put("x", bounds.getCenter().getX()).put("y", bounds.getCenter().getY()));
            writeExtra(json);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    protected void readExtra(JSONObject json) throws JSONException {
    }

    protected void writeExtra(JSONObject json) throws JSONException {
    }
}
