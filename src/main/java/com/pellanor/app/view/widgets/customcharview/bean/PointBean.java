/*
 * An immutable chart point whose natural order depends only on x, so sorting a list of points
 * orders them left to right. Two points with equal x compare as 0 whatever their y.
 */
package com.pellanor.app.view.widgets.customcharview.bean;

/**
 * 折线图上的一个点，按 x 排序
 */
public class PointBean implements Comparable<PointBean> {
    private final float x;
    private final float y;

    public PointBean(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public int compareTo(PointBean other) {
        return Float.compare(x, other.x);
    }
}
