/*
 * Tests whether a straight segment touches an axis-aligned Android Rect. lineIntersectsRect
 * accepts the segment if either endpoint lies inside the rectangle, else tests it against the four
 * edges with segmentsIntersect, which compares signs from orientation. segmentsIntersect hands
 * orientation only copies, so callers' points stay unchanged.
 */
package com.landario.app.mosaic.utils;

import android.graphics.Rect;

import com.landario.app.mosaic.entity.Point;

public class GeometryHelper {

    // Sign of the cross product of (p - r) and (q - r): 1, -1 or 0.
    // p and q are shifted by r in place, so callers pass copies.

    public static int orientation(Point p, Point q, Point r) {

        int val = 0;

        p.x -= r.x;
        p.y -= r.y;

        q.x -= r.x;
        q.y -= r.y;

        // Worked example: p=(1,0), q=(0,1), r=(0,0) gives res = 1*1 - 0*0 = 1, so 1 is returned;
        // swapping p and q gives -1.
        float res = p.x * q.y - p.y * q.x;

        if (res == 0) {
            val = 0;
        } else if (res > 0) {

            val = 1;
        } else if (res < 0) {
            val = -1;
        }

        return val;

    }

    public static Boolean segmentsIntersect(Point a, Point b, Point c, Point d) {


        // A positive product means both points of one segment lie strictly on the same side of the
        // other's line; a zero from a touching or collinear point falls through to true.
        if (orientation(a.copy(), b.copy(), c.copy()) * orientation(a.copy(), b.copy(), d.copy()) > 0) {
            return false;
        } else if (orientation(c.copy(), d.copy(), a.copy()) * orientation(c.copy(), d.copy(), b.copy()) > 0) {
            return false;
        } else {
            return true;
        }
    }

    public static Boolean lineIntersectsRect(Point p1, Point p2, Rect r) {

        if (rectContainsPoint(r, p1) || rectContainsPoint(r, p2)) {
            return true;
        } else if (segmentsIntersect(p1, p2, new Point(r.left, r.top), new Point(r.left, r.bottom))) {
            return true;
        } else if (segmentsIntersect(p1, p2, new Point(r.left, r.bottom), new Point(r.right, r.bottom))) {
            return true;
        } else if (segmentsIntersect(p1, p2, new Point(r.right, r.bottom), new Point(r.right, r.top))) {
            return true;
        } else if (segmentsIntersect(p1, p2, new Point(r.left, r.top), new Point(r.right, r.top))) {
            return true;
        }

        return false;
    }

    private static Boolean rectContainsPoint(Rect r, Point p) {
        if (p.x >= r.left && p.x <= r.right && p.y >= r.top && p.y <= r.bottom) {
            return true;
        }

        return false;
    }

}
