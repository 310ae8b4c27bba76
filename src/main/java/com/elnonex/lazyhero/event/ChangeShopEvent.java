package com.elnonex.lazyhero.event;

/**
 * 切换店铺
 */

public class ChangeShopEvent {
}
