/*
 * Keeps one content view per fragment instance and hands the same view back each time the
 * framework asks for it, so a page keeps its state when it is left and shown again. Loading waits
 * until the page is first visible: onActivityCreated handles a fragment that is already visible,
 * and setUserVisibleHint handles one that a pager shows later. The flag checked in lazyLoad makes
 * sure the subclass loads only once.
 */
package com.dorvivia.glzhyh.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvivia.glzhyh.activity.BaseActivity;

/**
 * Base of the pull-to-refresh list fragments. A subclass builds its view in initView (through
 * setContentView and getViewById), wires it in setListener and fills it in processLogic; the view
 * is built once and kept. onLazyLoadOnce runs once, the first time the fragment is shown to the
 * user (at once when it is not inside a pager).
 */
public abstract class BaseRefeshFragment extends BaseFragment {

    /**
     * Built by setContentView inside initView. If initView never calls it, this stays null and
     * onCreateView returns null.
     */
    protected View mContentView;
    /**
     * Set once and never cleared, so onLazyLoadOnce never runs twice for one instance.
     */
    private boolean mIsLoadedData = false;

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void setListener();

    protected abstract void processLogic(Bundle savedInstanceState);

    protected abstract void onLazyLoadOnce();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContentView == null) {
            initView(savedInstanceState);
            setListener();
            processLogic(savedInstanceState);
        } else {
            // The kept view may still be attached to the container of the previous view. Android
            // refuses to add a view that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can call this before onCreateView has run; the null checks leave that case to
        // onActivityCreated.
        if (isVisibleToUser && mContentView != null && getActivity() != null) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        if (!mIsLoadedData) {
            mIsLoadedData = true;
            onLazyLoadOnce();
        }
    }

    protected void setContentView(int layoutResID) {
        // Inflated without a parent, so layout params set on the layout's root element are not
        // applied.
        mContentView = LayoutInflater.from(getActivity()).inflate(layoutResID, null);
    }

    @SuppressWarnings("unchecked")
    protected <VT extends View> VT getViewById(int id) {
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the result is assigned.
        return (VT) mContentView.findViewById(id);
    }

    /**
     * The check of the older replies (result and message), by the same rules as
     * BaseActivity.getResult: "-1" means the user has expired and leads back to login, "0" shows
     * the failure message, anything else is success.
     */
    public boolean getResult(String result, String message) {
        Activity activity = getActivity();
        // Outside a BaseActivity, or once detached so that getActivity is null, the reply counts
        // as failed.
        if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity).getResult(true, result, message);
        }
        return false;
    }
}
