/*
 * Initial player state. Play calls initThread on the player and switches to its playing state,
 * pause is refused with false, and stop only calls the native stop.
 */
package alnevel.application.ultrasys.image;

import jni.HH264PlayerIf;

public class ImagePlayerInitState extends ImagePlayerState {

	@Override
	public boolean pause() {
		return false;
	}

	@Override
	public boolean play() {
		mImagePlayer.initThread();
		mImagePlayer.setPlayerState(mImagePlayer.playingState);
		return true;
	}

	@Override
	public boolean stop() {
		HH264PlayerIf.stop();
		return true;
	}

}
