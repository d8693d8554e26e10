// Stand-in for the torrerio GIS SDK type DatasourceConnectionInfo: how to open a datasource.
package com.torrerio.data;

public class DatasourceConnectionInfo {
    EngineType engineType;
    String server;
    String alias;

    public DatasourceConnectionInfo() {
    }

    public void setEngineType(EngineType engineType) {
        this.engineType = engineType;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
