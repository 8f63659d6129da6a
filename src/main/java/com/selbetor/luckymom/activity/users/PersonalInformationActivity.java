/*
 * Lets the user view and edit their profile. getDatas fetches the user record and fillData shows
 * it. Picks from the sex and date pickers, and results from the text-editing screen and the
 * gallery, update the views and are collected as pending changes in map. Nothing is sent until the
 * user leaves through the top-bar back action or the back key. toBackSave then either finishes,
 * saves the map directly, or uploads a chosen photo first through getQiNiuToken, toUploadPictures
 * and next. next posts the map, mirrors some fields into local storage, broadcasts an IntEvent of
 * type 1005 and finishes.
 */
package com.selbetor.luckymom.activity.users;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.selbetor.luckymom.Glide.GlideApp;
import com.selbetor.luckymom.Glide.GlideUtil;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.SUsersInfo;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.SPUtils;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.TimeUtil;
import com.selbetor.luckymom.utils.UserSp;
import com.selbetor.luckymom.widget.qmui.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 个人信息
 */
public class PersonalInformationActivity extends BaseActivity {
    private static final String TAG = "PersonalInformationActivity";
    /**
     * Request codes given to startForResult and matched in onActivityResult; they share one switch
     * with PictureConfig.CHOOSE_REQUEST, so all three must differ.
     */
    private static final int GET_NAME = 10000;//获得名称值
    private static final int GET_CHINESE_NAME = 10001;
    @BindView(R.id.imageUrlCiv)
    QMUIRadiusImageView imageUrlCiv;
    @BindView(R.id.nicknameTv)
    TextView nicknameTv;
    @BindView(R.id.nameRl)
    RelativeLayout nameRl;
    @BindView(R.id.chineseNameTv)
    TextView chineseNameTv;
    @BindView(R.id.chineseNameRl)
    RelativeLayout chineseNameRl;
    @BindView(R.id.sexTv)
    TextView sexTv;
    @BindView(R.id.sexRl)
    RelativeLayout sexRl;
    @BindView(R.id.birthdayTv)
    TextView birthdayTv;
    @BindView(R.id.birthdayRl)
    RelativeLayout birthdayRl;
    @BindView(R.id.mobileTv)
    TextView mobileTv;
    @BindView(R.id.mobileRl)
    RelativeLayout mobileRl;

    /**
     * User record from the last successful getDatas response; it stays null until then, and next
     * adds its id to the map only when it is set.
     */
    private SUsersInfo info;
    private UploadManager uploadManager;
    /**
     * Set only when a photo is picked in onActivityResult; a non-null value sends toBackSave down
     * the upload route.
     */
    private String path;//存储本地的路径，用于上传图片

