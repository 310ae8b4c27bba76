package com.elnonex.lazyhero.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bitmap helpers: fetch, decode, convert, and save to a file or to the system gallery. Fetching
 * blocks, so callers run it off the main thread.
 */
public class ImageUtil {

    /**
     * Saves the bitmap to the gallery (Pictures) as name.jpg. With showToast the result is toasted;
     * a null bitmap counts as a failure.
     */
    public static void saveBmp2Gallery(Context context, Bitmap bmp, String picName, boolean showToast) {
        boolean saved = false;
        if (bmp != null) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, picName + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                    Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    if (uri != null) {
                        try (OutputStream out = resolver.openOutputStream(uri)) {
                            saved = out != null && bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        }
                    }
                } else {
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    String path = saveImageWithName(bmp, new File(dir, picName + ".jpg").getAbsolutePath());
                    if (!path.isEmpty()) {
                        values.put(MediaStore.Images.Media.DATA, path);
                        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        saved = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (showToast) {
            ToastUtils.showShort(saved ? "图片已保存到相册" : "图片保存失败");
        }
    }

    /**
     * Downloads an image; null when the request or the decode fails.
     */
    public static Bitmap returnBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Writes the bitmap to the given path (PNG for a .png name, JPEG otherwise), creating the
     * folders. Returns the path, or "" when nothing was written.
     */
    public static String saveImageWithName(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return "";
        }
        File file = new File(path);
        File dir = file.getParentFile();
        // Pictures saved at once on several threads: the folder may be made by another of them.
        if (dir != null && !dir.mkdirs() && !dir.isDirectory()) {
            return "";
        }
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out) ? file.getAbsolutePath() : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Saves the bitmap into the folder under a time-stamped .jpg name and returns its path, or ""
     * when nothing was written.
     */
    public static String saveImage(Bitmap bitmap, String dir) {
        return saveImageWithName(bitmap, dir + "/" + System.currentTimeMillis() + ".jpg");
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Shapes and colours have no size of their own; they are drawn at least 1 px.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Decodes base64 image data, with or without a "data:image/...;base64," prefix; null when it
     * is not an image.
     */
    public static Bitmap stringToBitmap(String base64) {
        try {
            String data = base64.substring(base64.indexOf(',') + 1);
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
