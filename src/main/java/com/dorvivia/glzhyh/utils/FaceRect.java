/*
 * Holds a face region, its landmark points and a score. The raw_ fields keep a second copy of the
 * box and points.
 */
package com.dorvivia.glzhyh.utils;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * 人脸信息
 */

public class FaceRect {
    public Rect bound;// 人脸的区域
    public Point[] point;// 人脸特征点
    public float score;// 人脸识别的置信度
    public Rect raw_bound;
    public Point[] raw_point;


    /**
     * Only the two rectangles are created here; both point arrays stay null until assigned.
     */
    public FaceRect() {
        bound = new Rect();
        raw_bound = new Rect();
    }

    @Override
    public String toString() {
        return bound.toString();
    }
}
