package i.runlibrary.app.v;

import android.view.View;
import android.widget.EditText;

/** Stand-in for the iApp runtime's edit-box wrapper (not served anywhere). */
public class bjk {
	public final EditText st;

	public bjk(View view) {
		st = (EditText) view;
	}

	public String zf() {
		return st.getText().toString();
	}

	public void zf(String text) {
		st.setText(text);
	}

	/** 提示文字 */
	public void tszf(String hint) {
		st.setHint(hint);
	}
}
