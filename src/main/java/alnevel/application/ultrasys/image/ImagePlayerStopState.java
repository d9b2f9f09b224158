/*
 * Stopped state. Play switches to playing, calls initThread, then starts the two threads the
 * player returns; pause and stop do nothing and return false.
 */
package alnevel.application.ultrasys.image;

public class ImagePlayerStopState extends ImagePlayerState {

	@Override
	public boolean pause() {

		return false;
	}

	@Override
	public boolean play() {

		mImagePlayer.setPlayerState(mImagePlayer.playingState);
		mImagePlayer.initThread();
		mImagePlayer.getTread().start();
        mImagePlayer.getMDTread().start();
		return true;
	}

	@Override
	public boolean stop() {
		return false;
	}

}
