// Stand-in for the torrerio GIS SDK type PrjCoordSysTranslatorListener (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.data.Point2D;
import com.torrerio.data.Point3D;

public interface PrjCoordSysTranslatorListener {
    boolean translateCoordSys(boolean forward, Point2D[] source, Point3D[] target);
}
