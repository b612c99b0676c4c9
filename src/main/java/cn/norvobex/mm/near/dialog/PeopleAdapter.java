/*
 * Feeds a list of People into a list view, one row per entry, using the position as the item id.
 * getView inflates a row layout only when no recycled view is passed in. It stores the row's four
 * text views in a ViewHolder kept as the view's tag and reuses that holder for recycled rows. It
 * then fills in the entry's name, city, distance with a meter suffix, and phone number. The
 * adapter reads the list it was given directly rather than a copy.
 */
package cn.norvobex.mm.near.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.near.bean.People;

import java.util.List;

/**
 * 人Adapter，适用于附近的人页面
 * 
 * 
 */
public class PeopleAdapter extends BaseAdapter {
	/**
	 * 人数据链表
	 */
	private List<People> people;

	/**
	 * 当前人信息
	 */
	private People current;

	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * 构造函数
	 */
	public PeopleAdapter(List<People> people, Context context) {
		this.people = people;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A non-empty list gives its size and an empty one gives 0, so this always equals
		// people.size().
		return (people.size() > 0) ? people.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return people.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Overwritten on every call, so current only holds the entry for the row being bound now.
		current = people.get(position);
		if (convertView == null) {
			// Inflating with a null parent means the row root gets no layout params from the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.item,
					null);
			holder = new ViewHolder(this);

			// 获取控件对象
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.address);
			holder.phoneView = (TextView) convertView
					.findViewById(R.id.phone_item);
			holder.distanceView = (TextView) convertView
					.findViewById(R.id.distance);

			// 缓存holder
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 设置资源
		holder.nameView.setText(current.getName());
		holder.addressView.setText(current.getCity());
		holder.distanceView.setText(current.getDistance() + "米");
		holder.phoneView.setText(current.getPhoneNum());

		return convertView;
	}

}
