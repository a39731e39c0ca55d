/*
 * Serializable record of six string fields: username, nickname, uuid, platform, friend_num and
 * friend_name; friend_num is stored as text rather than a number, and toString prints all six.
 */
package cn.com.evvomex.knowyou.model;

import java.io.Serializable;

public class PullBlackModel implements Serializable {

	private static final long serialVersionUID = 1L;

	public String username;

	public String nickname;

	public String uuid;

	public String platform;

	public String friend_num;

	public String friend_name;

	@Override
	public String toString() {
		return "PullBlackModel [username=" + username + ", nickname=" + nickname + ", uuid=" + uuid + ", platform="
				+ platform + ", friend_num=" + friend_num + ", friend_name=" + friend_name + "]";
	}

}
