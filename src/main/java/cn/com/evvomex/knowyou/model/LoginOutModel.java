/*
 * Serializable holder of a single uid string, printed by toString.
 */
package cn.com.evvomex.knowyou.model;

import java.io.Serializable;

public class LoginOutModel implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String uid;

	@Override
	public String toString() {
		return "LoginOutModel [uid=" + uid + "]";
	}

}
