package com.elnonex.lazyhero.ui.album.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo of an album folder. url is relative to the image host; checked is the local selection.
 * Parcelable, so a list of them can travel as an Intent extra.
 */
public class AlbumImageBean implements Parcelable {

    private String id;
    private String url;
    private boolean checked;

    public AlbumImageBean() {
    }

    protected AlbumImageBean(Parcel in) {
        id = in.readString();
        url = in.readString();
        checked = in.readByte() != 0;
    }

    public static final Creator<AlbumImageBean> CREATOR = new Creator<AlbumImageBean>() {
        @Override
        public AlbumImageBean createFromParcel(Parcel in) {
            return new AlbumImageBean(in);
        }

        @Override
        public AlbumImageBean[] newArray(int size) {
            return new AlbumImageBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(url);
        dest.writeByte((byte) (checked ? 1 : 0));
    }
}
