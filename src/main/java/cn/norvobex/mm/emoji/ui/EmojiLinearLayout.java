/*
 * The emoji page of the keyboard. After inflation it builds one grid per 21 emoji (7 * 3) and
 * pages the grids in a child ViewPager with a circle indicator. A tapped cell's emoji, read from
 * the cell's tag keyed by its own id, is reported to the EmojiSelectListener.
 */
package cn.norvobex.mm.emoji.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.norvobex.mm.R;
import cn.norvobex.mm.emoji.pagerindicator.CirclePageIndicator;
import cn.norvobex.mm.emoji.util.EmojiManager;
import cn.norvobex.mm.emoji.util.EmojiPageGridAdapter;
import cn.norvobex.mm.emoji.util.EmojiViewPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class EmojiLinearLayout extends LinearLayout implements AdapterView.OnItemClickListener{
  private ViewPager childPager;
  private EmojiSelectListener listener;
  private int pageCount;

  public EmojiLinearLayout(Context context) {
    super(context);
  }

  public EmojiLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private int countPages() {
	  // 获取Emoji的个数技术页面个数
    int count = EmojiManager.getInstance().getEmojis().size();
    // Ceiling of count / 21. Example: 45 emoji leave 3 over, giving 2 + 1 = 3 pages; 42 give
    // exactly 2; 0 gives no pages.
    int lastPageEmptySpaces = count % (7 * 3);
    return lastPageEmptySpaces == 0 ? (count / (7 * 3)) : (count / (7 * 3)) + 1;
  }

  /**
   * 创建页面 返回Grid的实例
   * @param inflater
   * @param page
   * @return
   */
  private GridView createPage(LayoutInflater inflater, int page) {
    GridView gridView = (GridView) inflater.inflate(R.layout.chat_emoji_grid, null);
    gridView.setAdapter(new EmojiPageGridAdapter(getContext(), page, 7 * 3));
    // Each grid gets its own ChildPageTouchListener holding this layout.
    gridView.setOnTouchListener(createTouchListener());
    gridView.setOnItemClickListener(this);
    return gridView;
  }

  private android.view.View.OnTouchListener createTouchListener() {
	  return new ChildPageTouchListener(this);
  }

  public void setListener(EmojiSelectListener listener) {
    this.listener = listener;
  }

  /**
   * 初始化控件值
   */
  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Runs once the children exist, so the layout must contain both child_pager and indicator.
    childPager = (ViewPager) findViewById(R.id.child_pager);
    pageCount = countPages();
    List<GridView> list = new ArrayList<GridView>();
    for (int i = 0; i < pageCount; i++) {
      GridView gridView = createPage(LayoutInflater.from(getContext()), i);
      list.add(gridView);
    }
    EmojiViewPageAdapter adapter = new EmojiViewPageAdapter(list);
    childPager.setAdapter(adapter);
    ((CirclePageIndicator) findViewById(R.id.indicator)).setViewPager(childPager);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	  String emoji = (String)view.getTag(view.getId());
	  // Cells with a missing or empty tag are ignored.
	  if (!TextUtils.isEmpty(emoji)) {
	      if (listener != null) {
	        listener.onEmojiSelected(emoji);
	      }
	      Log.e("TAG", "onItemClick = "+emoji);
	  }
  }
}
