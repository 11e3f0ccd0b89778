// Replaces the maker's framework (com.babaybus.android.fw): the bottom select dialog.
package com.babaybus.android.fw.helper;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.babaybus.android.fw.click.PopBottomClickListener;

/** A dialog at the bottom with a title and one button per option. */
public class DialogHelper {

    public static void showBottomSelect(Activity act, int option1, int option2, int title,
            PopBottomClickListener listener1, PopBottomClickListener listener2) {
        show(act, title, new int[]{option1, option2}, listener1, listener2);
    }

    public static void showBottomSelect(Activity act, int option1, int option2, int option3, int title,
            PopBottomClickListener listener1, PopBottomClickListener listener2, PopBottomClickListener listener3) {
        show(act, title, new int[]{option1, option2, option3}, listener1, listener2, listener3);
    }

    /** A tap on an option dismisses the dialog and calls that option's listener. */
    private static void show(Activity act, int title, int[] options, PopBottomClickListener... listeners) {
        Dialog dialog = new Dialog(act);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(act);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        TextView head = new TextView(act);
        head.setText(title);
        head.setGravity(Gravity.CENTER);
        head.setPadding(0, 24, 0, 24);
        box.addView(head);
        for (int i = 0; i < options.length; i++) {
            PopBottomClickListener listener = listeners[i];
            Button button = new Button(act);
            button.setText(options[i]);
            button.setOnClickListener(v -> {
                dialog.dismiss();
                listener.click();
            });
            box.addView(button);
        }
        dialog.setContentView(box);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
}
