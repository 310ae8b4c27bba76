package com.elnonex.lazyhero.event;

/**
 * 绑定知识结束
 */

public class BindKnowledgeFinishEvent {
}
