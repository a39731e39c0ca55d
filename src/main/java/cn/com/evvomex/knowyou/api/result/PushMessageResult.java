/*
 * Reply of the push-message call, parsed from JSON by APIClient, with string msg, code and data
 * fields.
 */
package cn.com.evvomex.knowyou.api.result;

import java.io.Serializable;

public class PushMessageResult implements Serializable {

	/**
	 *
	 * 消息推送的model结构
	 */
	private static final long serialVersionUID = 1L;
	public String code;
	public String msg;

	public String data;

	@Override
	public String toString() {
		return "PushMessageResult [msg=" + msg + ", code=" + code + ", data="
				+ data + "]";
	}
}
