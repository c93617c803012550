// Stand-in for the Hyphenate UI kit: a one-to-one chat screen. It lists the conversation with the
// "userId" argument and sends the typed text through EMClient.
package com.hyphenate.easeui.ui;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.List;

public class EaseChatFragment extends Fragment implements EMMessageListener {
	protected String toChatUsername;
	private ArrayAdapter<String> adapter;
	private EditText input;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		toChatUsername = getArguments().getString("userId");
		Context context = getActivity();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		ListView list = new ListView(context);
		list.setAdapter(adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1));
		list.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout bar = new LinearLayout(context);
		bar.addView(input = new EditText(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(context);
		send.setText("发送");
		send.setOnClickListener(v -> sendText());
		bar.addView(send);
		root.addView(bar);
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		EMClient.getInstance().chatManager().addMessageListener(this);
		refresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		EMClient.getInstance().chatManager().removeMessageListener(this);
	}

	public void onBackPressed() {
		getActivity().finish();
	}

	/** Called with each message before it is sent, for the app's own attributes. */
	protected void onSetMessageAttributes(EMMessage message) {
	}

	/**
	 * Only text can be sent, and empty input is dropped. The kit's own chat fragment also offers
	 * voice, pictures and emoticons.
	 */
	private void sendText() {
		String text = input.getText().toString();
		if (text.isEmpty()) return;
		EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
		onSetMessageAttributes(message);
		EMClient.getInstance().chatManager().sendMessage(message);
		input.setText("");
		refresh();
	}

	private void refresh() {
		EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
		conversation.markAllMessagesAsRead();
		adapter.clear();
		for (EMMessage m : conversation.getAllMessages()) adapter.add(m.getFrom() + ": " + EaseCommonUtils.getMessageDigest(m, getActivity()));
	}

	@Override
	public void onMessageReceived(List<EMMessage> messages) {
		if (getActivity() != null) getActivity().runOnUiThread(this::refresh);
	}

	@Override
	public void onCmdMessageReceived(List<EMMessage> messages) {
	}

	@Override
	public void onMessageReadAckReceived(List<EMMessage> messages) {
	}

	@Override
	public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
	}

	@Override
	public void onMessageChanged(EMMessage message, Object change) {
	}
}
