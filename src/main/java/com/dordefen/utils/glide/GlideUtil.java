/*
 * Wraps Glide for image loading and cache maintenance. Each load method builds a fresh
 * RequestOptions with a placeholder plus optional size, disk-cache or shape settings, then passes
 * the url to Glide. The image goes either straight into the ImageView or into a SimpleTarget that
 * sets the drawable itself. The cache methods clear Glide's memory and disk caches, and walk the
 * disk-cache folder under getCacheDir() to delete files or total their sizes for display.
 */
package com.dordefen.utils.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.math.BigDecimal;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * GlideUtil使用类
 */
public class GlideUtil {

    private static GlideUtil instance;

    private GlideUtil() {
    }

    public static GlideUtil getInstance() {
        // The outer null check skips locking once the instance exists. The inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if (instance == null) {
            synchronized (GlideUtil.class) {
                if (instance == null) {
                    instance = new GlideUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 加载正常图片
     *
     * @param context      上下问
     * @param imageView    ImageView控件
     * @param url          图片url
     * @param defaultImage 默认图片资源
     */
    public void loadImage(Context context, ImageView imageView, String url, int defaultImage) {
        // The placeholder is a drawable resource id shown until the load ends. AUTOMATIC lets
        // Glide choose what to keep on disk based on the source.
        RequestOptions options = new RequestOptions()
                .placeholder(defaultImage)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载指定宽度、高度的图片
     *
     * @param context      上下问
     * @param imageView    ImageView控件
     * @param url          图片url
     * @param defaultImage 默认图片资源
     * @param width        图片宽度
     * @param height       图片高度
     */
    public void loadImageWithSize(Context context, ImageView imageView, String url, int defaultImage, int width, int height) {
        // override decodes to width x height pixels instead of the ImageView's measured size.
        RequestOptions options = new RequestOptions()
                .placeholder(defaultImage)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(width, height);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载图片，可禁用磁盘缓存
     *
     * @param context        上下问
     * @param imageView      ImageView控件
     * @param url            图片url
     * @param defaultImage   默认图片资源
     * @param isDiskCache      是否开取磁盘缓存
     */
    public void loadImageWithCache(Context context, ImageView imageView, String url, boolean isDiskCache, int defaultImage) {
        // NONE keeps this image out of the disk cache for both reads and writes, so a changed
        // image at the same url is fetched again. Memory caching is left at its default.
        RequestOptions options = new RequestOptions()
                .placeholder(defaultImage)
                .diskCacheStrategy(isDiskCache ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载圆角图片
     *
     * @param context      上下问
     * @param imageView    ImageView控件
     * @param url          图片url
     * @param defaultImage 默认图片资源
     * @param roundPixel   圆角像素
     */
    public void loadRoundedImage(Context context, ImageView imageView, String url, int defaultImage, int roundPixel) {
        // The second argument of RoundedCornersTransformation is the margin. Keeping it at 0
        // rounds the corners at the image edge with radius roundPixel.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(roundPixel, 0))
                .placeholder(defaultImage)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载圆形图片
     *
     * @param context      上下问
     * @param imageView    ImageView控件
     * @param url          图片url
     * @param defaultImage 默认图片资源
     */
    public void loadCircleImage(Context context, ImageView imageView, String url, int defaultImage) {
        // No disk strategy is set here, so Glide's default applies.
        RequestOptions options = RequestOptions.bitmapTransform(new CropCircleTransformation())
                .placeholder(defaultImage);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 使用SimpleTarget加载指定宽度、高度的圆形图片并设置到ImageView
     *
     * @param context      上下问
     * @param imageView    ImageView控件
     * @param url          图片url
     * @param defaultImage 默认图片资源
     * @param width        图片宽度
     * @param height       图片高度
     */
    public void loadCircleImageWithTarget(Context context, final ImageView imageView, String url, int defaultImage, int width, int height) {
        RequestOptions options = RequestOptions.bitmapTransform(new CropCircleTransformation())
                .placeholder(defaultImage)
                .override(width, height);
        // The result goes to a SimpleTarget rather than the view, so imageView only receives the
        // final circular drawable in onResourceReady.
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                    }
                });
    }

    /**
     * 加载指定宽度、高度的图片
     *
     * @param context      上下问
     * @param imageView    ImageView控件
     * @param url          图片url
     * @param defaultImage 默认图片资源
     */
    public void loadImageFixedSize(Context context, ImageView imageView, String url, int width, int height, int defaultImage) {
        // Same as loadImageWithSize, but the disk strategy stays at Glide's default and
        // defaultImage comes last in the argument order.
        RequestOptions options = new RequestOptions()
                .placeholder(defaultImage)
                .override(width, height);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载本地图片
     *
     * @param context      上下问
     * @param imageView    ImageView控件
     * @param url          本地图片路径
     * @param defaultImage 默认图片资源
     */
    public void loadLocalFile(Context context, final ImageView imageView, String url, int width, int height, int defaultImage) {
        RequestOptions options = new RequestOptions()
                .placeholder(defaultImage)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context)
                .load("file://" + url)
                .apply(options)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                    }
                });
    }

    /**
     * 停止任务
     *
     * @param context
     */
    public void pauseLoading(Context context) {
        // Pauses requests of the RequestManager for this context. They stay pending until
        // resumeLoading is called with the same context.
        Glide.with(context)
                .pauseRequests();
    }

    /**
     * 恢复任务
     *
     * @param context
     */
    public void resumeLoading(Context context) {
        Glide.with(context)
                .resumeRequests();
    }

    /**
     * 在子线程中清除磁盘缓存
     */
    public void clearDiskCacheAsync(final Context context) {
        // Glide's clearDiskCache must not run on the main thread, so it runs on a new thread.
        // Callers get no signal when it finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    /**
     * 清除内存缓存
     */
    public void clearMemoryCache(Context context) {
        // Glide requires clearMemory on the main thread, so this method and clearAllCache must be
        // called from it.
        Glide.get(context).clearMemory();
    }

    /**
     * 清除所有缓存
     */
    public void clearAllCache(Context context) {
        // The disk clear runs on another thread, so it can overlap the deleteFile walk below on
        // the same folder.
        clearDiskCacheAsync(context);
        clearMemoryCache(context);
        // Default folder name of Glide's internal disk cache, the same folder getCacheSize
        // measures.
        String diskCachePath = context.getCacheDir() + "/image_manager_disk_cache";
        // Passing true also removes the folder itself once it is empty.
        deleteFile(diskCachePath, true);
    }

    /**
     * 获取缓存大小
     * @return 格式化后的缓存大小，出错时为空字符串
     */
    public String getCacheSize(Context context) {
        try {
            // A missing folder makes listFiles return null. calculateSize catches that and returns
            // 0, so the result is "0.0Byte" rather than "".
            return formatFileSize(calculateSize(new File(context.getCacheDir() + "/image_manager_disk_cache")));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取指定文件夹内所有文件大小的和
     *
     * @param file file
     * @return size
     * @throws Exception
     */
    private long calculateSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            // Recurses into subfolders and adds file lengths. An exception at any level is
            // printed, and that level returns the partial sum counted before it.
            for (File aFileList : fileList) {
                // 如果是文件夹则递归计算
                if (aFileList.isDirectory()) {
                    size += calculateSize(aFileList);
                } else {
                    size += aFileList.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 删除文件
     * @param path
     * @param delFile
     */
    private void deleteFile(String path, boolean delFile) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            File file = new File(path);
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                // Children are deleted depth-first before the checks below, so a folder is already
                // emptied when its own delete is tried.
                for (File file1 : files) {
                    String absolutePath = file1.getAbsolutePath();
                    deleteFile(absolutePath, true);
                }
            }
            if (delFile) {
                if (!file.isDirectory()) {
                    file.delete();
                } else {
                    // A folder is deleted only if nothing remains in it, so a child that failed to
                    // delete keeps its parents in place.
                    if (file.listFiles().length == 0) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 转换文件大小
     * @param fileSize
     * @return 带单位的文件大小
     */
    private static String formatFileSize(double fileSize) {
        String fileSizeString = "";
        // Divides by 1024 until the value is below 1 in the next unit. For example, 512 gives
        // "512.0Byte" through double concatenation, 1536 gives 1.5 KB shown as "1.50KB", and
        // 5000000 gives about 4.768 MB shown as "4.77MB".
        double kiloByte = fileSize / 1024;
        if (kiloByte < 1) {
            fileSizeString = fileSize + "Byte";
            return fileSizeString;
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString gives the shortest decimal for the double, and half-up rounding to
            // two places is applied to that decimal text.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            fileSizeString = result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
            return fileSizeString;
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            fileSizeString = result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
            return fileSizeString;
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            fileSizeString = result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
            return fileSizeString;
        }
        // Values of 1024 GB or more end here, shown in TB with two decimals.
        BigDecimal result4 = new BigDecimal(teraBytes);
        fileSizeString = result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TB";
        return fileSizeString;
    }


}
