/*
 * Mutable pair of float coordinates; copy and clone both return a new Point with the same x and y.
 */
package com.landario.app.mosaic.entity;

public class Point {
    public float x, y;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Point copy() {
        return new Point(this.x, this.y);
    }
}
