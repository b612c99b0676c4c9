/*
 * Search screen that binds a text field and a cancel label. Tapping cancel runs
 * ClearTextClickListener, built with this activity.
 */
package cn.norvobex.mm.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import cn.norvobex.mm.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 搜索界面
 *
 */
public class SearchActivity extends BaseActivity {


    /**
     * Bound to the view with id ll_add_friend, which must be an EditText in activity_search.
     */
    @ViewInject(R.id.ll_add_friend)
    EditText searchEdit;
    @ViewInject(R.id.tv_cancle)
    private TextView cancelView;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);
        ViewUtils.inject(this);
        cancelView.setOnClickListener(new ClearTextClickListener(this));


    }

}
