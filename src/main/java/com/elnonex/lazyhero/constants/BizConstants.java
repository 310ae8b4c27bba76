package com.elnonex.lazyhero.constants;

import android.os.Environment;

/**
 * Constants shared by the keyboard and the screens.
 */
public class BizConstants {
    /** Where downloaded pictures are saved, in the device's public pictures folder. */
    public static final String DIR_IMAGE =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/lazyhero";
    /** A held key starts repeating after this many ms ... */
    public static final long REPEAT_START_DELAY = 400;
    /** ... and then repeats every this many ms. */
    public static final long REPEAT_INTERVAL = 50;
    /**
     * The host album and knowledge photo urls are relative to. A setting, like the API address: the
     * system property lazyhero.photo.url, else the photo host (a test points it at the server
     * stand-in).
     */
    public static String PHOTO_HOST = System.getProperty("lazyhero.photo.url", "https://static.photos.example/");
}
