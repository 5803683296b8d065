/*
 * Builds the main screen's parts: a bottom bar that swaps inflated pages, the tools list with
 * search, the recommended list, the downloaded-scheme list and the settings handlers. Page classes
 * are not started as activities. Each one is created by reflection, given the AppInfo and bound to
 * its own inflated view. All lists share setList, which gives each list a new adapter and a click
 * listener.
 */
package com.torlavan.pubgtool;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import i.app.iActivity;
import i.app.iClass;
import i.runlibrary.app.AppInfo;
import i.runlibrary.app.v.bjk;
import i.runlibrary.app.v.v7lb;

/** 主界面：底部导航、功能列表、自定方案列表、设置项 */
public class MainClass extends iClass {
	/** 基类 */
	public final MainClass lei = this;
	/** 快捷引用 */
	public final MainClass 类 = this;
	/** 功能表：标题、活动、data */
	private static final String[][] TOOLS = {
		{"画质配置编辑", "EditorActivity", "UserCustom.ini"},
		{"引擎配置编辑", "EditorActivity", "Engine.ini"},
		{"简易编辑", "LowEditorActivity", ""},
		{"首页列表", "HomeList", ""}};
	private View[] pages;
	//Listener
	private AdapterView.OnItemClickListener toolClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Matching by title instead of position keeps taps correct after the search filter has
			// shortened the list; the third column goes out as the data extra.
			for (String[] tool : TOOLS)
				if (tool[0].equals(parent.getItemAtPosition(position)))
					gj.tz(tool[1], new String[]{"data"}, new String[]{tool[2]});
		}
	};
	private AdapterView.OnItemClickListener customClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String name = String.valueOf(parent.getItemAtPosition(position));
			// Only the chosen name is stored, under DiyProgram; Data.overloadConfig resets it to
			// 未选择.
			new Data(_APPINFO).setConfigData("DiyProgram", name);
			gj.ts("已选择方案：" + name);
		}
	};

	/** 页面类绑定到各自布局，底部栏点击切换页面，不能滑动 */
	public void setBottomNavBar(Activity activity, AppInfo app, int pagerId, int navBarId, Class[] classes, int[] layouts,
			int icon1, int icon2, int icon3, String title1, String title2, String title3) {
		ViewGroup pager = activity.findViewById(pagerId);
		LinearLayout navBar = activity.findViewById(navBarId);
		int[] icons = {icon1, icon2, icon3};
		String[] titles = {title1, title2, title3};
		// classes and layouts run in parallel and may hold at most three entries, because icons
		// and titles hold three; only page 0 starts visible.
		pages = new View[classes.length];
		for (int i = 0; i < classes.length; i++) {
			pages[i] = View.inflate(activity, layouts[i], null);
			pages[i].setVisibility(i == 0 ? View.VISIBLE : View.GONE);
			pager.addView(pages[i]);
			try {
				// Each class needs a no-argument constructor and must be an iActivity subclass;
				// any reflection failure is rethrown unchecked and stops building the bar.
				iActivity page = (iActivity) classes[i].getDeclaredConstructor().newInstance();
				page.setAppInfo(app);
				page._$_viewAutomaticSettingEvent(activity, pages[i]);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			TextView item = new TextView(activity);
			item.setText(titles[i]);
			item.setGravity(Gravity.CENTER);
			item.setCompoundDrawablesWithIntrinsicBounds(0, icons[i], 0, 0);
			// Zero width with weight 1 gives every bar item an equal share of the row.
			navBar.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			final int index = i;
			item.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// A tap shows page index and hides all the others, so exactly one page is
					// visible; there is no swiping.
					for (int j = 0; j < pages.length; j++)
						pages[j].setVisibility(j == index ? View.VISIBLE : View.GONE);
				}
			});
		}
	}
	/** 各页面的视图 */
	public View[] getHdctym() {
		// Null until setBottomNavBar has run.
		return pages;
	}
	public v7lb.UserAdapter setToolsList(v7lb list) {
		return setList(list, toolTitles(TOOLS.length), toolClickListener);
	}
	/** 搜索框按输入过滤功能列表 */
	public void setSearchEdit(final bjk search, final v7lb.UserAdapter adapter, v7lb list) {
		search.st.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void afterTextChanged(Editable s) {
				// The list is rebuilt from the full TOOLS list on every change, keeping the titles
				// that contain search.zf().
				adapter.clear();
				for (String title : toolTitles(TOOLS.length))
					if (title.contains(search.zf()))
						adapter.add(title);
			}
		});
	}
	/** 首页推荐功能表的前几项 */
	public void setRecommendToolList(v7lb list) {
		// A count of 2 shows the first two rows of TOOLS; any count above TOOLS.length would
		// overrun toolTitles.
		setList(list, toolTitles(2), toolClickListener);
	}
	/** 下载的自定方案，点选即为当前方案 */
	public void setOneClickList(v7lb list) {
		// list() is null when the folder is missing, which gives an empty list; names are sorted
		// in natural String order.
		String[] names = new java.io.File(File.getCustomPath()).list();
		List<String> items = new ArrayList<>(Arrays.asList(names == null ? new String[0] : names));
		items.sort(null);
		setList(list, items, customClickListener);
	}
	/** 设置页：更新通道在 release 与 beta 间切换，版本项手动检查更新 */
	public void SettingExists(final View view) {
		final Data data = new Data(_APPINFO);
		view.findViewById(R.id.xxbj_updatechannel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The new channel is saved and shown as the subtitle in the same click.
				String channel = zf.dy(data.getConfigData("update"), "beta") ? "release" : "beta";
				data.setConfigData("update", channel);
				st.wb(view, R.id.wb_updatechannel_subtitle).zf(channel);
			}
		});
		view.findViewById(R.id.xxbj_aboutAppVersion).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// true marks a manual check, so the user still gets a message when the version is
				// already current.
				new Network(_APPINFO).getUpdate(true);
			}
		});
	}
	/** 建立应用自己的目录 */
	public void initializationFile() {
		// mkdirs leaves existing folders alone; File.headImage depends on UserCustom existing.
		for (String dir : new String[]{"/Game", "/Custom", "/UserCustom"})
			new java.io.File(AppCustom.FilesDir + dir).mkdirs();
	}
	private List<String> toolTitles(int count) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < count; i++)
			titles.add(TOOLS[i][0]);
		return titles;
	}
	private v7lb.UserAdapter setList(v7lb list, List<String> items, AdapterView.OnItemClickListener listener) {
		// Each call makes a new adapter and replaces the list's listener, so the last call on a
		// list wins.
		v7lb.UserAdapter adapter = new v7lb.UserAdapter(_APPINFO.activity, items);
		list.st.setAdapter(adapter);
		list.st.setOnItemClickListener(listener);
		return adapter;
	}
	/** Class构造函数 */
	public MainClass(AppInfo _AppInfo) {
		super(_AppInfo);
	}
}
