package com.tencent.mobwin;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserWebViewClient extends WebViewClient {
	final MobwinActivity mobwinActivity;

	BrowserWebViewClient(MobwinActivity mobwinActivity) {
		this.mobwinActivity = mobwinActivity;
	}

	/**
	 * tel: links dial and sms: or smsto: links write a message, both through the host's handler.
	 * Other links load in this view.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("tel:")) {
			mobwinActivity.dialNumber(url);
		} else if (url.startsWith("sms:") || url.startsWith("smsto:")) {
			mobwinActivity.sendSms(url);
		} else {
			view.loadUrl(url);
		}
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		mobwinActivity.currentUrl = url;
		mobwinActivity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		mobwinActivity.progressBar.setVisibility(View.GONE);
		mobwinActivity.backButton.setEnabled(view.canGoBack());
		mobwinActivity.forwardButton.setEnabled(view.canGoForward());
	}
}
