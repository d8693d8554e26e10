package com.torrerio.mapping.speech;

import com.torrerio.data.Point2D;

/**
 * Plain holder for one search hit on the map; the selected flag is only stored here, so keeping a
 * single selected entry in a list is up to the caller.
 */
public class POIInfo {
    /**POI名*/
    private String poiname = "";//POI名
    /**POI坐标点*/
    private Point2D point2D = null;//POI坐标点
    /**该POI是否被选中*/
    private boolean selected = false;

    /**
     * @param poiname POI点名
     * @param point2D POI点世界坐标
     */
    public POIInfo(String poiname, Point2D point2D) {
        // Arguments are stored as given with no null check, so a null name or point replaces the
        // defaults.
        this.poiname = poiname;
        this.point2D = point2D;
    }

    /**
     * 设置POI名称
     *
     * @param poiname POI点名
     */
    public void setPoiname(String poiname) {
        this.poiname = poiname;
    }

    /**
     * 设置POI坐标值
     *
     * @param point2D POI点世界坐标
     */
    public void setPoint2D(Point2D point2D) {
        this.point2D = point2D;
    }

    /**
     * 设置该POI是否被选中
     *
     * @param isSelected POI当前是否被选中
     */
    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
    }

    /**
     * 查看当前POI当前是否被选中
     *
     * @return 是否被选中
     */
    public boolean getIsSelected() {
        return selected;
    }

    /**
     * 获取该POI点的名称
     *
     * @return POI点的名称
     */
    public String getPoiname() {
        return poiname;
    }

    /**
     * 获取该POI点的世界坐标
     *
     * @return POI点的世界坐标
     */
    public Point2D getPoint2D() {
        // Returns the stored Point2D itself, so changes made through it affect this POI.
        return point2D;
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        // Example output: [poiname]:A,[point2D]:<point text>,[isSelected]:false; the point part
        // depends on Point2D's own toString.
        buf.append("[poiname]:").append(poiname).append(",[point2D]:").append(point2D).append(",[isSelected]:").append(selected);
        return buf.toString();
    }
}
