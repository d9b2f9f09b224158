/*
 * Paused player state. Play switches back to playing and resumes native playback, stop switches to
 * the stop state before the native stop, and a second pause returns false.
 */
package alnevel.application.ultrasys.image;

import jni.HH264PlayerIf;

public class ImagePlayerPauseState extends ImagePlayerState {

	@Override
	public boolean pause() {
		return false;
	}

	@Override
	public boolean play() {
		mImagePlayer.setPlayerState(mImagePlayer.playingState);
		HH264PlayerIf.play();
		return true;
	}

	@Override
	public boolean stop() {
		mImagePlayer.setPlayerState(mImagePlayer.stopState);
		HH264PlayerIf.stop();
		return true;
	}

}
