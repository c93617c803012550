/*
 * List of the user's one-to-one chat conversations, read from the chat SDK. Each refresh starts a
 * ConversationLoadTask. loadConversations rebuilds the list from all conversations, keeping only
 * the Chat type and sorting with ConversationComparator. Refreshes happen on every onResume and on
 * both pull gestures; a message listener registered in onCreate is removed in onDestroy.
 */
package com.velnoria.health;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.velnoria.health.adapter.ConversationAdapter;
import com.velnoria.health.common.PullToRefreshLayout;
import com.velnoria.health.model.ConversationItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 我发起聊天的列表
 */
public class ChatListActivity extends BaseActivity {

    private static final String TAG = "ChatList";
    private ImageView backButton;
    private ImageView homeButton;
    private TextView titleView;
    private ListView listView;
    public SharedPreferences prefs;
    private ConversationAdapter adapter;
    private Map<String, EMConversation> conversations;
    ArrayList<ConversationItem> chatList;
    private EMMessageListener messageListener = null;
    PullToRefreshLayout refreshLayout;

    /**
     * Messages posted to this handler are processed by ChatListHandlerCallback, which receives
     * this activity.
     */
    Handler handler = new Handler(new ChatListHandlerCallback(this));
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.pageName ="聊天列表";
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chat_list);
        prefs = this.getSharedPreferences("saveUserMes", MODE_PRIVATE);
        initTitleBar();
        initList();
        loadData();
    }

    /**
     * 初始化标题部分
     */
    private void initTitleBar() {
        backButton = (ImageView) findViewById(R.id.fragment_back);
        backButton.setOnClickListener(new ChatListBackClickListener(this));
        homeButton = (ImageView) findViewById(R.id.fragment_home);
        homeButton.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.fragment_title);
        String chatListTitle = getResources().getString(R.string.chat_list);
        titleView.setText(chatListTitle);
    }

    /**
     * 初始化列表部分
     */
    private void initList() {
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.seneschal_refresh_view);
        // 监听刷新事件
        refreshLayout.setOnRefreshListener(new RefreshListener());
        listView = (ListView) findViewById(R.id.lv_seneschal_group);
        // Starts empty; loadConversations replaces it with the SDK's map.
        conversations = new HashMap<String, EMConversation>();
        chatList = new ArrayList<ConversationItem>();
        // 设置适配器
        adapter = new ConversationAdapter(this, chatList);
        listView.setAdapter(adapter);
        // 设置List项的单击事件
        listView.setOnItemClickListener(new ChatListItemClickListener(this));
    }

    /**
     * 加载数据
     */
    private void loadData(){
        // 注册消息监听器
        registerMessageListener();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each return to the screen, so conversations changed elsewhere show up.
        refreshConversations();
    }

    public void refreshConversations() {
        (new ConversationLoadTask(this)).start();
    }


    /**
     * 加载所有会话，将其加入列表之中
     */
    final void loadConversations(){
        conversations = EMClient.getInstance().chatManager().getAllConversations();
        // Cleared before collectChats refills it, so a conversation that no longer exists drops
        // out of the list.
        chatList.clear();
        collectChats();
        adapter.notifyDataSetChanged();
    }

    /**
     * 找出Chat类型的聊天记录
     */
    private void collectChats(){
        for (String conversationId: conversations.keySet()){
            EMConversation conversation = conversations.get(conversationId);
            EMConversation.EMConversationType eType = conversation.getType();
            // Only Chat-type conversations are kept; every other type in the map is skipped.
            if (eType == EMConversation.EMConversationType.Chat) {
                ConversationItem conversationItem = new ConversationItem();
                conversationItem.setConversation(conversation);
                chatList.add(conversationItem);
            }
        }
        // Sorted once after all items are added, since the map's key order gives no display order.
        sortConversations(chatList);
    }

    /**
     * 对会话列表排序
     */
    private void sortConversations(ArrayList<ConversationItem> chatList){
        // The ordering comes entirely from ConversationComparator, built with this activity.
        Collections.sort(chatList, new ConversationComparator(this));
    }

    /**
     * 刷新与加载接口
     *
     */
    public class RefreshListener implements PullToRefreshLayout.OnRefreshListener {

        /**
         * Pull-down and pull-up both reload the full list; no paging is done here.
         */
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

            //刷新数据
            refreshConversations();
        }

        @Override
        public void onLoad(PullToRefreshLayout pullToRefreshLayout) {
            //加载数据

            refreshConversations();
        }

    }


    protected void registerMessageListener() {
        // One listener per onCreate, kept in the field so onDestroy can remove that same object.
        messageListener = new ChatMessageListener(this);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }
}
