package kernel;

import java.util.Observable;

/**
 * notifyObservers sends nothing unless setChanged was called since the last notification.
 */
public class HObservable extends Observable {
	
	public HObservable() {
		super();
	}

	// Widens the protected setChanged so callers outside the subclass can mark a change
	public void setChanged() {
		super.setChanged();
	}
}
