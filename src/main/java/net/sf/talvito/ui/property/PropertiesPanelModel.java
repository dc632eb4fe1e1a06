/*
 * Holds editors for properties and builds each property's component for a given object.
 */
package net.sf.talvito.ui.property;

import javax.swing.JComponent;

public interface PropertiesPanelModel<T> {

	public JComponent getComponent(T object, Property<T> property);

	public void addEditor(T object, Property<T> property,
			PropertyEditor<T> editor);
}
