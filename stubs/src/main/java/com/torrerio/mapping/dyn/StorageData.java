// Stand-in for the torrerio GIS SDK type StorageData (its native engine is not part of this tree).
package com.torrerio.mapping.dyn;

import com.torrerio.data.Rectangle2D;
import java.util.List;

public class StorageData {
    public boolean add(DynamicElement arg0) { return false; }
    public void clear() {}
    public void dispose() {}
    public List<DynamicElement> getAll() { return null; }
    public DynamicElement getById(int arg0) { return null; }
    public StorageData(Rectangle2D arg0) {
    }
    public void notifyAdded() {}
    public void notifyRemoved() {}
    public List<DynamicElement> queryBounds(Rectangle2D arg0) { return null; }
    public List<DynamicElement> queryBoundsAtScale(Rectangle2D arg0, double arg1) { return null; }
    public List<DynamicElement> queryByTag(String arg0) { return null; }
    public List<DynamicElement> queryIds(int[] arg0) { return null; }
    public boolean remove(DynamicElement arg0) { return false; }
    public boolean removeAt(int arg0) { return false; }
    public int removeByTag(String arg0) { return 0; }
    public void resetById(int arg0) {}
    public int size() { return 0; }
    public void syncById(int arg0) {}
    public void syncElement(DynamicElement arg0) {}
}
