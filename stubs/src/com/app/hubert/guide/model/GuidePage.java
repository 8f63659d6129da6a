// Stand-in for NewbieGuide's GuidePage (com.app.hubert.guide.model.GuidePage): only the members this app calls.
package com.app.hubert.guide.model;

public class GuidePage {
    private int layoutRes;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** The layout shown on this page of the guide. */
    public GuidePage setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public int getLayoutRes() {
        return layoutRes;
    }
}
