/*
 * Base class for the player states; setCinePlayer gives each state the player it switches, and a
 * return of 0 means success.
 */
package alnevel.components.ultrasys.cine;

public abstract class CinePlayerState
{
	protected CinePlayer mCinePlayer;
	
	public void setCinePlayer(CinePlayer cinePlayer){mCinePlayer = cinePlayer;}
	
	abstract public int play();
	abstract public int pause();
	abstract public int stop();
	abstract public int show(int pageNum);
	abstract public int showNext();
	abstract public int showPrevious();
}
