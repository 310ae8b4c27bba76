package com.elnonex.lazyhero.event;

/**
 * 已添加到资料库
 */

public class InsertAlbumLibEvent {
}
