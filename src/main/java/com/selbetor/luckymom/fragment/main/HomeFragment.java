/*
 * Home tab: a banner, a growth summary for the current user's baby, and five icons that each pass
 * a fixed number to MainActivity.toDetection. Growth data is requested when the view is created
 * and again whenever an IntEvent of type 1005 arrives. initBabyInfo builds the weight, height and
 * pregnancy-week text with the numeric parts colored. Banner autoplay follows onStart and onStop.
 */
package com.selbetor.luckymom.fragment.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.Glide.GlideBannerImageLoader;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseFragment;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.FetalInformation;
import com.selbetor.luckymom.model.Growth;
import com.selbetor.luckymom.widget.ExpandableTextView;
import com.youth.banner.Banner;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {
    /**
     * Passed as the request tag to UserManager.getByUserId.
     */
    private static final String TAG = "HomeFragment";
    @BindView(R.id.statusbar)
    View statusbar;
    @BindView(R.id.mBanner)
    Banner mBanner;
    @BindView(R.id.todayChangeTheBabyTv)
    ExpandableTextView todayChangeTheBabyTv;
    Unbinder unbinder;
    @BindView(R.id.weightTv)
    TextView weightTv;
    @BindView(R.id.heightTv)
    TextView heightTv;
    @BindView(R.id.weekTv)
    TextView weekTv;
    @BindView(R.id.tdIv)
    ImageView tdIv;
    @BindView(R.id.yzqIv)
    ImageView yzqIv;
    @BindView(R.id.ywqIv)
    ImageView ywqIv;
    @BindView(R.id.xtIv)
    ImageView xtIv;
    @BindView(R.id.xyIv)
    ImageView xyIv;
    private WeakReference<MainActivity> weak;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, root);
        setStatusBarHeight(statusbar);
        weak = new WeakReference<MainActivity>((MainActivity) getActivity());
        initViews();
        getDatas();
        // This subscriber is not sticky, so only events posted while the view exists trigger a
        // reload.
        EventBus.getDefault().register(this);
        return root;
    }

    private void getDatas() {
        UserManager.getByUserId(TAG, new MyCallBack<MyResponse<FetalInformation>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<FetalInformation>> response) {
                // Only a non-null content reaches initBabyInfo, which itself returns early on a
                // null growth.
                FetalInformation fetalInformation = response.body().content;
                if (fetalInformation != null) {
                    initBabyInfo(fetalInformation.growth);
                }
            }
        });
    }

    /**
     * Every other event type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IntEvent event) {
        switch (event.getType()) {
            case 1005:
                getDatas();
                break;
        }
    }

    private void initBabyInfo(Growth growth) {
        if (growth == null) {
            return;
        }
        // After onDestroyView the unbinder nulls these fields, so a response arriving later stops
        // here instead of touching released views.
        if (todayChangeTheBabyTv == null) {
            return;
        }
        todayChangeTheBabyTv.setText(growth.notice);
        SpannableString weightSS = new SpannableString(growth.weight + "克\n宝宝体重");
        // The color span covers only the weight digits: weight "1200" gives "1200克\n宝宝体重" with
        // [0,4) red and "克" uncolored.
        weightSS.setSpan(new ForegroundColorSpan(getResColor(R.color.red1)), 0, growth.weight.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        weightTv.setText(weightSS);

        // Days left until the 280-day due date
        int dueDateLeft = 280 - growth.beginDay;
        String birthText;
        if (dueDateLeft < 0) {
            birthText = "已经出生了";
        } else {
            birthText = dueDateLeft + "天后出生";
        }
        // Example: weeks "12", days "3", dueDateLeft 196 gives "孕12周+3天\n196天后出生". Spans cover [1,3) "12"
        // and [5,6) "3". The third span [7,11) covers the newline plus "196".
        SpannableStringBuilder weekSpan = new SpannableStringBuilder("孕" + growth.weeks + "周+" + growth.days + "天\n" + birthText);
        weekSpan.setSpan(new ForegroundColorSpan(getResColor(R.color.red1)), 1, growth.weeks.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        weekSpan.setSpan(new ForegroundColorSpan(getResColor(R.color.red1)), growth.weeks.length() + 3, growth.weeks.length() + growth.days.length() + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The third span is added only when birthText starts with a number; the "已经出生了" text stays
        // uncolored.
        if (dueDateLeft >= 0) {
            weekSpan.setSpan(new ForegroundColorSpan(getResColor(R.color.red1)), growth.weeks.length() + growth.days.length() + 4, growth.weeks.length() + growth.days.length() + String.valueOf(dueDateLeft).length() + 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        weekTv.setText(weekSpan);

        SpannableString heightSS = new SpannableString(growth.height + "毫米\n宝宝身长 ");
        // Like weight, only the height digits are red; for example, "45" colors [0,2) of
        // "45毫米\n宝宝身长 ".
        heightSS.setSpan(new ForegroundColorSpan(getResColor(R.color.red1)), 0, growth.height.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        heightTv.setText(heightSS);
    }

    private void initViews() {
        initBanner();
    }

    private void initBanner() {
        mBanner.setImageLoader(new GlideBannerImageLoader());
        // Slides change every 3000 ms while autoplay runs.
        mBanner.setDelayTime(3000);
        mBanner.setIndicatorGravity(6);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay runs only between onStart and onStop, so the banner does not rotate while the
        // fragment is stopped.
        mBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
    }

    @OnClick({R.id.tdIv, R.id.xtIv, R.id.xyIv, R.id.ywqIv, R.id.yzqIv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tdIv:
                weak.get().toDetection(6);
                break;
            case R.id.xtIv:
                weak.get().toDetection(3);
                break;
            case R.id.xyIv:
                weak.get().toDetection(4);
                break;
            case R.id.ywqIv:
                weak.get().toDetection(2);
                break;
            case R.id.yzqIv:
                weak.get().toDetection(1);
                break;
        }
    }
}
