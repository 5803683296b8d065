/*
 * Login screen that reads two edit fields, sends the credentials through Network and, on success,
 * writes them to the user number and password paths. onCreate binds the three buttons and creates
 * the helpers through __layoutIsLoaded. It then fills the fields from the values sj.hqtz returns
 * for the keys user and pass. The register button passes the field text to gj.tz under those same
 * keys. Forgot-password chains two dialogs: the first requests a code for the typed account, and
 * the second submits that code together with the same account.
 */
package com.torlavan.pubgtool;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import i.app.iActivity;
import i.runlibrary.app.v.bjk;

public class LoginActivity extends iActivity{
	private Network networkHelper;
	private Data dataHelper;
	private File fileHelper;
	/**
	 * These hold the prefill values from onCreate and are overwritten with the field text on every
	 * login attempt.
	 */
	private String user;
	private String pass;
	private bjk bjk_user;
	private bjk bjk_pass;
	//Listener
	private OnClickListener loginForgetPassListener=new OnClickListener() {
		public void onClick(View v) {
			onForgetPassClick(v);
		}};
	private OnClickListener loginButtonListener=new OnClickListener() {
		public void onClick(View v) {
			onLoginClick(v);
		}
	};
	private OnClickListener registerListener=new OnClickListener() {
		public void onClick(View v) {
			onRegisterClick(v);
		}
	};
	public final LoginActivity lei=this;
	public final LoginActivity 类=this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.LoginActivity);
		_$_viewAutomaticSettingEvent();
		xt.pm().ztl(lei.getString(R.string.statusbar_color),1);

		user=sj.hqtz("user");
		pass=sj.hqtz("pass");
		bjk_user=st.bjk(R.id.bjk_login_userid);
		bjk_pass=st.bjk(R.id.bjk_login_pass);
		if(!zf.dy(user,null))bjk_user.zf(user);
		if(!zf.dy(pass,null))bjk_pass.zf(pass);
	}

	@Override
	public void __layoutIsLoaded(Activity _$_from, View _$_view) {
		networkHelper=new Network(_APPINFO);
		dataHelper=new Data(_APPINFO);
		fileHelper=new File(_APPINFO);
	}

	private void onRegisterClick(View v) {
		String user=st.bjk(R.id.bjk_login_userid).zf();
		String pass=st.bjk(R.id.bjk_login_pass).zf();
		// gj.tz is called without extras only when both fields are empty. If either field has
		// text, both values go along, so an empty one is sent as an empty string.
		if(zf.dy(user,"")&&zf.dy(pass,"")){
			gj.tz("RegActivity");
			gj.gb();
		}else{
			String[] keys={"user","pass"};
			String[] values={user,pass};
			gj.tz("RegActivity",keys,values);
			gj.gb();
		}
	}

	private void onLoginClick(View v) {
		user=bjk_user.zf();
		pass=bjk_pass.zf();
		// If either field is empty, the handler stops here before any network call.
		if(zf.dy(user,"")||zf.dy(pass,"")){
			gj.ts("请输入完整后再试"); return;
		}
		
		// The reply's msg value is passed to gj.ts whether or not the login matched, so the user
		// sees the server message either way.
		String re=networkHelper.login(user,pass);
		Object value=dataHelper.getJsonObject(re,"msg");
		// Credentials are written only when zf.cz matches msg against 成功. HomeActivity and
		// MainActivity check these same two paths before treating the user as signed in.
		if(zf.cz(value,"成功")){
			fileHelper.write(id.getUserNumPath(), user);
			fileHelper.write(id.getUserPassPath(), pass);
			gj.gb();
		}
		gj.ts(value);
	}

	private void onForgetPassClick(View v) {
		View editor_v = View.inflate(lei, R.layout.DialogEditor, null);
		st.bjk(editor_v, R.id.bjk_dialogeditor).tszf("输入账号");
		Dialog.setDialog(
			st.tc(null,"找回密码",
				editor_v,
				"获取验证码", "取消", 
				new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int choice) {
						// The account is read when the first dialog's positive button fires, not
						// when the dialog is built, so it reflects what was typed.
						String user=st.bjk(editor_v, R.id.bjk_dialogeditor).zf();
						String re=networkHelper.getvcode(user);
						gj.ts(dataHelper.getJsonObject(re,"msg"));
						// A separate editor view is inflated for the code, so the second dialog
						// does not reuse the account field. The captured user ensures findPass
						// gets the same account the code was requested for.
						final View code_v = View.inflate(lei, R.layout.DialogEditor, null);
						final bjk code_bjk = st.bjk(code_v, R.id.bjk_dialogeditor);
						Dialog.setDialog(
								st.tc(null,"验证码",
									code_v,
									"验证", "取消", 
									new DialogInterface.OnClickListener(){
										public void onClick(DialogInterface dialog, int choice) {
											String code=code_bjk.zf();
											String re=networkHelper.findPass(user,code);
											Object value=dataHelper.getJsonObject(re,"msg");
											gj.ts(value);
										}
									}, 
									new DialogInterface.OnClickListener() {
										// The negative buttons have empty handlers and run no code
										// of their own.
										public void onClick(DialogInterface dialog, int choice) {
										}
									}),false,true);
					}
				}, 
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int choice) {
					}
				}),false,false);
	}

	private void _$_viewAutomaticSettingEvent() {
		_$_viewAutomaticSettingEvent(lei,null);
	}

	@Override
	public void _$_viewAutomaticSettingEvent(Activity _$_from,View _$_view) {
		((LinearLayout)findViewById(_$_from,_$_view,R.id.xxbj_login_toReg)).setOnClickListener(registerListener);
		((LinearLayout)findViewById(_$_from,_$_view,R.id.xxbj_login_true)).setOnClickListener(loginButtonListener);
		((LinearLayout)findViewById(_$_from,_$_view,R.id.xxbj_login_forgetPass)).setOnClickListener(loginForgetPassListener);

		__layoutIsLoaded(_$_from,_$_view);
	}
}
