// Stand-in for the torrerio GIS SDK type DatasetsHelper: adds a dataset made by the map to a datasource.
package com.torrerio.mapping;

import com.torrerio.data.DatasetImage;
import com.torrerio.data.Datasets;

public class DatasetsHelper {
    public static void addDataset(Datasets datasets, DatasetImage dataset) {
        datasets.add(dataset);
    }
}
