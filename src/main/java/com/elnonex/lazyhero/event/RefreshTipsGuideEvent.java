package com.elnonex.lazyhero.event;

/**
 * 刷新最新动态文案
 */

public class RefreshTipsGuideEvent {
}
