/*
 * Shows one health-life article in a WebView and lets the user share it to QQ, a WeChat chat or
 * WeChat Moments. readArguments supplies the title, URL and summary used by the page and by every
 * share request. The host activity's home button becomes a share button that opens a bottom popup.
 * This fragment listens to both toolbar and popup share buttons, and onClick dispatches on view
 * id. The window is dimmed while the popup is open, and onDestroyView restores the toolbar it
 * changed.
 */
package com.velnoria.health.healthlife;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnoria.health.BaseFragment;
import com.velnoria.health.MainActivity;
import com.velnoria.health.R;
import com.velnoria.health.common.AppConstants;
import com.velnoria.health.common.CommonUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

public class HealthLifeItemDetailFragment extends BaseFragment implements
		View.OnClickListener {
	public TextView titleView;
	private ImageView backButton;
	private ImageView homeButton;
	private TextView titleText;
	private ImageView qqShareView;
	private ImageView wechatShareView;
	private ImageView circleShareView;
	private TextView cancelView;
	private String url;
	private String title;
	private String summary;

	WebView webView;
	private Activity activity;
	private Tencent tencent;
	private IWXAPI wxApi;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		pageName = "健康人生详情Fragment";
		return inflater.inflate(R.layout.fragment_healthlife_detail, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		activity = getActivity();
		url = "http://www.baidu.com";
		// Runs after the default URL is set, so the argument value replaces it.
		readArguments();
		backButton = (ImageView) activity.findViewById(R.id.fragment_back);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		homeButton = (ImageView) activity.findViewById(R.id.fragment_home);
		homeButton.setOnClickListener(this);
		homeButton
				.setImageResource(R.drawable.healthlife_detail_share);
		homeButton.setVisibility(View.VISIBLE);
		titleView = (TextView) activity.findViewById(R.id.fragment_title);
		titleView.setText(title);
		// The API must be registered with the app id before sendReq is used in the share methods.
		wxApi = WXAPIFactory.createWXAPI(activity,
				AppConstants.wechatAppId, true);
		wxApi.registerApp(AppConstants.wechatAppId);
		// The QQ client is the one held statically by MainActivity, not one created here.
		tencent = MainActivity.tencent;
		webView = (WebView) view
				.findViewById(R.id.webView_healthlife_detail);
		webView.getSettings().setJavaScriptEnabled(true);
		// Focus in touch mode lets key events reach DetailKeyListener.
		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);
		webView.loadUrl(url);
		webView.setWebViewClient(new DetailWebViewClient(this));
		webView.setOnKeyListener(new DetailKeyListener(this));
	}

	private void readArguments() {
		Bundle args = getArguments();
		title = args.getString("titleName");
		url = args.getString("detailUrl");
		// A missing or null summary becomes an empty string, so shares never carry a null
		// description.
		summary = args.getString("summary", "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_back:
			getFragmentManager().popBackStack();
			break;
		case R.id.fragment_home:
			showSharePopup();
			break;
		case R.id.imageView_WeChatShare:
			shareToWeChat();
			break;
		case R.id.imageView_QQShare:
			shareToQQ();
			break;
		case R.id.imageView_friendCricleShare:
			shareToMoments();
			break;
		default:
			break;
		}
	}

	private void shareToQQ() {
		Bundle params = new Bundle();
        // Keys follow the Tencent QQ share bundle; the outcome is reported to
        // MainActivity.authListener.
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", url);
        params.putString("appName", "打坐养生");
        tencent.shareToQQ(activity, params, MainActivity.authListener);
	}

	private void shareToWeChat() {
		// Without the WeChat app installed, only a toast is shown and nothing is sent.
		if (!wxApi.isWXAppInstalled()) {
			CommonUtils.showToast(activity, R.string.uninstall_weixin);
		} else {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = summary;
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as the request's transaction id.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			wxApi.sendReq(req);
		}
	}

	private void shareToMoments() {
		if (!wxApi.isWXAppInstalled()) {
			CommonUtils.showToast(activity, R.string.uninstall_weixin);
		} else {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = summary;
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// Setting the timeline scene is the only difference from shareToWeChat, which keeps
			// the request's default scene.
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			wxApi.sendReq(req);
		}
	}

	private void showSharePopup() {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// A new view and PopupWindow are built on every open, and the share view fields are
		// reassigned to them.
		View popupView = inflater.inflate(R.layout.share_popup_window, null);
		popupView.setFocusable(true);
		popupView.setFocusableInTouchMode(true);
		final PopupWindow popupWindow = new PopupWindow(popupView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		qqShareView = (ImageView) popupView
				.findViewById(R.id.imageView_QQShare);
		qqShareView.setOnClickListener(this);
		wechatShareView = (ImageView) popupView
				.findViewById(R.id.imageView_WeChatShare);
		wechatShareView.setOnClickListener(this);
		circleShareView = (ImageView) popupView
				.findViewById(R.id.imageView_friendCricleShare);
		circleShareView.setOnClickListener(this);
		cancelView = (TextView) popupView.findViewById(R.id.textView_cancle_share);
		cancelView.setOnClickListener(new ShareCancelClickListener(this, popupWindow));
		popupView.setOnKeyListener(new PopupDismissKeyListener(this, popupWindow));

		// Making the popup focusable lets it receive the key events handled by
		// PopupDismissKeyListener.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(false);
		popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

		// Dims the activity behind the popup; PopupDismissListener restores full opacity on every
		// dismissal, whether it comes from cancel, the key listener or elsewhere.
		setWindowAlpha(0.4f);
		popupWindow.setOnDismissListener(new PopupDismissListener());
	}

	/**
	 * Undoes the dimming applied by showSharePopup when the popup closes.
	 */
	class PopupDismissListener implements PopupWindow.OnDismissListener{
		@Override
		public void onDismiss() {
			setWindowAlpha(1.0f);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// These toolbar views belong to the activity, so the share icon is swapped back to the
		// home drawable and both buttons are hidden for the next screen.
		backButton.setVisibility(View.GONE);
		homeButton.setImageResource(R.drawable.home);
		homeButton.setVisibility(View.GONE);
	}

	public void setWindowAlpha(float alpha) {
		// Alpha ranges from 0 (transparent) to 1 (opaque); the changed attributes only take effect
		// once they are set back on the window.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}
}
