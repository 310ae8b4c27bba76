package com.elnonex.lazyhero.utils.pic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide loads into ImageViews. Radii are in dp. The album covers show a grey block while loading
 * and when the cover cannot be loaded, so an album without a cover still shows its place.
 */
public class ImageLoaderUtils {

    public static void display(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void displayCircle(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void displayRound(Context context, ImageView imageView, String url, int radiusDp) {
        Glide.with(context).load(url)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(1, SizeUtils.dp2px(radiusDp))))
                .into(imageView);
    }

    public static void displayCircleAlbum(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).apply(albumOptions()).transform(new CircleCrop()).into(imageView);
    }

    public static void displayRoundAlbum(Context context, ImageView imageView, String url, int radiusDp) {
        Glide.with(context).load(url).apply(albumOptions())
                .transform(new CenterCrop(), new RoundedCorners(Math.max(1, SizeUtils.dp2px(radiusDp))))
                .into(imageView);
    }

    private static RequestOptions albumOptions() {
        ColorDrawable cover = new ColorDrawable(Color.parseColor("#E0E0E0"));
        return new RequestOptions().placeholder(cover).error(cover);
    }
}
