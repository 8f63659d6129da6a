/*
 * Shows a web page chosen by the "from" intent extra. onCreate takes a base host from HostUtil,
 * initView picks a title and top bar for the page type, and getWebUrl appends a type-specific path
 * and query to the host, or replaces the URL outright for the agreement and privacy pages. Other
 * pages need a non-empty host unless Util.isWyAppcationId() is true; otherwise the screen shows a
 * toast and closes. The page's JavaScript can call pageClose and share on an object exposed as
 * "android". share parses a JSON message, offers two WeChat targets in a bottom sheet, and sends
 * the picked one as a webpage message through the WeChat open SDK.
 */
package com.selbetor.luckymom.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.model.ShareMessage;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.HostUtil;
import com.selbetor.luckymom.utils.UILog;
import com.selbetor.luckymom.utils.UserSp;
import com.selbetor.luckymom.utils.Util;
import com.selbetor.luckymom.utils.qmui.QMUIStatusBarHelper;
import com.selbetor.luckymom.widget.qmui.QMUIBottomSheet;

public class WebviewActivity extends BaseActivity {
    /**
     * Tags stored on the two bottom-sheet items; toShare maps each one to a WeChat scene.
     */
    private static final int TAG_SHARE_WECHAT_FRIEND = 0;
    private static final int TAG_SHARE_WECHAT_MOMENT = 1;
    /**
     * Sent as the serializable "from" extra; the value picks both the title in initView and the
     * URL in getWebUrl.
     */
    public enum WebTypeEnum {
        WEB_USER_AGREEMENT,//用户协议
        WEB_PRIVACY_POLICY,//隐私政策
        WEB_GUIDELINES_FOR_OPERATION_OF_FETAL_SUPERVISION,//胎监操作指引
        WEB_FETAL_HEART_OPERATING_INSTRUCTIONS, //胎心操作指引
        WEB_BAGS_JUST_YET,
        WEB_THE_FETUS_FOR_HEAVY,
        WEB_CAN_YOU_DO,
        INFORMATION_FOR_DETAILS,
        WEB_GUIDE_XT,
        WEB_GUIDE_XY,
        WEB_REPORT_UNSCRAMBLE_DESC//解读说明
    }

    @BindView(R.id.topRl)
    RelativeLayout topRl;
    @BindView(R.id.mWebView)
    WebView mWebView;
    private String url;
    private String title;
    private WebTypeEnum webType;
    private boolean haveTitle = true;

