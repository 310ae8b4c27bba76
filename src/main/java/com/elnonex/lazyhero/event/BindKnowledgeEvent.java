package com.elnonex.lazyhero.event;

/**
 * 知识分享，绑定内容
 */

public class BindKnowledgeEvent {
}
