/*
 * Stores one editor per property and builds a property's component by delegating to that editor.
 */
package net.sf.talvito.ui.property;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

public class DefaultPropertiesPanelModel<T> implements PropertiesPanelModel<T> {

	@Override
	public JComponent getComponent(T object, Property<T> property) {
		// An unregistered property yields a null editor and a NullPointerException.
		return editors.get(property).getComponent(object, property);
	}

	private Map<Property<T>, PropertyEditor<T>> editors = new HashMap<Property<T>, PropertyEditor<T>>();
	
	@Override
	public void addEditor(T object, Property<T> property,
			PropertyEditor<T> editor) {
		// A second editor for the same property replaces the first.
		editors.put(property, editor);
	}

}
