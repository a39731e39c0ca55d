/*
 * Reply of the block call, parsed from JSON by APIClient; code is an int and data is a
 * PullBlackModel, alongside a string message.
 */
package cn.com.evvomex.knowyou.api.result;

import cn.com.evvomex.knowyou.model.PullBlackModel;

import java.io.Serializable;

public class PullBlackResult implements Serializable {

	/**
	 * 拉黑操作后返回的model
	 */
	private static final long serialVersionUID = 1L;
	public int code;
	public String msg;

	public PullBlackModel data;

	@Override
	public String toString() {
		return "PullBlackResult [code=" + code + ", msg=" + msg + ", data="
				+ data + "]";
	}
}
