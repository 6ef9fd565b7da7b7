/*
 * Static wrappers around Glide's request builder that load a URL, file or drawable resource into
 * an ImageView with preset caching, placeholder, error image, scaling and transformations. Most
 * methods throw IllegalArgumentException when the target view is null; loadResized and loadRounded
 * do not check. Circular images chain Glide's CenterCrop with CircleCropTransformation2, and
 * rounded images use RoundedCornersTransformation. The context goes to Glide.with, which ties each
 * request to it.
 */
package com.taldeza.common.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.taldeza.remember.R;

import java.io.File;

public class ImageLoader {
    public static void loadWithPlaceholder(Context context, ImageView target, String url, int width, int height) {
        // The null check runs before Glide is touched, so a missing view fails at once with
        // IllegalArgumentException; the url itself is not checked.
        if (target == null)
            throw new IllegalArgumentException("argument error");
        com.bumptech.glide.Glide.with(context).load(url).placeholder(width).error(height).crossFade().into(target);
    }

    //加载图片
    public static void load(Context context, ImageView target, String url) {
        if (target == null)
            throw new IllegalArgumentException("argument error");
        // DiskCacheStrategy.ALL caches both the downloaded source and the transformed result, so a
        // later load of the same url at the same size can skip the network. crossFade fades from
        // the placeholder to the loaded image.
        com.bumptech.glide.Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.drawable.ic_image_loading)
                .error(R.drawable.plat_logo_default_pic)
                .crossFade()
                .into(target);
    }

    //加载文件图片
    public static void loadFile(Context context, ImageView target, File file) {
        if (target == null)
            throw new IllegalArgumentException("argument error");
        com.bumptech.glide.Glide.with(context)
                .load(file)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.drawable.ic_image_loading)
                .error(R.drawable.ic_empty_picture)
                .crossFade()
                .into(target);
    }

    public static void loadThumbnail(Context context, ImageView target, String url) {
        if (target == null)
            throw new IllegalArgumentException("argument error");
        // thumbnail(0.5f) runs a parallel request at half the target size and shows it until the
        // full-size request completes. There is no centerCrop here, so scaling is left to the
        // ImageView's own scaleType.
        com.bumptech.glide.Glide.with(context)
                .load(url)
                .asBitmap()      //加载第一帧图片
                .diskCacheStrategy(DiskCacheStrategy.ALL)      //设置缓存
                .placeholder(R.drawable.ic_image_loading)            //设置加载过程中的图片
                .error(R.drawable.ic_empty_picture)            //设置错误加载的图片
                .thumbnail(0.5f)          //加载缩略图
                .into(target);
    }

    //指定图片的加载格式，decode format: ARGB_8888加载
    public static void loadArgb8888(Context context, ImageView target, String url) {
        if (target == null)
            throw new IllegalArgumentException("argument error");
        com.bumptech.glide.Glide.with(context)
                .load(url)
                .asBitmap()      //加载第一帧图片
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.ALL)      //设置缓存
                .placeholder(R.drawable.ic_image_loading)            //设置加载过程中的图片
                .error(R.drawable.ic_empty_picture)            //设置错误加载的图片
                .into(target);
    }

    //加载本地图片
    public static void loadResource(Context context, ImageView target, int resourceId) {
        if (target == null)
            throw new IllegalArgumentException("argument error");
        com.bumptech.glide.Glide.with(context)
                .load(Integer.valueOf(resourceId))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.drawable.ic_image_loading)
                .error(R.drawable.ic_empty_picture)
                .crossFade()
                .into(target);

    }

    //转换为圆形
    public static void loadCircle(Context context, ImageView target, String url) {
        if (target == null)
            throw new IllegalArgumentException("argument error");

        // Transformations apply in array order: CenterCrop scales and crops to the view size, then
        // CircleCropTransformation2 cuts the largest centred circle. The same default logo serves
        // as both placeholder and error image.
        com.bumptech.glide.Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.plat_logo_default_pic).placeholder(R.drawable.plat_logo_default_pic).centerCrop().transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(context), new CircleCropTransformation2(context)}).into(target);
    }

    //转换为圆形，默认图片为photo
    public static void loadPhoto(Context context, ImageView target, String url, String tag) {
        if (target == null)
            throw new IllegalArgumentException("argument error");
        // Same pipeline as loadCircle, except that the photo drawable is both the placeholder and
        // the error image.
        com.bumptech.glide.Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.photo).placeholder(R.drawable.photo).centerCrop().transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(context), new CircleCropTransformation2(context)}).into(target);
    }

    public static void loadResized(Context context, ImageView target, String url, int width, int height) {
        // width and height are treated as dp and converted with AppUtils.dpToPx before use. The
        // corner value is fixed at 20.
        com.bumptech.glide.Glide.with(context).load(url).override((int) AppUtils.dpToPx(width), (int) AppUtils.dpToPx(height)).transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new RoundedCornersTransformation(context, 20)}).into(target);

    }

    /**
     * @param round 圆角效果
     */
    public static void loadRounded(Context context, ImageView target, String path, int round, int loading, int failure) {
        // round is passed straight to RoundedCornersTransformation without the dp conversion
        // loadResized applies. loading and failure are drawable resource ids.
        com.bumptech.glide.Glide.with(context)
                .load(path)
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new RoundedCornersTransformation(context,  round)})
                .placeholder(loading)            //设置加载过程中的图片
                .error(failure)            //设置错误加载的图片
                .into(target);
    }
}
