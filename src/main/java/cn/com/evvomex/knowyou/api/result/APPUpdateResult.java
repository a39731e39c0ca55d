/*
 * Reply of the app update check, parsed from JSON by APIClient: a string code, a message, and the
 * new version details as a NewAPPModel.
 */
package cn.com.evvomex.knowyou.api.result;

import cn.com.evvomex.knowyou.model.NewAPPModel;

import java.io.Serializable;

public class APPUpdateResult implements Serializable {

	/**
	 *
	 * APP 升级 接口返回的model
	 */
	private static final long serialVersionUID = 1L;
	public String code;
	public String msg;
	public NewAPPModel data;

	@Override
	public String toString() {
		return "APPUpdateResult [data=" + data + ", code=" + code + ", msg="
				+ msg + "]";
	}

}
