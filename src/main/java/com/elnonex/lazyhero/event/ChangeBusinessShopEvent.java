package com.elnonex.lazyhero.event;

/**
 * 切换商家店铺
 */

public class ChangeBusinessShopEvent {
}
