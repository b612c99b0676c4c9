/*
 * A RelativeLayout that inflates contract_loading_view into itself and looks up its loading icon
 * and text; both constructors run the same setup, so it can be created from code or from XML.
 */
package cn.norvobex.mm.contract;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;

public class LoadingView extends RelativeLayout {
	private Context context;
	private ImageView loadingIcon;
	private TextView loadingText;

	public LoadingView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		// Passing this as the root attaches the layout's children to this view, and that must
		// happen before findViewById can find them.
		LayoutInflater.from(context).inflate(R.layout.contract_loading_view,
				this);
		loadingIcon = (ImageView) findViewById(R.id.iv_loading);
		loadingText = (TextView) findViewById(R.id.tv_loading);
	}

}
