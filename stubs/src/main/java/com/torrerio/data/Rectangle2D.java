// Stand-in for the torrerio GIS SDK type Rectangle2D: map bounds (left, bottom, right, top).
package com.torrerio.data;

public class Rectangle2D {
    private double left;
    private double bottom;
    private double right;
    private double top;

    public Rectangle2D() {
    }

    public Rectangle2D(double left, double bottom, double right, double top) {
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.top = top;
    }

    public Rectangle2D(Point2D leftBottom, Point2D rightTop) {
        this(leftBottom.getX(), leftBottom.getY(), rightTop.getX(), rightTop.getY());
    }

    public Rectangle2D(Rectangle2D other) {
        this(other.left, other.bottom, other.right, other.top);
    }

    public double getLeft() {
        return left;
    }

    public double getBottom() {
        return bottom;
    }

    public double getRight() {
        return right;
    }

    public double getTop() {
        return top;
    }

    public void setLeft(double left) {
        this.left = left;
    }

    public void setBottom(double bottom) {
        this.bottom = bottom;
    }

    public void setRight(double right) {
        this.right = right;
    }

    public void setTop(double top) {
        this.top = top;
    }

    public double getWidth() {
        return right - left;
    }

    public double getHeight() {
        return top - bottom;
    }

    public Point2D getCenter() {
        return new Point2D((left + right) / 2, (bottom + top) / 2);
    }

    public boolean isEmpty() {
        return right <= left || top <= bottom;
    }

    public boolean contains(Point2D point) {
        return point.getX() >= left && point.getX() <= right && point.getY() >= bottom && point.getY() <= top;
    }

    /** Grows this rectangle to cover the other one too. */
    public void union(Rectangle2D other) {
        if (other == null || other.isEmpty()) {
            return;
        }
        if (isEmpty()) {
            left = other.left;
            bottom = other.bottom;
            right = other.right;
            top = other.top;
            return;
        }
        left = Math.min(left, other.left);
        bottom = Math.min(bottom, other.bottom);
        right = Math.max(right, other.right);
        top = Math.max(top, other.top);
    }

    @Override
    public Rectangle2D clone() {
        return new Rectangle2D(this);
    }

    /** The iServer form: {"leftBottom":{"x","y"},"rightTop":{"x","y"}}. */
    public String toJson() {
        return "{\"leftBottom\":{\"x\":" + left + ",\"y\":" + bottom + "},\"rightTop\":{\"x\":" + right + ",\"y\":" + top + "}}";
    }
}
