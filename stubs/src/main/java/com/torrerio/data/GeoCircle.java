// Stand-in for the torrerio GIS SDK type GeoCircle: a centre and a radius.
package com.torrerio.data;

import java.util.ArrayList;
import java.util.List;

public class GeoCircle extends Geometry {
    private double radius;

    public GeoCircle() {
        super("CIRCLE", GeometryType.GEOREGION);
    }

    public void setCenter(Point2D center) {
        parts.clear();
        List<double[]> part = new ArrayList<double[]>();
        part.add(new double[] {center.getX(), center.getY()});
        parts.add(part);
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    @Override
    public Rectangle2D getBounds() {
        Point2D c = super.getBounds().getCenter();
        return new Rectangle2D(c.getX() - radius, c.getY() - radius, c.getX() + radius, c.getY() + radius);
    }
}
