// Stand-in for the torrerio GIS SDK type LayerLoader (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.data.Datasource;

public class LayerLoader {
    public static LayerLoader getInstance() { return null; }
    public void load(Layers layers, Datasource datasource, String xml) {}
}
