/*
 * Shows the screen for adding a relative's baby, opened from BabyListActivity with request code
 * 70. The action bar carries a return label, a title and a send button wired to onClickListener,
 * and initViews looks up no views. Back closes the screen with RESULT_OK, which BabyListActivity
 * does not act on for this request code.
 */
package com.ralbetec.babybus.timetheme.account.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.babaybus.android.fw.helper.NavigationHelper;
import com.ralbetec.babybus.timetheme.R;
import com.ralbetec.babybus.timetheme.base.AppActionBarActivity;

public class AddParentsBabyActivity extends AppActionBarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById in initActionBar can find the send button.
        setContentView(R.layout.activity_add_parents_baby);
        initializationData();
    }

    @Override
    protected void initActionBar() {
        setCompleteActionBar(R.string.text_return, R.string.text_add_parents_baby, R.string.text_send, false);
        findViewById(R.id.optionbtn_view_actionbar_titleas_up).setOnClickListener(onClickListener);
    }

    @Override
    protected void initViews() {
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
        }
    };

    @Override
    protected void doBack(int keyCode, KeyEvent event) {
        // Closes with RESULT_OK and no result data.
        NavigationHelper.finish(this, RESULT_OK, null);
    }

    @Override
    protected void setResultForSwipeBack(Activity act) {

    }

    @Override
    public void onGlobalErrorClick() {

    }

    @Override
    public void onGlobalNoDataClick() {

    }
}
