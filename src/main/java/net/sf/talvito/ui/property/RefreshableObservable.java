/*
 * Refreshes each listener once on registration, so it immediately reflects current state.
 */
package net.sf.talvito.ui.property;

import net.sf.talvito.Observeable;
import net.sf.talvito.Refreshable;

public class RefreshableObservable extends Observeable<Refreshable> {

	@Override
	public void addListener(Refreshable refreshable) {
		super.addListener(refreshable);
		refreshable.refresh();
	}

}
