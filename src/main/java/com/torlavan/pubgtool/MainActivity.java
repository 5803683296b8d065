/*
 * Host screen that builds a bottom-navigation pager of the home, tools and settings pages and then
 * fills their views. onCreate creates the helpers and has MainClass build the pager. It takes the
 * three page views from getHdctym in pageClasses order and binds the lists and the search box. It
 * then seeds the default update and openNotice config values, starts an update check, and shows
 * the channel and version. Finally it loads game and user info and compares the cached notice with
 * the fetched one to decide on the notice dialog. onRestart refreshes game info, user info and the
 * update check.
 */
package com.torlavan.pubgtool;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import i.app.iActivity;
import i.runlibrary.app.AppInfo;
import i.runlibrary.app.v.bjk;
import i.runlibrary.app.v.tx;
import i.runlibrary.app.v.v7lb;
import i.runlibrary.app.v.wb;

public class MainActivity extends iActivity{
	/**
	 * A variable obscures a type of the same name. So Data.getConfigData or Dialog.newNoticeDialog
	 * here go through these instance fields, while File.packgeRoute, with no field named File, is
	 * a static call.
	 */
	public Network Network;
	public Data Data;
	public File fileHelper;
	public Root Root;
	public MainClass MainClass;
	public Dialog Dialog;
	
