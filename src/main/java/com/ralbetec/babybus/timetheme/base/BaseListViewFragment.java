package com.ralbetec.babybus.timetheme.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.babaybus.android.fw.base.BaseActionBarActivity;
import com.babaybus.android.fw.base.BaseFragment;
import com.babaybus.android.fw.base.adapter.BasicsAdapter;
import com.babaybus.android.fw.bean.BaseRespBean;
import com.babaybus.android.fw.helper.Helper;
import com.babaybus.android.fw.helper.ToastHelper;
import com.babaybus.android.fw.net.Request.ResultProcess;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralbetec.babybus.timetheme.R;
import com.ralbetec.babybus.timetheme.base.interfaces.PullEventListener;
import com.ralbetec.babybus.timetheme.common.CommonMethod;
import com.ralbetec.babybus.timetheme.net.BabyHttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表页面基类
 */
public abstract class BaseListViewFragment<T> extends BaseFragment {

    protected BaseActionBarActivity act;

    /**
     * adapter
     */
    protected BasicsAdapter<T> adapter;
    /**
     * 数据
     */
    protected List<T> dataList;
    /**
     * PullToRefreshListView
     */
    protected PullToRefreshListView mPullToRefreshListView;
    /**
     * ListView
     */
    protected ListView listView;
    /**
     * 用于分页的页码
     */
    protected int pageNo;
    /**
     * 是否是首次加载
     */
    private boolean isFirstLoad;

    /**
     * Both Mode
     */
    protected final int MODE_BOTH = 0;
    /**
     * 上拉加载更多
     */
    protected final int MODE_PULL_FROM_END = 1;
    /**
     * 下拉刷新
     */
    protected final int MODE_PULL_FROM_START = 2;

    /**
     * View Mode
     */
    protected final int VIEW_MODE_NONE = 0;
    /**
     * ViewInListViewTop Mode
     */
    protected final int VIEW_MODE_TOP = 1;

    /**
     * GET
     */
    protected final int ITEM_GET = 0;
    /**
     * POST
     */
    protected final int ITEM_POST = 1;

    /**
     * Lists T items fetched over HTTP, with an optional non-selectable header filled from a
     * separate top request that always runs before the item request. setItemUrl and
     * setItemPostParamJsonStr are called anew for every request, so they can include the current
     * pageNo.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setContentViewID());
        // The host must be a BaseActionBarActivity or this cast throws ClassCastException. act is
        // the context for every request below.
        act = (BaseActionBarActivity) getActivity();
        initializationData();
    }

    @Override
    protected void getParams() {
    }

    @Override
    protected void initViews() {
        // The cast assumes the ID names a PullToRefreshListView in this fragment's layout.
        mPullToRefreshListView = (PullToRefreshListView) findView(setPullToRefreshListViewID());
        // listen to pull events
        mPullToRefreshListView.setOnPullEventListener(new PullEventListener<ListView>());
        // set mode type
        setMode();
        // drop down interacts with refresh data
        mPullToRefreshListView.setOnRefreshListener(onRefreshListener);
    }

    @Override
    public void onGlobalErrorClick() {
        // Both retry paths start again from page 1 as reload does, with the top request only when
        // setViewMode asks for it.
        isFirstLoad = true;
        pageNo = 1;
        readData();
    }

    @Override
    public void onGlobalNoDataClick() {
        isFirstLoad = true;
        pageNo = 1;
        readData();
    }

    @Override
    protected void reload() {
        // Resets everything: empty list, new adapter, page 1 and the first-load flag.
        dataList = new ArrayList<T>();
        adapter = initAdapter();
        listView = mPullToRefreshListView.getRefreshableView();
        // If you have added the Top View
        setListViewTop();
        listView.setAdapter(adapter);
        // Disable transcript mode
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
        listView.setOnItemClickListener(clickListener);
        // Mark whether is the first visit
        isFirstLoad = true;
        // Initialize page number
        pageNo = 1;
        // Read data
        readData();
    }

    private void readData() {
        // A value other than VIEW_MODE_NONE or VIEW_MODE_TOP makes no request here.
        switch (setViewMode()) {
            case VIEW_MODE_NONE:
                // There is no ListViewTop, directly to Item data
                firstGetData(false);
                break;
            case VIEW_MODE_TOP:
                // There is ListViewTop, first get ListViewTop data
                firstGetData(true);
                break;
        }
    }

    /**
     * Set ListView Header
     */
    private void setListViewTop() {
        switch (setViewMode()) {
            case VIEW_MODE_TOP:
                // The header is not selectable
                listView.addHeaderView(setViewTop(), null, false);
                break;
        }
    }

