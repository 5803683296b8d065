package i.runlibrary.app.v;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** Stand-in for the iApp runtime's linear-layout wrapper (not served anywhere). */
public class xxbj {
	public final LinearLayout st;

	public xxbj(View view) {
		st = (LinearLayout) view;
	}

	/** 背景 */
	public void bj(int drawableRes) {
		st.setBackgroundResource(drawableRes);
	}

	/** 响应点击 */
	public void xydj(boolean clickable) {
		st.setClickable(clickable);
	}

	/** 左外边距 */
	public void wbjzb(String size) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) st.getLayoutParams();
		params.leftMargin = tx.px(st, size);
		st.setLayoutParams(params);
	}
}
