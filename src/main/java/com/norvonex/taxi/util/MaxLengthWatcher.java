/*
 * Cuts an EditText's content to 250 characters as the user types, keeping the cursor in range.
 * Only onTextChanged acts, and it reads the field's current text rather than the s argument.
 */
package com.norvonex.taxi.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public final class MaxLengthWatcher implements TextWatcher {

	private int maxLength = 250;
	private EditText editText;

	public MaxLengthWatcher(EditText editText) {
		this.editText = editText;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count , int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before , int count) {
		Editable editable = editText.getText();
		int len = editable.length();
		// Over the limit, the text is cut to its first 250 characters and setText fires
		// onTextChanged again; that second pass finds length 250 and does nothing. Pasting 300
		// characters keeps the first 250 and moves a cursor at 300 to 250.
		if (len > maxLength) {
			int selEndIndex = Selection.getSelectionEnd(editable);
			String str = editable.toString();
			// 截取新字符串
			String newStr = str.substring(0, maxLength);
			editText.setText(newStr);
			editable = editText.getText();
			// 新字符串的长度
			int newLen = editable.length();
			// 旧光标位置超过字符串长度
			if (selEndIndex > newLen) {
				selEndIndex = editable.length();
			}
			// 设置新光标所在的位置
			Selection.setSelection(editable, selEndIndex);
		}
	}
}