    /**
     * Set Model Type
     */
    private void setMode() {
        // Unknown values leave the widget's current mode as it is.
        switch (setModeType()) {
            case MODE_BOTH:
                mPullToRefreshListView.setMode(Mode.BOTH);
                break;
            case MODE_PULL_FROM_END:
                mPullToRefreshListView.setMode(Mode.PULL_FROM_END);
                break;
            case MODE_PULL_FROM_START:
                mPullToRefreshListView.setMode(Mode.PULL_FROM_START);
                break;
        }
    }

    // ///////////////////////////////////////
    // ~ Get the data
    // ///////////////////////////////////////
    private void firstGetData(boolean getTop) {
        // The loading frame stays until the first non-empty page arrives or the error or no-data
        // frame replaces it.
        showGlobalLoadingFrame("");
        if (getTop) {
            requestTopData();
        } else {
            requestItemData();
        }
    }

    // ///////////////////////////////////////
    // ~ Request ListViewTop Data
    // ///////////////////////////////////////
    private void requestTopData() {
        switch (setViewSubmit()) {
            case ITEM_GET:
                // The calls are chained: items are requested only after requestTopSuccess has
                // handled the top response.
                new BabyHttpRequest().get(act, getTopUrl(), null, new ResultProcess() {
                    @Override
                    public void success(String resultStr, Object... params) {
                        requestTopSuccess(resultStr);
                        requestItemData();
                    }

                    @Override
                    public void fail(Exception e, Object... params) {
                        ToastHelper.showToast(e.getMessage());
                        // false because no item page was requested yet, so pageNo is not rolled
                        // back.
                        requestItemFail(false);
                    }
                });
                break;
            case ITEM_POST:
                new BabyHttpRequest().post(act, getTopUrl(), setViewPostParamJsonStr(),
                        new ResultProcess() {
                            @Override
                            public void success(String resultStr, Object... params) {
                                requestTopSuccess(resultStr);
                                requestItemData();
                            }

                            @Override
                            public void fail(Exception e, Object... params) {
                                ToastHelper.showToast(e.getMessage());
                                requestItemFail(false);
                            }
                        });
                break;
        }
    }

    // ///////////////////////////////////////
    // ~ Request Item Data
    // ///////////////////////////////////////
    private void requestItemData() {
        switch (setItemSubmit()) {
            case ITEM_GET:
                new BabyHttpRequest().get(act, setItemUrl(), null, new ResultProcess() {

                    @Override
                    public void success(String resultStr, Object... params) {
                        requestItemSuccess(resultStr);
                    }

                    @Override
                    public void fail(Exception e, Object... params) {
                        ToastHelper.showToast(e.getMessage());
                        // true because the failed request may follow a pull that already moved
                        // pageNo, which must be reverted.
                        requestItemFail(true);
                    }
                });
                break;
            case ITEM_POST:
                new BabyHttpRequest().post(act, setItemUrl(), setItemPostParamJsonStr(),
                        new ResultProcess() {

                            @Override
                            public void success(String resultStr, Object... params) {
                                requestItemSuccess(resultStr);
                            }

                            @Override
                            public void fail(Exception e, Object... params) {
                                ToastHelper.showToast(e.getMessage());
                                requestItemFail(true);
                            }
                        });
                break;
        }
    }

    // ///////////////////////////////////////
    // ~ Data request successful
    // ///////////////////////////////////////
    private void requestItemSuccess(String result) {
        BaseRespBean<List<T>> entity = analyticalItemData(result);
        // A null entity, an unsuccessful one and empty data all count as no items. With rows on
        // screen this reverts pageNo and shows a toast. With no rows it falls through to the
        // no-data frame below.
        if (Helper.isNotNull(entity) && entity.isSuccess() && Helper.isNotEmpty(entity.getData())) {
            // Is the first loading success
            if (isFirstLoad) {
                // The list is cleared only here, on the first non-empty success after reload or a
                // pull-down. Old rows stay visible until replacement data arrives, and they stay
                // if the refresh fails.
                isFirstLoad = false;
                dataList.clear();
                // Remove the loading interface
                showContentFrame();
            }
            dataList.addAll(entity.getData());
        } else if (dataList.size() != 0) {
            // Not the first page to load, but the next page (pull up) returned no data
            pageNo = CommonMethod.changePage(dataList.size(), pageNo);
            // The rows on screen stay, so the next page is added to them
            isFirstLoad = false;
            ToastHelper.showToast(R.string.no_data);
        }
        // An empty first load leaves isFirstLoad true, so the next success still clears before
        // appending.
        if (dataList.size() == 0) {
            // Empty data
            getDataNoDataClick();
        }
        // Every outcome ends the pull indicator, including empty results.
        adapter.notifyDataSetChanged();
        // Finish the refresh
        mPullToRefreshListView.onRefreshComplete();
    }

