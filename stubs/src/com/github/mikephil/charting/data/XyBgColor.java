// Stand-in for the chart library (MPAndroidChart fork): only the members this app calls.
package com.github.mikephil.charting.data;

/** A horizontal band from startY to stopY filled with color, drawn behind the lines of the Xy charts. */
public class XyBgColor {
    private float startY;
    private float stopY;
    private int color;

    public XyBgColor() {
    }

    public XyBgColor(float startY, float stopY, int color) {
        this.startY = startY;
        this.stopY = stopY;
        this.color = color;
    }

    public float getStartY() {
        return startY;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public float getStopY() {
        return stopY;
    }

    public void setStopY(float stopY) {
        this.stopY = stopY;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
