/*
 * Lists the game editions from two parallel string arrays and, on a tap, records the chosen name
 * and package into the files File reads to build the game path. onCreate loads the layout and
 * wires the list, and that wiring also runs __layoutIsLoaded, so fileHelper exists before any tap
 * can arrive.
 */
package com.torlavan.pubgtool;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import i.app.iActivity;
import i.runlibrary.app.v.v7lb;

/** 选择游戏版本 */
public class GetGameActivity extends iActivity {
	private File fileHelper;
	private String[] names;
	private String[] packges;
	//Listener
	private AdapterView.OnItemClickListener gameClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			onGameClick(position);
		}
	};
	public final GetGameActivity lei = this;
	public final GetGameActivity 类 = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.GetGameActivity);
		_$_viewAutomaticSettingEvent();
		xt.pm().ztl(lei.getString(R.string.statusbar_color), 1);
		names = getResources().getStringArray(R.array.game_name);
		packges = getResources().getStringArray(R.array.game_packge);
		List<String> games = new ArrayList<>();
		// packges must be at least as long as names; each row shows the name, a newline, then the
		// package.
		for (int i = 0; i < names.length; i++)
			games.add(names[i] + "\n" + packges[i]);
		st.v7lb(R.id.v7lb_getgame).st.setAdapter(new v7lb.UserAdapter(lei, games));
	}

	@Override
	public void __layoutIsLoaded(Activity _$_from, View _$_view) {
		fileHelper = new File(_APPINFO);
	}

	private void onGameClick(int position) {
		// Both files are written before moving on, since File.getGamePath reads the package file;
		// AppTest.openMain taps row 0 and then expects MainActivity.
		fileHelper.write(File.nameRoute(), names[position]);
		fileHelper.write(File.packgeRoute(), packges[position]);
		gj.tz("MainActivity");
		gj.gb();
	}

	private void _$_viewAutomaticSettingEvent() {
		_$_viewAutomaticSettingEvent((Activity) lei, null);
	}

	@Override
	public void _$_viewAutomaticSettingEvent(Activity _$_from, View _$_view) {
		((ListView) findViewById(_$_from, _$_view, R.id.v7lb_getgame)).setOnItemClickListener(gameClickListener);
		__layoutIsLoaded(_$_from, _$_view);
	}
}
