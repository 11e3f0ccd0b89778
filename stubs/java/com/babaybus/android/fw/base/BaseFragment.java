// Replaces the maker's framework (com.babaybus.android.fw): the base of the app's fragments.
package com.babaybus.android.fw.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Fragment base: the layout is inflated in onCreate (under a loading overlay) and kept across detach/attach. */
public abstract class BaseFragment extends Fragment {
    private ContentFrame content;

    protected abstract void getParams();

    protected abstract void initViews();

    protected abstract void reload();

    public abstract void onGlobalErrorClick();

    public abstract void onGlobalNoDataClick();

    protected void initializationData() {
        getParams();
        initViews();
        reload();
    }

    protected void setContentView(int layout) {
        content = new ContentFrame(getActivity());
        content.addView(LayoutInflater.from(getActivity()).inflate(layout, content, false), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (content != null && content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        return content;
    }

    public <T extends View> T findView(int id) {
        return content.findViewById(id);
    }

    public void showGlobalLoadingFrame(String msg) {
        content.showLoading(msg);
    }

    public void showContentFrame() {
        content.showContent();
    }
}
