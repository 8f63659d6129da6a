package com.selbetor.luckymom.widget.qmui.tab;

/**
 * Makes tabs for a QMUITabSegment (from QMUITabSegment.tabBuilder()); it can be reused, each
 * build() takes the text set last.
 */
public class QMUITabBuilder {
    private CharSequence text;

    QMUITabBuilder() {
    }

    public QMUITabBuilder setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public QMUITab build() {
        return new QMUITab(text);
    }
}
