/*
 * Builds and sends the SDK's server requests: each public method fills a request object from
 * SdkConfig's base user and app info plus call-specific fields, turns it into JSON, encodes it,
 * appends an endpoint name to the server URL and submits a DownloadTask. Encoding compresses and
 * encrypts the JSON into an inner payload, wraps it in a PostPacket with platform, client id and
 * version, and compresses that again; parseResponse undoes the layers in reverse. Every response
 * except fetchLink's goes to the shared DefaultCallback, which reads the startTime set by
 * encodeRequest and sets endTime to log each round trip.
 */
package com.tencent.mobwin.core.link;

import android.content.Context;
import android.os.Handler;

import com.tencent.mobwin.core.Logger;
import com.tencent.mobwin.core.SdkConfig;
import com.tencent.mobwin.core.device.AdvertisementInfo;
import com.tencent.mobwin.core.device.DeviceInfo;
import com.tencent.mobwin.core.device.SdkSettings;
import com.tencent.mobwin.data.ActivateRequest;
import com.tencent.mobwin.data.AdInfo;
import com.tencent.mobwin.data.AdPlayRequest;
import com.tencent.mobwin.data.AdRequest;
import com.tencent.mobwin.data.AppLaunchRequest;
import com.tencent.mobwin.data.ClickRequest;
import com.tencent.mobwin.data.GetAdReport;
import com.tencent.mobwin.data.GetAdRequest;
import com.tencent.mobwin.data.PostPacket;
import com.tencent.mobwin.data.ResponsePacket;
import com.tencent.mobwin.data.TimeInfo;
import com.tencent.mobwin.utils.CompressUtil;
import com.tencent.mobwin.utils.CryptoUtil;
import com.tencent.mobwin.utils.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.json.JSONObject;

public final class InstallCallback implements Serializable {
	private static final long serialVersionUID = -6956855563717311833L;
	private static final String LOG_TAG = "LinkData";
	private static final String PLATFORM = "Android";
	private static final String VERSION = "1.0.0";

	static final int KEY_WORD_0 = 2022921542;
	/**
	 * Command codes stored on each DownloadTask as its cmdType, which DefaultCallback logs and
	 * hands on to SdkConfig.handleResponse with the task.
	 */
	public static final int CMD_APP_LAUNCH = 1;
	public static final int CMD_GET_AD = 2;
	public static final int CMD_REPORT_AD_PLAY = 3;
	public static final int CMD_CLICK = 4;
	public static final int CMD_FETCH = 5;
	public static final int CMD_ACTIVATE_APP = 6;
	public static final int CMD_REPORT_GET_AD = 7;
	public static final int CMD_8 = 8;
	public static final int CMD_9 = 9;
	public static final int CMD_10 = 10;
	public static final int CMD_11 = 11;
	public static final int CMD_12 = 12;
	public static final int CMD_13 = 13;
	public static final int CMD_14 = 14;
	public static final int CMD_15 = 15;
	public static final int CMD_16 = 16;
	public static final int DEFAULT_TYPE = 1;

	static final int KEY_WORD_2 = -2120859926;

	public static final int AD_TYPE_1 = 1;
	public static final int AD_TYPE_2 = 2;
	public static final int AD_TYPE_3 = 3;
	public static final int AD_TYPE_4 = 4;
	public static final int AD_TYPE_5 = 5;
	public static final int AD_TYPE_6 = 6;
		public static final int AD_TYPE_7 = 7;
		public static final int AD_TYPE_0 = 0;

	private static final int[] KEYS_ALT = { 0, 0, 0, 0 };

	private static final int[] KEYS = { 0, 0, 0, 0 };

	/**
	 * Appends the endpoint name to the server URL; only URL parameter type 1 also adds the app key
	 * and uuid as a query, so with base "base/" and endpoint "click", type 1 yields
	 * "base/click?akey=K&id=U" while 0 or any other value yields "base/click".
	 */
	private String buildUrl(String serverURL, String serverPostfix) {
		String url = serverURL;

		switch (SdkSettings.getUrlParaType()) {
		case 0: {
			url += serverPostfix;
		}
			break;
		case 1: {
			url += serverPostfix + "?akey=" + SdkConfig.getAppKey() + "&id="
					+ SdkConfig.getUuid();
		}
			break;
		default: {
			url += serverPostfix;
		}
			break;
		}
		Logger.info(LOG_TAG, " LINK url: " + url);
		return url;
	}

