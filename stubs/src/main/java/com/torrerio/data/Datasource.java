// Stand-in for the torrerio GIS SDK type Datasource: an opened data source of a workspace.
package com.torrerio.data;

public class Datasource extends InternalHandleDisposable {
    private final Workspace workspace;
    private final String alias;
    private final Datasets datasets = new Datasets(this);

    Datasource(Workspace workspace, String alias) {
        this.workspace = workspace;
        this.alias = alias;
        ensureHandle();
    }

    public String getAlias() {
        return alias;
    }

    public Datasets getDatasets() {
        return datasets;
    }

    public Workspace getWorkspace() {
        return workspace;
    }
}
