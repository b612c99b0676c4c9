package cn.norvobex.mm.near.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.location.MapManager;
import cn.norvobex.mm.near.bean.People;
import cn.norvobex.mm.near.dialog.PeopleAdapter;
import cn.norvobex.mm.ui.BaseActivity;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Collections;
import java.util.List;

/**
 * 周边搜索结果的列表，由近到远；点一项以 0x102 把它传回 WalkByNearActivity
 */
public class ListViewActivity extends BaseActivity {
  
  @ViewInject(R.id.near_list_lv)
  private ListView listView;
  @ViewInject(R.id.actionbar_leftll)
  private View backView;
  @ViewInject(R.id.actionbar_left_title)
  private TextView titleView;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_near_list);
    ViewUtils.inject(this);
    titleView.setText(getIntent().getStringExtra("thing"));
    List<People> people = MapManager.getInstance().getPeople();
    Collections.sort(people, new DistanceComparator(this));
    listView.setAdapter(new PeopleAdapter(people, this));
    listView.setOnItemClickListener(new PeopleItemClickListener(this));
    backView.setOnClickListener(new ListBackClickListener(this));
  }
}
