/*
 * Shows a captcha page from the app's assets in a WebView inside a dialog and reports the result
 * through a JavaScript bridge. The page calls jsBridge.getData with a JSON string holding ticket
 * and randstr, which are stored in the static fields and passed to ICallBack, or calls
 * closeCaptcha when closed; both paths dismiss the dialog held in captchaDialog. The static fields
 * are shared by every caller, and resetCaptcha clears the flag and both strings but not the dialog
 * reference.
 */
package com.pellanor.app.view.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.pellanor.app.R;

import org.json.JSONObject;

public class TCaptchaHelper {
	public static Boolean needCaptcha = false;
	public static String captchaToken = "";
	public static String captchaRandstr = "";
	public static AlertDialog captchaDialog = null;

	public static void resetCaptcha() {
		needCaptcha = false;
		captchaToken = "";
		captchaRandstr = "";
	}

	public interface ICallBack {
		void tokenCallBack(String ticket, String randStr);

		void closeCallBack();
	}

	/**
	 * Returns null and shows nothing when context is null; otherwise returns the shown dialog,
	 * which is also kept in captchaDialog so the bridge can close it.
	 */
	public static AlertDialog showTCaptcha(Context context, ICallBack cb) {

		if (context == null) {
			return null;
		}

		AlertDialog.Builder ab = new AlertDialog.Builder(context);
		View dialog = View.inflate(context, R.layout.layout_tcaptcha_dialog,
				null);
		WebView web_view = (WebView) dialog.findViewById(R.id.webview);
		WebSettings webSettings = web_view.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Link navigations load inside the same WebView instead of handing off to another app.
		web_view.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// JavaScript and the jsBridge object are set up before loadUrl, so the page can see the
		// bridge from its first load.
		webSettings.setJavaScriptEnabled(true);
		web_view.addJavascriptInterface(new JsBridge(cb), "jsBridge");
		web_view.loadUrl("file:///android_asset/tcaptcha.html");
		ab.setView(dialog, 0, 0, 0, 0);
		ab.setInverseBackgroundForced(false);
		AlertDialog alertCaptchaDialog = ab.show();
		// A transparent window background means only the page's own content shows.
		alertCaptchaDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		captchaDialog = alertCaptchaDialog;
		return alertCaptchaDialog;
	}

	/**
	 * js 交互
	 */
	public static class JsBridge {
		ICallBack cb;

		JsBridge(ICallBack callback) {
			cb = callback;
		}

		/**
		 * WebView calls bridge methods on a background thread, so ICallBack methods run off the
		 * main thread.
		 */
		@JavascriptInterface
		public void getData(String str) {
			// If ticket or randstr is missing, getString throws before anything is stored, and the
			// catch returns quietly with no callback and no dismissal.
			try {
				JSONObject jo = new JSONObject(str);
				String ticket = jo.getString("ticket");
				String randstr = jo.getString("randstr");
				captchaToken = ticket;
				captchaRandstr = randstr;
				if (cb != null) {
					cb.tokenCallBack(ticket, randstr);
				}
				if (captchaDialog != null) {
					captchaDialog.dismiss();
					captchaDialog = null;
				}
			} catch (Exception e) {
			}
		}

		@JavascriptInterface
		public void closeCaptcha() {
			if (cb != null) {
				cb.closeCallBack();

			}
			if (captchaDialog != null) {
				captchaDialog.dismiss();
				captchaDialog = null;
			}
		}
	}

}
