/*
 * Checks the helper classes directly: the string cipher, digest and Base64 helpers in EnDeUtil,
 * the config encoder jia, the file helper wj on both its document-tree and plain-file paths, and
 * the shell runner rootUtils. Each test stands alone on the AppTest base. The wj tests build a
 * Robolectric activity first because wj is constructed from one. The document-tree test asserts
 * that wj has no permission before calling grantData, so that step has to come before any write.
 */
package com.torlavan.pubgtool;

import static org.junit.Assert.*;

import android.app.Activity;

import com.lorlalor.io.ulti.wj;
import com.torlavan.core.handlers.rootUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class HelpersTest extends AppTest {
	@Test
	public void aesRoundTripsAndRefusesAWrongKeyLength() {
		// The key is 16 characters and round-trips, while the five-character "short" key below
		// gets the fixed error text rather than an exception.
		String sealed = EnDeUtil.Encode("0123456789abcdef", "画质 config");
		assertNotEquals("画质 config", sealed);
		assertEquals("画质 config", EnDeUtil.Decode("0123456789abcdef", sealed));
		// Decoding with the right length but the wrong key does not throw. It is expected to
		// return text that starts with "Error ".
		assertTrue(EnDeUtil.Decode("fedcba9876543210", sealed).startsWith("Error "));
		assertEquals("Key length error!", EnDeUtil.Encode("short", "x"));
		assertEquals("Key length error!", EnDeUtil.Decode("short", sealed));
	}

	@Test
	public void digestsAndBase64OfKnownInput() throws Exception {
		// These are the standard MD5 and SHA-1 test vectors for "abc", in lowercase hex.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", EnDeUtil.md5("abc".getBytes()));
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", EnDeUtil.shaEncode("abc"));
		assertEquals("YWJj", EnDeUtil.Base64encode("abc"));
		assertEquals("abc", EnDeUtil.Base64decode("YWJj"));
		// Only the length of Sign is pinned: 40 characters, the same length as the SHA-1 hex
		// above.
		assertEquals(40, EnDeUtil.Sign("v1").length());
	}

	@Test
	public void jiaEncodesAndDecodesConfigs() {
		jia jia = new jia();
		String config = "[UserCustom DeviceProfile]\n+CVars=r.PUBGDeviceFPSLow=60\n+CVars=r.UserShadowSwitch=0";
		String encoded = jia.jiami(config);
		// The encoded form must not contain the plain cvar text.
		assertFalse(encoded.contains("PUBG"));
		assertEquals(config, jia.jiemi(encoded));
		// A truncated code gives the fixed failure message instead of an exception.
		assertEquals("代码可能存在问题，解密失败！", jia.jiemi("0B5"));
		// jjm works in either direction. It returns the input, a blank line, then the other form,
		// and null gives an empty string.
		assertEquals("r.A=1\n\n0B57384448", jia.jjm("r.A=1"));
		assertEquals("0B57384448\n\nr.A=1", jia.jjm("0B57384448"));
		assertEquals("", jia.jjm(null));
		// Only lines after the [FansCustom] header are encoded. "r.B=1" above it stays plain, and
		// an already encoded line is left as it is.
		assertEquals("r.B=1\n[FansCustom]\n0B57384448\n0B57384448", jia.ecbc("r.B=1\n[FansCustom]\nr.A=1\n0B57384448"));
		// Without a [FansCustom] header, ecbc changes nothing.
		assertEquals("r.A=1", jia.ecbc("r.A=1"));
		assertTrue(jia.isContainChinese("画质a"));
		// A full-width comma alone does not count as Chinese.
		assertFalse(jia.isContainChinese("r.A=1，"));
	}

	@Test
	public void wjWritesReadsAndDeletesThroughTheDocumentsProvider() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		wj files = new wj(activity);
		// The doubled slash collapses to one in the document id, and the tree is rooted at
		// Android/data.
		assertEquals("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.x%2Fa.ini",
				wj.StringToUri("/storage/emulated/0/Android/data/com.x//a.ini").toString());
		assertFalse(files.hasDataPermissions());
		grantData();
		assertTrue(files.hasDataPermissions());
		assertTrue(files.createDir("/storage/emulated/0/Android/data", "com.x"));
		assertTrue(files.createFile("/storage/emulated/0/Android/data/com.x", "b.ini"));
		String path = "/storage/emulated/0/Android/data/com.x/a.ini";
		// Mode 1 is the provider path. A missing file gives false from cz and an empty string from
		// dqwb.
		assertFalse(files.cz(path, 1));
		assertEquals("", files.dqwb(path, 1));
		assertTrue(files.xrwb(path, "长一些的内容", 1));
		// Writing the shorter text after the longer one must truncate the file. Otherwise the tail
		// of the first text would remain, which the direct file read below would catch.
		assertTrue(files.xrwb(path, "短", 1));
		assertEquals("短", read(new File(storage, "Android/data/com.x/a.ini")));
		assertEquals("短", files.dqwb(path, 1));
		assertTrue(files.cz(path, 1));
		assertTrue(files.delete(path));
		assertFalse(new File(storage, "Android/data/com.x/a.ini").exists());
	}

	@Test
	public void wjWritesAndReadsThroughJavaIo() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		wj files = new wj(activity);
		// The parent folders do not exist yet, so xrwb in mode 1 must create them.
		String path = temp.getRoot() + "/new/dir/c.ini";
		assertTrue(files.xrwb(path, "内容", 1));
		assertEquals("内容", files.dqwb(path, 1));
		assertEquals("", files.dqwb(temp.getRoot() + "/none.ini", 1));
		assertTrue(files.xrwb("d.ini", "私有", 0));
		assertTrue(files.cz("d.ini", 0));
		assertEquals("私有", files.dqwb("d.ini", 0));
		// Mode 2 does not see the file written in mode 0, so the mode decides where a bare name
		// resolves.
		assertFalse(files.cz("d.ini", 2));
	}

	@Test
	public void rootUtilsRunsCommandsAndFindsNoRootHere() {
		rootUtils root = new rootUtils();
		// The output keeps echo's trailing newline.
		assertEquals("hi\n", root.command("echo hi"));
		assertFalse(root.isRoot());
	}
}
