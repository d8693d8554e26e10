// Stand-in for the torrerio GIS SDK type AnimationGO (its native engine is not part of this tree).
package com.torrerio.plot;

public class AnimationGO {
    public long getHandle() { return 0; }
}
