/*
 * Emoji keyboard panel: a tab strip over a parent ViewPager whose first page is a grid of recently
 * used emoji and whose second page is the emoji layout, plus a backspace button. Selections and
 * backspaces go out through the EmojiKeyboardListener. The small listener classes in this package
 * each hold this keyboard and read or change its package-private fields: listener, longPressing,
 * handler, repeatDeleteRunnable and preferences. Recent emoji and the last selected tab are stored
 * in SharedPreferences named emoji_preferences.
 */
package cn.norvobex.mm.emoji.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;

import cn.norvobex.mm.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EmojiKeyboard extends FrameLayout {
  /**
   * One page is built per entry: index 0 is the recent grid, and every other index is an emoji
   * page.
   */
  static final int[] TAB_ICONS = {
      R.drawable.ic_emoji_recent_light,
      R.drawable.ic_emoji_people_light,
  };

  private PagerSlidingTabStrip tabStrip;
  private ViewPager parentPager;
  private EmojiKeyboardPagerAdapter pagerAdapter;
  private ImageButton backSpaceButton;
  ArrayList<View> pages;
  SharedPreferences preferences;
  EmojiKeyboardListener listener;
  /**
   * True from a long press on backspace until the finger lifts or the gesture is cancelled;
   * RepeatDeleteRunnable repeats only while it holds.
   */
  boolean longPressing;
  /**
   * Created on the constructing thread, so posted repeat deletes run on that thread's looper.
   */
  Handler handler = new Handler();

  // Children
  private View noRecentView;
  private GridView recentGrid;

  public EmojiKeyboard(Context context) {
    super(context);
    init();
  }

  public EmojiKeyboard(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  /**
   * The listener fields declared at the bottom are already assigned here, because instance
   * initializers run right after the super constructor and before this call.
   */
  private void init() {
    preferences = getContext().getSharedPreferences("emoji_preferences", Context.MODE_PRIVATE);

    LayoutInflater inflater = LayoutInflater.from(getContext());
    View view = inflater.inflate(R.layout.chat_emoji_keyboard, this);
    tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
    parentPager = (ViewPager) view.findViewById(R.id.parent_pager);
    backSpaceButton = (ImageButton) view.findViewById(R.id.back_space);

    pages = new ArrayList<View>();
    for (int i = 0; i < TAB_ICONS.length; i++) {
      switch (i) {
        // Recent
        case 0: {
          EmojiGridAdapter adapter = new EmojiGridAdapter(this, getContext(), new String[0]);
          View tabView = inflater.inflate(R.layout.tab_emoji_recent, null);
          recentGrid = (GridView) tabView.findViewById(R.id.grid);
          recentGrid.setAdapter(adapter);
          recentGrid.setOnItemClickListener(recentItemClickListener);
          noRecentView = tabView.findViewById(R.id.no_recent);
          pages.add(tabView);
          break;
        }
        // Emoji
        default: {
          EmojiLinearLayout tabView = (EmojiLinearLayout) inflater.inflate(R.layout.tab_emoji_sixin, null);
          tabView.setListener(emojiSelectListener);
          pages.add(tabView);
          break;
        }
      }
    }

    // Must run after the loop, since it uses recentGrid and noRecentView set in case 0.
    refreshRecent();
    pagerAdapter = new EmojiKeyboardPagerAdapter(this);
    parentPager.setAdapter(pagerAdapter);
    tabStrip.setOnPageChangeListener(pageChangeListener);
    tabStrip.setViewPager(parentPager);
    // Reopens the tab last saved by the page-change listener, defaulting to 1, the emoji page.
    parentPager.setCurrentItem(
        preferences.getInt("last_tab", 1));

    backSpaceButton.setOnClickListener(backSpaceClickListener);
    //添加BackSpace
    backSpaceButton.setOnLongClickListener(backSpaceLongClickListener);
    backSpaceButton.setOnTouchListener(backSpaceTouchListener);
  }

  private void refreshRecent() {
    // Codes are stored oldest first, each followed by a comma. split drops the trailing empty
    // entry, and reversing the array through its asList view shows the newest first: "a,b,"
    // becomes ["b","a"]. A missing or empty value leaves the grid and the no-recent view as they
    // are.
    String data = preferences.getString("recent_remoji", null);
    if (!TextUtils.isEmpty(data)) {
      noRecentView.setVisibility(View.GONE);
      String[] list = (data.split(","));
      Collections.reverse(Arrays.asList(list));
      EmojiGridAdapter adapter = (EmojiGridAdapter) recentGrid.getAdapter();
      adapter.setData(list);
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Moves an emoji to the newest end. It removes any existing entry, appends the emoji, and drops
   * the oldest once the list exceeds 21 entries. Example: stored "a,b,c," and saving "a" gives
   * "b,c,a,".
   */
  void saveRecent(String emoji) {
    String data = preferences.getString("recent_remoji", null);
    if (!TextUtils.isEmpty(data)) {
      String list[] = (data.split(","));
      List<String> arrayList = new ArrayList<String>(Arrays.asList(list));
      for (int i = arrayList.size() - 1; i >= 0; i--) {
        if (arrayList.get(i).equals(emoji)) {
          arrayList.remove(i);
          break;
        }
      }
      arrayList.add(emoji);
      if (arrayList.size() > 21) arrayList.remove(0);
      StringBuilder sb = new StringBuilder();
      for (String code : arrayList) {
        sb.append(code).append(",");
      }
      data = sb.toString();
    } else {
      data = emoji + ",";
    }
    // commit writes synchronously, so refreshRecent reads the new value.
    preferences.edit().putString("recent_remoji", data).commit();
    refreshRecent();
  }

  public void setListener(EmojiKeyboardListener listener) {
    this.listener = listener;
  }

  // Delete事件响应
  private View.OnClickListener backSpaceClickListener = new BackSpaceClickListener(this);

  // Recent item response listener
  private AdapterView.OnItemClickListener recentItemClickListener = new RecentItemClickListener(this);

  // Delete long press
  private View.OnLongClickListener backSpaceLongClickListener = new BackSpaceLongClickListener(this);

  // Delete touch listener
  private View.OnTouchListener backSpaceTouchListener = new BackSpaceTouchListener(this);

  // Delete 重复删除事件
  Runnable repeatDeleteRunnable = new RepeatDeleteRunnable(this);

  /**
   * Receives picks from the emoji page, forwards them and records them as recent.
   */
  private EmojiSelectListener emojiSelectListener = new EmojiSelectAdapterListener(this);

  private ViewPager.OnPageChangeListener pageChangeListener = new KeyboardPageChangeListener(this);
}
