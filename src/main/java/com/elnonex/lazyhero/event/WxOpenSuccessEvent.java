package com.elnonex.lazyhero.event;

/**
 * 打开微信成功
 */

public class WxOpenSuccessEvent {
}
