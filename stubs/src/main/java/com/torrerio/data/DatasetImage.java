// Stand-in for the torrerio GIS SDK type DatasetImage: an image dataset (a REST map is shown as one).
package com.torrerio.data;

public class DatasetImage extends Dataset {
    DatasetImage(String name, Datasource datasource) {
        super(name, DatasetType.IMAGE, datasource);
    }

    public int getBandCount() {
        return 3;
    }
}