	/**
	 * Reverses the two-layer encoding: decompress the outer bytes, read them as a ResponsePacket,
	 * and only for code 0 decrypt and then decompress its body into the result JSON. Returns null
	 * when the input is null, either decompression yields null, the code is non-zero, or the inner
	 * text is not valid JSON.
	 */
	final JSONObject parseResponse(byte[] rawData) {
		JSONObject retJsonObject = null;
		if (rawData != null) {
			byte[] decompressedData = CompressUtil.decompress(rawData, DEFAULT_TYPE);
			if (decompressedData != null) {
				JSONObject jsonObject = null;

				try {
					jsonObject = new JSONObject(new String(decompressedData,
							"utf-8"));
				} catch (Exception e) {
					e.printStackTrace();
					jsonObject = null;
				}
				// An outer text that failed to parse still reaches ResponsePacket.parse, as null.
				ResponsePacket resData = ResponsePacket.parse(jsonObject);
				if (resData.code == 0) {
					byte[] decrypted = CryptoUtil.decrypt(resData.body);
					byte[] plain = CompressUtil.decompress(decrypted, DEFAULT_TYPE);
					if (plain != null) {

						try {
							retJsonObject = new JSONObject(new String(plain,
									"utf-8"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		return retJsonObject;
	}

	/**
	 * Compresses first and encrypts second, the mirror of the decrypt-then-decompress order in
	 * parseResponse, so both sides must keep this order. Returns null if either step yields null
	 * or any exception is thrown along the way.
	 */
	private byte[] encodeRequest(JSONObject jsonObject, String url) {
		byte[] headerData = null;
		byte[] retData = null;
		// Recorded here and read by DefaultCallback, so the logged total includes encoding time as
		// well as the network trip; each new request overwrites it.
		startTime = System.currentTimeMillis();

		try {
			headerData = jsonObject.toString().getBytes("utf-8");

			long compressStartTime = System.currentTimeMillis();
			headerData = CompressUtil.compress(headerData, DEFAULT_TYPE);
			if (headerData == null) {
				return null;
			}
			headerData = CryptoUtil.encrypt(headerData);
			long innerPacketTime = System.currentTimeMillis() - compressStartTime;
			if (headerData == null) {
				return null;
			}
			Logger.debug(LOG_TAG, "内层包耗时(先压缩后加密)： " + innerPacketTime
					+ " ms 内层包大小: " + headerData.length);
			PostPacket postPacket = new PostPacket();
			postPacket.platform = PLATFORM;
			postPacket.clientId = SdkConfig.getClientId();
			postPacket.payload = headerData;
			postPacket.version = VERSION;


			byte[] jsonRealData = postPacket.toJson().toString()
					.getBytes("utf-8");
			int noCompressLen = jsonRealData.length;

			long compressTime = System.currentTimeMillis();
			retData = CompressUtil.compress(jsonRealData, DEFAULT_TYPE);
			if (retData == null) {
				return null;
			}
			long endTime = System.currentTimeMillis();
			int compressLen = retData.length;

			// The ratio is an integer percentage: 1000 bytes compressed to 250 logs 25.
			Logger.debug(LOG_TAG, "外层包压缩耗时: " + (endTime - compressTime)
					+ " ms; 压缩比: " + ((compressLen * 100) / noCompressLen)
					+ " %" + "外层包大小: " + compressLen);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return retData;
	}

	/**
	 * Returns a new array on every call, so a caller that changes it affects no other caller.
	 */
	public static int[] getKeys() {
		return new int[] { 0, 0, 0, 0 };
	}

	 /**
	  * Copies the stream one byte at a time until end of stream. Returns null for a null stream or
	  * when a read fails, and an empty array for a stream with no bytes; only the internal buffer
	  * is closed here.
	  */
	 static byte[] readStream(InputStream in) {
		if (in == null) {
			return null;
		} else {
			byte[] resData = null;
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			int i = 0;
			try {
				while ((i = in.read()) != -1) {
					bout.write(i);
				}
				resData = bout.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					bout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return resData;
		}
	}

	long startTime = 0;
	long endTime = 0;
	/**
	 * One DefaultCallback bound to this instance serves every request except fetchLink, so all of
	 * them share startTime and endTime.
	 */
	ResponseCallback defaultCallback = new DefaultCallback(this);

	/**
	 * Sent without checking isReportDisabled; TimeInfo receives total first, then duration.
	 */
	public void appStart(Context context, String url, long duration, long total) {
		AppLaunchRequest appLaunchInfo = new AppLaunchRequest();
		appLaunchInfo.userInfo = SdkConfig.getInstance().getBaseInfo().getUserInfo();
		appLaunchInfo.appInfo = SdkConfig.getInstance().getBaseInfo().getAppInfo();
		appLaunchInfo.timeInfo = new TimeInfo(total, duration);
		appLaunchInfo.uuid = SdkConfig.getUuid();
		JSONObject obj = appLaunchInfo.toJson(); 
		Logger.info(LOG_TAG, "<==AppStart : " + obj.toString());

		byte[] data = encodeRequest(obj, url);
		String requestUrl = buildUrl(url, "appLaunch");
		DownloadTask task = new DownloadTask(requestUrl, true, CMD_APP_LAUNCH,
				data, defaultCallback, null);
		DownloadTask.submit(task, context);
	}

	/**
	 * crashInfo is passed through as given, and reqId is set both in the request body and on the
	 * task through the constructor that takes it.
	 */
	public void getAd(Context context, String url, TimeInfo timeInfo,
			String[] crashInfo, int reqId) {
		GetAdRequest getAdRequest = new GetAdRequest();
		getAdRequest.userInfo = SdkConfig.getInstance().getBaseInfo().getUserInfo();
		getAdRequest.appInfo = SdkConfig.getInstance().getBaseInfo().getAppInfo();
		getAdRequest.timeInfo = timeInfo;
		getAdRequest.deviceInfo = DeviceInfo.getDeviceInfo(context);
		getAdRequest.networkInfo = DeviceInfo.getNetworkInfo(context);
		getAdRequest.lbsKeyData = SdkConfig.getLbsKeyData();
		getAdRequest.uuid = SdkConfig.getUuid();
		getAdRequest.crashInfo = crashInfo;

		getAdRequest.requestId = reqId;

		JSONObject jsData = getAdRequest.toJson();
		Logger.info(LOG_TAG, "<==Get Ad:" + jsData.toString());
		byte[] sendData = encodeRequest(jsData, url);

		String requestUrl = buildUrl(url, "get_ad");
		DownloadTask task = new DownloadTask(requestUrl, true, CMD_GET_AD,
				sendData, defaultCallback, null, reqId);
		DownloadTask.submit(task, context);
	}

	public void reportClick(Context context, String url,
			AdRequest adClickInfo, AdInfo respInfo, String sid) {
		// While reporting is disabled nothing is built or sent.
		if (!SdkConfig.isReportDisabled()) {
			ClickRequest adClick = new ClickRequest();
			adClick.userInfo = SdkConfig.getInstance().getBaseInfo().getUserInfo();
			adClick.appInfo = SdkConfig.getInstance().getBaseInfo().getAppInfo();
			adClick.clickInfo = adClickInfo;
			adClick.sid = sid ;
            adClick.bannerInfo = respInfo;

			adClick.lbsKeyData = SdkConfig.getLbsKeyData();
			adClick.uuid = SdkConfig.getUuid();
			JSONObject jsData = adClick.toJson();
			Logger.info(LOG_TAG, "<==Ad Click:" + jsData.toString());

			byte[] data = encodeRequest(jsData, url);
			String requestUrl = buildUrl(url, "click");
			DownloadTask task = new DownloadTask(requestUrl, true, CMD_CLICK,
					data, defaultCallback, null);
			DownloadTask.submit(task, context);
		}
	}

	public void reportAdPlay(Context context, String url,
			AdvertisementInfo advertisementInfo,
			int displayMode, AdInfo respInfo) {
		if (!SdkConfig.isReportDisabled()) {
			// A null advertisement, or one whose ad id is 0, is not reported.
			if (advertisementInfo != null && advertisementInfo.getAdId() != 0) {
				AdPlayRequest adPlayInfo = new AdPlayRequest();
				adPlayInfo.userInfo = SdkConfig.getInstance().getBaseInfo().getUserInfo();
				adPlayInfo.appInfo = SdkConfig.getInstance().getBaseInfo().getAppInfo();
				adPlayInfo.adId = advertisementInfo.getAdId();
				adPlayInfo.displayMode = displayMode;
				adPlayInfo.adSequence = advertisementInfo.getAdSequence();
				adPlayInfo.bannerInfo = respInfo;
				adPlayInfo.uuid = SdkConfig.getUuid();

				JSONObject jsData = adPlayInfo.toJson();
				Logger.info(LOG_TAG, "<==Ad Play: " + jsData.toString());

				byte[] data = encodeRequest(jsData, url);
				String requestUrl = buildUrl(url, "reportAdPlayInfo");
				DownloadTask task = new DownloadTask(requestUrl, true,
						CMD_REPORT_AD_PLAY, data, defaultCallback, null);
				DownloadTask.submit(task, context);
			}
		}
	}

	public void reportGetAd(Context context, String url,
			AdvertisementInfo advertisementInfo, int adType, int adPreference) {
		if (!SdkConfig.isReportDisabled()) {
			// A null advertisement is replaced by a default one, so the report is still sent with
			// that object's sequence and platform.
			if(advertisementInfo == null){
				advertisementInfo = new AdvertisementInfo();
			}
			GetAdReport getAdReport = new GetAdReport();
			getAdReport.userInfo = SdkConfig.getInstance().getBaseInfo().getUserInfo();
			getAdReport.appInfo = SdkConfig.getInstance().getBaseInfo().getAppInfo();
			getAdReport.adType = adType;
			getAdReport.adSequence =  advertisementInfo.getAdSequence();
			getAdReport.adPreference = adPreference;
			getAdReport.adPlatform = advertisementInfo.getAdPlatform();
			getAdReport.uuid = SdkConfig.getUuid();

			JSONObject jsData = getAdReport.toJson();
			Logger.info(LOG_TAG, "<==Report GetAd: " + jsData.toString());

			byte[] data = encodeRequest(jsData, url);
			String requestUrl = buildUrl(url, "reportGetAd");
			DownloadTask task = new DownloadTask(requestUrl, true,
					CMD_REPORT_GET_AD, data, defaultCallback, null);
			DownloadTask.submit(task, context);
		}
	}

	/**
	 * Like appStart, not gated by isReportDisabled, and carries only base info and the uuid.
	 */
	public void activateApp(Context context, String url) {
		ActivateRequest activeInfo = new ActivateRequest();
		activeInfo.userInfo = SdkConfig.getInstance().getBaseInfo().getUserInfo();
		activeInfo.appInfo = SdkConfig.getInstance().getBaseInfo().getAppInfo();
		activeInfo.uuid = SdkConfig.getUuid();

		JSONObject jsData = activeInfo.toJson();
		Logger.info(LOG_TAG, "<==Ad Activate:" + jsData.toString());

		byte[] data = encodeRequest(jsData, url);
		String requestUrl = buildUrl(url, "activateApp");
		DownloadTask task = new DownloadTask(requestUrl, true,
				CMD_ACTIVATE_APP, data, defaultCallback, null);
		DownloadTask.submit(task, context);
	}

	//fetch Link
	public void fetchLink(Context context, String url, Handler handler) {
		// With no network nothing is submitted and the handler gets no message. The URL is used as
		// given, without buildUrl, no body is encoded, and HandlerCallback stores the fetched
		// bytes and messages the handler.
		if (NetworkUtil.isNetworkAvailable(context)) {
			DownloadTask fetchLinkTask = new DownloadTask(url, false,
					CMD_FETCH, null, new HandlerCallback(this, context, handler), handler);
			DownloadTask.submit(fetchLinkTask, context);
		}
	}

	public void release() {

	}
}
