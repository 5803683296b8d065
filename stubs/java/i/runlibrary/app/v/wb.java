package i.runlibrary.app.v;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/** Stand-in for the iApp runtime's text wrapper (not served anywhere). */
public class wb {
	public final TextView st;

	public wb(View view) {
		st = (TextView) view;
	}

	public void zf(String text) {
		st.setText(text);
	}

	/** 文字颜色 */
	public void zfys(int colourRes) {
		st.setTextColor(st.getContext().getColor(colourRes));
	}

	public void zfys(String colour) {
		st.setTextColor(Color.parseColor(colour));
	}
}
