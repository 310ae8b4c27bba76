package com.elnonex.lazyhero.event;

/**
 * 绑定相册
 */

public class BindPhotosEvent {
}
