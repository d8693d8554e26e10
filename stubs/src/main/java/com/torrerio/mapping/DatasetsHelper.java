// Stand-in for the torrerio GIS SDK type DatasetsHelper (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.data.DatasetImage;
import com.torrerio.data.Datasets;

public class DatasetsHelper {
    public static void addDataset(Datasets arg0, DatasetImage arg1) {}
}
