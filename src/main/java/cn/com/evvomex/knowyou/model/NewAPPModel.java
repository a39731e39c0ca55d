/*
 * Serializable record of an app version: text content, an integer must_update flag, version,
 * create_at and url; toString prints all five fields.
 */
package cn.com.evvomex.knowyou.model;

import java.io.Serializable;

public class NewAPPModel implements Serializable {

	private static final long serialVersionUID = 1L;

	public String content;

	public int must_update;

	public String version;

	public String create_at;

	public String url;

	@Override
	public String toString() {
		return "NewAPPModel [content=" + content + ", must_update=" + must_update + ", version=" + version
				+ ", create_at=" + create_at + ", url=" + url + "]";
	}
}
