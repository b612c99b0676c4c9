/*
 * Report screen that lists reasons through ReportAdapter and lets row taps toggle them. On confirm
 * it requires at least one chosen reason, then shows a centered custom toast and closes. The
 * selection lives in the adapter's selectedReasons, and this activity only reads its size.
 */
package cn.norvobex.mm.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.norvobex.mm.R;
import cn.norvobex.mm.adapter.ReportAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import core.chat.utils.ToastUtil;

public class ReportActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	@ViewInject(R.id.activity_report_lv)
	private ListView list;
	private ReportAdapter adapter;

	private void initList() {
		adapter = new ReportAdapter(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}

	public void showReportToast() {
		View view = View.inflate(getApplicationContext(), R.layout.my_toast,
				null);
		// Built by hand so the inflated my_toast layout can replace the standard toast view.
		Toast toast = new Toast(this);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}

	@OnClick(R.id.activity_report_btn_cancle)
	public void calcle(View v) {
		finish();
	}

	@OnClick(R.id.activity_report_btn_ok)
	public void sure(View v) {
		// With nothing selected, the screen stays open and shows a prompt instead of finishing.
		if (adapter.selectedReasons.size() > 0) {
			showReportToast();
			finish();
		} else {
			ToastUtil.show(this, "请选择举报原因");
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		ViewUtils.inject(this);
		initList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Toggling is left to the adapter, which receives the tapped row's view and its position.
		adapter.updateCheckState(view, position);
	}
}
