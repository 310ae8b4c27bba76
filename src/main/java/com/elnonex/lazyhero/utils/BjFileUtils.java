/*
 * Moves word data from the app package into storage and then into ObjectBox. copyFilesFromAssets
 * copies an asset folder tree to a file path. readFile2Db walks a directory tree and stores every
 * line of every file as a BjWordBean, with a starting hit count based on the word's length.
 */
package com.elnonex.lazyhero.utils;

import android.content.Context;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.elnonex.lazyhero.input.bean.BjWordBean;

import io.objectbox.Box;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BjFileUtils {
    /**
     * 从assets目录中复制整个文件夹内容
     *
     * @param context  Context
     * @param oldPath  String  原文件路径  如：/aa
     * @param newPath  String  复制后路径  如：xx:/bb/cc
     */
    public static void copyFilesFromAssets(Context context, String oldPath, String newPath) {
        try {
            // AssetManager.list returns no entries for a plain file, so an empty result is taken
            // to mean a file and anything else a directory to copy recursively.
            String fileNames[] = context.getAssets().list(oldPath);
            if (fileNames.length > 0) {
                // 如果是目录
                new File(newPath).mkdirs();
                // 如果是文件夹 循环递归
                for (String fileName : fileNames) {
                    // Each child is copied in its own call with its own catch, so a failure on one
                    // entry is printed and its siblings still copy.
                    copyFilesFromAssets(context, oldPath + "/" + fileName, newPath + "/" + fileName);
                }
            } else {
                // 如果是文件
                File file = new File(newPath);
                try (InputStream is = context.getAssets().open(oldPath);
                     FileOutputStream fos = new FileOutputStream(file)) {
                    byte[] buffer = new byte[1024];
                    int byteCount = 0;
                    while ((byteCount = is.read(buffer)) != -1) {// 循环从输入流读取 buffer字节
                        fos.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
                    }
                    fos.flush();// 刷新缓冲区
                    is.close();
                    fos.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void readFile2Db(File childFile) {
        // Archive and folder metadata entries whose paths contain these markers are skipped.
        if (childFile.getAbsolutePath().contains("_MACOSX") || childFile.getAbsolutePath().contains("DS_Store")) {
            return;
        }
        LogUtils.d("=========path" + childFile.getAbsolutePath());
        if (FileUtils.isDir(childFile)) {
            List<File> childFiles = FileUtils.listFilesInDir(childFile);
            for (File file : childFiles) {
                // Each child gets a new thread, and the recursion repeats this for nested folders,
                // so the call returns before the tree is loaded and files are stored concurrently.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        readFile2Db(file);
                    }
                }).start();
            }
        } else {
            List<String> wordList = FileIOUtils.readFile2List(childFile.getAbsolutePath(), "utf-8");
            LogUtils.d("===============origin size====" + wordList.size());
            LogUtils.d("===============path====" + childFile.getAbsolutePath());
            List<BjWordBean> bjWordBeans = new ArrayList<>();
            Box<BjWordBean> bjWordBeanBox = ObjectBox.get().boxFor(BjWordBean.class);
            for (String s : wordList) {
                BjWordBean bjWordBean = new BjWordBean();
                // Shorter words start higher: up to 2 characters gets 30, 3 or 4 gets 20, and
                // longer words get 10.
                if (s.length() <= 2) {
                    bjWordBean.setHitNum(30);
                } else if (s.length() <= 4) {
                    bjWordBean.setHitNum(20);
                } else {
                    bjWordBean.setHitNum(10);
                }
                bjWordBean.setWord(s);
                bjWordBeans.add(bjWordBean);
            }
            LogUtils.d("===============" + bjWordBeans.size());
            // All words of one file are written in a single put.
            bjWordBeanBox.put(bjWordBeans);
        }
    }
}
