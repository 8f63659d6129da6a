/*
 * Gates the app on a stored token, then hosts the tab fragments in one container and switches
 * between them by hiding and showing, so each tab is built once and keeps its state. Tab views in
 * tabLl map to fragment indexes by child order. In parallel it fetches the user's pregnancy
 * record, which other screens query through getLastMenstrual and isTrueGPregnant, and caches the
 * hospital's default config in SP. toDetection depends on selectTab committing synchronously so
 * the detection fragment exists before start is called.
 */
package com.selbetor.luckymom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.activity.users.EstablishArchivesActivity;
import com.selbetor.luckymom.activity.users.LoginActivity;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.common.Constants;
import com.selbetor.luckymom.fragment.main.DetectionFragment;
import com.selbetor.luckymom.fragment.main.DiscoverFragment;
import com.selbetor.luckymom.fragment.main.HomeFragmentV2;
import com.selbetor.luckymom.fragment.main.MyFragment;
import com.selbetor.luckymom.fragment.main.ClassFragment;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.GPregnant;
import com.selbetor.luckymom.model.HospitalDefault;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.HospitalSpUtils;
import com.selbetor.luckymom.utils.SPUtils;
import com.selbetor.luckymom.utils.UserSp;
import com.selbetor.luckymom.widget.ShowMissageDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher. Signed out it opens the sign-in screen; signed in it shows the five tabs:
 * 0 home, 1 catalogue, 2 detection, 3 discover, 4 mine (extra "pos" selects one).
 */
public class MainActivity extends BaseActivity {
    /**
     * Indexed by tab position and filled lazily by selectTab; a null slot means that tab was never
     * opened.
     */
    private final Fragment[] fragments = new Fragment[5];
    private ViewGroup tabLl;
    /**
     * -1 means no tab is shown yet, so the first selectTab neither returns early nor hides
     * anything.
     */
    private int current = -1;
    /**
     * Written only by the async getGpregnant response; until then readers see null.
     */
    private GPregnant gPregnant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null or empty token sends the user to sign in and returns before setContentView, so
        // tabLl stays unset and no tab or request is created.
        if (TextUtils.isEmpty(UserSp.getToken(this))) {
            startActivity(LoginActivity.class);
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        tabLl = findViewById(R.id.tabLl);
        // Child i of tabLl selects fragment index i, so the layout's tab order must match
        // createFragment's positions.
        for (int i = 0; i < tabLl.getChildCount(); i++) {
            final int pos = i;
            tabLl.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(pos);
                }
            });
        }
        // Without a "pos" extra the home tab (0) opens; pos must lie in 0..4 or the fragments
        // array throws.
        selectTab(getIntent().getIntExtra("pos", 0));
        // The two requests run independently; neither waits for the other.
        getGpregnant();
        loadHospitalDefault();
    }

    /** The chosen hospital's monitoring limits, which the fetal sessions and playback read from SP "HospitalDefault". */
    private void loadHospitalDefault() {
        Map<String, String> map = new HashMap<>();
        map.put("hospitalId", HospitalSpUtils.getHospitalId());
        UserManager.getDefaultAndWarningConfig(this, map, new MyCallBack<MyResponse<HospitalDefault>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<HospitalDefault>> response) {
                // An empty content leaves any earlier cached value in place; otherwise the whole
                // object is stored as a JSON string.
                if (response.body().content != null) {
                    SPUtils.put(MainActivity.this, "HospitalDefault", GsonUtil.GsonString(response.body().content));
                }
            }
        });
    }

    /**
     * Maps a tab index to a new fragment; 0 and any unmatched value fall to the home fragment.
     */
    private Fragment createFragment(int pos) {
        switch (pos) {
            case 1:
                return new ClassFragment();
            // These constants also index fragments, so they must lie in 0..4, and the switch
            // itself forbids them from equalling 1 or 4.
            case Constants.DETECTING_INTERFACE:
                return new DetectionFragment();
            case Constants.FOUND_INTERFACE:
                return new DiscoverFragment();
            case 4:
                return new MyFragment();
            default:
                return new HomeFragmentV2();
        }
    }

    public void selectTab(int pos) {
        // Re-selecting the shown tab does nothing, so no duplicate fragment is added.
        if (pos == current) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0 && fragments[current] != null) ft.hide(fragments[current]);
        // First visit adds the fragment under tag "tab"+pos; later visits only show the existing
        // instance.
        if (fragments[pos] == null) {
            fragments[pos] = createFragment(pos);
            ft.add(R.id.mainFl, fragments[pos], "tab" + pos);
        } else {
            ft.show(fragments[pos]);
        }
        // Commits immediately so fragments[pos] is attached when this returns, and skips the
        // state-saved check so a call after onSaveInstanceState does not throw.
        ft.commitNowAllowingStateLoss();
        // Only the view at pos is marked selected; all others are cleared, for example pos 2
        // leaves children 0, 1, 3, 4 unselected.
        for (int i = 0; i < tabLl.getChildCount(); i++) tabLl.getChildAt(i).setSelected(i == pos);
        current = pos;
    }

    /** Opens the detection tab and starts monitor kind n (see DetectionFragment.start). */
    public void toDetection(int n) {
        // When detection is already current, selectTab returns early, but the fragment then
        // already exists, so the cast below never meets null.
        selectTab(Constants.DETECTING_INTERFACE);
        ((DetectionFragment) fragments[Constants.DETECTING_INTERFACE]).start(n);
    }

    /** The pregnancy archive's last menstrual date ("yyyy-MM-dd"), "" while there is none. */
    public String getLastMenstrual() {
        // Null record and null date both yield "", so callers never receive null.
        return gPregnant == null || gPregnant.lastMenstrual == null ? "" : gPregnant.lastMenstrual;
    }

    public String getHospitalId() {
        return HospitalSpUtils.getHospitalId();
    }

    public String getHospitalName() {
        return HospitalSpUtils.getHospitalName();
    }

    /** The user's pregnancy record as the server holds it (null until loaded or when there is none). */
    private void getGpregnant() {
        UserManager.getGpregnant(this, new MyCallBack<MyResponse<GPregnant>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<GPregnant>> response) {
                // A response with no content sets the field back to null.
                gPregnant = response.body().content;
            }
        });
    }

    public boolean isTrueGPregnant() {
        // A record counts as established only when it carries a non-empty id; false while the
        // request is still pending.
        return gPregnant != null && !TextUtils.isEmpty(gPregnant.id);
    }

    public void showGregnantDialog() {
        // Title "Kind reminder", message that the pregnancy archive must be set up before this
        // feature is usable; cancel only dismisses, and the right button opens the archive setup
        // screen.
        new ShowMissageDialog.ShowMissageBuilder(this)
                .setTilte("温馨提示")
                .setMsg("您还没有建立孕期档案，建档后才能使用此功能")
                .setLeftBt("取消")
                .setRightBt("去建档", view -> startActivity(EstablishArchivesActivity.class))
                .create().show();
    }
}
