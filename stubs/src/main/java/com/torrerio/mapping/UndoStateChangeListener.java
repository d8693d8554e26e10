// Stand-in for the torrerio GIS SDK type UndoStateChangeListener (its native engine is not part of this tree).
package com.torrerio.mapping;

public interface UndoStateChangeListener {
    void undoStateChange(boolean canUndo, boolean canRedo);
}
