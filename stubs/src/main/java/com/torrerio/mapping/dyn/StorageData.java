// Stand-in for the torrerio GIS SDK type StorageData (its native engine is not part of this tree).
package com.torrerio.mapping.dyn;

import com.torrerio.data.Rectangle2D;
import java.util.List;

public class StorageData {
    public boolean add(DynamicElement element) { return false; }
    public void clear() {}
    public void dispose() {}
    public List<DynamicElement> getAll() { return null; }
    public DynamicElement getById(int id) { return null; }
    public StorageData(Rectangle2D bounds) {
    }
    public void notifyAdded() {}
    public void notifyRemoved() {}
    public List<DynamicElement> queryBounds(Rectangle2D bounds) { return null; }
    public List<DynamicElement> queryBoundsAtScale(Rectangle2D bounds, double scale) { return null; }
    public List<DynamicElement> queryByTag(String tag) { return null; }
    public List<DynamicElement> queryIds(int[] ids) { return null; }
    public boolean remove(DynamicElement element) { return false; }
    public boolean removeAt(int id) { return false; }
    public int removeByTag(String tag) { return 0; }
    public void resetById(int id) {}
    public int size() { return 0; }
    public void syncById(int id) {}
    public void syncElement(DynamicElement element) {}
}
