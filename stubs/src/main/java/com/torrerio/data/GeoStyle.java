// Stand-in for the torrerio GIS SDK type GeoStyle: keeps each style value set on it under its handle.
package com.torrerio.data;

public class GeoStyle extends InternalHandleDisposable {
    public GeoStyle() {
        ensureHandle();
    }

    public void setFillBackColor(Color value) {
        NativeHandles.set(getHandle(), "FillBackColor", value);
    }

    public void setFillForeColor(Color value) {
        NativeHandles.set(getHandle(), "FillForeColor", value);
    }

    public void setFillOpaqueRate(int value) {
        NativeHandles.set(getHandle(), "FillOpaqueRate", value);
    }

    public void setLineColor(Color value) {
        NativeHandles.set(getHandle(), "LineColor", value);
    }

    public void setLineSymbolID(int value) {
        NativeHandles.set(getHandle(), "LineSymbolID", value);
    }

    public void setLineWidth(double value) {
        NativeHandles.set(getHandle(), "LineWidth", value);
    }

    public void setMarkerAngle(double value) {
        NativeHandles.set(getHandle(), "MarkerAngle", value);
    }

    public void setMarkerSize(Size2D value) {
        NativeHandles.set(getHandle(), "MarkerSize", value);
    }

    public void setMarkerSymbolID(int value) {
        NativeHandles.set(getHandle(), "MarkerSymbolID", value);
    }

    public void setPointColor(Color value) {
        NativeHandles.set(getHandle(), "PointColor", value);
    }

    @Override
    public GeoStyle clone() {
        GeoStyle copy = new GeoStyle();
        NativeHandles.values(copy.getHandle()).putAll(NativeHandles.values(getHandle()));
        return copy;
    }
}
