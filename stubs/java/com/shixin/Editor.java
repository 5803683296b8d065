package com.shixin;

import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.widget.EditText;

import com.myopicmobile.textwarrior.common.DocumentProvider;

/** Stand-in for the code-editor view (not served anywhere): an EditText whose text is a DocumentProvider. */
public class Editor extends EditText {
	public Editor(Context context) {
		super(context);
		setEditableFactory(new Editable.Factory() {
			@Override
			public Editable newEditable(CharSequence text) {
				return new DocumentProvider(text);
			}
		});
		setText("");
		setGravity(Gravity.TOP);
	}

	@Override
	public DocumentProvider getText() {
		Editable text = super.getText();
		// TextView's constructor reads the text before the factory above is set
		return text instanceof DocumentProvider ? (DocumentProvider) text : new DocumentProvider(text);
	}

	public String getSelectedText() {
		return getText().subSequence(getSelectionStart(), getSelectionEnd()).toString();
	}

	/** 选中光标后的下一处匹配 */
	public void findNext(String text) {
		int index = getText().toString().indexOf(text, getSelectionEnd());
		if (index >= 0)
			setSelection(index, index + text.length());
	}
}
