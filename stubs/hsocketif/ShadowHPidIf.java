/*
 * Stand-in for the native library libHSocketIf (the maker's, not to be had): the PID file path
 * setting behind jni.HPidIf. Robolectric runs it in place of the native method. The path is kept;
 * the result tells whether it names a directory.
 */
package hsocketif;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

import jni.HPidIf;

@Implements(value = HPidIf.class, isInAndroidSdk = false)
public class ShadowHPidIf {

    private static volatile String sPidFilesPath;

    @Implementation
    protected static boolean setPidFilesPath(String path) {
        sPidFilesPath = path;
        return path != null && new File(path).isDirectory();
    }

    public static String pidFilesPath() {
        return sPidFilesPath;
    }
}
