package com.elnonex.lazyhero.event;

/**
 * 退出团队
 */

public class LogOutTeamEvent {
}
