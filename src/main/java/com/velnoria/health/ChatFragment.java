package com.velnoria.health;

import com.hyphenate.easeui.ui.EaseChatFragment;

/**
 * The app's one-to-one chat fragment, shown by ChatActivity with its extras as arguments.
 */
public class ChatFragment extends EaseChatFragment {
}
