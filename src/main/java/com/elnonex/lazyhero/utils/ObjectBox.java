package com.elnonex.lazyhero.utils;

import com.elnonex.lazyhero.LazyheroApplication;
import com.elnonex.lazyhero.MyObjectBox;

import io.objectbox.BoxStore;

/**
 * The app's one ObjectBox store (word library and knowledge drafts), opened in the app's files
 * on first use and opened again after it was closed.
 */
public class ObjectBox {
    private static BoxStore boxStore;

    public static synchronized BoxStore get() {
        if (boxStore == null || boxStore.isClosed()) {
            boxStore = MyObjectBox.builder().androidContext(LazyheroApplication.getApplication()).build();
        }
        return boxStore;
    }
}
