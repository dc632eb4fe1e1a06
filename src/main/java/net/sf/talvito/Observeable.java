/*
 * Keeps a list of listeners and calls a hook when the list goes from empty to one entry, and
 * another when it goes back to empty. Subclasses use these hooks to start or stop work on demand.
 */
package net.sf.talvito;

import java.util.LinkedList;
import java.util.List;

/**
 * Class that is not tied to the Swing interface.
 */
public class Observeable<Listener> {
	public void addListener(Listener listener) {
		listeners.add(listener);
		if (listeners.size()==1){
			signalFirstListener();
		}
	}
	public List<Listener> getListeners() {
		return listeners;
	}

	protected void removeListener(Listener listener) {
		listeners.remove(listener);
		if (listeners.size()==0){
			signalNoListeners();
		}
	}

	protected void signalNoListeners() {
		
	}

	protected void signalFirstListener() {
	
	}

	public List<Listener> listeners = new LinkedList<Listener>();
}
