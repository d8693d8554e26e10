// Stand-in for the torrerio GIS SDK type DatasetVectorInfo: name and type of a dataset to create.
package com.torrerio.data;

public class DatasetVectorInfo {
    String name;
    DatasetType type;

    public DatasetVectorInfo() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(DatasetType type) {
        this.type = type;
    }

    public void setEncodeType(EncodeType encodeType) {
    }

    public void dispose() {
    }
}
