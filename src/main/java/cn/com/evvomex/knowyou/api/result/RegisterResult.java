/*
 * Reply of the sign-up call, parsed from JSON by APIClient: string code and message, with data as
 * a RegisterModel.
 */
package cn.com.evvomex.knowyou.api.result;

import cn.com.evvomex.knowyou.model.RegisterModel;

import java.io.Serializable;

public class RegisterResult implements Serializable {

	/**
	 * 注册model
	 */
	private static final long serialVersionUID = 1L;
	public String code;
	public String msg;
    public RegisterModel data;

	@Override
	public String toString() {
		return "RegisterResult [code=" + code + ", msg=" + msg + ", data="
				+ data + "]";
	}

}
