/*
 * Shows a meditation detail page in a WebView and lets the user share it to QQ, a WeChat chat or
 * WeChat Moments. The title, URL and summary come from the fragment arguments, which are read
 * before anything else in onViewCreated. The back, share and title views belong to the hosting
 * activity's layout, not this fragment's. onViewCreated repurposes them, and onDestroyView puts
 * the home icon back and hides both buttons. The share popup routes its three buttons back to
 * onClick and dims the host window while open, and DismissListener restores full opacity.
 */
package com.velnoria.health.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.WebSettings;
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
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**打坐详情Fragment*/
public class HomeSitDetailFragment extends BaseFragment implements View.OnClickListener {
	WebView webView;
	/**跳转的URL*/
	private String detailUrl;
	/**分享的标题*/
	private String titleName;
	/**标题栏控制对象*/
	public TextView titleView;
	/**返回键按钮*/
	private ImageView backButton;
	/**home键按钮*/
	private ImageView homeButton;
	/**摘要*/
	private String summary;
	/**活动对象*/
	private Activity activity;
	/**微信接口*/
	private IWXAPI wxApi;
	/**授权*/
	private Tencent tencent;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		pageName = "打坐详情Fragment";
		// Inflated against the container without attaching to it; the fragment manager attaches
		// the view itself.
		return inflater.inflate(R.layout.fragment_home_sit_detail, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		activity = getActivity();
		// Must come before the title and WebView setup, which read titleName and detailUrl.
		readArguments();
		// Looked up on the activity rather than on the fragment view, because the title bar
		// belongs to the host layout that onDestroyView later restores.
		backButton = (ImageView)activity.findViewById(R.id.fragment_back);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		homeButton = (ImageView)activity.findViewById(R.id.fragment_home);
		homeButton.setOnClickListener(this);
		// The home slot becomes the share button: its click now opens the popup through onClick,
		// and onDestroyView restores the home drawable.
		homeButton.setImageResource(R.drawable.healthlife_detail_share);
		homeButton.setVisibility(View.VISIBLE);
		titleView = (TextView)activity.findViewById(R.id.fragment_title);
		titleView.setText(titleName);
		// The WeChat API object is created and registered with the app ID before any share call
		// uses it.
		wxApi = WXAPIFactory.createWXAPI(activity, AppConstants.wechatAppId,true);
		wxApi.registerApp(AppConstants.wechatAppId);
		// The QQ SDK instance is taken from MainActivity's static field rather than created here.
		tencent = MainActivity.tencent;
		webView = (WebView) view.findViewById(R.id.webView_sit_detail);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
		webView.loadUrl(detailUrl);
		// Page navigation and key events go to helper objects that are given this fragment.
		webView.setWebViewClient(new HomeSitWebViewClient(this));
		webView.setOnKeyListener(new HomeSitDetailKeyListener(this));
	}

