/*
 * Base for the Robolectric tests. Before each test it creates a temporary storage folder served by
 * ExternalStorageProvider, a site folder whose load subfolder backs the config site, and a
 * ToolServer. It then points pubgtool.web and pubgtool.http at that server so Network talks to it.
 * Account files are cleared before and after each test, so every test starts signed out, and the
 * helpers idle the main looper after each user action.
 */
package com.torlavan.pubgtool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.android.externalstorage.ExternalStorageProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import toolserver.ToolServer;

/** The app as it runs: the documents provider and the tool's server stand-ins on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * The tree URI of primary:Android/data, percent-encoded, in the form the system folder picker
	 * returns.
	 */
	static final String DATA_TREE = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata";
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	/** what the provider serves as /storage/emulated/0 */
	File storage;
	File site;
	ToolServer server;

	@Before
	public void startStandIns() throws IOException {
		storage = temp.newFolder("storage");
		new File(storage, "Android/data").mkdirs();
		ExternalStorageProvider.install(storage);
		site = temp.newFolder("site");
		new File(site, "load").mkdir();
		server = new ToolServer(0, site);
		System.setProperty("pubgtool.web", server.web());
		// Ends with load/, the site subfolder, since Network.load appends only the encoded file
		// name.
		System.setProperty("pubgtool.http", server.web() + "load/");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		deleteAccount();
	}

	@After
	public void stopStandIns() {
		server.stop();
		deleteAccount();
	}

	static void deleteAccount() {
		new File(id.getUserNumPath()).delete();
		new File(id.getUserPassPath()).delete();
	}

	static void write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	static main launch() {
		return Robolectric.buildActivity(main.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
	}

	/** The Android/data grant, as the picker gives it. */
	static void grantData() {
		RuntimeEnvironment.getApplication().getContentResolver().takePersistableUriPermission(Uri.parse(DATA_TREE),
				Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	}

	/** Starts the activity that from started, after checking its class; waits for one started off the UI thread. */
	static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
		Intent intent = null;
		// Polls up to 60 times, 50 ms apart, for about three seconds in all, because some screens
		// start the next activity from a background thread.
		for (int i = 0; i < 60 && intent == null; i++) {
			ShadowLooper.idleMainLooper();
			intent = shadowOf(from).getNextStartedActivity();
			if (intent == null)
				Thread.sleep(50);
		}
		// Compares class names, so a wrong screen fails here rather than in a later cast.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** First start, the schemes downloaded, the first game edition chosen: the main screen. */
	MainActivity openMain() throws InterruptedException {
		// Order matters: storage access first, then the launcher and its start button, then the
		// first edition in the list.
		grantData();
		main launcher = launch();
		click(launcher, R.id.xxbj_main_toMain);
		GetGameActivity games = next(launcher, GetGameActivity.class);
		tap(games.findViewById(R.id.v7lb_getgame), 0);
		return next(games, MainActivity.class);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	static void tap(View list, int position) {
		((ListView) list).performItemClick(null, position, position);
		ShadowLooper.idleMainLooper();
	}

	/** the chosen edition's config folder in the provider's folder */
	File gameConfig() {
		// Must match File.getGamePath for the edition at position 0 of the list that openMain
		// taps.
		return new File(storage, "Android/data/com.tencent.ig/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android");
	}

	static String text(View page, int id) {
		return ((android.widget.TextView) page.findViewById(id)).getText().toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
