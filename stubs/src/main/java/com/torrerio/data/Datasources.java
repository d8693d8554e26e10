// Stand-in for the torrerio GIS SDK type Datasources: the datasources of a workspace. A REST
// datasource holds one image dataset named after the last segment of its map URL; nothing is fetched
// when it is opened (the engine that draws the map is native and not part of this tree).
package com.torrerio.data;

import com.torrerio.data.vectorcache.OnlineTileServer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class Datasources {
    private final Workspace workspace;
    private final List<Datasource> datasources = new ArrayList<Datasource>();

    Datasources(Workspace workspace) {
        this.workspace = workspace;
    }

    /** Opens a REST map datasource; null when the info lacks a server or an alias is taken. */
    public Datasource open(DatasourceConnectionInfo info) {
        if (info == null || info.server == null || info.alias == null || get(info.alias) != null) {
            return null;
        }
        Datasource datasource = new Datasource(workspace, info.alias);
        if (info.engineType == EngineType.Rest) {
            String path = info.server.replaceAll("/+$", "");
            String name = path.substring(path.lastIndexOf('/') + 1);
            try {
                name = URLDecoder.decode(name, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            datasource.getDatasets().add(new DatasetImage(name, datasource));
        }
        datasources.add(datasource);
        return datasource;
    }

    /** Creates an empty local datasource. */
    public Datasource create(DatasourceConnectionInfo info) {
        if (info == null || info.alias == null || get(info.alias) != null) {
            return null;
        }
        Datasource datasource = new Datasource(workspace, info.alias);
        datasources.add(datasource);
        return datasource;
    }

    public Datasource get(String alias) {
        for (Datasource datasource : datasources) {
            if (datasource.getAlias().equalsIgnoreCase(alias)) {
                return datasource;
            }
        }
        return null;
    }

    /** No online tile server is configured here. */
    public OnlineTileServer getTileServer() {
        return null;
    }

    public String getIsmvt() {
        return "";
    }
}
