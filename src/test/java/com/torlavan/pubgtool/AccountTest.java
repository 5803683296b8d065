/*
 * Runs the account screens end to end against the local tool server, reading the verification
 * codes it records in server.codes. Each test registers or signs in, then checks the toast text,
 * which files under id's paths were written and what the screens show. Together they pin both the
 * messages and the order of each flow.
 */
package com.torlavan.pubgtool;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.URL;

public class AccountTest extends AppTest {
	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Types into the latest dialog's edit box and presses its first button. */
	static void answer(String text) {
		// Uses the most recent AlertDialog, so each answer must follow the click or earlier answer
		// that opened the next dialog.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.bjk_dialogeditor)).setText(text);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the button posted before the next assertion.
		ShadowLooper.idleMainLooper();
	}

	void register(Activity on, String user, String pass, String qq) {
		// Registers directly through Network instead of the screens, using the code the server
		// recorded for that qq.
		Network network = new Network(new i.runlibrary.app.AppInfo(on));
		network.getRegvcode(qq);
		assertTrue(network.reg("小明", user, pass, qq, server.codes.get(qq)).contains("注册成功"));
	}

	@Test
	public void registerWithTheServersCodeThenHomeSaysHello() throws Exception {
		MainActivity main = openMain();
		main.homeActivity.findViewById(R.id.tx_home_userTx).performClick();
		LoginActivity login = next(main, LoginActivity.class);
		type(login, R.id.bjk_login_userid, "xiaoming");
		click(login, R.id.xxbj_login_toReg);
		RegActivity reg = next(login, RegActivity.class);
		assertEquals("xiaoming", ((EditText) reg.findViewById(R.id.bjk_reg_userid)).getText().toString());
		type(reg, R.id.bjk_reg_qq, "10001");
		click(reg, R.id.xxbj_reg_vcodeTrue);
		assertEquals("验证码发送成功", toast());
		// The short sleep and idle let the countdown tick, so the label now ends with s and the
		// send button stays disabled.
		Thread.sleep(200);
		ShadowLooper.idleMainLooper();
		assertTrue(text(reg.findViewById(android.R.id.content), R.id.wb_reg_getvcode).endsWith("s"));
		assertFalse(reg.findViewById(R.id.xxbj_reg_vcodeTrue).isClickable());
		type(reg, R.id.bjk_reg_name, "小明");
		type(reg, R.id.bjk_reg_pass, "123456");
		click(reg, R.id.xxbj_reg_true);
		// A name and password alone are rejected until the code box is filled.
		assertEquals("请输入完整后再试", toast());
		type(reg, R.id.bjk_reg_vcode, server.codes.get("10001"));
		click(reg, R.id.xxbj_reg_true);
		assertEquals("注册成功", toast());
		assertTrue(reg.isFinishing());
		// Success leaves the user number in the file at id.getUserNumPath, and onRestart then
		// reloads the greeting from it.
		assertEquals("xiaoming", read(new File(id.getUserNumPath())));
		main.onRestart();
		assertEquals("Hello 小明", text(main.homeActivity, R.id.wb_home_userName));
	}

	@Test
	public void loginTakesTheServersWordAndWritesFilesOnlyOnSuccess() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		register(login, "xiaoming", "123456", "10001");
		type(login, R.id.bjk_login_userid, "xiaoming");
		click(login, R.id.xxbj_login_true);
		assertEquals("请输入完整后再试", toast());
		type(login, R.id.bjk_login_pass, "654321");
		click(login, R.id.xxbj_login_true);
		assertEquals("密码错误", toast());
		// A wrong password must not leave a user number file behind.
		assertFalse(new File(id.getUserNumPath()).exists());
		type(login, R.id.bjk_login_pass, "123456");
		click(login, R.id.xxbj_login_true);
		assertEquals("登录成功", toast());
		assertEquals("123456", read(new File(id.getUserPassPath())));
		assertTrue(login.isFinishing());
	}

	@Test
	public void forgottenPasswordAnswersWithTheCode() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		register(login, "xiaoming", "123456", "10001");
		click(login, R.id.xxbj_login_forgetPass);
		answer("xiaoming");
		assertEquals("验证码发送成功", toast());
		// Picks a code sure to differ from the real one: 000001 if the server sent 000000,
		// otherwise 000000.
		answer("000000".equals(server.codes.get("10001")) ? "000001" : "000000");
		assertEquals("验证码错误", toast());
		// After a wrong code, the whole flow starts again from the forget-password click.
		click(login, R.id.xxbj_login_forgetPass);
		answer("xiaoming");
		answer(server.codes.get("10001"));
		assertEquals("找回成功，密码已发往绑定的QQ", toast());
	}

	@Test
	public void profileChangesNameQQPasswordAndHead() throws Exception {
		write(new File(id.getUserNumPath()), "xiaoming");
		write(new File(id.getUserPassPath()), "123456");
		MainActivity main = openMain();
		// The saved account is not yet known to the server, so the name label starts empty.
		assertEquals("", text(main.homeActivity, R.id.wb_home_userName));
		register(main, "xiaoming", "123456", "10001");
		main.homeActivity.findViewById(R.id.tx_home_userTx).performClick();
		SetUserActivity profile = next(main, SetUserActivity.class);
		assertEquals("小明", text(profile.findViewById(android.R.id.content), R.id.wb_setuser_name));

		((LinearLayout) profile.findViewById(R.id.xxbj_setuser_nameFrame)).performClick();
		answer("大明");
		assertEquals("昵称修改成功", toast());
		assertEquals("大明", text(profile.findViewById(android.R.id.content), R.id.wb_setuser_name));

		profile.findViewById(R.id.xxbj_setuser_qqFrame).performClick();
		answer("10002");
		// The new qq is confirmed with the code sent to the old one, 10001.
		answer(server.codes.get("10001"));
		assertEquals("修改成功", toast());
		assertEquals("10002", text(profile.findViewById(android.R.id.content), R.id.wb_setuser_qq));

		profile.findViewById(R.id.xxbj_setuser_setpassFrame).performClick();
		answer("abcdef");
		// The password change then needs a code for 10002, showing the codes now go to the new qq.
		answer(server.codes.get("10002"));
		assertEquals("修改成功", toast());
		assertEquals("abcdef", read(new File(id.getUserPassPath())));

		File picked = temp.newFile("head.png");
		write(picked, "PNG图片");
		profile.findViewById(R.id.tx_setuser_tx).performClick();
		Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, picker.getAction());
		shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertEquals("头像修改成功", toast());
		// The server serves the uploaded bytes at head/ plus the user, so they must match the
		// picked file exactly.
		assertEquals("PNG图片", new String(new URL(server.web() + "head/xiaoming").openStream().readAllBytes(), "UTF-8"));
	}
}
