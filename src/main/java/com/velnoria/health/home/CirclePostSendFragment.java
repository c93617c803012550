/*
 * Collects a title and body and sends them as a createPost request for one circle group. A send
 * tap first runs checkInput, which trims both fields into titleText and contentText and checks
 * them. Only if the check passes does sendPost run, sending those values with the user and group
 * ids. A CirclePostSendCallback handles the reply, and the back icon pops the activity's stack.
 */
package com.velnoria.health.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnoria.health.BaseFragment;
import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestServer;

import java.util.HashMap;

public class CirclePostSendFragment extends BaseFragment implements View.OnClickListener {
	Activity activity;
	private TextView sendView;
	private ImageView backView;
	private EditText titleInput;
	private EditText contentInput;
	  	/**
	  	 * Set by checkInput and read by sendPost, so sendPost must run after a check that passes.
	  	 */
	  	private String titleText;
  	private String contentText;
	private String userId;
	private String groupId;
	private String draftText;
	
  	/**
  	 * Stores the ids as an array in the order user, group, which onCreateView reads back from the
  	 * arguments.
  	 */
  	public CirclePostSendFragment(String userId, String groupId) {
  		this.userId = userId;
  		this.groupId = groupId;
  		Bundle args = new Bundle();
  		args.putStringArray("ids", new String[] { userId, groupId });
  		setArguments(args);
  	}

  	/**
  	 * For the system, which recreates the fragment with this constructor; the ids come back from
  	 * the arguments.
  	 */
  	public CirclePostSendFragment() {
  	}
  	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		pageName = "圈聊发帖Fragment";				  	
		// Reading the ids from the arguments lets them survive recreation through the no-argument
		// constructor.
		userId = getArguments().getStringArray("ids")[0];
		groupId = getArguments().getStringArray("ids")[1];
		View view = inflater.inflate(R.layout.fragment_circle_post_send, null);
		activity = getActivity();
		return view;		
	}

	@Override
	public void onViewCreated(View rootView, Bundle state) {
		super.onViewCreated(rootView, state);
		backView = (ImageView) rootView.findViewById(R.id.img_back);
		backView.setOnClickListener(this);
		titleInput = (EditText) rootView.findViewById(R.id.edt_post_title);
		contentInput = (EditText) rootView.findViewById(R.id.edt_post_content);
		sendView = (TextView) rootView.findViewById(R.id.tv_send_post_now);
		sendView.setOnClickListener(this);
		
		// Replaces the userId from the arguments with the one saved in "saveUserMes", or an empty
		// string if none is saved.
		userId=activity.getSharedPreferences("saveUserMes", Context.MODE_PRIVATE).getString("userId", "");
  	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back icon requires the host to be a CircleChatActivity for the cast to succeed.
		case R.id.img_back:
			((CircleChatActivity)activity).back();
			break;
		case R.id.tv_send_post_now:
			if(checkInput()){
				// 发送添加帖子的请求
				sendPost();
			}
			break;

		default:
			break;
		}
	}
	
	private boolean checkInput(){
		boolean inputReady = false;
		// Input of only whitespace trims to empty and is rejected.
		contentText = contentInput.getText().toString().trim();
		titleText = titleInput.getText().toString().trim();
		// Checks run in the order title, content, network, and only the first failure is shown.
		// For example, an empty title with no network shows only the title reminder.
		if (TextUtils.isEmpty(titleText))
			CommonUtils.showToast(activity, R.string.post_title_remind);
		else if (TextUtils.isEmpty(contentText))
			CommonUtils.showToast(activity, R.string.post_content_remind);
		else if (!CommonUtils.isNetworkAvailable(activity))
			CommonUtils.showToast(activity, R.string.network_not_connect);
		else
			inputReady = true;
		
		return inputReady;
	}
	
	/**
	 * 功能说明：添加帖子
	 * 
	 */
	private void sendPost() {
		RequestServer addPostRequest = new RequestServer(activity, "",
				new CirclePostSendCallback(this));
		// 传输Json格式的参数列表
		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("userID", userId);
		paramMap.put("groupID", groupId);
		paramMap.put("postTitle", titleText);
		paramMap.put("postContent", contentText);
		String paramJson = CommonUtils.mapToJson(paramMap);
		addPostRequest.execute("createPost", paramJson);
	}
}
