/*
 * Collects registration details, requests a verification code for the entered QQ number, then
 * submits the registration and on success writes the account and password to files before closing.
 * Credentials passed in under the extras "user" and "pass" prefill the form, and the same keys are
 * sent back when switching to LoginActivity. The fields user, pass and timer are shared by the
 * click handlers and the countdown thread.
 */
package com.torlavan.pubgtool;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import i.app.iActivity;
import i.runlibrary.app.v.bjk;
import i.runlibrary.app.v.wb;
import i.runlibrary.app.v.xxbj;

public class RegActivity extends iActivity {
	private String pass,user;
	/**
	 * Seconds left on the verification-code countdown. runTimer reads and decrements it, then sets
	 * it back to 60 once the loop ends, so the next successful request starts from 60 again.
	 */
	private int timer = 60;
    private Data Data;
	private Network Network;
	private File File;
	private bjk bjk_pass;
	private bjk bjk_user;
	private bjk bjk_name;
	private bjk bjk_vcode;
	private bjk bjk_qq;
	
	private View.OnClickListener vcodeClickListener = new View.OnClickListener (){
		public void onClick(View p1)
		{
			onVcodeClick(p1);
		}
	};
	private View.OnClickListener toRegClickListener = new View.OnClickListener (){
		public void onClick(View p1)
		{
			onToRegClick(p1);
		}
	};
	private View.OnClickListener regClickListener = new View.OnClickListener (){
		public void onClick(View p1)
		{
			onRegClick(p1);
		}
	};
	public final RegActivity lei = this;
				public final RegActivity 类 = this;
				@Override
				public void onCreate(Bundle _savedInstanceState)
				{
				super.onCreate(_savedInstanceState);
				setContentView(R.layout.RegActivity);
					// Attaches the three click listeners early; the handlers only run later, after
					// onCreate has created Data and Network and looked up the input fields.
					this._$_viewAutomaticSettingEvent();
				xt.pm().ztl(lei.getString(R.string.statusbar_color),1);
				Data = new Data(_APPINFO);
				Network = new Network(_APPINFO);
				File = new File(_APPINFO);
				user = sj.hqtz("user");
				pass = sj.hqtz("pass");
				bjk_pass = st.bjk(R.id.bjk_reg_pass);
				bjk_name = st.bjk(R.id.bjk_reg_name);
				bjk_user = st.bjk(R.id.bjk_reg_userid);
				bjk_vcode = st.bjk(R.id.bjk_reg_vcode);
				bjk_qq = st.bjk(R.id.bjk_reg_qq);
				// Prefills only when the extra was supplied, so an empty form stays empty.
				if(!zf.dy(user,null)){
					bjk_user.zf(user);
				}
				if(!zf.dy(pass,null)){
					bjk_pass.zf(pass);
				}
				}
	// Counts the code button down once a second, keeping it disabled until the timer runs out
	public void runTimer(){
	final wb wb = st.wb(R.id.wb_reg_getvcode);
	final xxbj xxbj = st.xxbj(R.id.xxbj_reg_vcodeTrue);
	gj.xc(new Thread(){
			public void run(){
				// With timer at 60 the body runs 60 times, showing 60s down to 1s, and the restore
				// block after the loop is then queued once.
				while(timer>0){
					gj.jmxc(new Runnable(){
							@Override
							public void run(){
								wb.zf(timer+"s");
								wb.zfys(R.color.red);
								xxbj.bj(R.drawable.buttom_background_white);
								xxbj.xydj(false);
								}
							});
					gj.zt(1000);
					timer--;
					}
				gj.jmxc(new Runnable(){
						@Override
						public void run(){
							wb.zf("获取验证码");
							wb.zfys("#ffffff");
							xxbj.bj(R.drawable.buttom_background_blue);
							xxbj.xydj(true);
							}
					});
			timer=60;
			}
	});
}
		
	private void onVcodeClick(View p1) {
		String qq = bjk_qq.zf();
		// An empty QQ field never reaches the network; it only shows the prompt.
		if( ! zf.dy(qq,"")){
			String mReturn = Network.getRegvcode(qq);
			Object msg = Data.getJsonObject(mReturn,"msg");
			// The countdown starts only when the reply's msg passes the check against "成功"; the
			// msg itself is shown either way.
			if(zf.cz(msg,"成功")){
				runTimer();
			}
			gj.ts(msg);}
		else {
			gj.ts("请输入QQ后再试");
		}
	}
	
	private void onToRegClick(View p1) {
		String user = st.bjk(R.id.bjk_reg_userid).zf();
		String pass = st.bjk(R.id.bjk_reg_pass).zf();
		// Extras are left out only when both fields are empty. If just one is filled, both are
		// passed, with the other as an empty string.
		if(zf.dy(user,"")&&zf.dy(pass,"")){
		gj.tz("LoginActivity");
		gj.gb();
		}
		else{
			String[] key = {"user","pass"};
			String[] value = {user,pass};
			gj.tz("LoginActivity",key,value);
			gj.gb();
		}
		
	}

	private void onRegClick(View p1) {
		String name = bjk_name.zf();
		// user and pass are overwritten from the inputs even when the validation below fails.
		user = bjk_user.zf();
		pass = bjk_pass.zf();
		String qq = bjk_qq.zf(),vcode = bjk_vcode.zf();
		if(zf.dy(name,"")||zf.dy(user,"")||zf.dy(pass,"")||zf.dy(qq,"")||zf.dy(vcode,"")){
			gj.ts("请输入完整后再试");
		}
		else{
		String mReturn = Network.reg(name, user, pass, qq, vcode);
		Object msg = Data.getJsonObject(mReturn,"msg");
		gj.ts(msg);
		if(zf.cz(msg,"成功")){
			// SetUserActivity reads these same paths in onCreate to log in, so the stored pair
			// must match what the server accepted.
			File.write(id.getUserNumPath(),user);
			File.write(id.getUserPassPath(),pass);
			gj.gb();
			}
	}
}

private void _$_viewAutomaticSettingEvent() {
            this._$_viewAutomaticSettingEvent(this, null);
        }
	@Override
	public void _$_viewAutomaticSettingEvent(final Activity _context, View parent) {
                        LinearLayout xxbj1 = (LinearLayout) this.findViewById(_context, parent, R.id.xxbj_reg_vcodeTrue);
                        LinearLayout xxbj2 = (LinearLayout) this.findViewById(_context, parent, R.id.xxbj_reg_toReg);
                        LinearLayout xxbj3 = (LinearLayout) this.findViewById(_context, parent, R.id.xxbj_reg_true);
                        
                        xxbj1.setOnClickListener(vcodeClickListener);
                        xxbj2.setOnClickListener(toRegClickListener);
                        xxbj3.setOnClickListener(regClickListener);
                                
                            this.__layoutIsLoaded(_context,parent);
                        }

                		        }
