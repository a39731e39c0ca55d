/*
 * Serializable record of username, uuid and platform strings plus an int id, unlike the string ids
 * in the other models; toString prints all four.
 */
package cn.com.evvomex.knowyou.model;

import java.io.Serializable;

public class RegisterModel implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;

	public String username;

	public String uuid;

	public String platform;

	@Override
	public String toString() {
		return "RegisterModel [id=" + id + ", username=" + username + ", uuid=" + uuid + ", platform=" + platform + "]";
	}

}
