package com.elnonex.lazyhero.event;

/**
 * 修改团队名字
 */

public class ModifyTeamNameEvent {
}
