package com.elnonex.lazyhero.event;

/**
 * 移动图片成功
 */

public class MovePicSuccessEvent {
}
