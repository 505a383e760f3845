/*
 * Reformats an EditText holding a whole number with comma grouping after each change, while
 * keeping the cursor the same distance from the end. beforeTextChanged saves that distance, and
 * afterTextChanged strips commas, parses and rewrites the text. The isEdit flag keeps the nested
 * callback fired by setText from formatting again.
 */
package com.valtario.android.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.EditText;

import java.util.Locale;

public class TextWatcherComma implements TextWatcher {
	private EditText editText;
	private boolean isEdit = true;
	private int cursorPosition;
	
	public TextWatcherComma(EditText editText) {
		super();
		this.editText = editText;
	}
	
	@Override
	public void afterTextChanged(Editable editable) {
		try {
			if (this.isEdit) {
				this.isEdit = false;
				String str = editText.getText().toString().trim();
				
				if (str.length() > 0) {
					String commalessNumber = getCommalessNumber(str);
					// parseInt throws beyond int range, and the catch leaves the text unformatted.
					// Commas group the digits whatever the device's locale, as getCommalessNumber
					// expects.
					editText.setText(String.format(Locale.US, "%,d", Integer.parseInt(commalessNumber)));
				}
				
				this.isEdit = true;
			}
			
			// Restores the saved distance from the end: typing 4 at the end of "123" leaves a
			// distance of 0, so the cursor lands at 5 in "1,234".
			editText.setSelection(editText.getText().toString().length() - cursorPosition);
			editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		} catch (Exception e) {
			e.printStackTrace();
			// The next change is formatted again.
			this.isEdit = true;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
		// Measured from the end because inserted commas shift positions counted from the start.
		cursorPosition = editText.getText().toString().length() - editText.getSelectionStart();
	}

	@Override
	public void onTextChanged(CharSequence sequence, int start, int before, int count) { 
	}
	
	public String getCommalessNumber(String str) {
		// Splitting on commas and joining the pieces removes every comma, so "1,2,34" becomes
		// "1234".
		String[] listChar = str.trim().split(",");
		String strNumber = "";
		
		for (int i = 0; i < listChar.length; i++) {
			strNumber += listChar[i];
		}
		
		return strNumber;
	}
}
