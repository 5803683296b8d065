/*
 * Home page that wires click handlers onto the avatar, settings, start-game and custom views and
 * builds the File, MainClass and Data helpers. onCreate sets the layout and then runs
 * _$_viewAutomaticSettingEvent, which attaches the listeners and calls __layoutIsLoaded. The
 * avatar handler branches on whether both saved credential paths pass wj.cz. Start-game passes the
 * stored package route to xt.dkyy. The custom handler reads the DiyProgram config value and hands
 * that program's code to fileHelper.
 */
package com.torlavan.pubgtool;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import i.app.iActivity;

public class HomeActivity  extends iActivity{
	private File fileHelper;
	private MainClass mainHelper;
	private Data dataHelper;
	//Listener
	private OnClickListener userAvatarListener=new OnClickListener() {
		public void onClick(View v) {
			onUserAvatarClick(v);
		}};
	private OnClickListener startGameListener=new OnClickListener() {
		public void onClick(View v) {
			onStartGameClick(v);
		}
	};
	private OnClickListener settingListener=new OnClickListener() {
		public void onClick(View v) {
			onSettingClick(v);
		}
	};
	private OnClickListener customListener=new OnClickListener() {
		public void onClick(View v) {
			onCustomClick(v);
		}
	};
	public final HomeActivity lei=this;
	public final HomeActivity 类=this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.HomeActivity);
		_$_viewAutomaticSettingEvent();
	}

	@Override
	public void __layoutIsLoaded(Activity _$_from, View _$_view) {
		// The click handlers use these three fields without null checks, so they must be set
		// before any click. _$_viewAutomaticSettingEvent calls this right after attaching the
		// listeners.
		fileHelper=new File(_APPINFO);
		mainHelper=new MainClass(_APPINFO);
		dataHelper=new Data(_APPINFO);
	}

	private void onUserAvatarClick(View v) {
		if(wj.cz(id.getUserNumPath())&&wj.cz(id.getUserPassPath())){
			gj.tz("SetUserActivity");
		}else{
			gj.tz("LoginActivity");
		}
	}
	
	private void onSettingClick(View v){
		gj.tz("GetGameActivity");
	}
	
	private void onStartGameClick(View v) {
		xt.dkyy(fileHelper.read(File.packgeRoute()));
	}
	
	private void onCustomClick(View v) {
		String program=dataHelper.getConfigData("DiyProgram");
		// Both the literal 未选择 and an empty string count as no program chosen. In that case the
		// prompt goes to gj.ts and nothing reaches implementCustomMode.
		if(zf.dy(program,"未选择")||zf.dy(program,"")){
			gj.ts("请选择一个自定方案再试");return;
		}
		String code=dataHelper.getCustomCodeData(program);
		fileHelper.implementCustomMode(code);
	}

	private void _$_viewAutomaticSettingEvent() {
		_$_viewAutomaticSettingEvent(lei,null);
	}

	@Override
	public void _$_viewAutomaticSettingEvent(Activity _$_from,View _$_view) {
		((ImageView)findViewById(_$_from,_$_view,R.id.tx_home_userTx)).setOnClickListener(userAvatarListener);
		((ImageView)findViewById(_$_from,_$_view,R.id.tx_homegameinfo_set)).setOnClickListener(settingListener);

		((LinearLayout)findViewById(_$_from,_$_view,R.id.xxbj_homegameinfo_startGame)).setOnClickListener(startGameListener);
		((LinearLayout)findViewById(_$_from,_$_view,R.id.xxbj_homegameinfo_custom)).setOnClickListener(customListener);

		__layoutIsLoaded(_$_from,_$_view);
	}
}
