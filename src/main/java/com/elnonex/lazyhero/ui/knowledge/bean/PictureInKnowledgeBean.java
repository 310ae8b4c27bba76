package com.elnonex.lazyhero.ui.knowledge.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A photo of a knowledge content; url is relative to the image host. Parcelable, so a list of them
 * can travel in a Bundle, and Serializable, as it is part of KnowledgeDetailBean.
 */
public class PictureInKnowledgeBean implements Parcelable, Serializable {

    private String id;
    private String url;

    public PictureInKnowledgeBean() {
    }

    protected PictureInKnowledgeBean(Parcel in) {
        id = in.readString();
        url = in.readString();
    }

    public static final Creator<PictureInKnowledgeBean> CREATOR = new Creator<PictureInKnowledgeBean>() {
        @Override
        public PictureInKnowledgeBean createFromParcel(Parcel in) {
            return new PictureInKnowledgeBean(in);
        }

        @Override
        public PictureInKnowledgeBean[] newArray(int size) {
            return new PictureInKnowledgeBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(url);
    }
}
