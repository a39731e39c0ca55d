/*
 * Reply of the add-friend call, parsed from JSON by APIClient: string code, message, and the added
 * friend as an AddFriendModel.
 */
package cn.com.evvomex.knowyou.api.result;

import cn.com.evvomex.knowyou.model.AddFriendModel;

import java.io.Serializable;

public class AddFriendResult implements Serializable {

	/**
	 *
	 * 添加好友接口返回的model
	 */
	private static final long serialVersionUID = 1L;
	public String code;
	public String msg;
    public AddFriendModel data;


	@Override
	public String toString() {
		return "AddFriendResult [code=" + code + ", msg=" + msg + ", data="
				+ data + "]";
	}
}
