/*
 * Wraps rootUtils for root checks and shell commands, and adds a static check that actually
 * launches su.
 */
package com.torlavan.pubgtool;

import com.torlavan.core.handlers.rootUtils;

import java.io.OutputStream;

import i.app.iClass;
import i.runlibrary.app.AppInfo;

public class Root extends iClass {
	public final Root lei = this;
	public final Root 类 = this;
    private rootUtils root = new rootUtils();
        
    public Root(AppInfo APPINFO) { 
        super(APPINFO);
    }
        
    public boolean isRoot(){
        return root.isRoot();
    }

    public String shell(String command){
        return root.shell(command);
    }

    public String command(String command){
        return root.command(command);
    }
    
    // 判断是否真的获取到了ROOT权限 true--成功了 false--失败
    public static boolean isAppRoot() {
        Process process = null;
        OutputStream out;
        try {
            // If su is missing or refused, exec or waitFor throws and the empty catch leads to
            // return false; only an exit code of 0 counts as root.
            process = Runtime.getRuntime().exec("su");
            out = process.getOutputStream();
            out.write("exit\n".getBytes());
            out.flush();

            int i = process.waitFor();
            if (0 == i) {
                return true;
            }
        } catch (Throwable e) {
        } finally {
            // The process is destroyed on every path, including the early return true.
            if (process != null) process.destroy();
        }
        return false;
    }
}
