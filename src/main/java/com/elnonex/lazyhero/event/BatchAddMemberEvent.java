package com.elnonex.lazyhero.event;

/**
 * 批量添加成员成功
 */

public class BatchAddMemberEvent {
}
