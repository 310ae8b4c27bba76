package com.elnonex.lazyhero.event;

/**
 * 更新相册文案
 */

public class RefreshAlbumGuideEvent {
}
