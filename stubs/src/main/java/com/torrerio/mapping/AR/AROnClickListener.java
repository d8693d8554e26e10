// Stand-in for the torrerio GIS SDK type AROnClickListener (its native engine is not part of this tree).
package com.torrerio.mapping.AR;

import com.torrerio.data.Point2D;

public interface AROnClickListener {
    void onClick(int x, int y, String title, Point2D point);
}
