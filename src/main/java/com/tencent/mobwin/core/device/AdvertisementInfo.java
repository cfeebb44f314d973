package com.tencent.mobwin.core.device;

/**
 * The ad shown: its id, its place in the sequence and the platform that served it.
 */
public class AdvertisementInfo {
	private int adId = 0;
	private int adSequence = 0;
	private int adPlatform = 0;

	public AdvertisementInfo() {
	}

	public AdvertisementInfo(int adId, int adSequence, int adPlatform) {
		this.adId = adId;
		this.adSequence = adSequence;
		this.adPlatform = adPlatform;
	}

	public int getAdId() {
		return adId;
	}

	public int getAdSequence() {
		return adSequence;
	}

	public int getAdPlatform() {
		return adPlatform;
	}
}
