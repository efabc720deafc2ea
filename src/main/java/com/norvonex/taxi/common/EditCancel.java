/*
 * Text field with a clear button that shows while the field holds text and hides when it is empty.
 * The constructor inflates the layout into this view. It then wires EditCancelWatcher to toggle
 * the button on each edit and EditCancelClickListener to empty the field.
 */
package com.norvonex.taxi.common;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.norvonex.taxi.R;

/**
 * 可以去除用户输入的编辑框
 */
public class EditCancel extends LinearLayout {

	EditText editText;
	ImageButton clearButton;
	TextWatcher textWatcher = new EditCancelWatcher(this);

	public EditCancel(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(
				R.drawable.custom_editview, this, true);
		clearButton = (ImageButton) this
				.findViewById(R.id.ib);
		editText = (EditText) this.findViewById(R.id.et);
		editText.addTextChangedListener(textWatcher);
		clearButton.setOnClickListener(new EditCancelClickListener(this));
	}

	public final void hideClearButton() {
		// isShown is false when this view or any ancestor is hidden, so this check skips the call
		// only when the whole field is on screen.
		if (clearButton.isShown()) {
			clearButton.setVisibility(View.GONE);
		}
	}

	public final void showClearButton() {
		if (!(clearButton.isShown())) {
			clearButton.setVisibility(View.VISIBLE);
		}
	}
}
