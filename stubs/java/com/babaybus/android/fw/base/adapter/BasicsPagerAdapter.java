// Replaces the maker's framework (com.babaybus.android.fw): pager adapter base.
package com.babaybus.android.fw.base.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** One page per list item; subclasses build each page's view. */
public abstract class BasicsPagerAdapter<T> extends PagerAdapter {
    protected List<T> dataList;

    public BasicsPagerAdapter(List<T> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getShowView(container, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    protected abstract int setType();

    protected abstract View getShowView(ViewGroup container, int position);
}