    private IWXAPI api;
    /**
     * Starts as the chat-session scene. toShare overwrites it on each share, and an unknown tag
     * reuses the scene from the previous share.
     */
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_webview);
        ButterKnife.bind(this);
        // 微信 IWXAPI 是第三方app和微信通信的openapi接口
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        url = HostUtil.getWebHost();
        webType = (WebTypeEnum) getIntent().getSerializableExtra("from");
        //用户协议和隐私政策页之外的页面需要医院配置的url，如果为空，请先退出登录
        if(webType != WebTypeEnum.WEB_USER_AGREEMENT
                && webType != WebTypeEnum.WEB_PRIVACY_POLICY
                && !Util.isWyAppcationId()){
            if(TextUtils.isEmpty(url)){
                toastShort("请退出登录，重新选择医院，更新医院配置信息。");
                finish();
                // Returning here keeps initView and initWebView from running on an activity that
                // is already finishing.
                return;
            }
        }
        initView();
        initWebView();
    }

    @Override
    protected int setStatusBarColor() {
        // A missing extra counts as true and gives the primary color; an explicit false gives
        // white.
        boolean hasTitle = getIntent().getBooleanExtra("haveTitle",true);
        return hasTitle ? getColorPrimary() : getResColor(R.color.white);
    }

    @Override
    public boolean onKeyDown(int keyCode,  KeyEvent event) {

        // Back first steps through the page history; once there is none left, the default handling
        // leaves the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {

            mWebView.goBack();

            return true;

        }

        return super.onKeyDown(keyCode, event);

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        // 向页面中的JavaScript暴露名为android的接口
        mWebView.addJavascriptInterface(new JsIf(), "android");
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure subresources; the call
            // exists only from Lollipop on, hence the version check.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.loadUrl(getWebUrl());
    }

    /**
     * Appends to the url field in place and returns it, so each call adds the suffix again;
     * initWebView calls it once.
     */
    private String getWebUrl() {
        switch (webType) {
            case WEB_GUIDELINES_FOR_OPERATION_OF_FETAL_SUPERVISION:
                //胎监操作指引
                url += "guide.html?id=tja";
                break;
            case WEB_FETAL_HEART_OPERATING_INSTRUCTIONS:
                //显示胎心操作指引
                url += "guide.html?id=tx";
                break;
            case WEB_GUIDE_XT:
                //操作指南
                url += "guide.html?id=xt";
                break;
            case WEB_GUIDE_XY:
                //操作指南
                url += "guide.html?id=xy";
                break;
            case WEB_BAGS_JUST_YET:
                // Hash routes carry the API host and the stored token as query parameters, joined
                // as plain text without encoding.
                url += "#/pack" + "?url=" + HostUtil.getHost() + "&token=" + UserSp.getToken(mContext);
                break;
            case WEB_THE_FETUS_FOR_HEAVY:
                // A missing lastMenstrual extra is joined as the text "null", giving "time=null".
                url += "#/fetal" + "?time=" + getIntent().getStringExtra("lastMenstrual");
                break;
            case WEB_CAN_YOU_DO:
                url += "#/cando" + "?url=" + HostUtil.getHost() + "&token=" + UserSp.getToken(mContext);
                break;
            case WEB_USER_AGREEMENT:
                // These two pages ignore the host entirely, which is why onCreate lets them
                // through even when the host is empty.
                url = "https://protocol.example/user-protocol.html";
                break;
            case WEB_PRIVACY_POLICY:
                url = "https://protocol.example/privacyPolicy.html";
                break;
            case INFORMATION_FOR_DETAILS:
                url += "#/aniosindex" + "?url=" + HostUtil.getHost() + "&token=" + UserSp.getToken(mContext) + "&id=" + getIntent().getStringExtra("id");
                break;
            case WEB_REPORT_UNSCRAMBLE_DESC:
                url += "#/reportUnscrambleDesc" + "?url=" + HostUtil.getHost() + "&token=" + UserSp.getToken(mContext);
                break;
            default:
                break;
        }
        UILog.d(url);
        return url;
    }

    private void initView() {
        // Seven types get a title and a visible top bar. Pack, fetal, cando and information pages
        // hide the bar and switch the status bar to light mode.
        title = null;
        if (webType == WebTypeEnum.WEB_GUIDELINES_FOR_OPERATION_OF_FETAL_SUPERVISION) {
            title = "胎监操作指引";
        } else if (webType == WebTypeEnum.WEB_FETAL_HEART_OPERATING_INSTRUCTIONS) {
            title = "胎心操作指引";
        } else if (webType== WebTypeEnum.WEB_USER_AGREEMENT){
            title = "示例医疗用户协议";
        } else if (webType== WebTypeEnum.WEB_PRIVACY_POLICY){
            title = "示例医疗隐私政策";
        } else if (webType == WebTypeEnum.WEB_GUIDE_XT){
            title = "操作指引";
        } else if (webType == WebTypeEnum.WEB_GUIDE_XY){
            title = "操作指引";
        } else if (webType == WebTypeEnum.WEB_REPORT_UNSCRAMBLE_DESC){
            title = "解读说明";
        }
        if(!TextUtils.isEmpty(title)){
            topRl.setVisibility(View.VISIBLE);
            initTopBar(title);
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }else {
            topRl.setVisibility(View.GONE);
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        QMUIStatusBarHelper.setStatusBarDarkMode(this);//恢复状态条
    }

    /**
     *
     * @param targetScene
     *            分享场景风格选择
     * 
     * @detail WXSceneSession：分享到微信朋友，WXSceneTimeline：分享到朋友圈
     * 
     */
    private void toShare(int targetScene, ShareMessage shareMessage) {
        //初始化分享消息
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = shareMessage.url;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = shareMessage.title;
        msg.description = shareMessage.description;
        // The thumbnail bytes are loaded from shareMessage.imageUrl by Util.getHtmlByteArray
        // before the request is built.
        msg.thumbData = Util.getHtmlByteArray(shareMessage.imageUrl);

        switch (targetScene){
            case TAG_SHARE_WECHAT_FRIEND:
                mTargetScene = SendMessageToWX.Req.WXSceneSession;
                break;
            case TAG_SHARE_WECHAT_MOMENT:
                mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            default:
                break;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // buildTransaction("webpage") gives "webpage" followed by the current millisecond count.
        req.transaction = buildTransaction("webpage");

        req.message = msg;
        req.scene = mTargetScene;
        api.sendReq(req);
    }

    private String buildTransaction(final String type) {

        // The ternary reads as type == null ? millis : (type + millis), so a null type yields only
        // the millisecond count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();

    }

    /**
     * js接口类
     */
    private class JsIf {

        @JavascriptInterface
        public void pageClose(){
            // Lets the loaded page close this screen itself.
            finish();
        }

        @JavascriptInterface
        public void share(String shareMessageStr){
            // The bridge calls in on its own thread; the sheet is built and shown on the UI thread.
            runOnUiThread(() -> {
            UILog.d(shareMessageStr);
            // The JSON fields must match ShareMessage's url, title, description and imageUrl,
            // which toShare reads.
            ShareMessage shareMessage = GsonUtil.GsonToBean(shareMessageStr,ShareMessage.class);
            QMUIBottomSheet.BottomGridSheetBuilder builder = new QMUIBottomSheet.BottomGridSheetBuilder(WebviewActivity.this);
            builder
                    .addItem(R.drawable.discover_btn_sharewechat, "微信好友", TAG_SHARE_WECHAT_FRIEND, 0)
                    .addItem(R.drawable.discover_btn_sharefriends, "朋友圈", TAG_SHARE_WECHAT_MOMENT, 0)
                    .setOnSheetItemClickListener((dialog, itemView) -> {
                        dialog.dismiss();
                        // The tag is the third argument passed to addItem, so it is
                        // TAG_SHARE_WECHAT_FRIEND or TAG_SHARE_WECHAT_MOMENT, which toShare turns
                        // into a scene.
                        int tag = (int) itemView.getTag();
                        toShare(tag, shareMessage);
                    })
                    .build()
                    .show();
            });
        }
    }
}
