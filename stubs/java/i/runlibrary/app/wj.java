package i.runlibrary.app;

import java.io.File;

/** Stand-in for the iApp runtime's wj helper (not served anywhere). */
public class wj {
	public boolean cz(String path) {
		return new File(path).exists();
	}
}
