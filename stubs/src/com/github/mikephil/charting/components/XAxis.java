// Stand-in for the chart library (MPAndroidChart fork): only the members this app calls.
package com.github.mikephil.charting.components;

/** The x axis, always drawn at the bottom; with drawScale it gets a tick mark at each step. */
public class XAxis extends AxisBase {
    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.BOTTOM;
    private boolean drawScale;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setDrawScale(boolean enabled) {
        drawScale = enabled;
    }

    public boolean isDrawScaleEnabled() {
        return drawScale;
    }
}
