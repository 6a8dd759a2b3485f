/*
 * Holds one x, y integer pair with chained setters; unlike the other records in this package, it
 * does not implement Serializable.
 */
package com.talvilia.sport.ui.model;

public class StandMovePointEntity {
    private int x, y;


    public int getX() {
        return x;
    }

    public StandMovePointEntity setX(int x) {
        this.x = x;
        return this;
    }

    public int getY() {
        return y;
    }

    public StandMovePointEntity setY(int y) {
        this.y = y;
        return this;
    }
}
