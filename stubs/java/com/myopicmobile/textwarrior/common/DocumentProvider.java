package com.myopicmobile.textwarrior.common;

import android.text.SpannableStringBuilder;

/** Stand-in for the code editor's text buffer (not served anywhere). */
public class DocumentProvider extends SpannableStringBuilder {
	public DocumentProvider(CharSequence text) {
		super(text);
	}
}
