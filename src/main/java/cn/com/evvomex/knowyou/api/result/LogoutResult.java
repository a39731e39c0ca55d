/*
 * Reply of the logout call, parsed from JSON by APIClient; its code is an int here, with a string
 * message and data.
 */
package cn.com.evvomex.knowyou.api.result;

import java.io.Serializable;

public class LogoutResult implements Serializable {

	/**
	 * 退出登录返回的model
	 */
	private static final long serialVersionUID = 1L;
	public int code;
	public String msg;
	public String data;

	@Override
	public String toString() {
		return "LoginOutResult [code=" + code + ", msg=" + msg + ", data="
				+ data + "]";
	}

}
