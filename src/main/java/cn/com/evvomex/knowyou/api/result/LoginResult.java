/*
 * Reply of the login call, parsed from JSON by APIClient; data holds the LoginModel that
 * AppContext can store as the logged-in user.
 */
package cn.com.evvomex.knowyou.api.result;

import cn.com.evvomex.knowyou.model.LoginModel;

import java.io.Serializable;

public class LoginResult implements Serializable {

	/**
	 * 登录操作的model
	 */
	private static final long serialVersionUID = 1L;
	public String code;
	public String msg;

	public LoginModel data;


	@Override
	public String toString() {
		return "LoginResult [code=" + code + ", msg=" + msg + ", data=" + data
				+ "]";
	}

}
