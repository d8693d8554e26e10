// Stand-in for the torrerio GIS SDK type TextPart: one text with its anchor and rotation.
package com.torrerio.data;

public class TextPart {
    private String text = "";
    private Point2D anchorPoint = new Point2D();
    private double rotation;

    public TextPart() {
    }

    public void setText(String text) {
        this.text = text;
    }

    String getText() {
        return text;
    }

    public void setAnchorPoint(Point2D anchorPoint) {
        this.anchorPoint = anchorPoint.clone();
    }

    Point2D getAnchorPoint() {
        return anchorPoint;
    }

    public void setRotation(double rotation) {
        this.rotation = rotation;
    }

    public void dispose() {
    }
}
