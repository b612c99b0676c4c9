package cn.norvobex.mm.near.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.location.MapManager;
import cn.norvobex.mm.near.bean.LifeMark;
import cn.norvobex.mm.near.dialog.AddLifeMarkDialog;
import cn.norvobex.mm.near.dialog.OkListener;
import cn.norvobex.mm.ui.BaseActivity;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择生活标签：左边是分类，右边是该分类的标签，点击切换选中；自定义分类可以添加标签。
 * 点"完成"保存选择并以 RESULT_OK 返回 NearThingActivity。
 */
public class AddLifeMarkActivity extends BaseActivity implements View.OnClickListener,
    AdapterView.OnItemClickListener, OkListener {
  
  /** 各分类预设的标签，下标对应 LifeMark.Categorys；自定义分类的标签保存在 "custom" 里 */
  static final String[][] MARKS = { { "美食", "快餐" }, { "KTV", "电影院", "景点" }, { "超市" },
      { "酒店", "ATM", "药店" }, { "公交站", "地铁" }, {} };
  
  int selectedCategory;
  List<List<LifeMark>> marksByCategory;
  
  @ViewInject(R.id.add_lifeMark_left_lv)
  private ListView categoryList;
  @ViewInject(R.id.add_lifeMark_right_lv)
  private ListView markList;
  @ViewInject(R.id.actionbar_leftll)
  private View backView;
  @ViewInject(R.id.tv_actionbar_add)
  private View doneView;
  private LifeMarkCategoryAdapter categoryAdapter;
  private LifeMarkListAdapter markAdapter;
  
  /**
   * 标签的图标，没有专用图标的（自定义标签）用默认图标
   */
  static int iconOf(String name) {
    MapManager.getInstance();
    Integer id = MapManager.getIconMap().get(name);
    return id != null ? id : MapManager.getIconMap().get("自定义");
  }
  
  private static List<String> split(String names) {
    return names.length() == 0 ? new ArrayList<String>() : Arrays.asList(names.split(","));
  }
  
  /**
   * 已选中的标签名；从未保存过时是全部预设标签
   */
  static List<String> loadSelected(Context context) {
    String saved = context.getSharedPreferences("lifemark", MODE_PRIVATE).getString("selected", null);
    if (saved != null) {
      return split(saved);
    }
    List<String> names = new ArrayList<String>();
    for (String[] marks : MARKS) {
      names.addAll(Arrays.asList(marks));
    }
    return names;
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_life_mark);
    ViewUtils.inject(this);
    SharedPreferences prefs = getSharedPreferences("lifemark", MODE_PRIVATE);
    List<String> selected = loadSelected(this);
    marksByCategory = new ArrayList<List<LifeMark>>();
    for (int i = 0; i < MARKS.length; i++) {
      List<String> names = i == MARKS.length - 1 ? split(prefs.getString("custom", "")) : Arrays.asList(MARKS[i]);
      List<LifeMark> marks = new ArrayList<LifeMark>();
      for (String name : names) {
        marks.add(new LifeMark(name, iconOf(name), selected.contains(name) ? 1 : 0));
      }
      marksByCategory.add(marks);
    }
    categoryAdapter = new LifeMarkCategoryAdapter(this, this);
    categoryList.setAdapter(categoryAdapter);
    categoryList.setOnItemClickListener(this);
    markAdapter = new LifeMarkListAdapter(this, this);
    markList.setAdapter(markAdapter);
    markList.setOnItemClickListener(this);
    backView.setOnClickListener(this);
    doneView.setOnClickListener(this);
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
    List<LifeMark> marks = marksByCategory.get(selectedCategory);
    if (parent == categoryList) {
      selectedCategory = pos;
      categoryAdapter.notifyDataSetChanged();
    } else if (pos == marks.size()) {
      // 自定义分类最后一行：添加标签
      AddLifeMarkDialog dialog = new AddLifeMarkDialog(this);
      dialog.setOkListener(this);
      dialog.show();
    } else {
      marks.get(pos).setIsSelect(marks.get(pos).getIsSelect() == 1 ? 0 : 1);
    }
    markAdapter.notifyDataSetChanged();
  }
  
  @Override
  public void onOk(AddLifeMarkDialog dialog) {
    String name = dialog.getInputText();
    if (name.length() > 0) {
      marksByCategory.get(selectedCategory).add(new LifeMark(name, iconOf(name), 1));
      markAdapter.notifyDataSetChanged();
    }
    dialog.dismiss();
  }
  
  @Override
  public void onClick(View v) {
    if (v == doneView) {
      StringBuilder selected = new StringBuilder();
      StringBuilder custom = new StringBuilder();
      for (int i = 0; i < marksByCategory.size(); i++) {
        for (LifeMark mark : marksByCategory.get(i)) {
          if (mark.getIsSelect() == 1) {
            selected.append(selected.length() > 0 ? "," : "").append(mark.getName());
          }
          if (i == marksByCategory.size() - 1) {
            custom.append(custom.length() > 0 ? "," : "").append(mark.getName());
          }
        }
      }
      getSharedPreferences("lifemark", MODE_PRIVATE).edit().putString("selected", selected.toString())
          .putString("custom", custom.toString()).commit();
      setResult(RESULT_OK);
    }
    finish();
  }
}
