package com.selbetor.luckymom.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AppMarketUtil {

    /**
     * 打开已安装应用商店中本应用的详情页，没有应用商店时用浏览器打开下载页
     *
     * @param activity
     */
    public static void launchAppDetail(Context activity) {

        // The application context is used for the package lookups, but the caller's context starts
        // the activity.
        ArrayList<String> arrayList = getInstallAppMarkets(activity.getApplicationContext());

        // The lookup shown below never returns null, so in practice only an empty list leads to
        // the browser fallback.
        if (arrayList == null || arrayList.size() == 0) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse("http://protocol.example/download.html");
            intent.setData(content_url);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + AppUtils.getPackageName(activity.getApplicationContext())));
            // The first entry follows the installed-package order, not the order of the market
            // list below, because retainAll keeps the order of arrayApp.
            intent.setPackage(arrayList.get(0));
            activity.startActivity(intent);
        }
    }

    /**
     * Returns the installed package names that are in the market set, or an empty list when the
     * context is null or no packages are reported.
     */
    public static ArrayList<String> getInstallAppMarkets(Context activity) {
        ArrayList<String> arrayApp = new ArrayList<String>();
        ArrayList<String> arrayMarket = new ArrayList<String>();
        arrayMarket.add("com.tencent.android.qqdownloader");//应用宝

        arrayMarket.add("com.qihoo.appstore"); //360
        arrayMarket.add("com.oppo.market"); //oppo
        arrayMarket.add("com.bbk.appstore"); // vivo
        arrayMarket.add("com.xiaomi.market"); //小米
        arrayMarket.add("com.wandoujia.phoenix2"); //豌豆荚
        arrayMarket.add("com.pp.assistant"); //pp
        arrayMarket.add("com.liqucn.android"); //历趣市场
        arrayMarket.add("com.hiapk.marketpho"); //安智手机市场


        if (activity == null) {
            return arrayApp;
        }
        //获取所有已安装程序的包信息
        final PackageManager mPm = activity.getPackageManager();
        List<PackageInfo> pinfo = mPm.getInstalledPackages(0);

        if (pinfo == null || pinfo.size() == 0) {
            return arrayApp;
        }

        for (int i = 0, l = pinfo.size(); i < l; i++) {
            // The empty default means that a failed read is dropped by the isEmpty check rather
            // than added.
            String packageName = "";
            try {
                packageName = pinfo.get(i).packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(packageName)) {
                arrayApp.add(packageName);
            }
        }

        // Only names present in both lists survive, in installed order; e.g. installed [a,
        // com.xiaomi.market, b, com.oppo.market] gives [com.xiaomi.market, com.oppo.market].
        arrayApp.retainAll(arrayMarket);

        return arrayApp;
    }
}
