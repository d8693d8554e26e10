// Stand-in for the torrerio GIS SDK type Layer (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.data.Dataset;

public class Layer {
    public void attachMap(Object arg0) {}
    public void clearHandle() {}
    public void clearModified() {}
    public LayerSettingVector getAdditionalSetting() { return null; }
    public Dataset getDataset() { return null; }
    public long getHandle() { return 0; }
    public String getName() { return null; }
    public LayerGroup getParentGroup() { return null; }
    public Theme getTheme() { return null; }
    public boolean isModified() { return false; }
    public boolean isVisible() { return false; }
    public Layers m_layers;
    public Map m_map;
    public Layer(long arg0, long arg1, Layers arg2, Map arg3) {
    }
    public void onAdded() {}
    public LayerGroup parentGroup;
    public void resetDirty() {}
    public void setAdditionalSetting(LayerSettingVector arg0) {}
    public void setEditable(boolean arg0) {}
    public void setMap(Map arg0) {}
    public void setParentGroup(LayerGroup arg0) {}
    public void setSelectable(boolean arg0) {}
    public void setSelectedGeoID(int arg0) {}
    public void setVisible(boolean arg0) {}
    public String toXML() { return null; }
}
