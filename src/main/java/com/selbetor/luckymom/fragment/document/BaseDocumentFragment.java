/*
 * Loads dictionaries and then a form's record once the form is first shown, through the lazy-load
 * base. initData builds the shared list picker and then requests the dictionaries. Only after they
 * arrive does getDatas run, so subclasses can map stored codes to names with
 * getTextFormDictionaryAll. The fragment stays registered on EventBus from onCreate to onDestroy,
 * and the save button hides the keyboard before calling save().
 */
package com.selbetor.luckymom.fragment.document;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseLazyLoadFragment;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.JsonBean;
import com.selbetor.luckymom.model.SDictionary;
import com.selbetor.luckymom.model.SDictionaryAll;
import com.selbetor.luckymom.utils.GetJsonDataUtil;
import com.selbetor.luckymom.utils.qmui.QMUIKeyboardHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the archive forms of the self-help screen: the subclass layout above a "保存" button
 * (shown when isSaveShow()), the dictionaries loaded before getDatas(), one shared list picker
 * (dataOptions -> dataSelect) and the province/city picker from assets/province.json
 * (addressOptions -> addressSelect).
 */
public abstract class BaseDocumentFragment extends BaseLazyLoadFragment {
    /**
     * Null until getDictionaryAll succeeds, so read it only from getDatas or later.
     */
    protected SDictionaryAll sDictionaryAll;
    /**
     * Built in initData with no items. A subclass sets the items it needs before showing it, and
     * confirmations reach dataSelect.
     */
    protected OptionsPickerView dataOptions;
    protected OptionsPickerView addressOptions;

    public abstract int initViewId();

    /** Loads the form's record; runs once the dictionaries are there. */
    protected abstract void getDatas();

    protected boolean isSaveShow() {
        return false;
    }

    public void save() {
    }

    protected void dataSelect(int option1, int option2, int option3) {
    }

    protected void addressSelect(String province, String city) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy spans view rebuilds. EventBus requires
        // at least one @Subscribe method, which onEvent supplies.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Subclasses that listen for events override this. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntEvent event) {
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_document_base, container, false);
        // The subclass layout is attached inside documentFl, so its ids are found from the
        // returned root.
        inflater.inflate(initViewId(), root.findViewById(R.id.documentFl), true);
        Button saveBt = root.findViewById(R.id.saveBt);
        // isSaveShow() is read once, when the view is built; changing its answer later has no
        // effect until the view is rebuilt.
        saveBt.setVisibility(isSaveShow() ? View.VISIBLE : View.GONE);
        saveBt.setOnClickListener(v -> {
            QMUIKeyboardHelper.hideKeyboard(v);
            save();
        });
        return root;
    }

    @Override
    protected void initData() {
        dataOptions = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> dataSelect(options1, options2, options3))
                .isRestoreItem(true)
                .setDividerColor(ContextCompat.getColor(mContext, R.color.gray2))
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.black1))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorOut(ContextCompat.getColor(mContext, R.color.black2))
                .setContentTextSize(20)
                .build();
        getDictionaryAll();
    }

    /** Loads the dictionaries, then the form's record. */
    protected void getDictionaryAll() {
        UserManager.getDictionaryAll(this, new MyCallBack<MyResponse<SDictionaryAll>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<SDictionaryAll>> response) {
                // Stored before getDatas() so the subclass sees the dictionaries. getDatas is
                // reached only through this success path.
                sDictionaryAll = response.body().content;
                getDatas();
            }
        });
    }

    /** Builds the province/city picker from assets/province.json and shows it. */
    protected void initAddressPickerView() {
        // The asset is read and parsed again on every call, so each call builds a fresh picker.
        String json = new GetJsonDataUtil().getJson(mContext, "province.json");
        List<JsonBean> provinces = new Gson().fromJson(json, new TypeToken<List<JsonBean>>() {
        }.getType());
        List<List<String>> cities = new ArrayList<>();
        for (JsonBean province : provinces) {
            List<String> names = new ArrayList<>();
            // A province with no city list still gets an empty entry, which keeps cities aligned
            // index by index with provinces.
            if (province.getCityList() != null) {
                for (JsonBean.CityBean city : province.getCityList()) {
                    names.add(city.getName());
                }
            }
            cities.add(names);
        }
        // For an empty city list the city is passed as "", since options2 has no item to point at.
        // For example, province 3 with cities [A, B] and options2 1 gives (name of province 3, B).
        addressOptions = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) ->
                addressSelect(provinces.get(options1).getName(), cities.get(options1).isEmpty() ? "" : cities.get(options1).get(options2)))
                .isRestoreItem(true)
                .setDividerColor(ContextCompat.getColor(mContext, R.color.gray2))
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.black1))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorOut(ContextCompat.getColor(mContext, R.color.black2))
                .setContentTextSize(20)
                .build();
        addressOptions.setPicker(provinces, cities);
        addressOptions.show();
    }

    /** The name of the entry with this value, or "请选择" when none has it. */
    protected String getTextFormDictionaryAll(List<SDictionary> cs, int value) {
        // A null or unmatched list falls back to the please_select string; with duplicate values
        // the first match wins.
        if (cs != null) {
            for (SDictionary sDictionary : cs) {
                if (sDictionary.value == value) {
                    return sDictionary.name;
                }
            }
        }
        return getString(R.string.please_select);
    }
}
