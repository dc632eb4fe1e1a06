/*
 * Callback for objects refreshed on each timer tick of a RefreshingObserveable.
 */
package net.sf.talvito;

public interface Refreshable {
	public void refresh();
}
