/*
 * Serializable record of five string fields for a user: id, username, uuid, platform and nickname;
 * toString prints them in that order.
 */
package cn.com.evvomex.knowyou.model;

import java.io.Serializable;

public class LoginModel implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;

	public String username;

	public String uuid;

	public String platform;

	public String nickname;

	@Override
	public String toString() {
		return "LoginModel [id=" + id + ", username=" + username + ", uuid=" + uuid + ", platform=" + platform
				+ ", nickname=" + nickname + "]";
	}

}
