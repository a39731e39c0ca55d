/*
 * Reply of the friend list call, parsed from JSON by APIClient: string code and message plus the
 * friends as an ArrayList of FriendModel.
 */
package cn.com.evvomex.knowyou.api.result;

import cn.com.evvomex.knowyou.model.FriendModel;

import java.io.Serializable;
import java.util.ArrayList;

public class FriendListResult implements Serializable {

	/**
	 *
	 * 朋友列表返回的model
	 */
	private static final long serialVersionUID = 1L;
	public String code;
	public String msg;
	public ArrayList<FriendModel> data;


	@Override
	public String toString() {
		return "FriendListResult [code=" + code + ", msg=" + msg + ", data="
				+ data + "]";
	}
}
