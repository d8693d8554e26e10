// Stand-in for the torrerio GIS SDK type LayersNative (JNI declarations of its native engine, which is not
// part of this tree): a layer collection handle keeps an ordered list of layer handles (index 0 on top);
// each layer handle keeps its dataset handle, name and caption (dataset name @ datasource alias).
package com.torrerio.mapping;

import com.torrerio.data.Dataset;
import com.torrerio.data.NativeHandles;

import java.util.ArrayList;
import java.util.List;

public class LayersNative {
    static List<Long> items(long handle) {
        List<Long> items = NativeHandles.get(handle, "Items", null);
        if (items == null) {
            items = new ArrayList<Long>();
            NativeHandles.set(handle, "Items", items);
        }
        return items;
    }

    static long newLayer(long datasetHandle) {
        long layer = NativeHandles.newHandle();
        Object dataset = NativeHandles.objectOf(datasetHandle);
        String name = "";
        if (dataset instanceof Dataset) {
            Dataset ds = (Dataset) dataset;
            name = ds.getName() + "@" + ds.getDatasource().getAlias();
        }
        NativeHandles.set(layer, "Dataset", datasetHandle);
        NativeHandles.set(layer, "Name", name);
        NativeHandles.set(layer, "Caption", name);
        NativeHandles.set(layer, "Visible", true);
        return layer;
    }

    private static long add(long handle, long layer, boolean toHead) {
        if (toHead) {
            items(handle).add(0, layer);
        } else {
            items(handle).add(layer);
        }
        return layer;
    }

    public static long jni_AddLayer(long handle, long datasetHandle, boolean toHead) {
        return datasetHandle == 0 ? 0 : add(handle, newLayer(datasetHandle), toHead);
    }

    public static long jni_AddLayerWithTheme(long handle, long datasetHandle, long themeHandle, boolean toHead) {
        long layer = jni_AddLayer(handle, datasetHandle, toHead);
        NativeHandles.set(layer, "Theme", themeHandle);
        return layer;
    }

    public static long jni_AddHeatmap(long handle, long datasetHandle, int radius, int maxColor, int minColor) {
        long layer = add(handle, newLayer(datasetHandle), true);
        NativeHandles.set(layer, "IsHeatmap", true);
        return layer;
    }

    public static long jni_AddGridAggregation(long handle, long datasetHandle, int maxColor, int minColor) {
        long layer = add(handle, newLayer(datasetHandle), true);
        NativeHandles.set(layer, "IsGridAggregation", true);
        return layer;
    }

    public static boolean jni_AddLayerFromGroup(long handle, long layer, int index) {
        return jni_Insert(handle, layer, index) != 0;
    }

    public static long jni_Insert(long handle, long layer, int index) {
        List<Long> items = items(handle);
        if (layer == 0 || index < 0 || index > items.size()) {
            return 0;
        }
        items.add(index, layer);
        return layer;
    }

    public static long jni_InsertGroup(long handle, String name, int index) {
        long group = NativeHandles.newHandle();
        NativeHandles.set(group, "Name", name);
        NativeHandles.set(group, "Caption", name);
        NativeHandles.set(group, "IsGroup", true);
        NativeHandles.set(group, "Visible", true);
        return jni_Insert(handle, group, index);
    }

    /** Layers are not described in XML here. */
    public static long jni_InsertXML(long handle, String xml, int index) {
        return 0;
    }

    public static int jni_GetCount(long handle) {
        return items(handle).size();
    }

    public static long jni_GetItemByIndex(long handle, int index) {
        List<Long> items = items(handle);
        return index < 0 || index >= items.size() ? 0 : items.get(index);
    }

    public static long jni_GetItemDatasetByIndex(long handle, int index) {
        long layer = jni_GetItemByIndex(handle, index);
        return layer == 0 ? 0 : NativeHandles.getLong(layer, "Dataset", 0);
    }

    private static int indexBy(long handle, String key, String value) {
        List<Long> items = items(handle);
        for (int i = 0; i < items.size(); i++) {
            if (value.equalsIgnoreCase(NativeHandles.get(items.get(i), key, ""))) {
                return i;
            }
        }
        return -1;
    }

    public static int jni_IndexOf(long handle, String name) {
        return indexBy(handle, "Name", name);
    }

    public static int jni_IndexOfByCaption(long handle, String caption) {
        return indexBy(handle, "Caption", caption);
    }

    public static boolean jni_Contains(long handle, String name) {
        return jni_IndexOf(handle, name) != -1;
    }

    public static boolean jni_MoveTo(long handle, int from, int to) {
        List<Long> items = items(handle);
        if (from < 0 || from >= items.size() || to < 0 || to >= items.size()) {
            return false;
        }
        items.add(to, items.remove(from));
        return true;
    }

    public static boolean jni_MoveToTop(long handle, int index) {
        return jni_MoveTo(handle, index, 0);
    }

    public static boolean jni_MoveBottom(long handle, int index) {
        return jni_MoveTo(handle, index, items(handle).size() - 1);
    }

    public static boolean jni_MoveUp(long handle, int index) {
        return jni_MoveTo(handle, index, index - 1);
    }

    public static boolean jni_MoveDown(long handle, int index) {
        return jni_MoveTo(handle, index, index + 1);
    }

    public static boolean jni_Remove(long handle, long layer, boolean dispose) {
        boolean removed = items(handle).remove(Long.valueOf(layer));
        if (removed && dispose) {
            NativeHandles.release(layer);
        }
        return removed;
    }

    public static int jni_RemoveByIndex(long handle, int index) {
        return jni_RemoveRange(handle, index, 1);
    }

    public static int jni_RemoveRange(long handle, int index, int count) {
        List<Long> items = items(handle);
        int removed = 0;
        while (removed < count && index >= 0 && index < items.size()) {
            items.remove(index);
            removed++;
        }
        return removed;
    }

    public static void jni_Clear(long handle) {
        items(handle).clear();
    }

    public static void jni_StopRenderMap(long handle) {
    }
}
