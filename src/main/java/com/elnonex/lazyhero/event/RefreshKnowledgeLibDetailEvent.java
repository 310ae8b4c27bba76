package com.elnonex.lazyhero.event;

/**
 * 刷新知识库详情
 */

public class RefreshKnowledgeLibDetailEvent {
}
