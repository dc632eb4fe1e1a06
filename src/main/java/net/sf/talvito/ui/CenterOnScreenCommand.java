/*
 * Command that centers a component within the screen size reported by the default Toolkit; a null
 * component is left alone.
 */
package net.sf.talvito.ui;

import java.awt.Component;
import java.awt.Point;
import java.awt.Toolkit;

import net.sf.talvito.cmd.Command;

public class CenterOnScreenCommand<C extends Component> implements Command {

	private C component;

	public CenterOnScreenCommand(final C component){
		this.component = component;
	}

	@Override
	public void execute() {
		if (component != null){
			component.setLocation(getCenter(component.getWidth(), component.getHeight()));
		}
	}

	/**
	 * Example: a 1920x1080 screen and a 400x300 component give (760, 390). A component larger than
	 * the screen gets negative coordinates.
	 */
	public Point getCenter(final int width, final int height) {
		final double screenWidth = Toolkit.getDefaultToolkit().getScreenSize().getWidth();
		final double screenHeight = Toolkit.getDefaultToolkit().getScreenSize().getHeight();
		return new Point((int)((screenWidth - width)/2.0), (int)((screenHeight - height)/2.0));
	}

}
