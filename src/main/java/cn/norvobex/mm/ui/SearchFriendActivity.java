/*
 * Lets the user find friends by filtering the local contact list or searching a phone number
 * online. onCreate adds a header row holding the "搜索：" label and the search action, hides the
 * list, and calls initViews. initViews starts SearchFriendTask, attaches the item click listener
 * and schedules the keyboard. filterContacts narrows allContacts into filtered for the adapter.
 * addContact checks one contact against Sixin users. Tapping the header opens
 * ShowSearchFriendActivity for an 11-character number.
 */
package cn.norvobex.mm.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.adapter.LocalContactsAdapter;
import cn.norvobex.mm.application.BaseApplication;
import cn.norvobex.mm.bean.ContactsInfo;
import cn.norvobex.mm.contract.ContactHelper;
import cn.norvobex.mm.contract.LoadingView;
import cn.norvobex.mm.contract.SearchEditText;
import cn.norvobex.mm.display.AppManager;
import cn.norvobex.mm.request.SixinApi;
import core.account.AccountManager;
import core.chat.utils.ToastUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 查找朋友
 */
public class SearchFriendActivity extends BaseActivity implements OnClickListener {
    @ViewInject(R.id.search_filter_et)
    private EditText filterEdit;
    @ViewInject(R.id.search_friends_return)
    private ImageView returnIcon;

    @ViewInject(R.id.search_list_firend)
    ListView listView;

    /**
     * Injected from the same view id as filterEdit, so both fields refer to one widget.
     */
    @ViewInject(R.id.search_filter_et)
    SearchEditText searchView;

    private LoadingView loadingView;
    LinearLayout searchLayout;
    Context context;
    private TextView netSearchText;
    LocalContactsAdapter adapter;
    View headerView;
    List<ContactsInfo> filtered;
    List<ContactsInfo> allContacts;

    /**
     * Shared ContactHelper instance that turns a contact number into pinyin for prefix matching.
     */
    private ContactHelper numberMatcher;
    Timer keyboardTimer;
    SixinApi dataManager = BaseApplication.getSixinApi();
    List<ContactsInfo> friendsList = new ArrayList<>();
    List<ContactsInfo> contactList = new ArrayList<>();


    private void initViews() {
        loadingView = (LoadingView) this.findViewById(R.id.loading);
        numberMatcher = ContactHelper.getInstance();
        // searchLayout comes from the header inflated in onCreate, so initViews must run after
        // that step.
        searchLayout.setOnClickListener(this);
        returnIcon.setOnClickListener(this);

        new SearchFriendTask(this).execute(0);
        listView.setOnItemClickListener(new SearchFriendItemClickListener(this));
        keyboardTimer = new Timer();
        // The keyboard task runs 500 ms after setup and then cancels the timer.
        keyboardTimer.schedule(new ShowKeyboardTask(this), 500);
    }




    void addContact(ContactsInfo contactsInfo) {
        // Wraps the single contact in a list because checkSixinUsers takes a list. The handler
        // also receives the contact itself.
        List<ContactsInfo> cs = new ArrayList<>();
        cs.add(contactsInfo);
        dataManager.checkSixinUsers(cs, new SearchResultHandler(this, contactsInfo));
    }

    void filterContacts(String number) {
        filtered = new ArrayList<ContactsInfo>();
        netSearchText.setText(" 搜索：" + number);
        //if filter is empty use the original contracts list
        if (TextUtils.isEmpty(number)) {
            // An empty filter shows allContacts itself, not a copy, so filtered and allContacts
            // are then the same list.
            filtered = allContacts;
        } else {
            filtered.clear();
            for (ContactsInfo contactsInfo : allContacts) {
                //if contact number matches the filter
                String contactNumber = contactsInfo.getNum();
                // A contact matches if the typed text occurs anywhere in its number or if its
                // pinyin starts with it. For example, typing "38" keeps a contact numbered "5138"
                // by the substring test.
                if (contactNumber.indexOf(number.toString()) != -1 ||
                        numberMatcher.getPinyin(contactNumber).startsWith(number.toString())) {
                    filtered.add(contactsInfo); //add to new filtered contacts list
                }
            }
        }
        adapter.setContacts(filtered); //notify the list with updated filtered records
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.search_friends_return:
                finish();
                break;

            case R.id.ll_search:
                String phoneNumber = filterEdit.getText().toString().trim();
                //判断长度是否为11位
                if (phoneNumber.length() == 11) {
                    Intent intent = new Intent(SearchFriendActivity.this, ShowSearchFriendActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("names", phoneNumber);
                    bundle.putString("tokens",AccountManager.getInstance(1).getToken());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtil.show(this, "请输入正确的手机号！");
                }

                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_friends_by_number);
        // Registers this activity with AppManager's activity stack.
        AppManager.getInstance().pushActivity(this);
        context = this;
        ViewUtils.inject(this);

        headerView = LayoutInflater.from(this).inflate(R.layout.search_list_header_item, null);
        netSearchText = (TextView) headerView.findViewById(R.id.tv_search_net);
        searchLayout = (LinearLayout) headerView.findViewById(R.id.ll_search);
        listView.addHeaderView(headerView);
        listView.setVisibility(View.GONE);
        initViews();

    }

    @Override
    protected void onDestroy() {
        // Cancels the keyboard timer in case the screen closes within the 500 ms before its task
        // runs.
        if (keyboardTimer != null) {
            keyboardTimer.cancel();
        }
        super.onDestroy();
    }


}
