// Stand-in for the torrerio GIS SDK type Workspace: its datasources and the names of its maps.
package com.torrerio.data;

import java.util.ArrayList;
import java.util.List;

public class Workspace extends InternalHandleDisposable {
    private final Datasources datasources = new Datasources(this);
    private final Maps maps = new Maps();
    private final List<MapSaveListener> mapSaveListeners = new ArrayList<MapSaveListener>();

    public Workspace() {
        ensureHandle();
    }

    public Datasources getDatasources() {
        return datasources;
    }

    public Maps getMaps() {
        return maps;
    }

    public void addMapSaveListener(MapSaveListener listener) {
        mapSaveListeners.add(listener);
    }

    public void removeMapSaveListener(MapSaveListener listener) {
        mapSaveListeners.remove(listener);
    }
}
