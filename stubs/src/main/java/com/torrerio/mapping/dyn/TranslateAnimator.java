// Stand-in for the torrerio GIS SDK type TranslateAnimator (its native engine is not part of this tree).
package com.torrerio.mapping.dyn;

public class TranslateAnimator extends DynamicAnimator {
    public double getTranslateX() { return 0; }
    public double getTranslateY() { return 0; }
}
