// Stand-in for the torrerio GIS SDK type PolymerAdapter (its native engine is not part of this tree).
package com.torrerio.mapping.dyn;

import com.torrerio.data.Rectangle2D;
import com.torrerio.mapping.Map;
import java.util.List;

public class PolymerAdapter {
    public void add(DynamicElement element) {}
    public void dispose() {}
    public List<Rectangle2D> getClusterBounds(double scale) { return null; }
    public List<DynamicElement> getClusters(double scale) { return null; }
    public PolymerAdapter(Map map) {
    }
    public void updateScale(double scale) {}
}
