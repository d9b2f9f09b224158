/*
 * Static native hooks named construct, init and setup, bound from the HSocketIf library.
 */
package jni;

public class HGLImageJNIViewLib {

	 static {
	        System.loadLibrary("HSocketIf");
	    }
	 
	 public static native  boolean    construct(int a, int width, byte[] data);
	 public static native  boolean    init(int a, int mode);
	 
	 public static native  boolean    setup();
	
}
