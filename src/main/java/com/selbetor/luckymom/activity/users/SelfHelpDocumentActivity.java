/*
 * Shows the user's self-help archive as four tabs in R.id.fragmentFl; each tab's fragment is
 * created on first selection and afterwards only hidden or shown. getDatas loads the pregnancy
 * record into gPregnant. Its onFinish, run when the request ends, calls handIdOn to rebuild stale
 * husband and risk tabs, and on the first load only opens the tab named by "pos". createFragment
 * puts the id and risk level into arguments at creation time, which is why handIdOn must drop and
 * rebuild those tabs when the record changes.
 */
package com.selbetor.luckymom.activity.users;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.base.BaseFragment;
import com.selbetor.luckymom.fragment.document.ByInputtingInformationFragment;
import com.selbetor.luckymom.fragment.document.HusbandInformationFragment;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.GPregnant;
import com.selbetor.luckymom.model.GRiskPregnant;
import com.selbetor.luckymom.model.SUsersInfo;
import com.selbetor.luckymom.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Self-help archive: tabs 0 basic information, 1 filing information, 2 husband information, 3 high risk
 * (extra "pos" selects one). The husband and risk tabs get the pregnancy id as argument "id".
 */
public class SelfHelpDocumentActivity extends BaseActivity {
    /**
     * Indexed by tab position 0 to 3; a null slot means that tab has not been built yet or was
     * dropped by handIdOn.
     */
    private final Fragment[] fragments = new Fragment[4];
    private ViewGroup tabLl;
    /**
     * -1 means no tab is shown yet; onFinish uses it to open the first tab only once, and handIdOn
     * resets it so selectPos does not return early.
     */
    private int current = -1;
    private GPregnant gPregnant;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_help_document);
        initTopBar("自助建档");
        tabLl = findViewById(R.id.tabLl);
        for (int i = 0; i < tabLl.getChildCount(); i++) {
            // i is copied into a final local so each listener captures its own index.
            final int pos = i;
            tabLl.getChildAt(i).setOnClickListener(v -> selectPos(pos));
        }
        getDatas();
    }

    /** Reloads the pregnancy record and hands its id on to the husband and risk tabs. */
    public void getDatas() {
        UserManager.getGpregnant(this, new MyCallBack<MyResponse<GPregnant>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<GPregnant>> response) {
                // A null content sets gPregnant to null, and tabs built afterwards get a null id
                // and risk level 0.
                gPregnant = response.body().content;
            }

            @Override
            public void onFinish() {
                handIdOn();
                // On later reloads current is already set, so the user's tab stays; "pos" is used
                // only the first time and must be 0 to 3, as selectPos does no range check.
                if (current < 0) {
                    selectPos(getIntent().getIntExtra("pos", 0));
                }
            }
        });
    }

    /** Tabs built with an older id (and the risk tab, whose level may have changed) are built again. */
    private void handIdOn() {
        // Null when no record is loaded; TextUtils.equals treats two nulls as equal, so a husband
        // tab built without an id is kept while the record is still missing.
        String id = gPregnant == null ? null : gPregnant.id;
        for (int i = 2; i < 4; i++) {
            Fragment f = fragments[i];
            // Slots not yet built are skipped; the husband tab is kept only when its stored id
            // matches, while a built risk tab (i == 3) is always rebuilt because its level is part
            // of its arguments.
            if (f == null || (i == 2 && TextUtils.equals(id, f.getArguments().getString("id")))) {
                continue;
            }
            getSupportFragmentManager().beginTransaction().remove(f).commitNowAllowingStateLoss();
            fragments[i] = null;
            // If the dropped tab was on screen, current is reset first so selectPos does not
            // return early, and the tab is rebuilt with the new arguments at once.
            if (current == i) {
                current = -1;
                selectPos(i);
            }
        }
    }

    private Fragment createFragment(int pos) {
        Bundle args = new Bundle();
        // Tabs 0 and 1 return before setArguments, so only tabs 2 and 3 carry this bundle.
        args.putString("id", gPregnant == null ? null : gPregnant.id);
        Fragment f;
        switch (pos) {
            case 0:
                return new BasicInformationFragment();
            case 1:
                return new ByInputtingInformationFragment();
            case 2:
                f = new HusbandInformationFragment();
                break;
            default:
                // A missing record gives level 0, which RiskFactorFragment shows as low risk
                // through its default case.
                args.putInt("riskLevel", gPregnant == null ? 0 : gPregnant.riskLevel);
                f = new RiskFactorFragment();
                break;
        }
        f.setArguments(args);
        return f;
    }

    public void selectPos(int pos) {
        if (pos == current) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Tabs are hidden rather than removed, so a tab keeps its view and loaded data when the
        // user switches back.
        if (current >= 0 && fragments[current] != null) ft.hide(fragments[current]);
        if (fragments[pos] == null) {
            fragments[pos] = createFragment(pos);
            ft.add(R.id.fragmentFl, fragments[pos], "tab" + pos);
        } else {
            ft.show(fragments[pos]);
        }
        // Committing now keeps fragments[] and the fragment manager in step before current is
        // updated below; the state-loss variant lets this run from a network callback after state
        // was saved.
        ft.commitNowAllowingStateLoss();
        for (int i = 0; i < tabLl.getChildCount(); i++) {
            TextView tab = (TextView) tabLl.getChildAt(i);
            tab.setSelected(i == pos);
            tab.setTextColor(getResColor(i == pos ? R.color.red1 : R.color.black1));
        }
        current = pos;
    }

    /** Tab 0: the user's basic information, read only. */
    public static class BasicInformationFragment extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_basic_information, container, false);
            UserManager.getUserInfo(this, new MyCallBack<MyResponse<SUsersInfo>>(mContext) {
                @Override
                public void onSuccess(Response<MyResponse<SUsersInfo>> response) {
                    SUsersInfo info = response.body().content;
                    // getView() is null once the fragment's view is gone, so a late reply does not
                    // write into a detached layout. Below, only the part of the birthday before
                    // the first space is shown, and an empty birthday shows nothing.
                    if (info == null || getView() == null) return;
                    ((TextView) view.findViewById(R.id.nicknameTv)).setText(info.nickname);
                    ((TextView) view.findViewById(R.id.chineseNameTv)).setText(info.chineseName);
                    ((TextView) view.findViewById(R.id.sexTv)).setText(info.sex == 1 ? "男" : "女");
                    ((TextView) view.findViewById(R.id.birthdayTv)).setText(StringUtil.isEmpty(info.birthday) ? "" : info.birthday.split(" ")[0]);
                    ((TextView) view.findViewById(R.id.mobileTv)).setText(info.mobile);
                }
            });
            return view;
        }
    }

    /** Tab 3: the pregnancy's risk level and the risk factors chosen, read only. */
    public static class RiskFactorFragment extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_risk_factor, container, false);
            TextView riskLevelTv = view.findViewById(R.id.riskLevelTv);
            // Levels 2 to 5 get their own colour and label; 0, 1 and any other value fall to the
            // green low-risk default.
            switch (getArguments().getInt("riskLevel")) {
                case 2:
                    riskLevelTv.setBackgroundResource(R.color.gw_yellow);
                    riskLevelTv.setText("一般风险");
                    break;
                case 3:
                    riskLevelTv.setBackgroundResource(R.color.gw_orange);
                    riskLevelTv.setText("较高风险");
                    break;
                case 4:
                    riskLevelTv.setBackgroundResource(R.color.gw_red);
                    riskLevelTv.setText("高风险");
                    break;
                case 5:
                    riskLevelTv.setBackgroundResource(R.color.gw_purple);
                    riskLevelTv.setText("传染疾病");
                    break;
                default:
                    riskLevelTv.setBackgroundResource(R.color.gw_green);
                    riskLevelTv.setText("低风险");
                    break;
            }
            String id = getArguments().getString("id");
            // Without a record id no request is made and the empty label shows, with the level
            // above still set.
            if (StringUtil.isEmpty(id)) {
                view.findViewById(R.id.emptyTv).setVisibility(View.VISIBLE);
                return view;
            }
            Map<String, String> map = new HashMap<>();
            map.put("pregnantId", id);
            map.put("fillType", "1");
            UserManager.getRiskPregnantList(this, map, new MyCallBack<MyResponse<List<GRiskPregnant>>>(mContext) {
                @Override
                public void onSuccess(Response<MyResponse<List<GRiskPregnant>>> response) {
                    if (getView() == null) return;
                    List<String> chosen = new ArrayList<>();
                    if (response.body().content != null) {
                        for (GRiskPregnant risk : response.body().content) {
                            // Only factors with existRisk set are listed, by their description.
                            if (risk.existRisk) chosen.add(risk.description);
                        }
                    }
                    ((ListView) view.findViewById(R.id.listView)).setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, chosen));
                    // The empty label shows when no factor is marked, including when content is
                    // null.
                    view.findViewById(R.id.emptyTv).setVisibility(chosen.isEmpty() ? View.VISIBLE : View.GONE);
                }
            });
            return view;
        }
    }
}
