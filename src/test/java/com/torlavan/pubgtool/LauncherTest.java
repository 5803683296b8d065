/*
 * Drives the launcher activity, main, through its start-up paths. On first start it must refuse
 * until storage permission is granted, then ask for the document tree, then persist that grant.
 * After that it routes to GetGameActivity, copies the site's schemes into the custom folder and
 * leaves a first-open marker. Tests that call openMain first expect a later start to hide the
 * start button and check that Android/data can be written. A start that only brings the launcher
 * to the front must finish without routing anywhere.
 */
package com.torlavan.pubgtool;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class LauncherTest extends AppTest {
	@Test
	public void firstStartAsksForPermissionAndGrantThenOpensGetGame() throws Exception {
		write(new File(site, "load/极限画质"), "[FansCustom]\nr.A=1");
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		main launcher = launch();
		assertEquals(View.VISIBLE, launcher.findViewById(R.id.xxbj_main_toMain).getVisibility());
		click(launcher, R.id.xxbj_main_toMain);
		assertEquals("请授权读写权限后再试", toast());
		// Index 1 means the request carries more than one permission, with write storage second.
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(launcher).getLastRequestedPermission().requestedPermissions[1]);

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		click(launcher, R.id.xxbj_main_toMain);
		Intent picker = shadowOf(launcher).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
		// This stands in for the picker returning the Android/data tree with read and write
		// grants.
		Intent grant = new Intent().setData(android.net.Uri.parse(DATA_TREE)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		shadowOf(launcher).receiveResult(picker, android.app.Activity.RESULT_OK, grant);
		// Exactly one persisted grant shows that the launcher took the tree permission as
		// persistable.
		assertEquals(1, launcher.getContentResolver().getPersistedUriPermissions().size());

		click(launcher, R.id.xxbj_main_toMain);
		next(launcher, GetGameActivity.class);
		assertTrue(launcher.isFinishing());
		assertEquals("[FansCustom]\nr.A=1", read(new File(com.torlavan.pubgtool.File.getCustomPath(), "极限画质")));
		assertTrue(new File(com.torlavan.pubgtool.File.getFirstOpenCachePath()).exists());
	}

	@Test
	public void laterStartChecksAndroidDataThenRoutes() throws Exception {
		openMain();
		main second = launch();
		assertEquals(View.GONE, second.findViewById(R.id.xxbj_main_toMain).getVisibility());
		// The writability probe must leave no Cache folder behind.
		assertFalse(new File(storage, "Android/data/Cache").exists());
		next(second, MainActivity.class);
	}

	@Test
	public void startWhereAndroidDataCannotBeWrittenShowsTheDialog() throws Exception {
		openMain();
		// Removing the folder makes the probe fail, which is the case that raises the warning
		// dialog.
		new File(storage, "Android/data").delete();
		main second = launch();
		assertEquals("这里检测到你的软件无法写入/Android/data目录，这将无法正常使用此软件！",
				shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(View.VISIBLE, second.findViewById(R.id.xxbj_main_toMain).getVisibility());
	}

	@Test
	public void launcherBroughtToFrontFinishesWithoutRouting() throws Exception {
		openMain();
		main front = org.robolectric.Robolectric.buildActivity(main.class, new Intent(Intent.ACTION_MAIN).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).setup().get();
		assertTrue(front.isFinishing());
		// The wait lets any delayed start run before asserting that nothing was started.
		Thread.sleep(1500);
		assertNull(shadowOf(front).getNextStartedActivity());
	}
}
