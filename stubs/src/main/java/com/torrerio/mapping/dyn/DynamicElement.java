// Stand-in for the torrerio GIS SDK type DynamicElement (its native engine is not part of this tree).
package com.torrerio.mapping.dyn;

import com.torrerio.data.GeoLine;
import com.torrerio.data.GeoPoint;
import com.torrerio.data.GeoRegion;
import com.torrerio.data.GeoText;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.Rectangle2D;

public class DynamicElement {
    public void attachView(DynamicView arg0) {}
    public void continueAnimation() {}
    public void fromGeometry(GeoLine arg0) {}
    public void fromGeometry(GeoPoint arg0) {}
    public void fromGeometry(GeoRegion arg0) {}
    public void fromGeometry(GeoText arg0) {}
    public Rectangle2D getBounds() { return null; }
    public Point2Ds getGeoPoints() { return null; }
    public int getID() { return 0; }
    public float getNameOffsetX() { return 0; }
    public float getNameOffsetY() { return 0; }
    public Point2D getNamePosition() { return null; }
    public OnClickListener getOnClickListenner() { return null; }
    public PointVector getPixelPoints() { return null; }
    public PointVector getPoints() { return null; }
    public DynamicStyle getStyle() { return null; }
    public ElementType getType() { return null; }
    public Object getUserData() { return null; }
    public boolean haveAnimator() { return false; }
    public boolean isAnimating() { return false; }
    public Object mType;
    public String name;
    public Object nameAlignment;
    public int nameColor;
    public float nameSize;
    public boolean nameVisible;
    public void onClick(float arg0, float arg1) {}
    public void onDown(float arg0, float arg1) {}
    public void onLongPress(float arg0, float arg1) {}
    public void onUp(float arg0, float arg1) {}
    public void pauseAnimation() {}
    public float pixelX;
    public float pixelY;
    public void setOnClickListenner(OnClickListener arg0) {}
    public void setStyle(DynamicStyle arg0) {}
    public void setUserData(Object arg0) {}
    public void startAnimation() {}
    public void stopAnimation() {}

    public static enum ElementType {
        POINT, LINE, POLYGON, TEXT, LineChar, PieChart, BarChart, GEOCIRCLE, Polymerizer;
    }

    public static interface OnClickListener {
    }
}