    // ///////////////////////////////////////
    // ~ Data request failed
    // ///////////////////////////////////////
    private void requestItemFail(boolean hasItem) {
        getDataErrorFrame();
        // The error frame is shown even when rows are already on screen.
        if (hasItem) {
            // Roll back the page number
            pageNo = CommonMethod.changePage(dataList.size(), pageNo);
            // Rows still on screen stay, so the next page is added to them
            isFirstLoad = dataList.size() == 0;
            adapter.notifyDataSetChanged();
        }
        mPullToRefreshListView.onRefreshComplete();
    }

    // ///////////////////////////////////////
    // ~ 以下是对 Mode/View/列表状态 的相关配置
    // ///////////////////////////////////////
    /**
     * 加载视图,所有的 Header 均不可点击
     * 
     */
    protected View setViewTop() {
        return null;
    }

    /**
     * 设置列表模式
     * 
     * @return
     */
    protected int setModeType() {
        return MODE_BOTH;
    }

    /**
     * 设置ListView上方的 View 状态
     * 
     * @return
     */
    protected int setViewMode() {
        return VIEW_MODE_NONE;
    }

    /**
     * 重载刷新的监听
     */
    private OnRefreshListener<ListView> onRefreshListener = new OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-down restarts at page 1 and marks a first load so the next success replaces the
            // rows. Pull-up advances pageNo before the request, which is why failures and empty
            // pages revert it. With neither indicator shown, the current page is requested again.
            if (refreshView.getCurrentMode() == Mode.PULL_FROM_START) {
                // ///////////////////////////////////////
                // ~ 重新加载
                // ///////////////////////////////////////
                isFirstLoad = true;
                pageNo = 1;
            } else if (refreshView.getCurrentMode() == Mode.PULL_FROM_END) {
                // ///////////////////////////////////////
                // ~ 加载更多
                // ///////////////////////////////////////
                pageNo++;
            }
            // Only items are requested here. The top request runs only from reload and the retry
            // clicks.
            requestItemData();
        }
    };

    /**
     * 底部数据点击监听
     */
    private AdapterView.OnItemClickListener clickListener =
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Subclasses get the ListView position minus one, so position 1 arrives as 0.
                    clickJump(position - 1);
                }
            };

    // ///////////////////////////////////////
    // ~ 以下是对请求Url方式/类型的相关配置
    // ///////////////////////////////////////
    /**
     * 获取 ListViewHead 数据接口 Url
     * 
     * @return
     */
    protected String getTopUrl() {
        // Null by default; override it whenever setViewMode returns VIEW_MODE_TOP.
        return null;
    }

    /**
     * 处理 ListViewHead 数据接口返回结果
     * 
     * @param resultStr
     */
    protected void requestTopSuccess(String resultStr) {
    }

    /**
     * 设置 ListViewHead 数据接口请求Type
     * 
     * @return
     */
    protected int setViewSubmit() {
        return ITEM_GET;
    }

    /**
     * 设置 ListViewHead 数据接口 POST 参数
     * 
     * @return
     */
    protected String setViewPostParamJsonStr() {
        return null;
    }

    /**
     * 设置 ListViewItem 数据接口请求Type
     * 
     * @return
     */
    protected int setItemSubmit() {
        // Values other than ITEM_GET and ITEM_POST send no request, so neither the success nor the
        // fail callback runs.
        return ITEM_GET;
    }

    /**
     * 设置 ListViewItem 数据接口 POST 参数
     * 
     * @return
     */
    protected String setItemPostParamJsonStr() {
        return null;
    }

    // ///////////////////////////////////////
    // ~ 以下是对 abstract 函数的实现
    // ///////////////////////////////////////
    /**
     * Set ContentView Layout
     * 
     * @return
     */
    protected abstract int setContentViewID();

    /**
     * Set PullToRefreshListView ID
     * 
     * @return
     */
    protected abstract int setPullToRefreshListViewID();

    /**
     * Set ListView Item Url
     * 
     * @return
     */
    protected abstract String setItemUrl();

    /**
     * Init Adapter
     * 
     * @return
     */
    protected abstract BasicsAdapter<T> initAdapter();

    /**
     * 监听Item点击事件
     * 
     * @param position ListView 中的 position 减 1.
     */
    protected void clickJump(int position) {
    }

    /**
     * 解析列表返回数据
     * 
     * @return
     */
    protected abstract BaseRespBean<List<T>> analyticalItemData(String resultStr);

    /**
     * 显示异常界面
     */
    protected abstract void getDataErrorFrame();

    /**
     * 显示无数据界面
     */
    protected abstract void getDataNoDataClick();

}
