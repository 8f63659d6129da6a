// Stand-in for the chart library (MPAndroidChart fork): only the members this app calls.
package com.github.mikephil.charting.components;

/** The description label; this app only switches it off, so nothing is drawn for it. */
public class Description extends ComponentBase {
}
