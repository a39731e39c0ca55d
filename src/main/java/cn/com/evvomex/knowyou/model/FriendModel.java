/*
 * Serializable friend entry holding an id, a name, a status kept as a string code, and an integer
 * shake-block flag; toString prints all four fields.
 */
package cn.com.evvomex.knowyou.model;

import java.io.Serializable;

public class FriendModel implements Serializable {

	private static final long serialVersionUID = 1L;

	public String friendsid;

	public String friendname;

	/**
	 * 0:待确认；1：通过；2：拒绝；-1：屏蔽；-2：添加黑名单
	 */
	public String status;

	// 0为允许摇一摇
	public int block_shake;

	@Override
	public String toString() {
		return "FriendModel [friendsid=" + friendsid + ", friendname=" + friendname + ", status=" + status
				+ ", block_shake=" + block_shake + "]";
	}

}
