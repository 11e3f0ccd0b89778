/*
 * Clips the normal ImageView drawing to a circle that is rebuilt from the current size on every
 * onDraw, so it follows resizes. The one Path is reused to avoid allocating during drawing.
 */
package com.ralbetec.babybus.timetheme.wiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像: an ImageView that shows its picture cut to the largest circle centred in the view.
 */
public class CircleImageViewMatrix extends ImageView {

    private final Path circle = new Path();

    public CircleImageViewMatrix(Context context) {
        super(context);
    }

    public CircleImageViewMatrix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a 120x80 view gives radius 40 centred at (60, 40), so the left and right
        // ends of the wider view are cut away.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        circle.reset();
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // save and restore keep the clip limited to this view's own drawing. Without restore, the
        // clip would stay on the canvas for whatever draws next.
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
    }
}
