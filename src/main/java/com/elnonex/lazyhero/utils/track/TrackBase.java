package com.elnonex.lazyhero.utils.track;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * @describe 埋点类
 */
public class TrackBase {

	/**
	 * 统计一次计数事件
	 *
	 * @param context  上下文对象
	 * @param eventId  事件ID
	 */
	public static void trackCountEvent(Context context, String eventId) {
		// Counts occurrences of eventId only, with no attributes attached. Use trackBizEvent when
		// properties matter.
		MobclickAgent.onEvent(context, eventId);
	}

	/**
	 * 统计一次带属性的事件
	 *
	 * @param context    上下文对象。
	 * @param eventId    事件ID。
	 * @param attributes 需要统计的事件属性
	 */
	public static void trackBizEvent(Context context, String eventId, Map<String, Object> attributes) {
		MobclickAgent.onEventObject(context, eventId, attributes);
	}
}
