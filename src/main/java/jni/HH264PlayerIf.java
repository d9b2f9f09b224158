package jni;

/**
 * Native image stream of the probe. read and MDread block until the next frame has arrived, copy
 * it into data and its kind into type[0] (0 B or B+colour, 1 M, 3 PW), and return the frame rate.
 */
public class HH264PlayerIf {

	static {
		// Loads the same HSocketIf library as the other jni classes.
		System.loadLibrary("HSocketIf");
	}

	/**
	 * B and B+colour frames. data must hold the largest frame (262144 bytes).
	 */
	public static native int read(byte[] data, byte[] type);

	/**
	 * M and PW frames.
	 */
	public static native int MDread(byte[] data, byte[] type);

	public static native boolean play();

	public static native boolean pause();

	public static native boolean stop();
}
