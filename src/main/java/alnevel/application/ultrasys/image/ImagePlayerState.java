/*
 * Base of the player state objects; setPlayer must run before stop, pause or play, because the
 * state-switching actions dereference mImagePlayer.
 */
package alnevel.application.ultrasys.image;

public abstract class ImagePlayerState {

	protected ImagePlayer mImagePlayer;
	
	public boolean setPlayer(ImagePlayer ip) {
		mImagePlayer = ip;
		return true;
	}
	
	public abstract boolean stop();
	public abstract boolean pause();
	public abstract boolean play();
}
