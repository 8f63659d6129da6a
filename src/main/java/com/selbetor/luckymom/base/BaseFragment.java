/*
 * Shared base for fragments, with helpers matching BaseActivity's. mContext is set in onAttach, so
 * the helpers that use it (colours, toasts, starting screens, the dialog) need the fragment to be
 * attached. onDestroy cancels OkGo requests tagged with this fragment and closes the dialog.
 */
package com.selbetor.luckymom.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.qmui.LoadingDialog;

/**
 * Base of the fragments: top bar, toasts, loading dialog and starting screens.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    private LoadingDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDestroy() {
        // Requests tagged with this fragment are cancelled, so their callbacks stop once the
        // fragment is destroyed.
        OkGo.getInstance().cancelTag(this);
        dismissNetLoading();
        super.onDestroy();
    }

    /** Gives the placeholder view the height of the status bar. */
    public void setStatusBarHeight(View statusBar) {
        // The system dimen is looked up by name; if it is not found the id is 0 and the
        // placeholder gets height 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams lp = statusBar.getLayoutParams();
        lp.height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        statusBar.setLayoutParams(lp);
    }

    public int getResColor(int colorRes) {
        return ContextCompat.getColor(mContext, colorRes);
    }

    public void initTopBar(View root, String title) {
        RelativeLayout topRl = root.findViewById(R.id.topRl);
        ImageView backIv = root.findViewById(R.id.backIv);
        TextView titleTv = root.findViewById(R.id.titleTv);
        // root must contain topRl, backIv and titleTv, as all three are used directly.
        titleTv.setText(title);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
        setTopBar(topRl, backIv, titleTv);
    }

    /**
     * Empty hook that initTopBar calls last with the three views, so subclasses can restyle the
     * bar.
     */
    protected void setTopBar(RelativeLayout topbar, ImageView back, TextView title) {
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(mContext, cls);
        if (extras != null) intent.putExtras(extras);
        startActivity(intent);
    }

    public void startForResult(Class<?> cls, int requestCode, Bundle extras) {
        Intent intent = new Intent(mContext, cls);
        if (extras != null) intent.putExtras(extras);
        // Uses the fragment's own startActivityForResult, so the result comes to this fragment's
        // onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    public void toastShort(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void toastShort(@StringRes int msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void showNetLoading() {
        // The dialog is built on first use with mContext and reused afterwards.
        if (loadingDialog == null) loadingDialog = new LoadingDialog.Builder(mContext).setTipWord("加载中...").create();
        loadingDialog.show();
    }

    public void dismissNetLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }
}
