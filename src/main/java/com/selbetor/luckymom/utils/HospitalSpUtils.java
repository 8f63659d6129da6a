/*
 * Keeps the chosen hospital as one JSON string under "hospital". put serialises a GHospital, and
 * each getter reads and parses the stored string again on every call.
 */
package com.selbetor.luckymom.utils;

import android.content.Context;

import com.selbetor.luckymom.model.GHospital;

/**
 * 登录时选择的医院，以 JSON 存在 SPUtils 的 "hospital" 键下。
 */
public class HospitalSpUtils {

    private static final String KEY = "hospital";

    public static void put(Context context, GHospital hospital) {
        SPUtils.put(context, KEY, GsonUtil.GsonString(hospital));
    }

    public static String getHospitalId() {
        GHospital h = get();
        return h == null ? null : h.id;
    }

    public static String getHospitalName() {
        GHospital h = get();
        return h == null ? null : h.name;
    }

    public static String getHosName() {
        // Gives the same result as getHospitalName.
        return getHospitalName();
    }

    public static String getHospitalAddress() {
        GHospital h = get();
        return h == null ? null : h.address;
    }

    private static GHospital get() {
        String json = SPUtils.get(KEY);
        // An empty stored value means no hospital has been saved, so every getter returns null.
        return StringUtil.isEmpty(json) ? null : GsonUtil.GsonToBean(json, GHospital.class);
    }
}
