// Stand-in for the torrerio GIS SDK type Layer: a map layer over one dataset. Its name, caption and
// switches are kept on its engine handle (see LayersNative).
package com.torrerio.mapping;

import com.torrerio.data.Dataset;
import com.torrerio.data.NativeHandles;

/**
 * Reads and writes name, visibility and editing switches on its engine handle through
 * NativeHandles; only setVisible marks it modified, getTheme always returns null, and getDataset
 * uses the handle's Dataset entry when the dataset handle is zero.
 */
public class Layer {
    private long handle;
    private final long datasetHandle;
    public Layers m_layers;
    public Map m_map;
    public LayerGroup parentGroup;
    private LayerSettingVector additionalSetting;
    private boolean modified;

    public Layer(long handle, long datasetHandle, Layers layers, Map map) {
        this.handle = handle;
        this.datasetHandle = datasetHandle;
        this.m_layers = layers;
        this.m_map = map;
    }

    public long getHandle() {
        return handle;
    }

    protected void clearHandle() {
        handle = 0;
    }

    public String getName() {
        return NativeHandles.get(handle, "Name", "");
    }

    public Dataset getDataset() {
        long dataset = datasetHandle != 0 ? datasetHandle : NativeHandles.getLong(handle, "Dataset", 0);
        return (Dataset) NativeHandles.objectOf(dataset);
    }

    public Theme getTheme() {
        return null;
    }

    public boolean isVisible() {
        return NativeHandles.getBoolean(handle, "Visible", true);
    }

    public void setVisible(boolean visible) {
        NativeHandles.set(handle, "Visible", visible);
        modified = true;
    }

    public void setEditable(boolean editable) {
        NativeHandles.set(handle, "Editable", editable);
    }

    public void setSelectable(boolean selectable) {
        NativeHandles.set(handle, "Selectable", selectable);
    }

    public void setSelectedGeoID(int id) {
        NativeHandles.set(handle, "SelectedGeoID", id);
    }

    public LayerSettingVector getAdditionalSetting() {
        return additionalSetting;
    }

    public void setAdditionalSetting(LayerSettingVector setting) {
        additionalSetting = setting;
    }

    public LayerGroup getParentGroup() {
        return parentGroup;
    }

    public void setParentGroup(LayerGroup group) {
        parentGroup = group;
    }

    public void setMap(Map map) {
        m_map = map;
    }

    public void attachMap(Object map) {
        m_map = (Map) map;
    }

    void onAdded() {
    }

    boolean isModified() {
        return modified;
    }

    void clearModified() {
        modified = false;
    }

    public void resetDirty() {
        modified = false;
    }

    public String toXML() {
        return "<Layer name=\"" + getName() + "\"/>";
    }
}
