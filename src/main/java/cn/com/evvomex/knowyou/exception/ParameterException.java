/*
 * Represents a parameter error as an HTTP exception carrying a response body; the one-argument
 * constructor passes response code 0 along with that body.
 */
package cn.com.evvomex.knowyou.exception;

import org.droidparts.net.http.HTTPException;

public class ParameterException extends HTTPException {
	private static final long serialVersionUID = 1L;

	/**
	 * 参数异常
	 */
	public ParameterException(String respBody) {
		this(0, respBody);
	}

	public ParameterException(int respCode, String respBody) {
		super(respCode, respBody);
	}
}
