/*
 * mApp and mEngine are set in onAttach, so they are null before the fragment is attached and
 * cannot be used in a constructor or field initialiser. setStatusBar needs the fragment's view and
 * returns without effect before it exists. The loading dialog is built lazily once and reused.
 */
package com.dorvivia.glzhyh.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.engine.Engine;
import com.dorvivia.glzhyh.entity.BaseInfo;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.ToastUtil;

import retrofit2.Response;

/**
 * Common base of the main tab fragments, with the members of BaseActivity they use: the shared
 * Engine, the server result check, privilege checks, the loading dialog and the status bar filler.
 */
public class BaseFragment extends Fragment {
    protected UpoApplication mApp;
    protected Engine mEngine;

    private MaterialDialog mLoadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mApp = UpoApplication.getInstance();
        mEngine = mApp.getEngine();
    }

    /**
     * Gives the status bar filler view the height of the system status bar.
     */
    public void setStatusBar(int layoutRes) {
        View view = getView();
        if (view == null) {
            return;
        }
        // The id must be in this fragment's layout; findViewById returns null otherwise and
        // getLayoutParams would then throw.
        View mStatusBar = view.findViewById(layoutRes);
        ViewGroup.LayoutParams lp = mStatusBar.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = getStatusBar();
        mStatusBar.setLayoutParams(lp);
    }

    /**
     * Height of the system status bar in pixels, 0 when the system does not say.
     */
    public int getStatusBar() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Same rules as BaseActivity.getResultV: only resultCode 2000 counts as success, anything else
     * shows the server's message.
     */
    public boolean getResultV(Response response, BaseInfo info) {
        // Example: a 200 reply with resultCode 2001 toasts info.getResultMsg() and returns false;
        // a 500 reply toasts the generic message without reading info.
        if (response.isSuccessful()) {
            if (2000 == info.getResultCode()) {
                return true;
            }
            ToastUtil.showToast(info.getResultMsg());
        } else {
            ToastUtil.showToast("服务器异常！");
        }
        return false;
    }

    public boolean showButton(String content) {
        // A key absent from the map yields null, which counts as no privilege; the null check
        // comes first so a null Boolean is never unboxed.
        return Constant.userPrivilegesMap.get(content) != null && Constant.userPrivilegesMap.get(content);
    }

    protected void showToast(String text) {
        ToastUtil.showToast(text);
    }

    public void showLoadingDialog() {
        // Built once with the activity of the first call and kept; cancelable(false) means the
        // user cannot close it, so every show must be matched by dismissLoadingDialog.
        if (mLoadingDialog == null) {
            mLoadingDialog = new MaterialDialog.Builder(getActivity()).widgetColorRes(R.color.colorPrimary).progress(true, 0)
                    .cancelable(false).build();
        }
        mLoadingDialog.setContent("数据加载中...");
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
