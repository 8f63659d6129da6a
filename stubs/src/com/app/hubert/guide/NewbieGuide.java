// Stand-in for NewbieGuide (com.app.hubert.guide.NewbieGuide): only the members this app calls. show() lays a dimmed
// overlay (tag "NewbieGuide:" + label) over the anchor (else the activity's window) holding the first page's layout;
// a tap shows the next page, and after the last one removes the overlay. A label is shown once unless alwaysShow.
package com.app.hubert.guide;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private final List<GuidePage> pages = new ArrayList<>();
        private String label;
        private boolean alwaysShow;
        private View anchor;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder alwaysShow(boolean alwaysShow) {
            this.alwaysShow = alwaysShow;
            return this;
        }

        public Builder anchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        public void show() {
            SharedPreferences sp = activity.getSharedPreferences("NewbieGuide", Activity.MODE_PRIVATE);
            // The stub keeps one flag per label, so a label shows once unless alwaysShow; the
            // library instead counts shows against setShowCounts, which defaults to one.
            if (pages.isEmpty() || (!alwaysShow && sp.getBoolean(label, false))) return;
            sp.edit().putBoolean(label, true).apply();
            View root = anchor != null ? anchor : activity.getWindow().getDecorView();
            if (!(root instanceof ViewGroup)) root = activity.getWindow().getDecorView();
            ViewGroup parent = (ViewGroup) root;
            FrameLayout overlay = new FrameLayout(activity);
            overlay.setTag("NewbieGuide:" + label);
            overlay.setBackgroundColor(0xB3000000);
            overlay.setClickable(true);
            int[] page = {0};
            showPage(overlay, 0);
            overlay.setOnClickListener(v -> {
                if (++page[0] < pages.size()) showPage(overlay, page[0]);
                else parent.removeView(overlay);
            });
            parent.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        private void showPage(FrameLayout overlay, int index) {
            overlay.removeAllViews();
            LayoutInflater.from(activity).inflate(pages.get(index).getLayoutRes(), overlay, true);
        }
    }
}
