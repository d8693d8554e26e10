// Stand-in for the torrerio GIS SDK type GeoText: text parts placed at anchor points.
package com.torrerio.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GeoText extends Geometry {
    private final List<String> texts = new ArrayList<String>();
    private TextStyle textStyle;

    public GeoText() {
        super("TEXT", GeometryType.GEOTEXT);
    }

    public GeoText(TextPart part) {
        this();
        addPart(part);
    }

    public int addPart(TextPart part) {
        List<double[]> anchor = new ArrayList<double[]>();
        anchor.add(new double[] {part.getAnchorPoint().getX(), part.getAnchorPoint().getY()});
        parts.add(anchor);
        texts.add(part.getText());
        return texts.size() - 1;
    }

    public void setTextStyle(TextStyle textStyle) {
        this.textStyle = textStyle;
    }

    @Override
    protected void readExtra(JSONObject json) throws JSONException {
        texts.clear();
        JSONArray array = json.optJSONArray("texts");
        for (int i = 0; array != null && i < array.length(); i++) {
            texts.add(array.getString(i));
        }
    }

    @Override
    protected void writeExtra(JSONObject json) throws JSONException {
        json.put("texts", new JSONArray(texts));
    }
}
