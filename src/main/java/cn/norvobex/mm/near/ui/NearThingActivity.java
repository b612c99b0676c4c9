package cn.norvobex.mm.near.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.location.MapManager;
import cn.norvobex.mm.near.bean.LifeMark;
import cn.norvobex.mm.ui.BaseActivity;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多周边服务：选中的生活标签排成格子，点一个就搜索附近的该类地点，最后一格"更多"去选择标签
 */
public class NearThingActivity extends BaseActivity implements View.OnClickListener {
  
  List<LifeMark> lifeMarks;
  @ViewInject(R.id.near_thing_progress)
  View progressView;
  @ViewInject(R.id.near_thing_grid)
  private GridView gridView;
  @ViewInject(R.id.actionbar_leftll)
  private View backView;
  @ViewInject(R.id.actionbar_left_title)
  private TextView titleView;
  private NearThingAdapter adapter;
  
  private void loadLifeMarks() {
    lifeMarks = new ArrayList<LifeMark>();
    for (String name : AddLifeMarkActivity.loadSelected(this)) {
      lifeMarks.add(new LifeMark(name, AddLifeMarkActivity.iconOf(name), 1));
    }
    lifeMarks.add(new LifeMark("更多", AddLifeMarkActivity.iconOf("更多"), 0));
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_near_thing);
    ViewUtils.inject(this);
    titleView.setText("更多服务");
    loadLifeMarks();
    adapter = new NearThingAdapter(this, this);
    gridView.setAdapter(adapter);
    gridView.setOnItemClickListener(new CategoryItemClickListener(this));
    progressView.setOnTouchListener(new ConsumeTouchListener(this));
    backView.setOnClickListener(this);
    if (!MapManager.isLocationEnabled(this)) {
      new AlertDialog.Builder(this).setTitle("提示").setMessage("位置服务没有开启，是否去开启？")
          .setPositiveButton("确定", new ConfirmClickListener(this))
          .setNegativeButton("取消", new DismissClickListener(this)).show();
    }
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 257 && resultCode == RESULT_OK) {
      loadLifeMarks();
      adapter.notifyDataSetChanged();
    }
  }
  
  @Override
  public void onClick(View v) {
    finish();
  }
  
  @Override
  protected void onStop() {
    super.onStop();
    MapManager.getInstance().stopLocation();
  }
}
