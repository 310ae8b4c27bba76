package com.elnonex.lazyhero.event;

/**
 * 删除团队成员
 */

public class DeleteTeamMemberEvent {
}
