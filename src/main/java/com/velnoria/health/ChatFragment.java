/*
 * Stamps every outgoing chat message with the sender's saved nickname and icon, so the receiving
 * side can label the conversation.
 */
package com.velnoria.health;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;

/**
 * The app's one-to-one chat fragment, shown by ChatActivity with its extras as arguments.
 */
public class ChatFragment extends EaseChatFragment {
    /** The sender's nickname and icon, which the receiver's ChatMessageListener names the chat by. */
    @Override
    protected void onSetMessageAttributes(EMMessage message) {
        // Both values come from the saveUserMes prefs; a missing key sends an empty string rather
        // than null.
        SharedPreferences prefs = getActivity().getSharedPreferences("saveUserMes", Context.MODE_PRIVATE);
        message.setAttribute("userName", prefs.getString("nickName", ""));
        message.setAttribute("userIcon", prefs.getString("userIcon", ""));
    }
}
