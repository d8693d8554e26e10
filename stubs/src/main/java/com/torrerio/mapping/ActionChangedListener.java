// Stand-in for the torrerio GIS SDK type ActionChangedListener (its native engine is not part of this tree).
package com.torrerio.mapping;

public interface ActionChangedListener {
    void actionChanged(Action oldAction, Action newAction);
}
