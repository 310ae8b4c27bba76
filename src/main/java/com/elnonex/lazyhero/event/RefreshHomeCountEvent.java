package com.elnonex.lazyhero.event;

/**
 * 更新主页数量
 */

public class RefreshHomeCountEvent {
}
