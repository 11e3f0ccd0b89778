// Replaces the maker's framework (com.babaybus.android.fw): list adapter base.
package com.babaybus.android.fw.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** List adapter over {@code dataList}; subclasses fill rows through the view-holder hooks. */
public abstract class BasicsAdapter<T> extends BaseAdapter {
    protected Context act;
    protected List<T> dataList;

    public BasicsAdapter(Context act, List<T> dataList) {
        this.act = act;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        getShowData(position);
        convertView = viewIsNull(convertView) ? setViewHolder(convertView) : getViewHolder(convertView);
        setItemData(position);
        setItemListener(position);
        return convertView;
    }

    /** Picks the row's data. */
    protected abstract void getShowData(int position);

    /** True when convertView cannot be reused. */
    protected abstract boolean viewIsNull(View convertView);

    /** Builds a new row view with its holder. */
    protected abstract View setViewHolder(View convertView);

    /** Takes the holder of a reused row view. */
    protected abstract View getViewHolder(View convertView);

    protected abstract void setItemData(int position);

    protected void setItemListener(int position) {
    }
}
