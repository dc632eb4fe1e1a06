/*
 * Serializable user settings that AbstractController loads at startup and writes back on a clean
 * exit. The splash and tooltip flags default to on, sound to off, and locale and frame location
 * stay null until set. Changing the tooltip flag also pushes the new value to every listener
 * registered with the controller.
 */
package net.sf.talvito.ui;

import java.awt.Point;
import java.io.Serializable;
import java.util.Locale;

import net.sf.talvito.Observeable;

public abstract class AbstractOptions implements Serializable {

	public AbstractOptions() {
	}

	public boolean areToolTipsShown(){
		return showToolTips;
	}

	/**
	 * Needs a non-null controller; each notified OptionalToolTipI18nListener then re-applies or
	 * clears its tooltip text at once.
	 */
	public void setToolTipsShown(final boolean showToolTips, final AbstractController controller) {
		this.showToolTips = showToolTips;
		final Observeable<OptionalToolTipI18nListener> toolTipsObserveable = controller.getToolTipsObserveable();
		for (final OptionalToolTipI18nListener listener: toolTipsObserveable.getListeners()){
			listener.setToolTipsShown(showToolTips);
		}
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(final Locale locale) {
		this.locale = locale;
	}

	public void setLocation(final Point location){
		this.location = location;
	}

	protected Point getLocation() {
		return location;
	}

	public boolean hasSound() {
		return sound;
	}

	public void setSound(final boolean sound) {
		this.sound = sound;
	}

	public boolean isSplashScreenShown() {
		return showSplashScreen;
	}

	public void setSplashScreenShown(final boolean showSplashScreen) {
		this.showSplashScreen = showSplashScreen;		
	}

	private boolean showSplashScreen = true;

	private boolean showToolTips = true;

	private Locale locale;

	private Point location;

	private boolean sound;


}
