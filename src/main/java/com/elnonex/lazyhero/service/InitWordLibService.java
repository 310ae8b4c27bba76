package com.elnonex.lazyhero.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.elnonex.lazyhero.input.bean.BjWordBean;
import com.elnonex.lazyhero.utils.BjFileUtils;
import com.elnonex.lazyhero.utils.ObjectBox;

import java.io.File;

/**
 * Fills the keyboard's word library: the word lists shipped in assets/words are copied to the
 * app's files and read into ObjectBox, once, while the library is empty.
 */
public class InitWordLibService extends Service {
    private static final String WORDS_DIR = "words";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(() -> {
            if (ObjectBox.get().boxFor(BjWordBean.class).isEmpty()) {
                File words = new File(getFilesDir(), WORDS_DIR);
                BjFileUtils.copyFilesFromAssets(this, WORDS_DIR, words.getAbsolutePath());
                BjFileUtils.readFile2Db(words);
            }
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