    /**
     * Pending edits keyed by the field names sent to saveUsers; an empty map means nothing
     * changed. Picking the same field again overwrites the earlier value.
     */
    private Map<String, String> map = new HashMap<>();
    private TimePickerView timePickerView;
    //条件选择器-性别
    protected OptionsPickerView dataOptions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        ButterKnife.bind(this);
        initTopBar("个人信息");
        // One UploadManager is kept for the activity's lifetime and reused by toUploadPictures.
        uploadManager = new UploadManager();
        // The profile request runs asynchronously, so the pickers are built before its result
        // arrives.
        getDatas();
        initTimePicker();
        initNoLinkPickView();
        // Paired with the guarded unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Reloads the profile when an IntEvent of type 1005 arrives on the main thread; next posts
     * this same type after a save, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IntEvent event) {
        switch (event.getType()) {
            case 1005:
                getDatas();
                break;
        }
    }

    @Override
    protected void toLeft() {
        // The top-bar back action goes through the same save step as the back key.
        toBackSave();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to toBackSave instead of super.onKeyDown, so toBackSave alone decides
        // whether and when the screen finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toBackSave();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Example: if only the nickname changed, path is null and the map has one entry, so next(null)
     * saves it. With a picked photo, the loading indicator is shown and a token must be fetched
     * before anything is saved.
     */
    private void toBackSave() {
        if (path != null) {
            showNetLoading();
            getQiNiuToken();
        } else {
            if (map.size() == 0) {
                finish();
                return;
            }
            next(null);
        }
    }

    /**
     * Completes the map and sends it as JSON. It is called with null when no photo was picked, and
     * with the uploaded image URL after an upload succeeds.
     */
    private void next(String imageUrl) {
        if (info != null) {
            map.put("id", info.id);
        }
        if (StringUtil.isNotEmpty(imageUrl)) {
            map.put("imageUrl", imageUrl);
        }
        UserManager.saveUsers(this, GsonUtil.GsonString(map), new MyCallBack<MyResponse>(mContext) {

            @Override
            public void onSuccess(Response<MyResponse> response) {
                // Only keys that were edited are written to local storage. The nickname is stored
                // under the preference key "nickName", not under the map key "nickname".
                if (map.containsKey("chineseName")) {
                    UserSp.saveChineseName(mContext, map.get("chineseName"));
                }
                if (map.containsKey("nickname")) {
                    SPUtils.put(mContext, "nickName", map.get("nickname"));
                }
                if (map.containsKey("imageUrl")) {
                    UserSp.saveImageUrl(mContext, map.get("imageUrl"));
                }
                dismissNetLoading();
                EventBus.getDefault().post(new IntEvent(1005));
                finish();
            }

            @Override
            public void onError(Response<MyResponse> response) {
                // On failure the screen stays open and map keeps the edits, so leaving again
                // retries the save.
                super.onError(response);
                dismissNetLoading();
            }
        });
    }

    /**
     * 获取七牛云token
     */
    private void getQiNiuToken() {
        // The body's content is the upload token, which is passed straight to toUploadPictures. On
        // error the loading indicator is dismissed and the screen stays open.
        UserManager.getQiNiuToken(this, new MyCallBack<MyResponse<String>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<String>> response) {
                String content = response.body().content;
                toUploadPictures(content);
            }

            @Override
            public void onError(Response<MyResponse<String>> response) {
                super.onError(response);
                dismissNetLoading();
            }
        });
    }

    //七牛云上传图片
    private void toUploadPictures(String token) {
        // Uploads the local file at path with a null key. The "key" field of the upload response
        // is appended to a fixed URL prefix, and the resulting image URL is handed to next.
        uploadManager.put(path, null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    String url = "http://images.example/" + response.optString("key");
                    next(url);
                } else {
                    // path stays set after a failure, so the next back press repeats the whole
                    // token and upload sequence.
                    toastShort("图片上传失败");
                    dismissNetLoading();
                }

            }
        }, null);
    }

    /**
     * Builds the one-column sex picker. Index 0 (female) stores "2" and index 1 (male) stores "1",
     * which matches fillData, where only sex 1 shows as male.
     */
    private void initNoLinkPickView() {
        final List<String> sexs = new ArrayList<>();
        sexs.add("女");
        sexs.add("男");
        dataOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                sexTv.setText(sexs.get(options1));
                map.put("sex", options1 == 0 ? "2" : "1");
            }
        }).isRestoreItem(true)
                .setDividerColor(ContextCompat.getColor(mContext, R.color.gray2))
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.black1))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorOut(ContextCompat.getColor(mContext, R.color.black2))
                .setContentTextSize(20)
                .setSubCalSize(14)
                .setContentTextSize(20)
                .build();
        // Only the first column gets items, so options2 and options3 in the listener carry nothing
        // useful.
        dataOptions.setNPicker(sexs, null, null);
    }

    /**
     * 初始化时间选择器
     */
    private void initTimePicker() {
        // The range ends at the moment the picker is built, so a future birthday cannot be chosen.
        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                setBirthDay(date);
            }
        }).setRangDate(null, Calendar.getInstance())
                .setDividerColor(ContextCompat.getColor(mContext, R.color.gray2))
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.black1))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorOut(ContextCompat.getColor(mContext, R.color.black2))
                .setContentTextSize(20)
                .setSubCalSize(14)
                .setContentTextSize(20)
                .build();
    }

    /**
     * Example: 5 March 1990 is formatted as "1990-03-05", stored under "birthday" and shown in the
     * view.
     */
    private void setBirthDay(Date date) {
        String str = TimeUtil.convertTime("yyyy-MM-dd", date);
        map.put("birthday", str);
        birthdayTv.setText(str);

    }

    /**
     * The request is tagged with TAG, so cancelTag in onDestroy drops it if the screen closes
     * first. Only the success case is handled here.
     */
    private void getDatas() {
        UserManager.getUserInfo(TAG, new MyCallBack<MyResponse<SUsersInfo>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<SUsersInfo>> response) {
                info = response.body().content;
                fillData();
            }
        });
    }

    private void fillData() {
        GlideApp.with(mContext).load(info.imageUrl).error(R.drawable.image_photo).placeholder(R.drawable.image_photo).into(imageUrlCiv);
        nicknameTv.setText(info.nickname);
        chineseNameTv.setText(info.chineseName);
        // Any value other than 1 is shown as female.
        sexTv.setText(info.sex == 1 ? "男" : "女");
        // Keeps only the part before the first space. For example, "1990-03-05 00:00:00" becomes
        // "1990-03-05", and an empty value shows blank.
        birthdayTv.setText(StringUtil.isEmpty(info.birthday) ? "" : info.birthday.split(" ")[0]);
        mobileTv.setText(info.mobile);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running on a subscriber that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        OkGo.getInstance().cancelTag(TAG);
    }

    /**
     * The sex and birthday rows rebuild their picker if it is null before showing it. The two name
     * rows open EditTextActivity with type 0 for the nickname and type 1 for the real name. The
     * mobile row opens its own screen and does not touch map.
     */
    @OnClick({R.id.imageUrlCiv, R.id.nameRl, R.id.sexRl, R.id.chineseNameRl, R.id.birthdayRl, R.id.mobileRl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageUrlCiv:
                getPhoto();
                break;

            case R.id.sexRl://性别
                if (dataOptions == null) {
                    initNoLinkPickView();
                }
                dataOptions.show();
                break;
            case R.id.nameRl://昵称
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                startForResult(EditTextActivity.class, GET_NAME, bundle);
                break;
            case R.id.chineseNameRl:       //真实姓名
                Bundle bundle3 = new Bundle();
                bundle3.putInt("type", 1);
                startForResult(EditTextActivity.class, GET_CHINESE_NAME, bundle3);
                break;
            case R.id.birthdayRl://生日
                if (timePickerView == null) {
                    initTimePicker();
                }
                timePickerView.show();
                break;
            case R.id.mobileRl:
                startActivity(ChangeMobileActivity.class);
                break;

        }
    }

    /**
     * Single-image gallery pick; the result comes back to onActivityResult under
     * PictureConfig.CHOOSE_REQUEST.
     */
    private void getPhoto() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//图片类型
                .selectionMode(PictureConfig.SINGLE)//单选
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled screen changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GET_NAME:
                    String str = data.getStringExtra("str");
                    // An empty returned string exits early, so a blank value is never put into
                    // map.
                    if (TextUtils.isEmpty(str)) {
                        return;
                    }
                    map.put("nickname", str);
                    nicknameTv.setText(str);
                    break;
                case GET_CHINESE_NAME:
                    String chineseName = data.getStringExtra("str");
                    if (TextUtils.isEmpty(chineseName)) {
                        return;
                    }
                    map.put("chineseName", chineseName);
                    chineseNameTv.setText(chineseName);
                    break;
                case PictureConfig.CHOOSE_REQUEST://选择照片后的界面
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // The first selected item's local path is kept and previewed, but the upload
                    // is deferred until the user leaves.
                    path = selectList.get(0).getPath();
                    GlideUtil.loadImageView(mContext, path, imageUrlCiv);
                    break;
            }
        }
    }
}
