/*
 * Builds a custom-styled dialog holding a ListView of plain strings. When the dialog is created,
 * it fills the list from the items given to the constructor and attaches a
 * FunctionItemClickListener. That listener routes a tap to the OnFunctionItemClickListener stored
 * here, then closes the dialog.
 */
package cn.norvobex.mm.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.norvobex.mm.R;

public class FunctionListDialog extends AlertDialog implements View.OnClickListener {

	/**
	 * Starts as an empty array, but the constructor always replaces it with the caller's array,
	 * which may be null.
	 */
	String[] items = new String[] {};
	Context context;
	OnFunctionItemClickListener listener;

	public FunctionListDialog(Context context, String[] items, OnFunctionItemClickListener listener) {
		super(context, R.style.CustomProgressDialog);
		this.context = context;
		this.listener = listener;
		this.items = items;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_listview);
        // The ListView is looked up after setContentView, because findViewById only finds views in
        // the layout that has already been set.
        ListView lvFunctions = (ListView) findViewById(R.id.lv_functions);
        lvFunctions.setAdapter(
        		new ArrayAdapter<String>(
        				context, R.layout.dialog_listview_item, R.id.tv_function, items));
        lvFunctions.setOnItemClickListener(new FunctionItemClickListener(this));
    }

	@Override
	public void onClick(View v) {
	}
}
