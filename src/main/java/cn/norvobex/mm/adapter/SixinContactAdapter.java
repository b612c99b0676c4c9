/*
 * Lists sixin contacts with a name, an avatar loaded through the shared ImageLoader, and a
 * separator line under every row but the last. setContacts swaps in a new list and refreshes at
 * once. The loader and display options are fetched once in the constructor and reused for each
 * row.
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

import cn.norvobex.mm.display.ImageOptions;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import core.chat.message.SixinContact;

import java.util.List;

public class SixinContactAdapter extends BaseAdapter {

	private Context context;
	private List<SixinContact> contacts = null;
	/**
	 * Protected, so visible to subclasses and to this package.
	 */
	protected ImageLoader imageLoader;  
	protected DisplayImageOptions displayOptions;  

	public SixinContactAdapter(Context c, List<SixinContact> contacts) {
		this.context = c;
		this.contacts = contacts;
		imageLoader = ImageLoader.getInstance();
        displayOptions = ImageOptions.getDefaultOptions();
	}
	
	/**
	 * The new list replaces the old reference, so getCount and getView read it from the next
	 * layout pass.
	 */
	public void setContacts(List<SixinContact> contacts){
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
		SixinContactViewHolder holder = null;
		if( view == null ) {
			holder = new SixinContactViewHolder(this);
			view = LayoutInflater.from(context).inflate( R.layout.search_constact_list_item, null );
			holder.title = (TextView)view.findViewById(R.id.title);
			holder.line = (View)view.findViewById(R.id.line);
			holder.icon = (ImageView)view.findViewById(R.id.icon);
			view.setTag( holder );
		} else {
			holder = (SixinContactViewHolder)view.getTag();
		}
		// With 5 contacts, position 4 hides the line and positions 0 to 3 show it; both branches
		// are needed since recycled rows keep their old visibility.
		if (contacts.size() == position2+1) {//最后一条时，不显示dottedline
			holder.line.setVisibility(View.GONE);
		}else {
			holder.line.setVisibility(View.VISIBLE);
		}

		final SixinContact contact = this.contacts.get(position2);//拿到当前position的实体类
		
		holder.title.setText(contact.getUsername());//设置显示名称
		imageLoader.displayImage(contact.getTouxiangUrl(), holder.icon, displayOptions);
		
		return view;
	}

}
