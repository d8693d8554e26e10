// Stand-in for the torrerio GIS SDK's workspace map list (the type Workspace.getMaps() returns): the
// names of the maps saved in a workspace.
package com.torrerio.data;

import java.util.ArrayList;
import java.util.List;

public class Maps {
    private final List<String> names = new ArrayList<String>();

    public int getCount() {
        return names.size();
    }

    public String get(int index) {
        return names.get(index);
    }

    public int indexOf(String name) {
        return names.indexOf(name);
    }
}
