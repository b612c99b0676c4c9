/*
 * Lets the user pick one of two genders from a two-row list and marks the current one with a
 * visible image. The constructor stores the two labels, the current gender value and a
 * GenderListener. onCreate binds the rows, shows the labels and the mark, then sets up closing on
 * outside touch and on the back key. Choosing the row that already matches the current value just
 * closes the dialog; choosing the other row calls onMale or onFemale first.
 */
package cn.norvobex.mm.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;

public class GenderDialog extends Dialog implements View.OnClickListener {

	private Context context;
	
	private RelativeLayout femaleItem;
	private RelativeLayout maleItem;
	private TextView maleText;
	private TextView femaleText;
	private ImageView maleImg;
	private ImageView femaleImg;

	private GenderListener listener;

	private String maleLabel;
	private String femaleLabel;
	
	private String gender;
	private void bindViews() {
		femaleText = (TextView) findViewById(R.id.female_text);
		maleText = (TextView) findViewById(R.id.male_text);
		femaleItem = (RelativeLayout) findViewById(R.id.female_item);
		maleItem = (RelativeLayout) findViewById(R.id.male_item);
		maleImg = (ImageView) findViewById(R.id.male_img);
		femaleImg = (ImageView) findViewById(R.id.female_img);
		femaleItem.setOnClickListener(this);
		maleItem.setOnClickListener(this);
	}

	public GenderDialog(Context context, String maleLabel, String femaleLabel, String gender,
			GenderListener listener) {
		super(context, android.R.style.Theme_Dialog);
		this.femaleLabel = femaleLabel;
		this.maleLabel = maleLabel;
		this.context = context;
		this.listener = listener;
		this.gender = gender;
	}

	private void setupWindow(Context context) {
		setCanceledOnTouchOutside(true);
		setOnKeyListener(new GenderKeyListener(this));
	}
	

	private void showGender() {
		femaleText.setText(femaleLabel);
		maleText.setText(maleLabel);
		
		// Only the exact literal "男" selects the male mark; any other value, null included, marks
		// the female row.
		if ("男".equals(gender)) {
			maleImg.setVisibility(View.VISIBLE);
			femaleImg.setVisibility(View.GONE);
		} else {
			femaleImg.setVisibility(View.VISIBLE);
			maleImg.setVisibility(View.GONE);
		}
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.male_item:
			// No callback is made when the male row is tapped while the current value is already
			// "男".
			if ("男".equals(gender)) {
				cancel();
			} else {
				listener.onMale(this);
			}
			break;
		case R.id.female_item:
			// The female row is checked against the literal "女", so a null or unrecognised value
			// still leads to onFemale.
			if ("女".equals(gender)) {
				cancel();
			} else {
				listener.onFemale(this);
			}
			break;
		}
		// Closes the dialog after the listener call in every branch, so the listener does not need
		// to close it.
		cancel();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gender_define_dialog);
		bindViews();
		showGender();
		setupWindow(context);
	}
}
