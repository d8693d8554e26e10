// Stand-in for the torrerio GIS SDK type ThemeDatasetChecker (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.data.Dataset;
import com.torrerio.data.DatasetImage;
import com.torrerio.data.DatasetType;
import com.torrerio.data.Datasource;

public class ThemeDatasetChecker {
    public static DatasetImage createDataset(long handle, DatasetType type, Datasource datasource) { return null; }
    public static boolean isSupported(Dataset dataset) { return false; }
}
