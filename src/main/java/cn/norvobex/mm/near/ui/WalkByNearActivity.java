package cn.norvobex.mm.near.ui;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.display.DimensionUtils;
import cn.norvobex.mm.location.MapManager;
import cn.norvobex.mm.near.bean.People;
import cn.norvobex.mm.near.util.MarkPoint;
import cn.norvobex.mm.near.view.DynamicViewGroup;
import cn.norvobex.mm.near.view.PeopleView;
import cn.norvobex.mm.near.view.RoundImageView;
import cn.norvobex.mm.ui.BaseActivity;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 边走边看：MapManager 搜到的地点按方位排在屏幕上，随手机朝向转动，右上角雷达显示远近；
 * 点一个地点显示卡片，点卡片看详情；列表按钮打开 ListViewActivity，选中项以 0x102 传回。
 */
public class WalkByNearActivity extends BaseActivity implements View.OnClickListener,
    SensorEventListener {
  
  @ViewInject(R.id.walk_by_card)
  View cardView;
  @ViewInject(R.id.walk_by_detail)
  View detailView;
  @ViewInject(R.id.walk_by_group)
  DynamicViewGroup dynamicGroup;
  @ViewInject(R.id.walk_by_radar)
  RoundImageView radarView;
  @ViewInject(R.id.actionbar_leftll)
  private View backView;
  @ViewInject(R.id.actionbar_left_title)
  private TextView titleView;
  @ViewInject(R.id.tv_actionbar_add)
  private TextView listButton;
  @ViewInject(R.id.walk_by_card_name)
  private TextView cardName;
  @ViewInject(R.id.walk_by_card_distance)
  private TextView cardDistance;
  @ViewInject(R.id.walk_by_card_close)
  private View cardClose;
  @ViewInject(R.id.walk_by_detail_name)
  private TextView detailName;
  @ViewInject(R.id.walk_by_detail_address)
  private TextView detailAddress;
  @ViewInject(R.id.walk_by_detail_distance)
  private TextView detailDistance;
  @ViewInject(R.id.walk_by_detail_phone)
  private TextView detailPhone;
  @ViewInject(R.id.walk_by_detail_close)
  private View detailClose;
  
  /** 与 dynamicGroup 里的 PeopleView、雷达上的点一一对应 */
  private List<People> people;
  private int selected = -1;
  private String thing;
  private SensorManager sensorManager;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_walk_by_near);
    ViewUtils.inject(this);
    thing = getIntent().getStringExtra("thing");
    titleView.setText("附近的" + thing);
    listButton.setText("列表");
    // 复制一份，ListViewActivity 排序共享的列表时不影响这里的顺序
    people = new ArrayList<People>(MapManager.getInstance().getPeople());
    float density = getResources().getDisplayMetrics().density;
    List<PeopleView> views = new ArrayList<PeopleView>();
    for (int i = 0; i < people.size(); i++) {
      PeopleView view = new PeopleView(this);
      view.bind(people.get(i), i);
      view.setNameTextSize(14 * density);
      view.setNameColor(Color.WHITE);
      view.setDistanceTextSize(12 * density);
      view.setDistanceColor(Color.YELLOW);
      view.setPaddingDp(8);
      view.setMaxNameLength(8);
      view.setBackgroundResource(R.drawable.bg_markview);
      view.setOnClickListener(this);
      views.add(view);
    }
    dynamicGroup.setPeopleViews(views);
    updateRadar(0);
    backView.setOnClickListener(this);
    listButton.setOnClickListener(this);
    cardView.setOnClickListener(this);
    cardClose.setOnClickListener(new HideCardClickListener(this));
    detailClose.setOnClickListener(new HideDetailClickListener(this));
    detailView.setOnTouchListener(new WalkByTouchListener(this));
    sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
  }
  
  /**
   * 雷达半径 50dp 代表 1500 米，正上方是手机朝向 azimuth
   */
  private void updateRadar(float azimuth) {
    int radius = DimensionUtils.dpToPx(getResources(), 50);
    List<MarkPoint> points = new ArrayList<MarkPoint>();
    for (People p : people) {
      double angle = Math.toRadians(p.getAngle() - azimuth);
      double r = radius * p.getDistance() / 1500.0;
      points.add(new MarkPoint(radius + r * Math.sin(angle), radius - r * Math.cos(angle)));
    }
    radarView.setPoints(points);
  }
  
  private void select(int index) {
    selected = index;
    dynamicGroup.setSelectedIndex(index);
    radarView.setHighlightIndex(index);
    cardName.setText(people.get(index).getName());
    cardDistance.setText(people.get(index).getDistance() + "米");
    cardView.setVisibility(View.VISIBLE);
  }
  
  private void showDetail(String name, String address, int distance, String phone) {
    detailName.setText(name);
    detailAddress.setText(address);
    detailDistance.setText(distance + "米");
    detailPhone.setText(phone == null || phone.equals("") ? "暂无电话" : phone);
    detailView.setVisibility(View.VISIBLE);
  }
  
  @Override
  public void onClick(View v) {
    if (v instanceof PeopleView) {
      select(((PeopleView) v).getPosition());
    } else if (v == cardView) {
      People p = people.get(selected);
      showDetail(p.getName(), p.getAddress(), p.getDistance(), p.getPhoneNum());
    } else if (v == listButton) {
      Intent intent = new Intent(this, ListViewActivity.class);
      intent.putExtra("thing", thing);
      startActivityForResult(intent, 0x101);
    } else if (v == backView) {
      finish();
    }
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == 0x102) {
      People p = MapManager.getInstance().getPeople().get(data.getIntExtra("selectPosition", 0));
      select(people.indexOf(p));
      showDetail(data.getStringExtra("name"), data.getStringExtra("address"),
          data.getIntExtra("disance", 0), data.getStringExtra("phone"));
    }
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
        SensorManager.SENSOR_DELAY_GAME);
  }
  
  @Override
  protected void onPause() {
    super.onPause();
    sensorManager.unregisterListener(this);
  }
  
  /**
   * values[0] 是方位角，values[1] 是俯仰角（手机竖直时为 -90）
   */
  @Override
  public void onSensorChanged(SensorEvent event) {
    dynamicGroup.startScroll(event.values[0], event.values[1], 300);
    updateRadar(event.values[0]);
  }
  
  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }
}
