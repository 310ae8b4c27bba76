package com.elnonex.lazyhero.event;

/**
 * 绑定相册结束
 */

public class BindPhotosFinishEvent {
}
