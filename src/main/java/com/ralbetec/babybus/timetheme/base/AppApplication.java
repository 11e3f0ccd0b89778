/*
 * Sets up the shared Universal Image Loader singleton once the application starts, after the base
 * class runs and debug logging is switched on. init builds a loader configuration, attaches
 * default display options to it and passes the result to ImageLoader.init.
 */
package com.ralbetec.babybus.timetheme.base;

import com.babaybus.android.fw.base.BaseApplication;
import com.babaybus.android.fw.helper.LogHelper;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class AppApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        LogHelper.isDebug = true;
        init();
    }

    private void init() {
        // Disk cache is capped at 8 * 1024 * 1024 = 8,388,608 bytes, and LIFO runs the most
        // recently queued load first.
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration
                .Builder(this)
                // 均衡速度
                .threadPriority(Thread.NORM_PRIORITY - 2)
                // 内存中不缓存同一图片的多种尺寸
                .denyCacheImageMultipleSizesInMemory()
                // 设置磁盘缓存文件名称
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                // 设置内存缓存
                .memoryCache(new WeakMemoryCache())
                // 设置磁盘缓存大小
                .discCacheSize(8 * 1024 * 1024)
                // 设置线程顺序
                .tasksProcessingOrder(QueueProcessingType.LIFO);

        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = new DisplayImageOptions
                .Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        // Options are attached before build, so display calls with no options of their own cache
        // in memory and on disk.
        imageLoader.init(builder.defaultDisplayImageOptions(options).build());
    }

}
