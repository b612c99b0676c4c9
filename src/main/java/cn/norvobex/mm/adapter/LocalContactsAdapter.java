/*
 * Lists phone-book contacts, each row showing the contact's name and number. setContacts swaps in
 * a new list and refreshes at once; getView inflates a row only when none is recycled, caches its
 * views in a LocalContactsViewHolder tag and rebinds name and number for each position.
 */
package cn.norvobex.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.bean.ContactsInfo;

import java.util.List;

public class LocalContactsAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Must be non-null before the list is laid out, since getCount calls size on it.
	 */
	private List<ContactsInfo> contacts = null;

	public LocalContactsAdapter(Context c, List<ContactsInfo> contacts) {
		this.context = c;
		this.contacts = contacts;
	}
	
	/**
	 * Replaces the whole list reference, so getCount and getView read the new list from the next
	 * layout pass on.
	 */
	public void setContacts(List<ContactsInfo> contacts){
		this.contacts = contacts;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.contacts.size();
	}

	@Override
	public Object getItem(int position2) {
		return this.contacts.get(position2);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position2, View view, ViewGroup arg2) {
		LocalContactsViewHolder holder = null;
		if (view == null) {
			holder = new LocalContactsViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.search_local_constacts_item,
					null);
			holder.name = (TextView) view.findViewById(R.id.tv_name);
			holder.phone = (TextView) view.findViewById(R.id.tv_phone);

			holder.icon = (ImageView) view.findViewById(R.id.iv_icon);
			view.setTag(holder);
		} else {
			holder = (LocalContactsViewHolder) view.getTag();
		}
		final ContactsInfo contact = this.contacts.get(position2);// 拿到当前position的实体类
		holder.name.setText(contact.getName());// 设置显示名称
		holder.phone.setText(contact.getNum());// 设置联系电话

		return view;
	}

}
