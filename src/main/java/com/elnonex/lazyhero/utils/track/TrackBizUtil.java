/*
 * Sends page-view and custom analytics events. Every public tracking method builds a fresh map,
 * lets addBaseInfo fill it with the same user, device and app-version fields, and hands it with an
 * event ID to TrackBase.trackBizEvent. The nine page-view methods use fixed IDs from
 * TrackEventIdConstants, while cnzzTrackEvent takes the ID from its caller. getTestDeviceInfo
 * stands apart: it reads the device ID and MAC through the analytics SDK and writes them to the
 * debug log.
 */
package com.elnonex.lazyhero.utils.track;

import android.content.Context;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.constants.TrackEventIdConstants;
import com.elnonex.lazyhero.constants.TrackEventKeys;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;

public class TrackBizUtil {

	/**
	 * 个人主页模块 访问页面量
	 */
	public static void trackKBhomePV(Context mContext) {
		// A new map per call keeps one event's attributes out of the next; addBaseInfo has to run
		// before the send because the map goes out as it stands.
		HashMap<String, Object> commpFrameMap = new HashMap<>();
		addBaseInfo(commpFrameMap);
		TrackBase.trackBizEvent(mContext, TrackEventIdConstants.KBhomePV, commpFrameMap);
	}

	/**
	 * 个人主页-商城模块 访问页面量
	 */
	public static void trackKBmallPV(Context mContext) {
		HashMap<String, Object> commpFrameMap = new HashMap<>();
		addBaseInfo(commpFrameMap);
		TrackBase.trackBizEvent(mContext, TrackEventIdConstants.KBmallPV, commpFrameMap);
	}

	/**
	 * 个人主页-百科模块 访问页面量
	 */
	public static void trackKBknobasePV(Context mContext) {
		HashMap<String, Object> commpFrameMap = new HashMap<>();
		addBaseInfo(commpFrameMap);
		TrackBase.trackBizEvent(mContext, TrackEventIdConstants.KBknobasePV, commpFrameMap);
	}

	/**
	 * 个人主页-搜索 访问页面量
	 */
	public static void trackKBsearchPV(Context mContext) {
		HashMap<String, Object> commpFrameMap = new HashMap<>();
		addBaseInfo(commpFrameMap);
		TrackBase.trackBizEvent(mContext, TrackEventIdConstants.KBsearchPV, commpFrameMap);
	}

	/**
	 * 个人主页-订单管理 访问页面量
	 */
	public static void trackKBorderPV(Context mContext) {
		HashMap<String, Object> commpFrameMap = new HashMap<>();
		addBaseInfo(commpFrameMap);
		TrackBase.trackBizEvent(mContext, TrackEventIdConstants.KBorderPV, commpFrameMap);
	}

	/**
	 * 推荐 访问页面量
	 */
	public static void trackKBrecommPV(Context mContext) {
		HashMap<String, Object> commpFrameMap = new HashMap<>();
		addBaseInfo(commpFrameMap);
		TrackBase.trackBizEvent(mContext, TrackEventIdConstants.KBrecommPV, commpFrameMap);
	}

	/**
	 * 知识分享 访问页面量
	 */
	public static void trackknowlsharePV(Context mContext) {
		HashMap<String, Object> commpFrameMap = new HashMap<>();
		addBaseInfo(commpFrameMap);
		TrackBase.trackBizEvent(mContext, TrackEventIdConstants.knowlsharePV, commpFrameMap);
	}

	/**
	 * 公共框 备注的 默认时间设置 提交 访问页面量
	 */
	public static void tracktodoeditPV(Context mContext) {
		HashMap<String, Object> commpFrameMap = new HashMap<>();
		addBaseInfo(commpFrameMap);
		TrackBase.trackBizEvent(mContext, TrackEventIdConstants.todoeditPV, commpFrameMap);
	}

	/**
	 * 公共框 备注的 默认时间 的修改内容删除按钮
	 */
	public static void tracktodoDelPV(Context mContext) {
		HashMap<String, Object> commpFrameMap = new HashMap<>();
		addBaseInfo(commpFrameMap);
		TrackBase.trackBizEvent(mContext, TrackEventIdConstants.todoDelPV, commpFrameMap);
	}

	/**
	 * 打点的事件
	 */
	public static void cnzzTrackEvent(Context mContext, String eventName) {
		HashMap<String, Object> commpFrameMap = new HashMap<>();
		addBaseInfo(commpFrameMap);
		// eventName goes straight in as the event ID, so events sent here carry the same base
		// fields as the fixed page views.
		TrackBase.trackBizEvent(mContext, eventName, commpFrameMap);
	}

	/**
	 * 添加基础信息
	 *
	 * @param map HashMap
	 */
	private static void addBaseInfo(HashMap map) {
		// A null user ID is stored as an empty string so the USERID key is present on every event;
		// getLoginUserInfo() itself must not return null or this line throws.
		map.put(TrackEventKeys.USERID, ConfigInfoManager.getInstance().getLoginUserInfo().getUserId() == null ? "" :
				ConfigInfoManager.getInstance().getLoginUserInfo().getUserId());
		map.put(TrackEventKeys.DEVICEID, DeviceUtils.getUniqueDeviceId());
		map.put(TrackEventKeys.DEVICE, "android");
		// Version name and code are literals, not read from the installed package, so a change to
		// the build version does not reach them.
		map.put(TrackEventKeys.VERSIONNAME, "2.2.0");
		map.put(TrackEventKeys.VERSIONCODE, 8);
	}

	/**
	 * 测试 时获取 设备号
	 *
	 * @param context 上下文对象。
	 */
	public static void getTestDeviceInfo(Context context) {

		String[] deviceInfo = new String[2];
		if (context != null) {
			// Any exception from the two reads is dropped, so the method does not throw; a null
			// context skips reading and logging entirely.
			try {
				String device_id = DeviceConfig.getDeviceIdForGeneral(context);
				String mac = DeviceConfig.getMac(context);
				deviceInfo[0] = device_id;
				deviceInfo[1] = mac;
				LogUtils.d("device_id=========" + device_id);
				LogUtils.d("mac=========" + mac);
			} catch (Exception e) {
			}
		}
	}
}
