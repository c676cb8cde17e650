// Stand-in for the CMS ad library's native ad (the library is not served): it holds the title
// that NativeAdsPager shows.
package com.kovacnicaCmsLibrary.models.ads;

public class CMSAd {

	private final String title;

	public CMSAd(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
