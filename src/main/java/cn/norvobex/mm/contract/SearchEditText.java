/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text, and empties itself when a touch ends on that icon. It registers itself as its own
 * focus listener and text watcher. Both shorter constructors chain to the three-argument one,
 * which runs initView once.
 */
package cn.norvobex.mm.contract;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.norvobex.mm.R;

public class SearchEditText extends EditText implements TextWatcher,
		View.OnFocusChangeListener {
	private Drawable clearIcon;
	private Context context;

	public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView();
	}

	public SearchEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
		this.context = context;
	}

	public SearchEditText(Context context) {
		this(context, null);
		this.context = context;
	}

	private void initView() {
		// Slot 2 is the right drawable, so a drawableRight set in XML is used; only when none is
		// set does search_clear take its place.
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null) {
			clearIcon = getResources().getDrawable(R.drawable.search_clear);
		}
		// setCompoundDrawables uses the drawable's own bounds, so without this the icon would have
		// zero size.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
				clearIcon.getIntrinsicHeight());
		// The icon starts hidden and stays so until focus arrives with text present.
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);

	}

	protected void setClearIconVisible(boolean visible) {

		Drawable right = visible ? clearIcon : null;
		// Only the right slot changes; the left, top and bottom drawables are passed back
		// unchanged.
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);

	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int arg2, int arg3) {

	}

	@Override
	public void onFocusChange(View view, boolean foucsed) {
		if (foucsed) {
			// Gaining focus shows the icon only when there is already text; losing focus always
			// hides it.
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int arg2, int arg3) {
		setClearIconVisible(s.length() > 0);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Taps count only while the icon is shown.
		if (getCompoundDrawables()[2] != null) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// The hit zone is the icon's width just inside the right padding: with width 500,
				// padding 20 and a 40 px icon, x must lie between 440 and 480.
				boolean touchable = (event.getX() > (getWidth()
						- getPaddingRight() - clearIcon.getIntrinsicWidth()))
						&& (event.getX() < ((getWidth() - getPaddingRight())));
				if (touchable) {
					// Setting the text to empty triggers onTextChanged, which hides the icon
					// again.
					this.setText("");
				}
			}
		}
		// The event still reaches EditText, so normal cursor and focus handling keep working.
		return super.onTouchEvent(event);
	}
}
