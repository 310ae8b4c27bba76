package com.elnonex.lazyhero.input.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

/**
 * A word of the word library, stored with ObjectBox; hitNum ranks the word in related-word
 * lookups. resutlStr (the part shown as a related word) and highLight are not stored.
 * Parcelable, so a result list can travel in a Bundle. Two beans are equal when they are the same
 * stored word, that is when their ids match.
 */
@Entity
public class BjWordBean implements Parcelable {

    @Id
    public long id;
    private String word;
    private int hitNum;
    @Transient
    private String resutlStr;
    @Transient
    private boolean highLight;

    public BjWordBean() {
    }

    protected BjWordBean(Parcel in) {
        id = in.readLong();
        word = in.readString();
        hitNum = in.readInt();
        resutlStr = in.readString();
        highLight = in.readByte() != 0;
    }

    public static final Creator<BjWordBean> CREATOR = new Creator<BjWordBean>() {
        @Override
        public BjWordBean createFromParcel(Parcel in) {
            return new BjWordBean(in);
        }

        @Override
        public BjWordBean[] newArray(int size) {
            return new BjWordBean[size];
        }
    };

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getHitNum() {
        return hitNum;
    }

    public void setHitNum(int hitNum) {
        this.hitNum = hitNum;
    }

    public String getResutlStr() {
        return resutlStr;
    }

    public void setResutlStr(String resutlStr) {
        this.resutlStr = resutlStr;
    }

    public boolean isHighLight() {
        return highLight;
    }

    public void setHighLight(boolean highLight) {
        this.highLight = highLight;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BjWordBean)) return false;
        return id == ((BjWordBean) o).id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(word);
        dest.writeInt(hitNum);
        dest.writeString(resutlStr);
        dest.writeByte((byte) (highLight ? 1 : 0));
    }
}
