package com.selbetor.luckymom.widget.qmui.tab;

/**
 * One tab of a QMUITabSegment (what QMUITabBuilder.build() returns): its text.
 */
public class QMUITab {
    final CharSequence text;

    QMUITab(CharSequence text) {
        this.text = text;
    }
}
