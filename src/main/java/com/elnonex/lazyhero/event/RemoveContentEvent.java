package com.elnonex.lazyhero.event;

/**
 * 删除内容
 */

public class RemoveContentEvent {
}
