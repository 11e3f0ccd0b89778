/*
 * Builds a centered confirmation dialog from a custom layout, with a message, an optional cancel
 * button and an optional confirm button. The constructors only store settings; onCreate applies
 * them as touch and back cancellation, width as a fraction of the screen, button visibility, click
 * handlers and texts. Shorter constructors chain down to the full one, which turns outside-touch
 * cancelling off, back cancelling on and sets a width factor of 0.8. The styled-text constructor
 * sets the same defaults itself. Each button dismisses the dialog and then calls the matching
 * DialogClickListener method.
 */
package com.ralbetec.babybus.timetheme.wiget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.babaybus.android.fw.helper.Helper;
import com.ralbetec.babybus.timetheme.R;
import com.ralbetec.babybus.timetheme.base.interfaces.DialogClickListener;

/**
 * 自定义对话框
 */
public class CommonDialog extends Dialog {


    /**
     * 上下文
     */
    private Context ctx;
    private String content;
    /**
     * Styled message, set only by the SpannableStringBuilder constructor; when present it replaces
     * content.
     */
    private SpannableStringBuilder colorContent;
    private DialogClickListener callBack;
    private String cancelText;
    private String confirmText;
    /**
     * Fraction of the screen width used as the dialog width. For example, 0.8 on a 1080-pixel-wide
     * screen gives 864 pixels.
     */
    private float widthPer;
    private boolean isCanceledOnTouchOutside;
    private boolean isBackCancelable;
    private boolean isCancelButtonGone;
    private boolean isConfirmButtonGone;

    public CommonDialog(Context ctx, String content, String cancelText,
                        String confirmText, DialogClickListener dialogCallBack,
                        boolean isCanceledOnTouchOutside, boolean isBackCancelable,
                        boolean isCancelButtonGone, boolean isConfirmButtonGone,
                        float widthPer) {
        super(ctx, R.style.FW_Custom_Dialog);
        this.ctx = ctx;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.content = content;
        this.callBack = dialogCallBack;
        this.widthPer = widthPer;
        this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
        this.isBackCancelable = isBackCancelable;
        this.isCancelButtonGone = isCancelButtonGone;
        this.isConfirmButtonGone = isConfirmButtonGone;
    }

    /**
     * The flags arrive as confirm-gone then cancel-gone but are passed on in the full
     * constructor's cancel-gone, confirm-gone order, so each still reaches its own field.
     */
    public CommonDialog(Context ctx, String content, String cancelText,
                        String confirmText, boolean isConfirmButtonGone,
                        boolean isCancelButtonGone, DialogClickListener dialogCallback) {
        this(ctx, content, cancelText, confirmText, dialogCallback, false, true, isCancelButtonGone, isConfirmButtonGone, 0.8f);
    }

    /**
     * The full constructor takes a String message, so this one cannot chain to it and sets the
     * same defaults directly; content stays null.
     */
    public CommonDialog(Context ctx, SpannableStringBuilder colorContent,
                        String cancelText, String confirmText, boolean isConfirmButtonGone,
                        boolean isCancelButtonGone, DialogClickListener callBack) {
        super(ctx, R.style.FW_Custom_Dialog);
        this.ctx = ctx;
        this.colorContent = colorContent;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.callBack = callBack;
        this.isCanceledOnTouchOutside = false;
        this.isBackCancelable = true;
        this.widthPer = 0.8f;
        this.isConfirmButtonGone = isConfirmButtonGone;
        this.isCancelButtonGone = isCancelButtonGone;
    }


    public CommonDialog(Context ctx, String content, String cancelText,
                        String confirmText, DialogClickListener callback) {
        // Shows both buttons; the outside-touch, back and width settings come from the full
        // constructor's defaults.
        this(ctx, content, cancelText, confirmText, false, false, callback);
    }

    public CommonDialog(Context ctx, String content, DialogClickListener callback, String confirmText) {
        // Supplies a default cancel label and takes only the confirm label from the caller; the
        // next constructor defaults both labels.
        this(ctx, content, "再看看", confirmText, callback);
    }

    public CommonDialog(Context ctx, String content,
                        DialogClickListener callback) {
        this(ctx, content, "再看看", "是的", callback);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_frame);

        // The context is cast to Activity, so every constructor needs an Activity context or a
        // ClassCastException is thrown here. If the activity is already finishing, none of the
        // settings, handlers or texts are applied.
        if (!((Activity) ctx).isFinishing()) {

            getWindow().setGravity(Gravity.CENTER);

            this.setCanceledOnTouchOutside(isCanceledOnTouchOutside);// 点击屏幕其他地方是否消失

            this.setCancelable(isBackCancelable);// 点击返回键是否消失

            // 自适应宽度
            DisplayMetrics d = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕尺寸
            WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
            // The cast truncates: 0.8 of a 1081-pixel width is 864.8, which becomes 864.
            p.width = (int) (d.widthPixels * widthPer); // 宽度按屏幕宽度的比例设置

            /**
             * 自定义dialog中的内部View , 例如 TextView , Button .
             */
            TextView tv_content = (TextView) findViewById(R.id.tv_content);
            Button bt_cancel = (Button) findViewById(R.id.bt_cancel);
            Button bt_confirm = (Button) findViewById(R.id.bt_confirm);
            View Vertical_line = findViewById(R.id.vertical_line);
            LinearLayout ll_bt = (LinearLayout) findViewById(R.id.ll_bt);

            // Hiding either button also hides the divider line between them.
            if (isConfirmButtonGone) {
                bt_confirm.setVisibility(View.GONE);
                Vertical_line.setVisibility(View.GONE);
            } else {
                bt_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonDialog.this.dismiss();
                        // Dismissing first means the callback runs with the dialog already closed.
                        callBack.confirmClick();
                    }
                });
            }

            if (isCancelButtonGone) {
                bt_cancel.setVisibility(View.GONE);
                Vertical_line.setVisibility(View.GONE);
            } else {
                bt_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonDialog.this.dismiss();
                        callBack.cancelClick();
                    }
                });
            }

            // With both buttons hidden the whole button row goes as well, leaving only the
            // message.
            if (isCancelButtonGone && isConfirmButtonGone) {
                ll_bt.setVisibility(View.GONE);
            }

            if (Helper.isNotEmpty(content)) {
                tv_content.setText(content);
            }
            // This check comes after content, so styled text wins when both are set.
            if (Helper.isNotEmpty(colorContent)) {
                tv_content.setText(colorContent);
            }
            // Empty labels leave the layout's own button text.
            if (Helper.isNotEmpty(cancelText)) {
                bt_cancel.setText(cancelText);
            }
            if (Helper.isNotEmpty(confirmText)) {
                bt_confirm.setText(confirmText);
            }

        }

    }

}
