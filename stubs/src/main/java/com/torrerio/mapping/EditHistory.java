// Stand-in for the torrerio GIS SDK type EditHistory (its native engine is not part of this tree).
package com.torrerio.mapping;

public class EditHistory {
    public void afterRedoCallBack(MapControl2 control, int index) {}
    public void afterUndoCallBack(MapControl2 control, int index) {}
    public void clear() {}
    public void dispose() {}
}
