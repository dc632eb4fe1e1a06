package net.sf.talvito.ui.property;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

public class DefaultPropertiesPanelModel<T> implements PropertiesPanelModel<T> {

	/**
	 * The property must have been registered through addEditor first, or get returns null and this
	 * throws NullPointerException.
	 */
	@Override
	public JComponent getComponent(T object, Property<T> property) {
		return components.get(property).getComponent(object, property);
	}

	/**
	 * Keyed by property; adding the same property again replaces its editor.
	 */
	private Map<Property<T>, PropertyEditor<T>> components = new HashMap<Property<T>, PropertyEditor<T>>();
	
	@Override
	public void addEditor(T object, Property<T> property,
			PropertyEditor<T> editor) {
		components.put(property, editor);
	}

}
