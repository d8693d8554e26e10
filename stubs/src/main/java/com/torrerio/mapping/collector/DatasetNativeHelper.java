// Stand-in for the torrerio GIS SDK type DatasetNativeHelper (its native engine is not part of this tree).
package com.torrerio.mapping.collector;

import com.torrerio.data.Dataset;

public class DatasetNativeHelper {
    public static long getHandle(Dataset dataset) { return 0; }
    public static long getHandle(Object dataset) { return 0; }
}
