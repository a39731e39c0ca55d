/*
 * Serializable record of an id and a friend name, both strings, with a toString that lists both
 * values.
 */
package cn.com.evvomex.knowyou.model;

import java.io.Serializable;

public class AddFriendModel implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;

	public String friendname;

	@Override
	public String toString() {
		return "AddFriendModel [id=" + id + ", friendname=" + friendname + "]";
	}

}
