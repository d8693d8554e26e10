// Stand-in for the torrerio GIS SDK type DatasetNativeHelper (its native engine is not part of this tree).
package com.torrerio.mapping.collector;

import com.torrerio.data.Dataset;

public class DatasetNativeHelper {
    public static long getHandle(Dataset arg0) { return 0; }
    public static long getHandle(Object arg0) { return 0; }
}
