/*
 * Shows the logged-in user's friends in an ExpandableListView grouped by GroupedMemberAdapter,
 * with a search box and an AssortView index. The roster is requested from the server as
 * "getMyRoster" using the id and password stored in "saveUserMes", with MyFriendsListCallback
 * bound to this fragment. addFriend appends to the shared friends list and mirrors each entry into
 * the local xUtils database. That same list backs the adapter, filterFriends and findFriend, and
 * the watcher, click and index helpers each get a reference to this fragment.
 */
package com.velnoria.health.personal;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnoria.health.BaseFragment;
import com.velnoria.health.MainActivity;
import com.velnoria.health.R;
import com.velnoria.health.adapter.GroupedMemberAdapter;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestServer;
import com.velnoria.health.model.Friend;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;

public class MyFriendsListFragment extends BaseFragment implements View.OnClickListener {

    // 好友列表显示
    ExpandableListView friendList;
    /**
     * The full list; the adapter first gets this same instance, and filterFriends hands it back
     * unchanged when the keyword is empty.
     */
    ArrayList<Friend> friends;
    GroupedMemberAdapter friendAdapter;

    Activity activity;

    private AssortView assortView;
    private EditText searchInput;

    private ImageView backButton;
    private ImageView addButton;
    // 当前页面的标题
    private TextView titleView;
    private String searchText;
    private String password, userId;
    private SharedPreferences prefs;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "好友列表Fragment";

        View view = inflater.inflate(R.layout.fragment_my_friends,
                container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();

        prefs = activity.getSharedPreferences("saveUserMes", Context.MODE_PRIVATE);
        // Credentials for the roster request; each is "" if nothing was saved.
        password = prefs.getString("userPassword", "");
        userId = prefs.getString("userId", "");

        backButton = (ImageView) view.findViewById(R.id.fragment_back);
        backButton.setOnClickListener(this);

        // The shared title bar's home slot is reused as the add-friend button.
        addButton = (ImageView) view.findViewById(R.id.fragment_home);
        addButton.setImageResource(R.drawable.add_friend);
        addButton.setOnClickListener(this);

        titleView = (TextView) view.findViewById(R.id.fragment_title);
        titleView.setText(R.string.personal_myfriend);

        // 建立显示数据源
        loadFriends();

        friendList = (ExpandableListView) view.findViewById(R.id.elist);
        // Built after loadFriends has run, because that call creates the list the adapter
        // receives.
        friendAdapter = new GroupedMemberAdapter(activity, friends);
        friendList.setAdapter(friendAdapter);

        friendList.setOnChildClickListener(new FriendListClickListener(this));

        assortView = (AssortView) view.findViewById(R.id.assort);

        searchInput = (EditText) view.findViewById(R.id.edt_search);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        // 自动展开
        int groupCount = friendAdapter.getGroupCount();
        // Expands every group once now; filterFriends expands them again after each change of
        // members.
        for (int i = 0; i < groupCount; i++) {
            friendList.expandGroup(i);
        }
        assortView.setOnTouchAssortListener(new MyFriendsAssortPopup(this));
    }

    /**
     * Scans the whole list and keeps the last index whose jid matches, so among duplicates the
     * last entry is returned.
     */
    protected Friend findFriend(String jid) {
        int match = -1;
        for (int i = 0; i < friends.size(); i++) {
            if (friends.get(i).getJid().equals(jid)) {
                match = i;
            }
        }
        // 获取到好友的信息
        return friends.get(match);
    }

    private void loadFriends() {
        friends = new ArrayList<Friend>();
        // When offline, the list stays empty, a toast is shown and no request is made.
        if (CommonUtils.isNetworkAvailable(activity)) {
            requestFriends();
        } else {
            CommonUtils.showToast(activity, R.string.network_not_connect);
        }
    }

    private void requestFriends() {
        //获取到我的登录密码、登录的id到服务器获取我的好友列表
        RequestServer requestServer = new RequestServer(activity, "", new MyFriendsListCallback(this));

        HashMap<String, String> myRosterMap = new HashMap<String, String>();
        myRosterMap.put("userID", userId);
        myRosterMap.put("userPwd", password);

        String myRosterJson = CommonUtils.mapToJson(myRosterMap);
        requestServer.execute(new String[]{"getMyRoster", myRosterJson});
    }

    protected void addFriend(String name, String friendId, String iconUrl, String address, int gender) {
        Friend friend = new Friend();
        friend.setName(name);
        friend.setJid(friendId);
        friend.setIcon(iconUrl);
        friend.setLocation(address);
        friend.setGender(gender);
        // uid ties the stored row to the logged-in account, so the same friend is kept separately
        // for each account.
        friend.setUid(this.userId);
        friends.add(friend);

        // 保存到本地数据库：已存在则只更新名字和头像
        DbUtils db = DbUtils.create(activity);
        try {
            // Looked up by both jid and uid; an empty or null result means a new row is saved.
            List friendLst = db.findAll(com.lidroid.xutils.db.sqlite.Selector.from(Friend.class).where("jid", "=", friendId).and("uid", "=", this.userId));
            if (friendLst == null || friendLst.size() == 0) {
                db.save(friend);
            } else {
                // For an existing row only the name and icon columns change; e.g. a friend who
                // later moves keeps the location first saved.
                db.update(friend, com.lidroid.xutils.db.sqlite.WhereBuilder.b("jid", "=", friendId).and("uid", "=", this.userId), new String[]{"name", "icon"});
            }
        } catch (com.lidroid.xutils.exception.DbException e) {
            // Database errors are only printed; the in-memory list already holds the friend.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The search box is reset every time the fragment resumes.
        searchInput.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_back:
                ((MainActivity) getActivity()).back();
                break;
            case R.id.fragment_home:
                ((MainActivity) activity).replaceFragment(new AddFriendFragment(), true);
                break;
        }
    }

    // 按名字或名字首字的拼音过滤好友
    final void filterFriends(String keyword) {
        // A friend matches if the keyword appears anywhere in the name, or if the first reading of
        // the name's first character starts with it. An empty keyword restores the full list.
        ArrayList<Friend> tmpFriends = new ArrayList<Friend>();
        Friend friend;
        if (!TextUtils.isEmpty(keyword)) {
            tmpFriends.clear();
            for (int i = 0; i < friends.size(); i++) {
                friend = friends.get(i);
                String name = friend.getName();
                if (name.indexOf(keyword) != -1 || matchPinyin(name, keyword)) {
                    tmpFriends.add(friend);
                }
            }
        } else {
            tmpFriends = friends;
        }
        friendAdapter.setMembers(tmpFriends);
        int groupCount = friendAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            // Collapsing then expanding each group makes the list redraw with the new members.
            friendList.collapseGroup(i);
            friendList.expandGroup(i);
        }
    }

    //将第一个字转换成拼音
    private boolean matchPinyin(String name, String keyword) {
        char c = name.charAt(0);
        // pinyin4j returns readings with a tone digit, e.g. 王 gives "wang2", so "wa" and "wang"
        // match but "W" does not, because the comparison is case-sensitive. A character with no
        // Hanyu Pinyin reading returns null and never matches.
        String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyins != null) {
            // Only the first reading counts, so a character with several readings matches on its
            // first one alone.
            String pinyin = pinyins[0];
            if (pinyin.startsWith(keyword)) {
                return true;
            }
        }
        return false;
    }
}
