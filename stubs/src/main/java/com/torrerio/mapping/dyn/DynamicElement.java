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
    private static int nextId = 1;
    private final int id = nextId++;
    protected final Point2Ds geoPoints = new Point2Ds();
    protected final PointVector pixelPoints = new PointVector();
    private DynamicStyle style = new DynamicStyle();
    private Object userData;
    private OnClickListener onClickListener;
    public void attachView(DynamicView view) {}
    public void continueAnimation() {}
    public void fromGeometry(GeoLine geometry) {}
    public void fromGeometry(GeoPoint geometry) {}
    public void fromGeometry(GeoRegion geometry) {}
    public void fromGeometry(GeoText geometry) {}
    public Rectangle2D getBounds() {
        Rectangle2D bounds = new Rectangle2D();
        for (int i = 0; i < geoPoints.getCount(); i++) {
            Point2D p = geoPoints.getItem(i);
            bounds.union(new Rectangle2D(p.getX(), p.getY(), p.getX() + 1e-9, p.getY() + 1e-9));
        }
        return bounds;
    }
    public Point2Ds getGeoPoints() {
        return geoPoints;
    }
    public int getID() {
        return id;
    }
    public float getNameOffsetX() { return 0; }
    public float getNameOffsetY() { return 0; }
    public Point2D getNamePosition() { return null; }
    public OnClickListener getOnClickListenner() {
        return onClickListener;
    }
    public PointVector getPixelPoints() {
        return pixelPoints;
    }
    public PointVector getPoints() {
        return pixelPoints;
    }
    public DynamicStyle getStyle() {
        return style;
    }
    public ElementType getType() { return null; }
    public Object getUserData() {
        return userData;
    }
    public boolean haveAnimator() { return false; }
    public boolean isAnimating() { return false; }
    public ElementType mType;
    public String name;
    public DynamicAlignment nameAlignment = DynamicAlignment.BOTTOM;
    public int nameColor;
    public float nameSize;
    public boolean nameVisible;
    public void onClick(float x, float y) {}
    public void onDown(float x, float y) {}
    public void onLongPress(float x, float y) {}
    public void onUp(float x, float y) {}
    public void pauseAnimation() {}
    public float pixelX;
    public float pixelY;
    public void setOnClickListenner(OnClickListener listener) {
        onClickListener = listener;
    }
    public void setStyle(DynamicStyle style) {
        this.style = style;
    }
    public void setUserData(Object userData) {
        this.userData = userData;
    }
    public void startAnimation() {}
    public void stopAnimation() {}

    public static enum ElementType {
        POINT, LINE, POLYGON, TEXT, LineChar, PieChart, BarChart, GEOCIRCLE, Polymerizer;
    }

    public static interface OnClickListener {
    }
}
