package com.ralbetec.babybus.timetheme.base;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * Refresh ListView Adapter.
 */
public abstract class HeaderRefreshListAdapter extends BaseAdapter {

    /**
     * Context
     */
    public Context context;

    /**
     * Set Data Count
     * 
     * @param dataCount
     * @return
     */
    public int getDataCount(int dataCount) {
        // Reports at least one row so an empty list still draws something: 0 gives 1, 5 gives 5.
        return dataCount == 0 ? 1 : dataCount;
    }

    /**
     * Set Empty
     * 
     * @param dataCount
     * @return
     */
    public View getEmptyView(int dataCount) {
        // The row for an empty list is a blank View. Otherwise this returns null and the caller
        // builds a normal row.
        return dataCount == 0 ? new View(context) : null;
    }
}
