package com.elnonex.lazyhero.event;

/**
 * 刷新知识分享文案
 */

public class RefreshKnowledgeGuideEvent {
}
