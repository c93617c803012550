/*
 * Runs a SOAP web-service call on an AsyncTask and reports to a RequestCallback. execute(method,
 * jsonPara) calls onStart on the main thread, then callSoap in the background with a 10-second
 * timeout, then handleResult back on the main thread. callSoap turns failures into fixed strings
 * rather than throwing. handleResult sorts each string into failure, forced logout (statuCode
 * "-15") or success. The callback must be set before execute for onStart to reach it.
 */
package com.velnoria.health.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.velnoria.health.MainActivity;
import com.velnoria.health.R;
import com.velnoria.health.view.CustomProgressDialog;

import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.HeaderProperty;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

public class RequestServer extends AsyncTask<String, Void, String> {
	private Context context;
	private RequestCallback callback;

	public RequestServer(Context context) {
		this.context = context;
	}

	public RequestServer(Context context, String requestName, RequestCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		if (callback != null) {
			callback.onStart();
		}
	}

	public void setCallback(RequestCallback callback) {
		this.callback = callback;
	}

	/**
	 * params[0] is the web method name and params[1] its JSON argument. Fewer than two params
	 * throws ArrayIndexOutOfBoundsException, which the catch turns into "服务器异常".
	 */
	protected String doRequest(String... params) {
		String jsonResults = null;

		try {
			jsonResults = callSoap(params[0], params[1], 10000);
		} catch (Exception e) {
			jsonResults = "服务器异常";
			e.printStackTrace();
		}

		return jsonResults;
	}

	/**
	 * A JSON parse failure marks a non-JSON result, which is normal for the error strings from
	 * callSoap. The empty string from an IOException or parse error becomes "网络连接错误" so it takes
	 * the failure branch.
	 */
	protected void handleResult(String result) {
		String statuCode = "";
		try {
			JSONObject rspJson = new JSONObject(result);
			statuCode = rspJson.getString("statuCode");
		} catch (JSONException e) {
			e.printStackTrace();
			CustomProgressDialog.stopProgressDialog();
			if ("".equals(result)) {
				result = "网络连接错误";
			}
			
		}

		// With no callback, only the dialog stop in the catch can happen; no toast, logout or
		// result is delivered.
		if (callback != null) {
			// 请求结果处理
			if (result == null || result.equals("连接超时") || result.equals("不合法访问") || result.equals("服务器异常")
					|| result.equals("网络连接错误") || result.equals("系统错误")) {
				callback.onFailure(result);
				CommonUtils.showToastText(context, result);
				CustomProgressDialog.stopProgressDialog();
			} else if ("-15".equals(statuCode)) {
				// 所有退出登录成功提示只显示一次
				CustomProgressDialog.stopProgressDialog();
				// isForceQuit makes the forced logout run once: later "-15" replies find it set
				// and only stop the dialog. In this branch neither onSuccess nor onFailure is
				// called.
				SharedPreferences saveUserMes = context.getSharedPreferences("saveUserMes", Context.MODE_PRIVATE);
				if (!saveUserMes.getBoolean("isForceQuit", false)) {
					CommonUtils.showToast(context, R.string.id_change);

					//清楚并保存userName字段
					String userName = saveUserMes.getString("userName", "0");
					// Only userName, read before the clear, is kept, and isQuit and isForceQuit
					// are added.
					SharedPreferences.Editor editor = saveUserMes.edit();
					editor.clear();
					editor.commit();
					editor.putString("userName", userName);
					editor.putBoolean("isQuit", true);
					editor.putBoolean("isForceQuit", true);
					editor.commit();
					CommonUtils.finishAllActivities();
					Intent intent = new Intent(context, MainActivity.class);
					intent.putExtra("shiftFlag", "login");
					context.startActivity(intent);

				}
			} else {
				
				// Any other string counts as success, including non-JSON ones such as "eof" from
				// an EOFException, so callbacks must cope with unparsable results.
				callback.onSuccess(result);
			}
		}
		super.onPostExecute(result);
	}

