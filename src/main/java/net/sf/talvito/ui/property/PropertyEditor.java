/*
 * Builds the component showing one property of an object.
 */
package net.sf.talvito.ui.property;

import javax.swing.JComponent;

public interface PropertyEditor<T> {

	public JComponent getComponent(T object, Property<T> property);

}
