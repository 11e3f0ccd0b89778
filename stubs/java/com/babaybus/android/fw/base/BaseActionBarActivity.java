// Replaces the maker's framework (com.babaybus.android.fw): the base of the app's screens.
package com.babaybus.android.fw.base;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.babaybus.android.fw.R;
import com.babaybus.android.fw.click.RepeatClick;

/**
 * Screen base: a loading overlay over the layout, a custom action bar, swipe back from the left
 * edge and the back key routed to {@link #doBack}.
 */
public abstract class BaseActionBarActivity extends FragmentActivity implements RepeatClick {
    private LinearLayout root;
    private ContentFrame content;
    private View bar;
    private boolean swipeBack;
    private boolean swiping;
    private float downX, downY;
    private long lastClickTime = -1000;

    /** Reads the extras the screen was started with (ContextWrapper already has a getParams). */
    protected abstract void getIntentParams();

    protected abstract void initActionBar();

    protected abstract void initViews();

    protected abstract void reload();

    protected abstract void doBack(int keyCode, KeyEvent event);

    protected abstract void setResultForSwipeBack(Activity act);

    public abstract void onGlobalErrorClick();

    public abstract void onGlobalNoDataClick();

    protected void initializationData() {
        getIntentParams();
        initActionBar();
        initViews();
        reload();
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, new FrameLayout(this), false));
    }

    /** Wraps view in the loading frame (and room for the bar when there is no ActionBar). */
    @Override
    public void setContentView(View view) {
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        content = new ContentFrame(this);
        content.addView(view, 0);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    public void showGlobalLoadingFrame(String msg) {
        content.showLoading(msg);
    }

    public void showContentFrame() {
        content.showContent();
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBack = enable;
    }

    @Override
    public long getLastClickTime() {
        return lastClickTime;
    }

    @Override
    public void setLastClickTime(long time) {
        lastClickTime = time;
    }

    // ---- action bar ----

    public void hideActionBar() {
        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.hide();
        } else if (bar != null) {
            bar.setVisibility(View.GONE);
        }
    }

    public void setAppTitle(int title) {
        showBar(0, title, null);
    }

    public void setCompleteActionBar(int title, boolean swipeBack) {
        showBar(R.string.fw_back, title, null);
        setSwipeBackEnable(swipeBack);
    }

    public void setCompleteActionBar(int back, int title, int option, boolean swipeBack) {
        showBar(back, title, optionText(option));
        setSwipeBackEnable(swipeBack);
    }

    public void setCompleteActionBarTwo(int back, int title, int option, boolean swipeBack) {
        setCompleteActionBar(back, title, option, swipeBack);
    }

    /** Back, title and a gallery button ({@code btn_navigationup_view_actionbar_identificationasup_next}). */
    public void setIdentificationTextAsUpAndSwipeBackEnableTwo(int back, int title) {
        ImageView next = new ImageView(this);
        next.setId(R.id.btn_navigationup_view_actionbar_identificationasup_next);
        next.setImageResource(android.R.drawable.ic_menu_gallery);
        showBar(back, title, next);
        setSwipeBackEnable(true);
    }

    public void setIdentificationTextAsUpAndSwipeBackEnableThree(int back, int title) {
        showBar(back, title, null);
        setSwipeBackEnable(true);
    }

    private TextView optionText(int option) {
        TextView view = text(option);
        view.setId(R.id.optionbtn_view_actionbar_titleas_up);
        return view;
    }

    private TextView text(int text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 0, 24, 0);
        return view;
    }

    /** Puts back (0 = none), title and the optional right view in the bar. */
    private void showBar(int back, int title, View option) {
        LinearLayout view = new LinearLayout(this);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setMinimumHeight(96);
        if (back != 0) {
            TextView up = text(back);
            up.setId(R.id.fw_actionbar_back);
            up.setOnClickListener(v -> doBack(KeyEvent.KEYCODE_BACK, null));
            view.addView(up, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        TextView name = text(title);
        name.setId(R.id.fw_actionbar_title);
        view.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (option != null) {
            view.addView(option, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            ab.setCustomView(view, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ab.show();
        } else {
            root.removeView(bar);
            root.addView(view, 0);
        }
        bar = view;
    }

    // ---- back key and swipe back ----

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBack(keyCode, event);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        doBack(KeyEvent.KEYCODE_BACK, null);
    }

    /** A swipe that starts within 40dp of the left edge and moves 100dp right closes the screen. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBack) {
            float dp = getResources().getDisplayMetrics().density;
            float dx = ev.getX() - downX;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    swiping = downX < 40 * dp;
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    if (swiping && dx > 100 * dp && dx > Math.abs(ev.getY() - downY)) {
                        swiping = false;
                        setResultForSwipeBack(this);
                        finish();
                        return true;
                    }
                    break;
                default:
                    swiping = false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
