/*
 * Shows the signed-in account's name, ID, QQ and avatar fetched from the server, and lets the user
 * change each one through dialogs. The account and password are read from the files RegActivity
 * writes on registration, and they are sent with every request. Name, QQ and password changes go
 * through Network and update the shared fields only when the reply's msg passes the check against
 * "成功". QQ and password changes first request a verification code, then open a second dialog to
 * enter it. The profile is fetched again whenever the activity restarts.
 */
package com.torlavan.pubgtool;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import i.app.iActivity;
import i.runlibrary.app.v.bjk;
import i.runlibrary.app.v.tx;
import i.runlibrary.app.v.wb;

public class SetUserActivity extends iActivity {
	private File File;
	/**
	 * head, name and qq are filled by getInfo. user and pass come from files, and pass is replaced
	 * after a successful password change.
	 */
	private String head,name,user,pass,qq,mReturn;
	private Data Data;
	private Network Network;
	private Dialog dialog;
	private tx UserHeadView;
	private wb UserQQView,UserNumView,UserNameView;
	
	private View.OnClickListener headClickListener = new View.OnClickListener (){
		public void onClick(View p1)
		{
			onHeadClick(p1);
		}
	};
	private View.OnClickListener qqClickListener = new View.OnClickListener (){
		public void onClick(View p1)
		{
			onQQClick(p1);
		}
	};
	private View.OnClickListener nameClickListener = new View.OnClickListener (){
		public void onClick(View p1)
		{
			onNameClick(p1);
		}
	};
	private View.OnClickListener passClickListener = new View.OnClickListener (){
		public void onClick(View p1)
		{
			onPassClick(p1);
		}
	};
	public final SetUserActivity lei = this;
	public final SetUserActivity 类 = this;
	@Override
	public void onCreate(Bundle _savedInstanceState)
	{
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.SetUserActivity);
		// Must run before the reads below. It ends by calling __layoutIsLoaded, which creates
		// File, Data, dialog and Network, and File is used on the next line.
		this._$_viewAutomaticSettingEvent();
		xt.pm().ztl(lei.getString(R.string.statusbar_color),1);
		user = File.read(id.getUserNumPath());
		pass = File.read(id.getUserPassPath());
		getInfo();
		
	}
	public void getInfo(){
	mReturn = Network.getInfo(user,pass);
		// Nothing on screen changes unless msg passes the check, and the view fields are looked up
		// here rather than in onCreate.
		if(zf.cz(Data.getJsonObject(mReturn,"msg"),"成功")){
			// result is turned back into text and parsed again for each key; String.valueOf turns
			// a null value into the text "null", which would then be shown.
			Object json = Data.getJsonObject(mReturn,"result");
			qq = String.valueOf(Data.getJsonObject(String.valueOf(json),"qq"));
			head = String.valueOf(Data.getJsonObject(String.valueOf(json),"head"));
			name = String.valueOf(Data.getJsonObject(String.valueOf(json),"name"));
			UserNumView = st.wb(R.id.wb_setuser_id);
			UserNameView = st.wb(R.id.wb_setuser_name);
			UserQQView = st.wb(R.id.wb_setuser_qq);
			UserHeadView = st.tx(R.id.tx_setuser_tx);
			UserNameView.zf(name);
			UserNumView.zf(user);
			UserQQView.zf(qq);
			GlideImgManager.glideLoader(this,
                                                             head,
                                                             R.mipmap.UserCustom,
                                                             UserHeadView.st,
                                                             0);
		}
	}
	@Override
	public void __layoutIsLoaded(Activity _context, View parent) {
		// Called from _$_viewAutomaticSettingEvent while onCreate is still running, so every
		// helper needed by getInfo and the handlers is created once before use.
		this.File = new File(_APPINFO);
		this.Data = new Data(_APPINFO);
		this.dialog = new Dialog(_APPINFO);
		this.Network = new Network(_APPINFO);
	}
	public void onActivityResult(int _quest, int _result, Intent _intent){
		super.onActivityResult(_quest, _result, _intent);
		// The request code is not checked. Any RESULT_OK reply is treated as a picked head image
		// and uploaded with the current credentials.
		if(_result == RESULT_OK){
		String path = File.headImage(lei,_intent);	
			String mReturn = Network.setHead(user,pass,path);
			Object msg = Data.getJsonObject(mReturn,"msg");
			gj.ts(msg);
			}
		}
	@Override
		public void onRestart() {
			super.onRestart();
			// Reloads the profile each time the activity is shown again after being stopped.
			getInfo();
			}

	private void onHeadClick(View p1) {
		File.toGetHead(lei);
	}

	private void onNameClick(View p1) {
		View child = View.inflate(lei,R.layout.DialogEditor,null);
		final bjk dialogEditor = st.bjk(child,R.id.bjk_dialogeditor);
		dialogEditor.zf(name);
		Dialog.setDialog(st.tc(null ,"修改昵称",child,"修改","取消",new DialogInterface.OnClickListener (){
					public void onClick(DialogInterface p1, int p2)
					{
						String NewName = dialogEditor.zf();
						// An unchanged name is rejected before any request; the local name and its
						// view change only after the server reports success.
						if(zf.dy(NewName,name)){
							gj.ts("请做修改后再试");
						}
						else{
						String mReturn = Network.setName(user,pass,NewName);
						Object msg = Data.getJsonObject(mReturn,"msg");
						if(zf.cz(msg,"成功")){
							name = NewName;
							UserNameView.zf(name);
						}
						gj.ts(msg);
						}
					}
				},new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface p1, int p2)
					{}
				}),false,true);
	}

	private void onQQClick(View p1) {
		final View child = View.inflate(lei,R.layout.DialogEditor,null);
		final bjk dialogEditor = st.bjk(child,R.id.bjk_dialogeditor);
		dialogEditor.zf(qq);
		Dialog.setDialog(st.tc(null ,"改绑QQ",child,"修改","取消",new DialogInterface.OnClickListener (){
					public void onClick(DialogInterface p1, int p2)
					{
						// Reads the field again from child, the same view dialogEditor points to,
						// and keeps the value final for use inside the nested code dialog.
						final String newqq = st.bjk(child,R.id.bjk_dialogeditor).zf();
						if(zf.dy(newqq,qq)){
							gj.ts("请做修改后再试");
						}
						else{
							// The code is requested for the account, not for the new QQ, and the
							// second dialog opens whatever msg says.
							String mReturn = Network.getvcode(user);
							Object msg = Data.getJsonObject(mReturn,"msg");
							gj.ts(msg);
							View code_view = View.inflate(lei,R.layout.DialogEditor,null);
							final bjk code_bjk = st.bjk(code_view,R.id.bjk_dialogeditor);
							Dialog.setDialog(st.tc(null,"验证码",code_view,"验证","取消",new DialogInterface.OnClickListener(){
														public void onClick(DialogInterface p1, int p2)
														{
															// The old pass authenticates the change; qq and the
															// displayed QQ change only on success.
															String qqreturn = Network.setQQ(user,pass,newqq,code_bjk.zf());
															Object qqmsg = Data.getJsonObject(qqreturn,"msg");
															if(zf.cz(qqmsg,"成功")){
																qq = newqq;
																UserQQView.zf(newqq);
															}
															gj.ts(qqmsg);
														}
													},new DialogInterface.OnClickListener(){
														public void onClick(DialogInterface p1, int p2)
														{}
													}),false,true);
												
												
						}
					}
				},new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface p1, int p2)
					{}
				}),false,true);
	
	}
	private void onPassClick(View p1) {
		final View child = View.inflate(lei,R.layout.DialogEditor,null);
		// Unlike the name and QQ dialogs, the field starts empty with only a hint rather than the
		// current value.
		st.bjk(child,R.id.bjk_dialogeditor).tszf("输入新密码");
	Dialog.setDialog(st.tc(null ,"修改密码",child,"修改","取消",new DialogInterface.OnClickListener (){
					public void onClick(DialogInterface p1, int p2)
					{
						final String newpass = st.bjk(child,R.id.bjk_dialogeditor).zf();
						// Entering the current password is rejected without any request.
						if(zf.dy(newpass,pass)){
							gj.ts("请做修改后再试");
						}
						else{
							String mReturn = Network.getvcode(user);
							Object msg = Data.getJsonObject(mReturn,"msg");
							gj.ts(msg);
							View code_view = View.inflate(lei,R.layout.DialogEditor,null);
							final bjk code_bjk = st.bjk(code_view,R.id.bjk_dialogeditor);
							Dialog.setDialog(st.tc(null,"验证码",code_view,"验证","取消",new DialogInterface.OnClickListener(){
														public void onClick(DialogInterface p1, int p2)
														{
															// Sends the old pass along with the new one. After
															// success the new value replaces pass in memory and
															// on disk, so later requests and the next onCreate
															// use it.
															String passreturn = Network.setPass(user,pass,newpass,code_bjk.zf());
															Object passmsg = Data.getJsonObject(passreturn,"msg");
															if(zf.cz(passmsg,"成功")){
																pass = newpass;
																File.write(id.getUserPassPath(),newpass);
															}
															gj.ts(passmsg);
														}
													},new DialogInterface.OnClickListener(){
														public void onClick(DialogInterface p1, int p2)
														{}
													}),false,true);
												
												
						}
					}
				},new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface p1, int p2)
					{}
				}),false,true);
				}
	
	private void _$_viewAutomaticSettingEvent() {
		this._$_viewAutomaticSettingEvent(this, null);
	}
	@Override
	public void _$_viewAutomaticSettingEvent(final Activity _context, View parent) {
                        ImageView tx1 = (ImageView) this.findViewById(_context, parent, R.id.tx_setuser_tx);
                        LinearLayout xxbj2 = (LinearLayout) this.findViewById(_context, parent, R.id.xxbj_setuser_nameFrame);
                        LinearLayout xxbj3 = (LinearLayout) this.findViewById(_context, parent, R.id.xxbj_setuser_qqFrame);
                        LinearLayout xxbj4 = (LinearLayout) this.findViewById(_context, parent, R.id.xxbj_setuser_setpassFrame);
                        
                        tx1.setOnClickListener(headClickListener);
                        xxbj2.setOnClickListener(nameClickListener);
                        xxbj3.setOnClickListener(qqClickListener);
                        xxbj4.setOnClickListener(passClickListener);
                                
                                // Called last, so the helpers are created only after all four
                                // listeners are attached.
                                this.__layoutIsLoaded(_context,parent);
                }
                }
