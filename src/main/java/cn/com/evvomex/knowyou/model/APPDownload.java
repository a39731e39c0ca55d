/*
 * Serializable holder for two download strings, one per platform, with a toString that prints both
 * fields.
 */
package cn.com.evvomex.knowyou.model;

import java.io.Serializable;

public class APPDownload implements Serializable {

	private static final long serialVersionUID = 1L;

	public String Android;

	public String IOS;

	@Override
	public String toString() {
		return "APPDownload [Android=" + Android + ", IOS=" + IOS + "]";
	}

}
