/*
 * A segment between two points. The Vector2 constructor copies both points, so later changes to
 * the caller's vectors leave the line as it was, and equal compares endpoints in order, so a
 * reversed segment does not match.
 */
package com.miravio.onetmahjong2.model;

import com.badlogic.gdx.math.Vector2;

public class Line {
    public Vector2 p1;
    public Vector2 p2;

    public Line(Vector2 p1, Vector2 p2) {
        this.p1 = new Vector2(p1);
        this.p2 = new Vector2(p2);
    }

    public Line(int x1, int y1, int x2, int y2) {
        this.p1 = new Vector2(x1, y1);
        this.p2 = new Vector2(x2, y2);
    }

    public boolean equal(Line line) {
        return (line.p1.x == this.p1.x && line.p1.y == this.p1.y &&
            line.p2.x == this.p2.x && line.p2.y == this.p2.y);
    }

}
