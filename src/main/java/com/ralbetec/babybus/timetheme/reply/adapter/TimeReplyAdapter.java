/*
 * Pager adapter that turns a list of picture addresses into zoomable full-screen pages, one per
 * entry, each loaded through the shared ImageLoader. All pages share one tap listener, which
 * forwards a confirmed single tap to the TimeContentListener given at construction so the owning
 * screen can react.
 */
package com.ralbetec.babybus.timetheme.reply.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.babaybus.android.fw.base.adapter.BasicsPagerAdapter;
import com.babaybus.android.fw.helper.Helper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralbetec.babybus.timetheme.R;
import com.ralbetec.babybus.timetheme.base.interfaces.TimeContentListener;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.util.List;

/**
 * 评论viewPagerAdapter
 */
public class TimeReplyAdapter extends BasicsPagerAdapter<String> {
    /**
     * Shared by every page built in getShowView; the null check means an adapter built with a null
     * listener simply ignores taps.
     */
    private ImageViewTouch.OnImageViewTouchSingleTapListener tapListener = new ImageViewTouch.OnImageViewTouchSingleTapListener() {
        @Override
        public void onSingleTapConfirmed() {
            if (Helper.isNotNull(timeContentListener)) {
                timeContentListener.clickImg();
            }
        }
    };
    private TimeContentListener timeContentListener;
    public TimeReplyAdapter (List<String> dataList, TimeContentListener timeContentListener) {
        super(dataList);
        this.timeContentListener = timeContentListener;
    }

    @Override
    protected int setType() {
        return 0;
    }

    @Override
    protected View getShowView(ViewGroup container, int position) {
        // Each call builds a fresh zoomable view showing the picture whose address sits at this
        // position in the list, or ic_launcher while it has none.
        ImageViewTouch photoView = new ImageViewTouch(container.getContext(), null);
        photoView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        photoView.setImageResource(R.drawable.ic_launcher);
        // An entry that Helper.isNotEmpty rejects never starts a load; for example, with addresses
        // "a" and "" page 1 keeps the placeholder.
        if (Helper.isNotEmpty(dataList.get(position))) {
            ImageLoader.getInstance().displayImage(dataList.get(position), photoView);
        }
        photoView.setSingleTapListener(tapListener);
        return photoView;
    }
}
