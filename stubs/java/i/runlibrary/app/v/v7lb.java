package i.runlibrary.app.v;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/** Stand-in for the iApp runtime's list wrapper (not served anywhere). */
public class v7lb {
	public final ListView st;

	public v7lb(View view) {
		st = (ListView) view;
	}

	/** 列表项为一行文字 */
	public static class UserAdapter extends ArrayAdapter<String> {
		public UserAdapter(Context context, List<String> items) {
			super(context, android.R.layout.simple_list_item_1, items);
		}
	}
}
