/*
 * Exercises MainActivity's three pages after openMain: the home card for the chosen game edition,
 * the tools list and its search, and the settings for update channel and version. Some tests
 * prepare the package manager or the site folder before opening, because the screen reads them
 * while it starts. Applying a scheme needs both a list selection and an existing game config
 * folder. At start the update dialog is shown before the notice dialog.
 */
package com.torlavan.pubgtool;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;

public class MainScreenTest extends AppTest {
	@Test
	public void chosenEditionOnTheHomeCardAndTheBarSwitchesPages() throws Exception {
		MainActivity main = openMain();
		View home = main.homeActivity;
		// With no edition chosen by the test, the card shows this edition's title and package
		// name.
		assertEquals("国际服", text(home, R.id.wb_homegameinfo_title));
		assertEquals("com.tencent.ig", text(home, R.id.wb_homegameinfo_subtitle));
		assertEquals("Welcome!", text(home, R.id.wb_home_userName));
		LinearLayout bar = main.findViewById(R.id.main_NavBar_View);
		// The bar's children by index are home, tools and settings. Clicking one hides home and
		// shows its page.
		assertEquals("功能", ((TextView) bar.getChildAt(1)).getText());
		bar.getChildAt(1).performClick();
		assertEquals(View.GONE, home.getVisibility());
		assertEquals(View.VISIBLE, main.toolsActivity.getVisibility());
		bar.getChildAt(2).performClick();
		assertEquals(View.VISIBLE, main.settingActivity.getVisibility());
		// The set button on the home card leads back to edition selection.
		home.findViewById(R.id.tx_homegameinfo_set).performClick();
		assertEquals(GetGameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void startGameOpensTheChosenEdition() throws Exception {
		ShadowPackageManager packages = shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo game = new PackageInfo();
		game.packageName = "com.tencent.ig";
		// The fake game needs an installed package, an icon and a MAIN/LAUNCHER activity, so the
		// card can show the icon and start the game.
		packages.installPackage(game);
		android.graphics.drawable.ColorDrawable icon = new android.graphics.drawable.ColorDrawable(0xff00ff00);
		packages.setApplicationIcon("com.tencent.ig", icon);
		ComponentName activity = new ComponentName("com.tencent.ig", "com.tencent.ig.Game");
		packages.addActivityIfNotPresent(activity);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(activity, filter);
		MainActivity main = openMain();
		// assertSame requires the exact drawable from the package manager, not a copy.
		assertSame(icon, ((ImageView) main.homeActivity.findViewById(R.id.tx_homegameinfo)).getDrawable());
		main.homeActivity.findViewById(R.id.xxbj_homegameinfo_startGame).performClick();
		assertEquals(activity, shadowOf(main).getNextStartedActivity().getComponent());
	}

	@Test
	public void chosenSchemeIsWrittenEncodedIntoTheGamesUserCustom() throws Exception {
		write(new File(site, "load/流畅"), "[FansCustom]\n+CVars=r.A=1");
		MainActivity main = openMain();
		View home = main.homeActivity;
		home.findViewById(R.id.xxbj_homegameinfo_custom).performClick();
		// Applying before a scheme is picked only shows a toast.
		assertEquals("请选择一个自定方案再试", toast());
		ListView schemes = home.findViewById(R.id.v7lb_homeOc_listv);
		assertEquals(1, schemes.getCount());
		tap(schemes, 0);
		// The game's config folder must exist before applying, or no UserCustom.ini can be
		// written.
		gameConfig().mkdirs();
		home.findViewById(R.id.xxbj_homegameinfo_custom).performClick();
		assertEquals("自定方案已应用", toast());
		// The "+CVars=" prefix stays plain and only the value after it is encoded.
		assertEquals("[FansCustom]\n+CVars=0B57384448", read(new File(gameConfig(), "UserCustom.ini")));
	}

	@Test
	public void searchNarrowsTheToolsAndHomeRecommendsTheFirst() throws Exception {
		MainActivity main = openMain();
		ListView tools = main.toolsActivity.findViewById(R.id.v7lb_tools);
		// The unfiltered list holds four tools. "配置" narrows it to two, with the engine config
		// editor second.
		assertEquals(4, tools.getCount());
		((EditText) main.toolsActivity.findViewById(R.id.bjk_tools_search)).setText("配置");
		assertEquals(2, tools.getCount());
		assertEquals("引擎配置编辑", tools.getItemAtPosition(1));
		assertEquals(2, ((ListView) main.homeActivity.findViewById(R.id.v7lb_homeRec_listv)).getCount());
	}

	@Test
	public void newerVersionAndNoticeShowTheirDialogs() throws Exception {
		write(new File(site, "update-release.txt"), "2.0\n修复问题\nhttp://127.0.0.1/app.apk");
		write(new File(site, "notice.txt"), "今晚维护");
		openMain();
		// The first dialog shown is the update one, built from the version and content lines. The
		// latest dialog is the notice.
		ShadowAlertDialog update = shadowOf((AlertDialog) ShadowDialog.getShownDialogs().get(0));
		assertEquals("发现新版本 2.0", update.getTitle());
		assertEquals("修复问题", update.getMessage());
		assertEquals("今晚维护", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void settingsSwitchTheChannelAndCheckByHand() throws Exception {
		write(new File(site, "update-beta.txt"), "1.0\n无\nhttp://127.0.0.1/app.apk");
		MainActivity main = openMain();
		View setting = main.settingActivity;
		// release is the default channel, and one click switches it to beta.
		assertEquals("release", text(setting, R.id.wb_updatechannel_subtitle));
		assertEquals("1.0", text(setting, R.id.wb_aboutAppVersion_subtitle));
		setting.findViewById(R.id.xxbj_updatechannel).performClick();
		assertEquals("beta", text(setting, R.id.wb_updatechannel_subtitle));
		setting.findViewById(R.id.xxbj_aboutAppVersion).performClick();
		// The beta file's version, 1.0, equals the app's own version, so a manual check reports
		// that it is up to date.
		assertEquals("已是最新版本", toast());
	}
}