	public View homeActivity;
    public View toolsActivity;
    public View settingActivity;
	public final MainActivity lei=this;
	public final MainActivity 类=this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.MainActivity);
		_$_viewAutomaticSettingEvent();
		xt.pm().ztl(lei.getString(R.string.statusbar_color),1);
		
		// These are created before any reads below. getAppInfo and getUserInfo rely on fileHelper,
		// Network and Data already being set.
		fileHelper=new File(_APPINFO);
		Dialog=new Dialog(_APPINFO);
		MainClass=new MainClass(_APPINFO);
		Network=new Network(_APPINFO);
		Data=new Data(_APPINFO);
		Root=new Root(_APPINFO);
		
		//底部导航栏选项卡
		AppInfo app=new AppInfo(lei);
        Class[] pageClasses={HomeActivity.class,ToolsActivity.class,SettingActivity.class};
        int[] layout={R.layout.HomeActivity,R.layout.ToolsActivity,R.layout.SettingActivity};
        MainClass.setBottomNavBar(lei,app,R.id.main_NoScrollViewPager_View,R.id.main_NavBar_View,pageClasses,layout,R.mipmap.home,R.mipmap.tools,R.mipmap.setting,"首页","功能","设置");
		// Indexes follow pageClasses: 0 is home, 1 is tools and 2 is settings. Every later view
		// lookup by page depends on this order.
		View[] pages=MainClass.getHdctym();
	
		homeActivity=pages[0];
		
		toolsActivity=pages[1];
		
		settingActivity=pages[2];
		
		MainClass.SettingExists(settingActivity);
		v7lb oneClickList=st.v7lb(homeActivity,R.id.v7lb_homeOc_listv);
		MainClass.setOneClickList(oneClickList);
		v7lb recommendList=st.v7lb(homeActivity,R.id.v7lb_homeRec_listv);
		MainClass.setRecommendToolList(recommendList);
		v7lb toolsList=st.v7lb(toolsActivity,R.id.v7lb_tools);
		// The same adapter and list are handed to setSearchEdit, so the search box acts on the
		// list built here.
		final v7lb.UserAdapter toolsadapter=MainClass.setToolsList(toolsList);
				        bjk bjk=st.bjk(toolsActivity,R.id.bjk_tools_search);
				        MainClass.setSearchEdit(bjk,toolsadapter,toolsList);
				        
			String nowVersion=Data.getVersion(lei);
			String setNow=Data.getConfigData("update");
			// A missing update channel is stored as release and then read back, so the subtitle
			// shows the stored value. The openNotice default is only reread later, in the notice
			// branch.
			if(zf.dy(setNow,null)){
				Data.setConfigData("update","release");
				setNow=Data.getConfigData("update");
			}
			String noticeSetNow=Data.getConfigData("openNotice");
			if(zf.dy(noticeSetNow,null)){
				Data.setConfigData("openNotice","true");
			}
			//Update
			Network.getUpdate(false);
			//设置项接口
			st.wb(settingActivity,R.id.wb_updatechannel_subtitle).zf(setNow);
			st.wb(settingActivity,R.id.wb_aboutAppVersion_subtitle).zf(nowVersion);
			
			//读取项
			getAppInfo();
			getUserInfo();
			MainClass.initializationFile();
			// When zf.dy matches the cached and fetched notices, the dialog appears only if
			// openNotice is true, after defaulting it again if missing. A different notice is
			// cached first and the dialog is shown regardless of openNotice.
			String oldnotice=fileHelper.read(File.getNoticeCachePath());
			String newnotice=Network.getNotice();
			if(zf.dy(oldnotice,newnotice)){
				noticeSetNow=Data.getConfigData("openNotice");
				if(zf.dy(noticeSetNow,null)){
					Data.setConfigData("openNotice","true");
					noticeSetNow=Data.getConfigData("openNotice");
				}
				if(zf.dy(noticeSetNow,"true"))Dialog.newNoticeDialog();
			}else{
				fileHelper.write(File.getNoticeCachePath(),newnotice);
				Dialog.newNoticeDialog();
			}
    }
	
	public void getAppInfo(){
		// Both the name and the package route files must pass wj.cz. Otherwise placeholder titles
		// are set and the icon is left unchanged.
		if(wj.cz(fileHelper.nameRoute())&&wj.cz(File.packgeRoute())){
			//文件存在获取
		st.wb(homeActivity,R.id.wb_homegameinfo_title).zf(fileHelper.read(fileHelper.nameRoute()));
		st.wb(homeActivity,R.id.wb_homegameinfo_subtitle).zf(fileHelper.read(File.packgeRoute()));
		st.tx(homeActivity,R.id.tx_homegameinfo).tx(fileHelper.getAppIcon(lei,fileHelper.read(File.packgeRoute())));
		}else{
			//不存在，提示先选择游戏
           st.wb(homeActivity,R.id.wb_homegameinfo_title).zf("请先选择游戏");
		   st.wb(homeActivity,R.id.wb_homegameinfo_subtitle).zf("选择游戏后才能正常使用软件");
		}
	} 
	public void getUserInfo(){
		if(wj.cz(id.getUserNumPath())&&wj.cz(id.getUserPassPath())){
			wb username=st.wb(homeActivity,R.id.wb_home_userName);
	        wb userid=st.wb(homeActivity,R.id.wb_home_userId);
			tx tx=st.tx(homeActivity,R.id.tx_home_userTx);
			String nowuser=fileHelper.read(id.getUserNumPath());
			String nowpass=fileHelper.read(id.getUserPassPath());
			String re=Network.getInfo(nowuser,nowpass);
			// Name, id and avatar are updated only when zf.cz matches msg against 成功, so a failed
			// request leaves the previous texts. The result is turned back into a string and
			// parsed again to get head and name.
			if(zf.cz(Data.getJsonObject(re,"msg"),"成功")){
				Object result=Data.getJsonObject(re,"result");
				Object head=Data.getJsonObject(String.valueOf(result),"head");
		    	username.zf("Hello "+Data.getJsonObject(String.valueOf(result),"name"));
		    	userid.zf("SAMPLE ID："+nowuser);
		    	tx.nbj(2,2,2,2);
		    	GlideImgManager.glideLoader(this,head.toString(),R.mipmap.UserCustom,tx.st,0);
			}
		}else{
			wb username=st.wb(homeActivity,R.id.wb_home_userName);
	        wb userid=st.wb(homeActivity,R.id.wb_home_userId);
			tx tx=st.tx(homeActivity,R.id.tx_home_userTx);
	    username.zf("Welcome!");
		userid.zf("你需要先登录账号");
		tx.tx(R.mipmap.UserCustom);
		tx.nbj("7dp","7dp","7dp","7dp");
		}
	}

	@Override
	public void onRestart() {
		super.onRestart();
		getAppInfo();
		getUserInfo();
		Network.getUpdate(false);
	}

	private void _$_viewAutomaticSettingEvent() {
		_$_viewAutomaticSettingEvent(lei,null);
	}

	@Override
	public void _$_viewAutomaticSettingEvent(Activity _$_from,View _$_view) {
		__layoutIsLoaded(_$_from,_$_view);
	}
}
