/* Stand-in for ShareSDK's Platform (no registry serves it): a share target known by its NAME. */
package cn.sharesdk.framework;

public class Platform {

	private final String name;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** What one share carries. */
	public static class ShareParams {
		public String title;
		public String text;
		public String url;
		public String imageUrl;
	}
}
