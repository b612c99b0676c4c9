package cn.norvobex.mm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * Selection box of a contact row.
 */
public class ContactCheckBox extends CheckBox {

	public ContactCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
