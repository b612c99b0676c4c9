/*
 * Sends the tapped People back to whoever started ListViewActivity. It puts the position, name,
 * address, distance and phone into an Intent, sets that as the result with code 0x102, then
 * finishes.
 */
package cn.norvobex.mm.near.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.norvobex.mm.near.bean.People;

class PeopleItemClickListener implements AdapterView.OnItemClickListener {
  
  /** 把点击item的位置，传回地图上 */
  final ListViewActivity activity;
  
  PeopleItemClickListener(ListViewActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
    
    People people = (People) parent.getItemAtPosition(pos);
    Intent intent = new Intent();
    intent.putExtra("selectPosition", pos);
    intent.putExtra("name", people.getName());
    intent.putExtra("address", people.getAddress());
    // The key is spelled disance, so the receiving side has to read that exact key.
    intent.putExtra("disance", people.getDistance());
    // A null or empty phone number is replaced with a fixed placeholder text, so the phone extra
    // is always present.
    if (people.getPhoneNum() != null && !people.getPhoneNum().equals("")) {
      intent.putExtra("phone", people.getPhoneNum());
    } else {
      intent.putExtra("phone", "暂无电话");
    }
    activity.setResult(0x102, intent);
    activity.finish();
  }
}
