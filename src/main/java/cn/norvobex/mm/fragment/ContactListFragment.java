/*
 * Builds the contacts tab: a ListView backed by the shared ContactsAdapter, a header row with
 * new-friends, group-chat and search entries, and a letter side bar with a hint TextView.
 * onCreateView finds the views, adds the header, sets the adapter, hands the refresh handler to
 * ChatKeys and then wires the listeners through setupListeners. The package-visible fields
 * (contactAdapter, contactListView, headerView, dialogView, headerRemoved) are shared state that
 * the helper listener classes read and write. When the side bar jumps to a letter,
 * SideBarLetterListener takes the header out and sets headerRemoved; ContactScrollListener puts it
 * back on the next scroll-state change and clears the flag.
 */
package cn.norvobex.mm.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.contract.ContactsAdapter;
import cn.norvobex.mm.contract.LoadingView;
import cn.norvobex.mm.contract.OnCompletedListener;
import cn.norvobex.mm.contract.SideBar;
import cn.norvobex.mm.display.IntentLauncher;
import cn.norvobex.mm.qiniu.http.ContactPopupMenu;
import cn.norvobex.mm.ui.ContactSearchActivity;
import cn.norvobex.mm.ui.NewFriendsActivity;
import core.chat.analytics.ClickCountStore;
import core.chat.constants.ChatKeys;
import core.ui.GroupChatListActivity;

public class ContactListFragment extends Fragment implements View.OnClickListener, OnCompletedListener {
    View rootView;
    private Context context;
    private TextView titleView;
    private TextView backView;
    private LinearLayout mainContactLayout;
    private LoadingView loadingView;
    private SideBar sideBar;
    public TextView dialogView;
    public ListView contactListView;
    ContactsAdapter contactAdapter;
    /**
     * Created when the fragment is constructed, so it is bound to that thread's Looper;
     * onCreateView gives it to ChatKeys, and a message with what == 1 makes it refresh
     * contactAdapter.
     */
    private Handler handler = new ContactRefreshHandler(this);
    private LinearLayout newFriendsLayout;
    private LinearLayout groupChatLayout;
    private LinearLayout searchFriendLayout;
    private LinearLayout contactHeadLayout;
    View headerView;
    /**
     * True while SideBarLetterListener has taken headerView out of the list; ContactScrollListener
     * checks it so the header is re-added only once.
     */
    boolean headerRemoved = false;

    @Override
    public void onCompleted() {
        // contactAdapter is only set in onCreateView, after contactListView is found, so a
        // non-null adapter means the list exists and can be scrolled back to its first row.
        if (contactAdapter != null) {
            contactListView.setSelectionFromTop(0, 0);
        }
    }

    public void setupListeners() {
        // setupListeners reads sideBar, dialogView and contactListView, so it must run after
        // onCreateView has found them; it is the last step there.
        ContactPopupMenu popupMenu = new ContactPopupMenu(getActivity());
        popupMenu.setOnItemClickListener(new ContactMenuItemClickListener(this, popupMenu));

        // 侧栏监听
        sideBar.setHintView(dialogView);
        sideBar.setOnLetterChangedListener(new SideBarLetterListener(this));
        // 滑动监听
        contactListView.setOnScrollListener(new ContactScrollListener(this));
        // ListView
        contactListView.setOnItemClickListener(new FriendItemClickListener(this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each header row is routed here; the new-friends and group-chat rows record a click
            // count under their label before launching their screen.
            case R.id.ll_constact01://新好友通知
                ClickCountStore.getInstance().recordContactClick("新好友");
                startActivity(new Intent(getActivity(), NewFriendsActivity.class));
                break;
            case R.id.ll_group_chat://群聊
                ClickCountStore.getInstance().recordContactClick("群聊");
                IntentLauncher.startActivityWithContactFlag(1, getActivity(), GroupChatListActivity.class);
                break;
            case R.id.ll_contactsearch_friend:
                Intent intent1 = new Intent();
                intent1.setClass(getActivity(), ContactSearchActivity.class);
                // The search screen is started for a result with request code 100.
                startActivityForResult(intent1,100);
                break;
        }
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return Return the View for the fragment's UI.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_tab_contract_main, null);

        context = getActivity();
        titleView = (TextView) rootView.findViewById(R.id.chat2_tv_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("通讯录");
        backView = (TextView) rootView.findViewById(R.id.chat2_tv_letf);
        backView.setVisibility(View.INVISIBLE);

        mainContactLayout = (LinearLayout) rootView.findViewById(R.id.main_contact);
        loadingView = (LoadingView) rootView.findViewById(R.id.loading);
        sideBar = (SideBar) rootView.findViewById(R.id.sidrbar);
        dialogView = (TextView) rootView.findViewById(R.id.dialog);
        contactListView = (ListView) rootView.findViewById(R.id.country_lvcountry);
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_header_item, null);
        if (contactAdapter != null) {
            contactListView.removeHeaderView(headerView);
        }
        // The header is added before setAdapter below, because on Android releases before 4.4
        // ListView rejects headers added after an adapter is set.
        contactListView.addHeaderView(headerView);
        // 新朋友
        newFriendsLayout = (LinearLayout) headerView.findViewById(R.id.ll_constact01);
        // 群聊
        groupChatLayout = (LinearLayout) headerView.findViewById(R.id.ll_group_chat);
        // 搜索
        searchFriendLayout = (LinearLayout) headerView.findViewById(R.id.ll_contactsearch_friend);
        // 头
        contactHeadLayout = (LinearLayout) headerView.findViewById(R.id.ll_contact_head);
        // 注册监听
        newFriendsLayout.setOnClickListener(this);
        groupChatLayout.setOnClickListener(this);
        searchFriendLayout.setOnClickListener(this);
        // 适配器
        contactAdapter = ContactsAdapter.getInstance(context);
        if (contactAdapter != null) {
            contactListView.setAdapter(contactAdapter);
        }
        ChatKeys.setHandler(handler);
        setupListeners();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before onCreateView, when dialogView is still null;
        // once the view exists, any visibility change hides the letter hint.
        if (dialogView != null) {
            dialogView.setVisibility(View.INVISIBLE);
        }
    }

}
