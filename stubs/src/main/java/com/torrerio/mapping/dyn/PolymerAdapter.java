// Stand-in for the torrerio GIS SDK type PolymerAdapter (its native engine is not part of this tree).
package com.torrerio.mapping.dyn;

import com.torrerio.data.Rectangle2D;
import com.torrerio.mapping.Map;
import java.util.List;

public class PolymerAdapter {
    public void add(DynamicElement arg0) {}
    public void dispose() {}
    public List<Rectangle2D> getClusterBounds(double arg0) { return null; }
    public List<DynamicElement> getClusters(double arg0) { return null; }
    public PolymerAdapter(Map arg0) {
    }
    public void updateScale(double arg0) {}
}
