/*
 * Runs the home tab of the main screen. onCreateView binds the layout, sets up the banner, header
 * fade and content list, then starts the first load. It also registers for EventBus events that
 * reload the screen in part or in full. The pregnancy record is fetched first, and its callback
 * then requests the banner and the content column, so both use the hospital id that record may
 * have replaced. Baby growth figures and today's reminder card are filled from separate requests.
 * Taps are routed through the host MainActivity, held weakly, and onDestroyView undoes the
 * binding, the event registration and the tagged requests.
 */
package com.selbetor.luckymom.fragment.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selbetor.luckymom.Glide.GlideBannerImageMarginLoader;
import com.selbetor.luckymom.Glide.GlideUtil;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.DetailsOfTheInspectionReminderActivity;
import com.selbetor.luckymom.activity.InspectionScheduleActivity;
import com.selbetor.luckymom.activity.WebviewActivity;
import com.selbetor.luckymom.activity.monitor.HealthCareTodayActivity;
import com.selbetor.luckymom.activity.monitor.pressure.BloodpressureManagerActivity;
import com.selbetor.luckymom.activity.monitor.sugar.BloodsugarManagerActivity;
import com.selbetor.luckymom.activity.users.SelfHelpDocumentActivity;
import com.selbetor.luckymom.base.BaseFragment;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.common.Constants;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.FoundManager;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.ContentCommonBO;
import com.selbetor.luckymom.model.FetalInformation;
import com.selbetor.luckymom.model.GPregnant;
import com.selbetor.luckymom.model.Growth;
import com.selbetor.luckymom.model.TodayRemindVO;
import com.selbetor.luckymom.utils.AppUtils;
import com.selbetor.luckymom.utils.ClickUtil;
import com.selbetor.luckymom.utils.HospitalSpUtils;
import com.selbetor.luckymom.utils.Util;
import com.selbetor.luckymom.utils.WebUtils;
import com.selbetor.luckymom.utils.qmui.QMUIDisplayHelper;
import com.selbetor.luckymom.widget.ExpandableTextView;
import com.selbetor.luckymom.widget.ObservableScrollView;
import com.selbetor.luckymom.widget.ScrollListView;
import com.youth.banner.Banner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragmentV2 extends BaseFragment {

    /**
     * Besides naming the screen, this is the tag every request here passes to its manager, and
     * onDestroyView cancels by it.
     */
    private static final String TAG = "HomeFragment";
    @BindView(R.id.headerLl)
    LinearLayout headerLl;
    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.productInspectionReminderTv)
    TextView productInspectionReminderTv;
    @BindView(R.id.mBodySRL)
    SmartRefreshLayout mBodySRL;
    @BindView(R.id.yzqIv)
    RelativeLayout yzqIv;
    @BindView(R.id.ywqIv)
    RelativeLayout ywqIv;
    @BindView(R.id.xyIv)
    RelativeLayout xyIv;
    @BindView(R.id.tdIv)
    RelativeLayout tdIv;
    @BindView(R.id.xtIv)
    RelativeLayout xtIv;
    @BindView(R.id.reminderCl)
    ConstraintLayout reminderCl;
    @BindView(R.id.babayLl)
    LinearLayout babayLl;
    @BindView(R.id.gaoweiCl)
    ConstraintLayout gaoweiCl;
    @BindView(R.id.jiandanCl)
    ConstraintLayout jiandanCl;
    @BindView(R.id.mScrollView)
    ObservableScrollView mScrollView;
    @BindView(R.id.statusbar)
    View statusbar;
    @BindView(R.id.weightTv)
    TextView weightTv;
    @BindView(R.id.todayChangeTheBabyTv)
    ExpandableTextView todayChangeTheBabyTv;
    @BindView(R.id.weekTv)
    TextView weekTv;
    @BindView(R.id.heightTv)
    TextView heightTv;
    @BindView(R.id.mZixunList)
    ScrollListView mZixunList;
    @BindView(R.id.mBanner)
    Banner mBanner;
    @BindView(R.id.chanjianTv)
    TextView chanjianTv;
    @BindView(R.id.guzhongTv)
    TextView guzhongTv;
    @BindView(R.id.nbnzTv)
    TextView nbnzTv;
    @BindView(R.id.daichanbaoTv)
    TextView daichanbaoTv;
    @BindView(R.id.reminderStatusTv)
    TextView reminderStatusTv;
    @BindView(R.id.healthCareStatusTv)
    TextView healthCareStatusTv;
    @BindView(R.id.healthCareCl)
    ConstraintLayout healthCareCl;
    @BindView(R.id.healthMonitoringTv)
    TextView healthMonitoringTv;
    @BindView(R.id.imageBackgroundVp)
    ViewPager imageBackgroundVp;
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it, and after
     * that the bound view fields are null.
     */
    Unbinder unbinder;

    /**
     * Backs the content column list; it is created in initViews, which runs before any request, so
     * the callbacks can always reach it.
     */
    private BaseRecyclerAdapter<ContentCommonBO> mAdapter1;
    @BindView(R.id.expandable_text) TextView expandableText;
    @BindView(R.id.expand_collapse) LinearLayout expandCollapse;
    /**
     * Weak so the fragment does not keep the activity alive; onViewClicked dereferences it on each
     * tap.
     */
    private WeakReference<MainActivity> weak;
    /**
     * Last reminder received, kept so the reminder tap can pass its remindResultId to the details
     * screen.
     */
    private TodayRemindVO todayRemindVO;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IntEvent event) {
        // Type 1005 reloads the baby figures and the reminder, type 1006 reloads only the
        // reminder, and type 1012 reloads everything through getDatas; other types are ignored.
        if (event.getType() == 1005) {
            getByUserId();
            getTodayRemind();
        } else if (event.getType() == 1006) {
            getTodayRemind();
        }
        if (event.getType() == 1012) {//刷新
           getDatas();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before initViews and getDatas, because both touch the bound fields
        // straight away.
        View view = inflater.inflate(R.layout.fragment_home_v2, container, false);
        unbinder = ButterKnife.bind(this, view);
        weak = new WeakReference<>((MainActivity) getActivity());
        // Null becomes "", so hospitalId is never null and the equals call in getGpregnant is always made
        // on a non-null value.
        hospitalId = HospitalSpUtils.getHospitalId() == null ? "" : HospitalSpUtils.getHospitalId();
        initViews();
        getDatas();
        // Registered only after the first load has been started; onDestroyView checks isRegistered
        // before unregistering.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Hospital sent with the banner and column requests; the pregnancy record may replace it
     * before those requests are made.
     */
    private String hospitalId;
    /**
     * Sends three independent requests; banner and column loading is chained behind getGpregnant
     * rather than started here.
     */
    private void getDatas() {
       getByUserId();
        getGpregnant();
        getTodayRemind();
        // Called straight after the requests are sent, so the pull-to-refresh indicator closes
        // without waiting for any response.
        mBodySRL.finishRefresh();
    }

    private void getGpregnant() {
        UserManager.getGpregnant(TAG, new MyCallBack<MyResponse<GPregnant>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<GPregnant>> response) {
                MyResponse<GPregnant> body = response.body();
                if (body.status == 200) {
                    GPregnant content = body.content;
                    // Switches only when the record names a non-empty hospital that differs from
                    // the current one; an equal or missing id leaves hospitalId unchanged.
                    if (content != null && content.hospitalId != null && !content.hospitalId.equals("") && !hospitalId.equals(content.hospitalId)) {
                        toastShort("登录医院与建档医院不一致，已为您切换医院。");
                        hospitalId = content.hospitalId;
                    }
                }
                // Runs for any status, so the banner and column always load after this response,
                // with whichever hospitalId is current now.
                getBanner();
                getDatas1();
            }
        });
    }

    private void getDatas1() {
        Map<String, String> map = new HashMap<>();
        // The column content is picked by this code; hospitalId is added only when
        // Util.isWyAppcationId() is false.
        map.put("code","homepage_column_1");
        if (!Util.isWyAppcationId()) {
            map.put("hospitalId",hospitalId);
        }
        FoundManager.getEffectiveContentByCode(TAG, map, new MyCallBack<MyResponse<List<ContentCommonBO>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<List<ContentCommonBO>>> response) {
                MyResponse<List<ContentCommonBO>> body = response.body();
                // The whole list is replaced by the response content, with no status check.
                mAdapter1.refresh(body.content);
            }
        });
    }

    private void getBanner() {
        Map<String, String> map = new HashMap<>();
        map.put("code","homepage_banner");
        if (!Util.isWyAppcationId()) {
            map.put("hospitalId",hospitalId);
        }
        FoundManager.getEffectiveContentByCode(TAG, map, new MyCallBack<MyResponse<List<ContentCommonBO>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<List<ContentCommonBO>>> response) {
                MyResponse<List<ContentCommonBO>> body = response.body();
                List<ContentCommonBO> content = body.content;
                // An empty or missing list returns early, so the previous banner and background
                // pages stay on screen.
                if (content == null || content.size() == 0) {
                    return;
                }
                // Two parallel lists: index i of iPaths is the banner image and index i of bcPaths
                // is the background drawn behind it, which keeps the two pagers aligned page by
                // page.
                List<String> iPaths = new ArrayList<>();
                bcPaths = new ArrayList<>();
                for (ContentCommonBO bo : content) {
                    iPaths.add(bo.imageUrl);
                    bcPaths.add(bo.imageBackground);
                }
                mBanner.setImages(iPaths);
                mBanner.start();
                imageBackgroundVp.setAdapter(new BackGroundImageAdapter(bcPaths));
                // Keeps every background page alive, so the pager can follow the banner without
                // rebuilding pages.
                imageBackgroundVp.setOffscreenPageLimit(bcPaths.size());
            }
        });
    }

    /**
     * Background image URLs, in the same order as the banner images; it is replaced on each
     * non-empty banner response.
     */
    private List<String> bcPaths;

    private void initViews() {
        setStatusBarHeight(statusbar);
        initBanner();
        // Only the new y offset drives the header style.
        mScrollView.setScrollViewListener((sv, x, y, oldx, oldy) -> changeTopUiStytle(y, oldy));
        mZixunList.setAdapter(mAdapter1 = new BaseRecyclerAdapter<ContentCommonBO>(R.layout.item_content_vo1) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, ContentCommonBO model, int position) {
                GlideUtil.loadImageViewDef(mContext, model.imageUrl, (ImageView) holder.getView(R.id.imageUrlIv));
                holder.text(R.id.nameTv, model.name);
                holder.text(R.id.sourceTv, model.source);
                holder.text(R.id.categoryNameTv, model.categoryName);
                holder.text(R.id.clickCountTv, String.valueOf(model.clickCount));
                // Hides the divider under the last row only; with 4 items, positions 0 to 2 show
                // it and position 3 does not.
                holder.setVisible(R.id.lineView, position != mAdapter1.getDatas().size() - 1);
            }
        }.setOnItemClickListener((parent, view, position, id) -> {
            // Raises the shown count locally and redraws it before opening the article by
            // contentId; the server count is not reread.
            mAdapter1.get(position).clickCount++;
            mAdapter1.notifyListDataSetChanged();
            WebUtils.toInformationForDetails(getActivity(), mAdapter1.get(position).contentId);
        }));
        mBodySRL.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getDatas();
            }
        });
    }

    /**
     * isColor and scale record the header state last applied, so changeTopUiStytle only calls
     * setAlpha or setBackgroundColor when something changes.
     */
    private boolean isColor = false;
    private float scale = 0;

    /**
     * Maps scroll offset to header opacity in three ranges: at or above the top the header is
     * transparent with alpha 0. Within the header's height, alpha is y divided by that height, so
     * with a height of 200 px, y = 50 gives 0.25. Beyond it, alpha is 1 with the primary colour.
     * The division is reached only when 0 < y <= height, so height is never zero there.
     */
    private void changeTopUiStytle(int y, int oldy) {
        int height = headerLl.getMeasuredHeight();
        if (y <= 0) {
            if (scale != 0) {
                scale = 0;
                headerLl.setAlpha(scale);
            }
            if (!isColor) {
                return;
            }
            isColor = false;
            headerLl.setBackgroundColor(getResColor(R.color.transparent));
        } else if (y <= height) {
            scale = (float) y / height;
            headerLl.setAlpha(scale);
            if (isColor) {
                return;
            }
            isColor = true;
            headerLl.setBackgroundColor(getResColor(R.color.colorPrimary));
        } else if (scale != 1) {
            scale = 1;
            headerLl.setAlpha(scale);
            // A fling can jump here straight from the top, past the branch that sets the colour.
            if (!isColor) {
                isColor = true;
                headerLl.setBackgroundColor(getResColor(R.color.colorPrimary));
            }
        }
    }


    /**
     * A missing record and a failed request both end in initBabyInfo(null), so the card always
     * leaves its loading state with placeholders.
     */
    private void getByUserId() {
        UserManager.getByUserId(TAG, new MyCallBack<MyResponse<FetalInformation>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<FetalInformation>> response) {
                FetalInformation content = response.body().content;
                if (content != null) {
                    initBabyInfo(content.growth);
                } else {
                    initBabyInfo(null);
                }
            }

            @Override
            public void onError(Response<MyResponse<FetalInformation>> response) {
                super.onError(response);
                initBabyInfo(null);
            }
        });

    }

    /**
     * Starts from "--" placeholders and overwrites them from growth when present. Days left is 280
     * minus beginDay: beginDay 200 gives 80, shown as 80天后出生, while beginDay 290 gives -10, which
     * clears days and shows 已经出生了.
     */
    private void initBabyInfo(Growth growth) {
        String weight = "--";
        String notice = "";
        String titleRight = "--" + "天后出生";
        String weeks = "--";
        String day = "--";
        String height = "--";
        String days = "--";
        if (growth != null) {
            weight = growth.weight;
            notice = growth.notice;
            weeks = growth.weeks;
            day = growth.days;
            height = growth.height;
            int dueDateLeft = 280 - growth.beginDay;
            if (dueDateLeft < 0) {
                days = "";
                titleRight = "已经出生了";
            } else {
                days = "" + dueDateLeft;
                titleRight = days + "天后出生";
            }
        }
        // The view fields are null once onDestroyView has unbound them, so a response that arrives
        // late stops here.
        if (todayChangeTheBabyTv == null) {
            return;
        }
        todayChangeTheBabyTv.setText(notice);
        final TextView textView = todayChangeTheBabyTv.getTextView();
        if (textView != null) {
            ViewTreeObserver vto = textView.getViewTreeObserver();
            // The line count is only known once layout has run, so the check waits for the next
            // draw and removes itself so that it runs only once; single-line notices are centred.
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    textView.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (textView.getLineCount() == 1) {
                        textView.setGravity(Gravity.CENTER);
                    }
                    return true;
                }
            });
        }
        SpannableString weightSp = new SpannableString(weight + "克" + "\n" + "宝宝体重");
        // Only the weight number is coloured; the 克 unit and the label keep the default colour.
        weightSp.setSpan(new ForegroundColorSpan(getResColor(R.color.red1)), 0, weight.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);  //设置指定位置文字的颜色
        weightTv.setText(weightSp);

        // The text is 孕 + weeks + 周+ + day + 天, a newline, then titleRight. With weeks "12", day
        // "3" and days "80" it reads 孕12周+3天\n80天后出生. The weeks span is [1,3), the day span starts
        // at weeks.length()+3 and gives [5,6), and the days span starts at weeks+day+5 and gives
        // [8,10), which is the number at the start of titleRight.
        SpannableStringBuilder builder = new SpannableStringBuilder("孕" + weeks + "周" + "+" + day + "天" + "\n" + titleRight);
        ForegroundColorSpan weeksSpan = new ForegroundColorSpan(getResColor(R.color.red1));
        builder.setSpan(weeksSpan, 1, weeks.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan daySpan = new ForegroundColorSpan(getResColor(R.color.red1));
        builder.setSpan(daySpan, weeks.length() + 3, day.length() + 3 + weeks.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Skipped when the baby is already born, because days is then empty and titleRight holds
        // no number.
        if (!TextUtils.isEmpty(days)) {
            ForegroundColorSpan today1Span = new ForegroundColorSpan(getResColor(R.color.red1));
            builder.setSpan(today1Span, day.length() + 5 + weeks.length(), days.length() + day.length() + 5 + weeks.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        weekTv.setText(builder);
        SpannableString heightSp = new SpannableString(height + "毫米" + "\n" + "宝宝身长 ");
        heightSp.setSpan(new ForegroundColorSpan(getResColor(R.color.red1)), 0, height.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);  //设置指定位置文字的颜色
        heightTv.setText(heightSp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is what the null check in initBabyInfo relies on.
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels the in-flight requests made with this tag, so their callbacks do not run against
        // the destroyed view.
        OkGo.getInstance().cancelTag(TAG);
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    /**
     * The tab is shown and hidden rather than recreated, so auto-play is paused while hidden and
     * resumed when visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            mBanner.stopAutoPlay();
        } else {
            mBanner.startAutoPlay();
        }
    }

    @OnClick({R.id.moreTv, R.id.healthCareCl, R.id.reminderCl, R.id.jhMoreTv, R.id.yzqIv, R.id.ywqIv, R.id.xyIv, R.id.tdIv, R.id.xtIv, R.id.xueyaCl, R.id.xuetangCl, R.id.gaoweiCl, R.id.jiandanCl, R.id.chanjianTv, R.id.guzhongTv, R.id.nbnzTv, R.id.daichanbaoTv})
    public void onViewClicked(View view) {
        // Used only by the three web entries below; the other cases build their own bundle or
        // none.
        Bundle b = new Bundle();
        switch (view.getId()) {
            case R.id.moreTv:
                weak.get().selectTab(Constants.FOUND_INTERFACE);
                break;
            case R.id.reminderCl: //今日提醒
                // Most entries are gated twice: ClickUtil drops rapid repeat taps, and without a
                // valid pregnancy record the activity shows its dialog instead of opening the
                // screen.
                if (ClickUtil.isNotFastClick()) {
                    if (weak.get().isTrueGPregnant()) {
                        Bundle bundle = new Bundle();
                        // The id comes from the latest getTodayRemind response; without one the
                        // details screen says 数据错误.
                        bundle.putString("remindResultId", todayRemindVO == null ? null : todayRemindVO.remindResultId);//产检提醒结果id
                        startActivity(DetailsOfTheInspectionReminderActivity.class, bundle);
                    } else {
                        weak.get().showGregnantDialog();
                    }
                }
                break;
            case R.id.healthCareCl:
                if (ClickUtil.isNotFastClick()) {
                    if (weak.get().isTrueGPregnant()) {
                        startActivity(HealthCareTodayActivity.class);
                    } else {
                        weak.get().showGregnantDialog();
                    }
                }
                break;
            // jhMoreTv and yzqIv fall through to the same toDetection call.
            case R.id.jhMoreTv:
            case R.id.yzqIv:
                weak.get().toDetection(2);
                break;
            case R.id.ywqIv:
                weak.get().toDetection(1);
                break;
            case R.id.xyIv:
                weak.get().toDetection(4);
                break;
            case R.id.tdIv:
                weak.get().toDetection(6);
                break;
            case R.id.xtIv:
                weak.get().toDetection(3);
                break;
            case R.id.xueyaCl: //血压
                if (ClickUtil.isNotFastClick()) {
                    if (weak.get().isTrueGPregnant()) {
                        startActivity(BloodpressureManagerActivity.class);
                    } else {
                        weak.get().showGregnantDialog();
                    }
                }
                break;
            case R.id.xuetangCl: //血糖
                if (ClickUtil.isNotFastClick()) {
                    if (weak.get().isTrueGPregnant()) {
                        startActivity(BloodsugarManagerActivity.class);
                    } else {
                        weak.get().showGregnantDialog();
                    }
                }
                break;
            case R.id.gaoweiCl:
                if (ClickUtil.isNotFastClick()) {
                    if (weak.get().isTrueGPregnant()) {
                        Bundle b1 = new Bundle();
                        b1.putInt("pos", 3);
                        startActivity(SelfHelpDocumentActivity.class, b1);
                    } else {
                        weak.get().showGregnantDialog();
                    }
                }
                break;
            case R.id.jiandanCl:
                if (ClickUtil.isNotFastClick()) {
                    if (weak.get().isTrueGPregnant()) {
                        Bundle b1 = new Bundle();
                        b1.putInt("pos", 1);
                        startActivity(SelfHelpDocumentActivity.class, b1);
                    } else {
                        weak.get().showGregnantDialog();
                    }
                }
                break;
            case R.id.chanjianTv:
                if (ClickUtil.isNotFastClick()) {
                    if (weak.get().isTrueGPregnant()) {
                        startActivity(InspectionScheduleActivity.class);
                    } else {
                        weak.get().showGregnantDialog();
                    }
                }
                break;
            case R.id.guzhongTv:
                b.putSerializable("from", WebviewActivity.WebTypeEnum.WEB_THE_FETUS_FOR_HEAVY);
                // Only this web page also receives the last menstrual date, read from the host
                // activity.
                b.putString("lastMenstrual", weak.get().getLastMenstrual());
                b.putBoolean("haveTitle", false);
                startActivity(WebviewActivity.class, b);//胎儿过重
                break;
            case R.id.nbnzTv:
                b.putSerializable("from", WebviewActivity.WebTypeEnum.WEB_CAN_YOU_DO);
                b.putBoolean("haveTitle", false);
                startActivity(WebviewActivity.class, b);//能不能做
                break;
            case R.id.daichanbaoTv:
                b.putSerializable("from", WebviewActivity.WebTypeEnum.WEB_BAGS_JUST_YET);
                b.putBoolean("haveTitle", false);
                startActivity(WebviewActivity.class, b);//待产包
                break;
            default:
                break;
        }
    }

    private void getTodayRemind() {
        // Unlike the other requests, the callback here is built with getActivity() rather than
        // mContext.
        UserManager.getTodayRemind(TAG, new MyCallBack<MyResponse<TodayRemindVO>>(getActivity()) {
            @Override
            public void onSuccess(Response<MyResponse<TodayRemindVO>> response) {
                // Stored before filling, so a later reminder tap sees the same data the card
                // shows.
                todayRemindVO = response.body().content;
                fillTodayRemind();
            }
        });
    }

    private void fillTodayRemind() {
        // A response without content leaves the card as it is.
        if (todayRemindVO == null) return;
        // A time of 0 is shown as "--" rather than as a number.
        productInspectionReminderTv.setText(String.format(getString(R.string.today_remind_times), todayRemindVO.time == 0 ? "--" : todayRemindVO.time + ""));
        reminderStatusTv.setText(TextUtils.isEmpty(todayRemindVO.antenatalExaminationStatus) ? "未完成" : todayRemindVO.antenatalExaminationStatus);
        healthCareStatusTv.setText(todayRemindVO.monitorStatus);
        // The completed text appears only when monitorStatus is exactly 已完成; any other value, null
        // included, gives the pending text.
        healthMonitoringTv.setText("已完成".equals(todayRemindVO.monitorStatus) ? "您今天已完成" + todayRemindVO.monitorNumber + "项监测" : " 您今天还有项目没有监测");
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initBanner() {
        // Places the banner below the status bar plus the 48dp header. Its height is 0.45 of the
        // screen width less 10dp on each side: at 1080 px wide and density 3 that is (1080 − 60) ×
        // 0.45 = 459 px.
        int toMarginTop = AppUtils.getStatusBarHeight(mContext) + QMUIDisplayHelper.dp2px(mContext, 48);
        RelativeLayout.LayoutParams headerBA = (RelativeLayout.LayoutParams) mBanner.getLayoutParams();
        headerBA.height = (int) ((QMUIDisplayHelper.getScreenWidth(mContext) - QMUIDisplayHelper.dp2px(mContext, 10) * 2) * 0.45);
        headerBA.topMargin = toMarginTop;
        mBanner.setLayoutParams(headerBA);

        mBanner.setImageLoader(new GlideBannerImageMarginLoader());
        mBanner.setDelayTime(5000);
        mBanner.setIndicatorGravity(6);
        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int pos;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // keep the background pager in step with the banner
                int scrollX = (mBanner.getWidth() * position + positionOffsetPixels) * (imageBackgroundVp.getWidth() + imageBackgroundVp.getPageMargin()) / mBanner.getWidth();
                if (imageBackgroundVp.getScrollX() != scrollX) {
                    imageBackgroundVp.scrollTo(scrollX, 0);
                }
            }

            @Override
            public void onPageSelected(int position) {
                pos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once scrolling stops, the background is snapped to the selected page index so
                // any rounding from scrollTo is corrected.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    imageBackgroundVp.setCurrentItem(pos);
                }
            }
        });
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageBackgroundVp.getLayoutParams();
        // The background is slightly taller than the banner, 0.472 of the screen width, e.g. 509
        // px on a 1080 px screen.
        lp.height = (int) (QMUIDisplayHelper.getScreenWidth(mContext) * 0.472);
        imageBackgroundVp.setLayoutParams(lp);
        imageBackgroundVp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes every touch, so the background pager is never swiped by the user and
                // moves only with the banner.
                return true;
            }
        });
    }

    /**
     * Supplies background pages for an endless pager, cycling through the URLs in order.
     */
    private class BackGroundImageAdapter extends PagerAdapter {
        private List<String> list;

        public BackGroundImageAdapter(List<String> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A near-endless count lets the pager follow the looping banner without hitting an
            // end.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int i) {
            // Wraps the page index onto the list: with 3 URLs, page 7 shows index 1. getBanner
            // builds this adapter only from a non-empty list, so the modulo never divides by zero.
            int j = i % list.size();
            ImageView iv = new ImageView(mContext);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideUtil.loadImageView(mContext, list.get(j), iv);
            container.addView(iv);
            // The page key is the ImageView itself, which is what isViewFromObject compares and
            // destroyItem removes.
            return iv;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int i, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
