/*
 * A contact list adapter, kept as a process-wide singleton, whose rows come from the friend list
 * returned by ContactManager.getInstance(1).getFriendList(0). Building the adapter starts
 * FriendListMonitor and registers the adapter with NotifyManager. notifyDataSetChanged reloads
 * that list before the usual refresh. Each row's section is the character code of its sort
 * letters' first character. getView uses that section to show a letter header only on the first
 * row of each letter group, and a divider line on the others.
 */
package cn.norvobex.mm.contract;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.display.ImageOptions;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import core.account.NotifyManager;
import core.chat.manager.ContactManager;
import core.chat.manager.FriendListMonitor;
import core.chat.message.SixinContact;
import core.chat.utils.ViewFinder;

import java.util.List;

public class ContactsAdapter extends BaseAdapter implements SectionIndexer {
   public static ContactsAdapter instance;
   public static Context context;
	public List<SortModel> sortModels;
	public ImageLoader imageLoader;
	public DisplayImageOptions displayOptions;

	public ContactsAdapter(Context mContext) {
		// The static field gets the application context rather than the passed one.
		this.context = mContext.getApplicationContext();
		this.sortModels = ContactManager.getInstance(1).
			getFriendList(0);
		imageLoader = ImageLoader.getInstance();
		displayOptions = ImageOptions.getDefault();

		// The running flag is set before startMonitor is called.
		FriendListMonitor.getInstance().running = true;
		FriendListMonitor.getInstance().startMonitor();// 监测
		NotifyManager.getInstance().contactAdapter = this;
	}
	

	/**
	 * 
	 * 得到单例
	 *
	 * @param mContext
	 * @return
	 */
	public synchronized static ContactsAdapter getInstance(Context mContext) {
		// The static context is replaced on every call, even when the instance already exists.
		context = mContext.getApplicationContext();
		// Only the first call builds the adapter, so the monitor is started once; later calls
		// return the same object.
		if (instance == null) {
			instance = new ContactsAdapter(context);
		}
		return instance;
	}

	@Override
	public int getCount() {
		return this.sortModels.size();
	}

	@Override
	public Object getItem(int position) {
		return this.sortModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		for (int i = 0; i < getCount(); i++) {
			// Sections are compared as character codes: section 66 ('B') returns the first row
			// whose letters start with B, and -1 if no row does.
			if (sortModels.get(i).getSortLetters().toUpperCase().charAt(0) == sectionIndex) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return sortModels.get(position).getSortLetters().charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		SortModel sortModel = sortModels.get(position);
		SixinContact sixinContact = 
				ContactManager.getInstance(1).getContact(sortModel.getContactId());

		// A new row view is inflated only when there is none to recycle; its looked-up children
		// are kept in a ViewHolder stored as the view's tag.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.fragment_phone_constacts_item, null);
			holder.titleView = (TextView) ViewFinder.findViewCached(convertView, R.id.title);

			holder.iconView = (ImageView) ViewFinder.findViewCached(convertView, R.id.icon);

			holder.catalogView = (TextView) ViewFinder.findViewCached(convertView, R.id.catalog);
			holder.lineView = ViewFinder.findViewCached(convertView, R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		int section = getSectionForPosition(position);
		// With rows A, A, B: row 2 has section 66 and the first B row is 2, so it shows header
		// "B"; row 1 has section 65, but the first A row is 0, so it shows only the line.
		if (position == getPositionForSection(section)) {
			holder.catalogView.setVisibility(View.VISIBLE);
			holder.catalogView.setText(sortModel.getSortLetters());
			holder.lineView.setVisibility(View.GONE);
		} else {
			holder.catalogView.setVisibility(View.GONE);
			holder.lineView.setVisibility(View.VISIBLE);
		}
		// A non-empty note name takes precedence over the username.
		if (sixinContact.getNoteName() != null && !sixinContact.getNoteName().equals("")) {
			holder.titleView.setText(sixinContact.getNoteName());
		} else {
			holder.titleView.setText(sixinContact.getUsername());
		}
        
        imageLoader.displayImage(sixinContact.getTouxiangUrl(), holder.iconView,
				displayOptions);
	
        return convertView;
	}


	@Override
	public void notifyDataSetChanged() {

		// The list is fetched again before super so that getCount and getView see the new data.
		this.sortModels = ContactManager.getInstance(1).
		getFriendList(0);

		super.notifyDataSetChanged();
	}
	
}
