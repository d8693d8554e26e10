// Stand-in for the torrerio GIS SDK type FieldInfos: an ordered field list, looked up by name
// without regard to case.
package com.torrerio.data;

import java.util.ArrayList;
import java.util.List;

public class FieldInfos {
    private final List<FieldInfo> fields = new ArrayList<FieldInfo>();

    public FieldInfos() {
    }

    /** Adds a copy of the field; -1 when a field of that name is already there. */
    public int add(FieldInfo field) {
        if (field == null || indexOf(field.getName()) != -1) {
            return -1;
        }
        fields.add(new FieldInfo(field));
        return fields.size() - 1;
    }

    public int getCount() {
        return fields.size();
    }

    public FieldInfo get(int index) {
        return fields.get(index);
    }

    public FieldInfo get(String name) {
        int index = indexOf(name);
        return index == -1 ? null : fields.get(index);
    }

    public int indexOf(String name) {
        for (int i = 0; i < fields.size(); i++) {
            if (fields.get(i).getName().equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    public void clear() {
        fields.clear();
    }

    public void dispose() {
    }
}
