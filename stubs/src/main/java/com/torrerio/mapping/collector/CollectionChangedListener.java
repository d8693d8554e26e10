// Stand-in for the torrerio GIS SDK type CollectionChangedListener (its native engine is not part of this tree).
package com.torrerio.mapping.collector;

import com.torrerio.data.Point2D;

public interface CollectionChangedListener {
    void collectionChanged(Point2D point, Object accuracy);
}
