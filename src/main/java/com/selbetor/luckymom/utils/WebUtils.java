package com.selbetor.luckymom.utils;

import android.app.Activity;
import android.content.Intent;

import com.selbetor.luckymom.activity.WebviewActivity;

/** Opens the app's web pages. */
public class WebUtils {

    /** The web page of one content item (article). */
    public static void toInformationForDetails(Activity activity, String contentId) {
        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra("from", WebviewActivity.WebTypeEnum.INFORMATION_FOR_DETAILS);
        intent.putExtra("id", contentId);
        activity.startActivity(intent);
    }
}
