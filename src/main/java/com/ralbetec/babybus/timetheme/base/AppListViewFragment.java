package com.ralbetec.babybus.timetheme.base;

/**
 * Base of the app's list fragments; the list work is done by BaseListViewFragment.
 */
public abstract class AppListViewFragment<T> extends BaseListViewFragment<T> {
}
