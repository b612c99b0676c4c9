package cn.norvobex.mm.emoji.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.norvobex.mm.R;

import java.util.List;

/**
 * 表情页的GridView适配器：第page页显示pageSize个表情
 */
public class EmojiPageGridAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> codes;

	public EmojiPageGridAdapter(Context context, int page, int pageSize) {
		this.context = context;
		List<String> all = EmojiManager.getInstance().getEmojis();
		this.codes = all.subList(page * pageSize, Math.min(all.size(), (page + 1) * pageSize));
	}

	@Override
	public int getCount() {
		return codes.size();
	}

	@Override
	public Object getItem(int position) {
		return codes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = (ImageView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.chat_emoji_cell, parent, false));
		String code = codes.get(position);
		view.setImageResource(context.getResources().getIdentifier(
				"f_static_" + EmojiManager.getInstance().lookup(code), "drawable", context.getPackageName()));
		// 编码存在以控件id为key的tag里，点击时读出
		view.setTag(view.getId(), code);
		return view;
	}
}
