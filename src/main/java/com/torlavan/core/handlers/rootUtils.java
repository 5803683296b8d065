/*
 * Checks for an su binary in a fixed list of folders. It also runs one command through su or sh
 * and returns what wj.readFile gives back from the shell's output, or null if any step throws.
 */
package com.torlavan.core.handlers;

import com.lorlalor.io.ulti.wj;

import java.io.File;
import java.io.OutputStream;

/** Root 检测与命令执行 */
public class rootUtils {
	/** 设备上 su 的位置 */
	private static final String[] SU_PATHS = {"/system/bin/", "/system/xbin/", "/sbin/", "/su/bin/", "/system/sd/xbin/", "/data/local/xbin/", "/data/local/bin/", "/data/local/"};

	public boolean isRoot() {
		// Returns true as soon as any folder holds a file named su; it only tests that the file
		// exists and runs nothing.
		for (String path : SU_PATHS)
			if (new File(path + "su").exists())
				return true;
		return false;
	}

	/** 以 su 执行，返回输出 */
	public String shell(String command) {
		return run("su", command);
	}

	/** 以 sh 执行，返回输出 */
	public String command(String command) {
		return run("sh", command);
	}

	private String run(String shell, String command) {
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(shell);
			OutputStream out = process.getOutputStream();
			// The trailing exit and the closed stream both end the shell, so its output stream
			// reaches its end and waitFor returns instead of blocking.
			out.write((command + "\nexit\n").getBytes());
			out.close();
			String result = wj.readFile(process.getInputStream());
			process.waitFor();
			return result;
		} catch (Exception e) {
			return null;
		} finally {
			// The shell is destroyed on every path, whether it succeeded or threw.
			if (process != null)
				process.destroy();
		}
	}
}
