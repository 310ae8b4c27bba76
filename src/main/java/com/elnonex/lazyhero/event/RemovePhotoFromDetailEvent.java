/*
 * Carries the id of one album photo, fixed when the event is made.
 */
package com.elnonex.lazyhero.event;

/**
 * 从大图页删除相册图片
 */
public class RemovePhotoFromDetailEvent {
    private String photoId;

    public RemovePhotoFromDetailEvent(String photoId) {
        this.photoId = photoId;
    }

    public String getPhotoId() {
        return photoId;
    }
}
