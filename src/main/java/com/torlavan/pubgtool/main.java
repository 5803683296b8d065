/*
 * Start-up activity. onCreate loads the layout and binds the click handler, which may finish the
 * instance at once. It then checks root on a background thread, records the cache and files
 * directories in AppCustom, and tests /Android/data by writing a check text and reading it back. A
 * mismatch shows a warning dialog. A match deletes the file and calls start, which hides xxbj.st
 * and, on a thread, passes "GetGameActivity" or "MainActivity" to gj.tz depending on
 * wj.cz(File.packgeRoute()). A click first secures storage permission and, on API 30 or above,
 * data-directory permission, then calls overloadConfig.
 */
package com.torlavan.pubgtool;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import i.app.iActivity;
import i.runlibrary.app.v.xxbj;

public class main extends iActivity {
	private View.OnClickListener toMainClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onToMainClick(v);
		}
	};
	/** 基类 */
	public final main lei = this;
	/** 快捷引用 */
	public final main 类 = this;
	
	@Override
	public void onCreate(Bundle _SavedInstanceState) {
		super.onCreate(_SavedInstanceState);
		setContentView(R.layout.main);
		_$_viewAutomaticSettingEvent();
		// Binding the listeners ran __layoutIsLoaded, which may already have called finish().
		if(isFinishing())return;
		xt.pm().ztl(lei.getString(R.string.statusbar_color), 1);
		final Root root=new Root(_APPINFO);
		//检测Root并请求应用Root权限
		gj.xc(new Thread(){
			@Override
			public void run(){
				gj.jmxc(
					new Runnable(){
						@Override
						public void run(){
							// Root.isAppRoot is called only when root.isRoot() reports true.
							if(root.isRoot()){
								Root.isAppRoot();
							}
						}
					}
				);
			}
		});
		String cacheDir=lei.getCacheDir().toString();
		String filesDir=lei.getFilesDir().toString();
		AppCustom.CacheDir=cacheDir;
		AppCustom.FilesDir=filesDir;
		//检测/Android/data目录是否可写
		File file=new File(_APPINFO);
		// The write test, and so start(), run only when wj.cz holds for the first-open cache path;
		// otherwise onCreate ends without a dialog.
		if(wj.cz(File.getFirstOpenCachePath())){
			String checkText="此文件为示例画质助手缓存检测文件，若你发现了，请手动删除！";
			file.write("/storage/emulated/0/Android/data/Cache", checkText);
			String readIs=file.read("/storage/emulated/0/Android/data/Cache");
			// A null read, or any text other than checkText, counts as failure. The dialog's
			// listener is empty and start() is not called in that case.
			if(zf.dy(readIs,null)||!zf.dy(readIs,checkText)){
				//不可用
				Dialog.setDialog(st.tc(null,"温馨提示", "这里检测到你的软件无法写入/Android/data目录，这将无法正常使用此软件！", "知道了", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface p1, int p2){
					}
			
				}),true,false);
			}else{
				//可用,删除
				file.delete("/storage/emulated/0/Android/data/Cache");
				start();
			}
		}
	}
	public void start(){
		if(wj.cz(File.getFirstOpenCachePath())){
			final xxbj xxbj=st.xxbj(R.id.xxbj_main_toMain);
			xxbj.st.setVisibility(View.GONE);
			gj.xc(new Thread(){
				public void run(){
					gj.zt(1000);
					if(!wj.cz(File.packgeRoute())){
						//不存在配置时进入GetGameActivity
						gj.tz("GetGameActivity");

					}else{
						gj.tz("MainActivity");
					}
					gj.gb();
				}
			});
		}
	}
	@Override
	public void __layoutIsLoaded(Activity _Activity, View _View) {
		/* 从后台被带到前台时关闭此实例 */
		Intent intent = getIntent();
		// The masked value is non-zero only when the launching intent carries
		// FLAG_ACTIVITY_BROUGHT_TO_FRONT.
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) !=
				0) {
			// finish() does not stop onCreate by itself: onCreate returns once isFinishing().
			finish();
			return;
		}
	}
	private void onToMainClick(View _View) {
		Data data=new Data(_APPINFO);
		// When storage permission is missing, it is asked for and overloadConfig is skipped.
		if(lei.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED){
			com.lorlalor.io.ulti.wj dataDir=new com.lorlalor.io.ulti.wj(lei);
			// On API 30 or above, a missing data-directory permission is requested and the click
			// ends there, so overloadConfig waits for a later click.
			if(Build.VERSION.SDK_INT>=30&&!dataDir.hasDataPermissions()){
				dataDir.getDataPermissions();return;
			}
			data.overloadConfig();
			gj.tz("GetGameActivity");
			gj.gb();
		}else{
			gj.ts("请授权读写权限后再试");
			requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, whatever its requestCode, is passed on to savePermission.
		com.lorlalor.io.ulti.wj.savePermission(lei, requestCode, data);
	}
								 /** 监听器 */
	private void _$_viewAutomaticSettingEvent() {
		_$_viewAutomaticSettingEvent(this, null);
	}
	@Override
	public void _$_viewAutomaticSettingEvent(Activity _Activity, View _View) {
		/* 控件监听器 */
		((LinearLayout) findViewById(_Activity, _View, R.id.xxbj_main_toMain)).setOnClickListener(toMainClickListener);
		__layoutIsLoaded(_Activity, _View);
	}
}
