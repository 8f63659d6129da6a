/*
 * Shared base for the app's screens. onCreate registers the screen with AppManager and tints the
 * status bar; onDestroy cancels OkGo requests tagged with this activity, closes the loading dialog
 * and unregisters the screen. The initTopBar overloads connect the back view to toLeft and the
 * right text or icon to toRight, which subclasses override. Every top-bar lookup tolerates layouts
 * without those views.
 */
package com.selbetor.luckymom.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.manager.AppManager;
import com.selbetor.luckymom.widget.qmui.LoadingDialog;

/**
 * Base of the screens: the top bar of layout/include_top_bar, toasts, the loading dialog and starting screens.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is the activity itself, for callbacks that take a Context.
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        // Setting the status bar colour needs API 21, so older devices skip it; subclasses change
        // the colour by overriding setStatusBarColor.
        if (Build.VERSION.SDK_INT >= 21) getWindow().setStatusBarColor(setStatusBarColor());
    }

    @Override
    protected void onDestroy() {
        // Requests tagged with this activity are cancelled, so their callbacks do not run against
        // a destroyed screen.
        OkGo.getInstance().cancelTag(this);
        dismissNetLoading();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Supplies the colour used in onCreate; it defaults to colorPrimary.
     */
    protected int setStatusBarColor() {
        return getColorPrimary();
    }

    public int getColorPrimary() {
        return getResColor(R.color.colorPrimary);
    }

    public int getResColor(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    public void initTopBar(String title) {
        TextView titleTv = findViewById(R.id.titleTv);
        if (titleTv != null) titleTv.setText(title);
        View back = findViewById(R.id.backIv);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toLeft();
                }
            });
        }
    }

    public void initTopBar(String title, String rightText) {
        initTopBar(title);
        TextView rightTv = findViewById(R.id.rightTv);
        if (rightTv != null) {
            rightTv.setText(rightText);
            rightTv.setVisibility(View.VISIBLE);
            // The text and icon forms share rightListener, so both end in toRight.
            rightTv.setOnClickListener(rightListener);
        }
    }

    public void initTopBar(String title, int rightIconRes) {
        initTopBar(title);
        ImageView rightIv = findViewById(R.id.rightIv);
        if (rightIv != null) {
            rightIv.setImageResource(rightIconRes);
            rightIv.setVisibility(View.VISIBLE);
            rightIv.setOnClickListener(rightListener);
        }
    }

    /**
     * Kept as a field so both right-side overloads use one listener instance.
     */
    private final View.OnClickListener rightListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toRight();
        }
    };

    /**
     * By default back closes the screen; subclasses override this to intercept it.
     */
    protected void toLeft() {
        finish();
    }

    /**
     * Empty by default, so a right button does nothing until a subclass overrides this.
     */
    protected void toRight() {
    }

    public void toastShort(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void toastShort(@StringRes int msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void toastLong(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void showNetLoading() {
        // The dialog is built once and reused; show is skipped while the activity is finishing, so
        // no window opens on a closing screen.
        if (loadingDialog == null) loadingDialog = new LoadingDialog.Builder(this).setTipWord("加载中...").create();
        if (!isFinishing()) loadingDialog.show();
    }

    public void dismissNetLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) intent.putExtras(extras);
        startActivity(intent);
    }

    /** Starts the screen on a new task, closing every screen that was open. */
    public void startActivityClean(Class<?> cls) {
        startActivityClean(cls, null);
    }

    public void startActivityClean(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) intent.putExtras(extras);
        // NEW_TASK with CLEAR_TASK clears the existing task before the new screen starts, so back
        // does not return to the old screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void startForResult(Class<?> cls, int requestCode) {
        startForResult(cls, requestCode, null);
    }

    public void startForResult(Class<?> cls, int requestCode, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) intent.putExtras(extras);
        startActivityForResult(intent, requestCode);
    }
}
