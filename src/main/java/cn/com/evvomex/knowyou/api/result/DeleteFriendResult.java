/*
 * Reply of the delete-friend call, parsed from JSON by APIClient, with string msg, code and a
 * plain-string data field.
 */
package cn.com.evvomex.knowyou.api.result;

import java.io.Serializable;

public class DeleteFriendResult implements Serializable{

	/**
	 * 删除好友返回的model
	 */
	private static final long serialVersionUID = 1L;
	public String msg;
	public String code;
	public String data;

	@Override
	public String toString() {
		return "DeleteFriendResult [code=" + code + ", msg=" + msg
				+ ", data=" + data + "]";
	}
}