	/**
	 * Builds a SOAP 1.2 request for method with one property, jsonPara. It adds a MySoapHeader
	 * carrying md5 hashes of fixed credentials, the installation id and the stored userId, and
	 * returns the response as a string. timeout goes to HttpTransportSE in milliseconds.
	 */
	public String callSoap(String method, String jsonPara, int timeout) {
		String result = "";
		// 定义请求用的URL
		String SERVERURL = (AppConstants.serviceWsdlUrl);
		String TARGETSPACE = "http://impl.webservice.health.example/";
		SoapObject rpc = new SoapObject("http://impl.webservice.health.example", method);
		rpc.addProperty("jsonPara", jsonPara);
		// 创建SoapSerializationEnvelope对象，封装Soap请求信息，并设置对应的参数
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER12);

		envelope.bodyOut = rpc;
		// 设置SOAP报文头
		// 构建报文部分，若多个参数就创建多个Element
		Element header[] = new Element[1];
		header[0] = new Element().createElement("http://impl.webservice.health.example", "MySoapHeader");
		// 为MySoapHeader 添加子节点， 最后为<MySoapHeader>
		// <Username>md5 of the username</Username>
		// <Password>md5 of the password</Password>
		// <deviceId>the device id</deviceId>
		// <userID>the user id</userID>
		// </MySoapHeader>
		Element nUsername = new Element().createElement("http://impl.webservice.health.example", "Username");
		try {
			// If hashing throws, the exception is printed and the Username element is sent with no
			// text; the same holds for Password below.
			nUsername.addChild(Node.TEXT, CommonUtils.md5("YOUR_USERNAME"));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		header[0].addChild(Node.ELEMENT, nUsername);
		Element nPassword = new Element().createElement("http://impl.webservice.health.example", "Password");
		try {
			nPassword.addChild(Node.TEXT, CommonUtils.md5("YOUR_PASSWORD"));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		header[0].addChild(Node.ELEMENT, nPassword);
		
		String deviceId = CommonUtils.getInstallationId(context);
		Element nDeviceId = new Element().createElement("http://impl.webservice.health.example", "deviceId");
		nDeviceId.addChild(Node.TEXT, deviceId);
		header[0].addChild(Node.ELEMENT, nDeviceId);
		
		SharedPreferences saveUserMes = context.getSharedPreferences("saveUserMes",
				Context.MODE_PRIVATE);
		// An empty userID is sent when no user is stored.
		String userId = saveUserMes.getString("userId", "");
		Element nUserId = new Element().createElement("http://impl.webservice.health.example", "userID");
		nUserId.addChild(Node.TEXT, userId);
		header[0].addChild(Node.ELEMENT, nUserId);
		
		envelope.headerOut = header;
		envelope.setOutputSoapObject(rpc);

		HttpTransportSE httpSe = new HttpTransportSE(SERVERURL, timeout);
		try {
			ArrayList<HeaderProperty> headerPropertys = new ArrayList<HeaderProperty>();
			headerPropertys.add(new HeaderProperty("Connection", "close"));
			// /调用WebService
			httpSe.call(TARGETSPACE + method, envelope);

			// String.valueOf turns a null response into "null", which handleResult then passes to
			// onSuccess.
			String js = String.valueOf(envelope.getResponse());
			result = new String(js.getBytes());
		} catch (ConnectTimeoutException e) {
			result = "连接超时";
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			result = "连接超时";
			e.printStackTrace();
		} catch (IOException e) {
			String eof = "";
			if (e instanceof EOFException) {
				eof = "eof";
			}
			result = eof;

			e.printStackTrace();
		} catch (XmlPullParserException e) {
			result = "";
			e.printStackTrace();
		} catch (Exception e) {
			result = "系统错误";
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected String doInBackground(String... params) {
		return this.doRequest(params);
	}

	@Override
	protected void onPostExecute(String result) {
		this.handleResult(result);
	}
}
