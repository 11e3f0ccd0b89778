/*
 * Shows the feedback screen: onCreate inflates its layout and runs the base class initialization,
 * and the action bar gets return, title and submit labels. The back key finishes the screen with
 * RESULT_OK and no result data.
 */
package com.ralbetec.babybus.timetheme.setting.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.babaybus.android.fw.helper.NavigationHelper;
import com.ralbetec.babybus.timetheme.R;
import com.ralbetec.babybus.timetheme.base.AppActionBarActivity;

public class FeedbackActivity extends AppActionBarActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initializationData();
    }

    @Override protected void initActionBar() {
        setCompleteActionBarTwo(R.string.text_return, R.string.text_feedback,
                R.string.text_submit, false);
        // Attaches the shared click listener to the action bar's up button; the listener tells
        // clicked views apart by their ID.
        findViewById(R.id.optionbtn_view_actionbar_titleas_up)
                .setOnClickListener(onClickListener);
    }

    @Override protected void initViews() {

    }

    @Override protected void doBack(int keyCode, KeyEvent event) {
        NavigationHelper.finish(this, Activity.RESULT_OK, null);
    }

    @Override protected void setResultForSwipeBack(Activity act) {

    }

    @Override public void onGlobalErrorClick() {

    }

    @Override public void onGlobalNoDataClick() {

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {

            }
        }
    };
}