	/**
	 * 获取传递过来的参数并赋值给对应的字段
	 */
	private void readArguments() {
		Bundle bundle = this.getArguments();
		// getArguments() must not be null; titleName and detailUrl stay null if absent, while
		// summary falls back to an empty string.
		titleName = bundle.getString("titleName");
		detailUrl = bundle.getString("detailUrl");
		summary = bundle.getString("summary", "");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_back:
			getFragmentManager().popBackStack();
			break;
		// The share icon in the home slot lands here; the next three cases are the popup's
		// buttons, which also use this fragment as their listener.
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
		}
	}
	
	/**
	 * Every IUiListener callback is implemented with no action, so any QQ result reported to this
	 * listener is ignored.
	 */
	private class ShareListener implements IUiListener{

		@Override
		public void onCancel() {
			
		}

		@Override
		public void onComplete(Object response) {
			
		}

		@Override
		public void onError(UiError error) {
			
		}
		
	}
	
	
	/**
	 * 分享到QQ
	 */
	private void shareToQQ(){
		Bundle params = new Bundle();
		params.putInt("req_type", 1);//分享类型默认
		params.putString("title", titleName);//分享标题
		params.putString("summary", summary);//分享摘要
		params.putString("targetUrl", detailUrl);//点击分享的链接跳转路径
		params.putString("appName", "打坐养生");//分享标识app的名称
		// Results are reported to MainActivity.authListener, not to this class's ShareListener.
		tencent.shareToQQ(activity, params, MainActivity.authListener);
	}
	
	/**
	 * 分享到微信
	 */
	private void shareToWeChat(){
		// Without the WeChat app installed, only a toast is shown and nothing is sent.
		if (!wxApi.isWXAppInstalled()) {
			CommonUtils.showToast(activity, R.string.uninstall_weixin);
		} else {//发送微信消息
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = detailUrl;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = titleName;
			msg.description = summary;
			// scene is left at its default, which sends to a chat; shareToMoments differs only by
			// setting the timeline scene.
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as the transaction string, so each request
			// carries a distinct value unless two are sent within the same millisecond.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			wxApi.sendReq(req);//发送消息
		}
	}
	
	/**
	 * 分享到朋友圈
	 */
	private void shareToMoments(){
		if (!wxApi.isWXAppInstalled()) {
			CommonUtils.showToast(activity, R.string.uninstall_weixin);
		} else {//发送朋友圈消息
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = detailUrl;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = titleName;
			msg.description = summary;
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			wxApi.sendReq(req);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards the activity result to the Tencent SDK so that its flow can finish and report
		// to shareListener.
		Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
	}
	private ImageView qqShareButton, wechatShareButton, friendCircleShareButton;
	private TextView cancelShareView;
	
	private ShareListener shareListener;
	/**
	 * 出现分享菜单
	 */
	private void showSharePopup() {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each call inflates a new popup view and reassigns the button fields to it.
		View shareView = inflater.inflate(R.layout.share_popup_window, null);
		shareView.setFocusable(true);
		shareView.setFocusableInTouchMode(true);
		final PopupWindow sharePopupWindow = new PopupWindow(shareView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		qqShareButton = (ImageView) shareView.findViewById(R.id.imageView_QQShare);
		qqShareButton.setOnClickListener(this);
		wechatShareButton = (ImageView) shareView.findViewById(R.id.imageView_WeChatShare);
		wechatShareButton.setOnClickListener(this);
		friendCircleShareButton = (ImageView) shareView.findViewById(R.id.imageView_friendCricleShare);
		friendCircleShareButton.setOnClickListener(this);
		cancelShareView = (TextView) shareView.findViewById(R.id.textView_cancle_share);
		cancelShareView.setOnClickListener(new HomeSitDetailDismissListener(this,sharePopupWindow));
		shareView.setOnKeyListener(new HomeSitDetailKeyDismissListener(this,sharePopupWindow));
		sharePopupWindow.setFocusable(true);
		// A background drawable is set so the popup can handle back-key dismissal; 0x000000 has
		// zero alpha, so it draws nothing.
		sharePopupWindow.setBackgroundDrawable(new ColorDrawable(0x000000));
		// Outside touches do not dismiss the window; closing is left to the helpers on the cancel
		// text and the key listener, which both receive the popup.
		sharePopupWindow.setOutsideTouchable(false);
		sharePopupWindow.showAtLocation(shareView, Gravity.BOTTOM, 0, 0);
		// Dims the host window to 40% opacity; DismissListener sets it back to 1.0 when the popup
		// closes.
		setWindowAlpha(0.4f);
		sharePopupWindow.setOnDismissListener(new DismissListener());
	}
	
	/**
	 * 控制Popup Window以外的界面透明度
	 * @param alpha
	 */
	public void setWindowAlpha(float alpha){
		// Changes the alpha of the whole activity window, in the range 0 to 1, by writing the
		// modified attributes back.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}
	
	/**
	 * 关闭PopWindow
	 *
	 */
	class DismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			setWindowAlpha(1.0f);
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Restores the shared title bar for the next screen: the back button is hidden, and the
		// home icon is reset and hidden.
		backButton.setVisibility(View.GONE);
		homeButton.setImageResource(R.drawable.home);
		homeButton.setVisibility(View.GONE);
	}
}
