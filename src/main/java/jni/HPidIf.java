/*
 * Loads HSocketIf and exposes one native call that takes a path string.
 */
package jni;

// PID库文件路径设置接口
public class HPidIf {
	
	// 加载库文件
	static {
        System.loadLibrary("HSocketIf");
    }

	
	// 设置PID库文件路径
	public static native boolean setPidFilesPath(String path);
}
