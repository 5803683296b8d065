package i.runlibrary.app.v;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/** Stand-in for the iApp runtime's image wrapper (not served anywhere). */
public class tx {
	public final ImageView st;

	public tx(View view) {
		st = (ImageView) view;
	}

	public void tx(int res) {
		st.setImageResource(res);
	}

	public void tx(Drawable drawable) {
		st.setImageDrawable(drawable);
	}

	/** 内边距 */
	public void nbj(int left, int top, int right, int bottom) {
		st.setPadding(left, top, right, bottom);
	}

	public void nbj(String left, String top, String right, String bottom) {
		nbj(px(st, left), px(st, top), px(st, right), px(st, bottom));
	}

	/** "7dp" 换算为像素 */
	static int px(View view, String size) {
		return Math.round(Float.parseFloat(size.replace("dp", "")) * view.getResources().getDisplayMetrics().density);
	}
}
