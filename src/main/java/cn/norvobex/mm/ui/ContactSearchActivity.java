package cn.norvobex.mm.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.adapter.SixinContactAdapter;
import cn.norvobex.mm.contract.ContactHelper;
import cn.norvobex.mm.contract.SearchEditText;
import cn.norvobex.mm.contract.SortModel;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import core.chat.message.SixinContact;
import core.chat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_contact_search) 
public class ContactSearchActivity extends Activity implements View.OnClickListener {

	@ViewInject(R.id.contact_search_friends_return)
	private ImageView returnView;
	@ViewInject(R.id.contact_search_list)
	ListView listView;
	SixinContactAdapter adapter;
	@ViewInject(R.id.contact_search_filter_et)
	SearchEditText searchEditText;
	/** 根据拼音来排列ListView里面的数据类 */
	List<SortModel> contactItems;
	List<SixinContact> allContacts;
	private ContactHelper contactManager;
	Map<String, SortModel> contactMap;
	private List<SixinContact> filteredContacts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		contactItems = new ArrayList<SortModel>();
		allContacts = new ArrayList<SixinContact>();
		contactMap = new HashMap<String, SortModel>();
		contactManager = ContactHelper.getInstance();
		listView.setVisibility(View.GONE);
				
		returnView.setOnClickListener(this);
		
		ContactSearchTask task = new ContactSearchTask(this);
		task.execute();
		
		listView.setOnItemClickListener(new ContactSearchItemClickListener(this));
	}	


	/**
	 * 这里会根据输入框内容的变化匹配搜索各种数据 来筛选ListView显示的数据
	 */
	final void filterContacts(String filterStr) {
		filteredContacts = new ArrayList<SixinContact>();
		// 如无搜索内容 则列举所有记录
		if (TextUtils.isEmpty(filterStr)) {
			filteredContacts = allContacts;
		}
		// 开始检索所搜索内容的数据
		else {
			filteredContacts.clear();
			for (SixinContact contact : allContacts) {
				String name = contact.getUsername();
				// 名称连续搜索支持，或者中文中存在该字符串；或者拼音搜索支持，当前搜索的内容在拼音中存在
				if (name.indexOf(filterStr.toString()) != -1
						|| contactManager.getPinyin(name).startsWith(
								filterStr.toString())) {
					filteredContacts.add(contact);
				}
			}
		}
		if (filteredContacts.size()==0) {
			ToastUtil.show(this, "无搜索结果！");
		}
		adapter.setContacts(filteredContacts);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contact_search_friends_return:
			this.finish();
			break;

		default:
			break;
		}		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			flag = true;
		}else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
