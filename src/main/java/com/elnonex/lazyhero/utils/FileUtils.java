/*
 * Copies an asset path, a file or a whole folder tree, to the same relative place under toPath. It
 * recurses through folders, and any error is only printed, so the caller cannot tell that a copy
 * was partial.
 */
package com.elnonex.lazyhero.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileUtils {

    /**
     * 复制Assets/asspath下所有文件到 toPath
     *
     * @param context
     * @param assetsPath
     * @param toPath
     */
    public static void copyFilesFromAssets(Context context, String assetsPath, String toPath) {
        try {
            String[] fileNames = context.getAssets().list(assetsPath);
            // A path that lists children is treated as a folder. An empty asset folder also lists
            // nothing, so it takes the file branch, and the failed open is caught below.
            if (fileNames.length > 0) {
                //递归创建文件夹
                new File(toPath).mkdirs();

                //如果是文件夹 递归
                for (String fileName : fileNames) {
                    copyFilesFromAssets(context, assetsPath + "/" + fileName, toPath + "/" + fileName);
                }
            } else {
                //文件
                try (InputStream is = context.getAssets().open(assetsPath);
                     FileOutputStream fos = new FileOutputStream(new File(toPath))) {
                // Copies in 1024-byte chunks and writes only the count actually read. A 2500-byte
                // file is written as 1024, 1024 and 452 bytes.
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                while ((byteCount = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, byteCount);
                }
                fos.flush();
                is.close();
                fos.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
