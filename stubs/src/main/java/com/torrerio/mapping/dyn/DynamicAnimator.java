// Stand-in for the torrerio GIS SDK type DynamicAnimator (its native engine is not part of this tree).
package com.torrerio.mapping.dyn;

public class DynamicAnimator {
    public int getAnimatorType() { return 0; }
    public boolean isAnimating() { return false; }
}
