/*
 * Reply of the silent-shake call, parsed from JSON by APIClient; it has only a string code and
 * message, with no data field.
 */
package cn.com.evvomex.knowyou.api.result;

import java.io.Serializable;

public class SilentVibrateResult implements Serializable {

	/**
	 *
	 * 静摇返回的model
	 */
	private static final long serialVersionUID = 1L;
	public String code;
	public String msg;

	@Override
	public String toString() {
		return "SilentVibrateResult [code=" + code + ", msg=" + msg + "]";
	}
}
