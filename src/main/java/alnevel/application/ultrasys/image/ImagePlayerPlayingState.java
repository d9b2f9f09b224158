/*
 * Playing state. Pause and stop each switch the player's state first and then make the matching
 * native call; a repeated play is refused with false.
 */
package alnevel.application.ultrasys.image;

import jni.HH264PlayerIf;

public class ImagePlayerPlayingState extends ImagePlayerState {

	@Override
	public boolean pause() {
		mImagePlayer.setPlayerState(mImagePlayer.pauseState);
		HH264PlayerIf.pause();
		return true;
	}

	@Override
	public boolean play() {
		return false;
	}

	@Override
	public boolean stop() {
		mImagePlayer.setPlayerState(mImagePlayer.stopState);
		HH264PlayerIf.stop();
		return true;
	}

}
