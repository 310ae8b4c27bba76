package com.elnonex.lazyhero.event;

/**
 * 更新用户信息
 */

public class UpdateUserInfoEvent {
}
