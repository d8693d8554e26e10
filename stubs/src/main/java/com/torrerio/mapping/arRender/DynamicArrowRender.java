// Stand-in for the torrerio GIS SDK type DynamicArrowRender (its native engine is not part of this tree).
package com.torrerio.mapping.arRender;

public class DynamicArrowRender extends ArrowRenderBase {
    public Object azimuth;
    public DynamicArrowRender() {
    }
    public Object pitch;
    public Object roll;
    public void setAzimuth(double arg0) {}
    public void setDirection(Direction arg0) {}
    public void setEnable(boolean arg0) {}
}
