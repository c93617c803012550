/*
 * Turns message codes into search paging and list updates for AddFriendFragment on the Handler's
 * looper. The start codes set fragment.pageNum and call searchFriends. The result codes copy
 * fragment.pendingFriends into fragment.friends, either replacing or appending, and pass that list
 * to friendAdapter. The two _END codes also close the pull gesture on pendingRefreshLayout.
 * pendingFriends, and for load-more also totalNum, must be filled before a result code is sent,
 * because this class reads them as they stand.
 */
package com.velnoria.health.personal;

import android.os.Handler;
import android.os.Message;

import com.velnoria.health.common.PullToRefreshLayout;

/**
 * 搜索好友界面的系统消息监听器
 * @ClassName: AddFriendHandler 
 *
 */
class AddFriendHandler implements Handler.Callback {
    
    /**
     * Fragment whose fields this callback reads and writes directly; it keeps no state of its own.
     */
    final AddFriendFragment fragment;
    
    AddFriendHandler(AddFriendFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        // MSG_REFRESH_START and MSG_LOAD_MORE start a search request; the other codes copy
        // pendingFriends into the shown list, and only the _END ones end the pull gesture.
        switch (msg.what) {
        case AddFriendFragment.MSG_REFRESH_START:
            // 重新加载第一页
            fragment.pageNum = 1;
            fragment.searchFriends();
            break;
        case AddFriendFragment.MSG_REFRESH_END:
            // 刷新完毕
            fragment.friends.clear();
            fragment.friends.addAll(fragment.pendingFriends);
            fragment.friendAdapter.setMembers(fragment.friends);
            fragment.pendingRefreshLayout.finishRefresh(PullToRefreshLayout.RESULT_SUCCEED);
            break;
        case AddFriendFragment.MSG_LOAD_MORE:
            // 加载下一页
            fragment.pageNum = fragment.friends.size() / fragment.pageSize + 1;
            fragment.searchFriends();
            break;
        case AddFriendFragment.MSG_LOAD_MORE_END:
            // 加载更多完毕
            if (fragment.friends.size() != Integer.parseInt(fragment.totalNum)) {
                fragment.friends.addAll(fragment.pendingFriends);
            }
            fragment.friendAdapter.setMembers(fragment.friends);
            fragment.pendingRefreshLayout.finishLoad(PullToRefreshLayout.RESULT_SUCCEED);
            break;
        case AddFriendFragment.MSG_SEARCH_RESULT:
            fragment.friends.clear();
            fragment.friends.addAll(fragment.pendingFriends);
            fragment.friendAdapter.setMembers(fragment.friends);
            break;
        default:
            break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback as well.
        return false;
    }
    
}
