package com.ralbetec.babybus.timetheme.base;

/**
 * Base of the app's list screens; the list work is done by BaseListViewActionBarActivity.
 */
public abstract class AppListViewActionBarActivity<T> extends BaseListViewActionBarActivity<T> {
}
