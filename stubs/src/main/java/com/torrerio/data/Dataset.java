// Stand-in for the torrerio GIS SDK type Dataset: a named dataset of a datasource.
package com.torrerio.data;

public class Dataset extends InternalHandleDisposable {
    private final String name;
    private final DatasetType type;
    private final Datasource datasource;

    Dataset(String name, DatasetType type, Datasource datasource) {
        this.name = name;
        this.type = type;
        this.datasource = datasource;
        ensureHandle();
    }

    public String getName() {
        return name;
    }

    public DatasetType getType() {
        return type;
    }

    public Datasource getDatasource() {
        return datasource;
    }
}
