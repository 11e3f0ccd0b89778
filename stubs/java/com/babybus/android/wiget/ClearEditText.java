// Stands in for the maker's ClearEditText widget (com.babybus.android.wiget), which is not available.
package com.babybus.android.wiget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * An EditText that shows a clear icon on its right while it has text and focus; a touch on the
 * icon empties the field. Focus changes are also reported to an OnFocusChangeImpl.
 */
public class ClearEditText extends EditText {

    /** Told about every focus change of the field. */
    public interface OnFocusChangeImpl {
        void onFocusChange(View v, boolean hasFocus);
    }

    private Drawable clearIcon;
    private OnFocusChangeImpl onFocusChangeImpl;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = context.getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        updateClearIcon();
    }

    public void setOnFocusChangeImpl(OnFocusChangeImpl onFocusChangeImpl) {
        this.onFocusChangeImpl = onFocusChangeImpl;
    }

    private void updateClearIcon() {
        // Also called from onTextChanged while the super constructor sets the text, before the
        // icon exists.
        if (clearIcon == null) {
            return;
        }
        boolean show = hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        if ((drawables[2] != null) != show) {
            setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
        if (onFocusChangeImpl != null) {
            onFocusChangeImpl.onFocusChange(this, focused);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The icon area is the right padding, which the icon widens.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
