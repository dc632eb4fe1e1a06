/*
 * Lays out labeled property components in tabs: each property goes into a named tab and also into
 * a shared all tab, each row being a translated label beside the component its editor builds.
 * Named tabs are created on first use and regridded on every add, while the all tab is regridded
 * and moved to the last tab position lazily on the next paint. Editors are held in a
 * PropertiesPanelModel, which must know a property before its row is built.
 */
package net.sf.talvito.ui.property;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;

import net.sf.talvito.Refreshable;
import net.sf.talvito.i18n.JLabelI18nListener;
import net.sf.talvito.i18n.JTabbedPaneI18nListener;
import net.sf.talvito.ui.AbstractController;
import net.sf.talvito.ui.SpringUtilities;

public class PropertiesPanel<T> extends JPanel {

	private abstract class TabPane extends JPanel {
		TabPane() {
			super(new SpringLayout());
			setBorder(new EmptyBorder(0, 10, 0, 0));
		}
	}

	private final class RegularTabPane extends TabPane {
		RegularTabPane(String key) {
			// Removing the all tab before adding a named tab keeps the all tab last once update
			// adds it back.
			jt.remove(allTabScrollPane);
			jt.add(new JScrollPane(this, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED));
			c.getI18n().addI18nListener(new JTabbedPaneI18nListener(jt, key));
		}
	}

	private class AllTabPane extends TabPane {
		AllTabPane() {
			super();
		}
	}

	@Override
	public Dimension getPreferredSize() {
		return new Dimension((int) super.getPreferredSize().getWidth() + 25,
				(int) super.getPreferredSize().getHeight());
	}

	/**
	 * Named tabs can only be created after this constructor, because their constructor reads
	 * allTabScrollPane.
	 */
	public PropertiesPanel(AbstractController c, T object, String allTabKey) {
		super(new BorderLayout());
		this.c = c;
		this.object = object;
		this.allTabKey = allTabKey;
		add(jt, BorderLayout.CENTER);
		allTab = new AllTabPane();
		allTabScrollPane = new JScrollPane(allTab,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	}

	private PropertiesPanelModel<T> getModel() {
		return model;
	}

	private PropertiesPanelModel<T> model = new DefaultPropertiesPanelModel<T>();

	private JPanel allTab;
	private String allTabKey;

	private JScrollPane allTabScrollPane;

	private AbstractController c;

	public void add(String key, final TextProperty<T> tp) {
		// The default editor is a label refreshed from getText; addListener refreshes it at once,
		// so it shows text immediately. Because the editor is called for both the named tab and
		// the all tab, each text property gets two labels, each with its own listener.
		add(key, tp, new PropertyEditor<T>() {

			@Override
			public JComponent getComponent(final T object, Property<T> property) {
				final JLabel result = new JLabel();
				tp.addListener(new Refreshable() {

					@Override
					public void refresh() {
						result.setText(tp.getText(object));
					}
				});
				return result;
			}
		});
	}

	public void add(String key, Property<T> property, PropertyEditor<T> editor) {
		// The editor is registered before the rows are built because addToPanel asks the model for
		// the component.
		getModel().addEditor(object, property, editor);
		addToPanels(key, property);

	}

	private void addToPanels(String key, Property<T> property) {
		try {
			// The named tab is filled first, so a missing tab throws before anything is added to
			// the all tab.
			addToPanel(panels.get(key), property);
			addToPanel(allTab, property);
		} catch (NullPointerException exc) {
			// no tab for this key yet: create it and retry
			addTabbedPane(key);
			addToPanels(key, property);
		}
	}

	@Override
	public void paint(Graphics g) {
		
		// The all tab is placed and laid out lazily, on the first paint after an add.
		if (outdated) {
			update();
		}
		
		super.paint(g);
	}

	private void update() {
		jt.remove(allTabScrollPane);
		jt.add(allTabScrollPane);
		setLayout(allTab);
		c.getI18n().addI18nListener(new JTabbedPaneI18nListener(jt, allTabKey));
		outdated = false;
	}

	/**
	 * Components go in pairs, label then editor. The all tab's grid is built in update, at the
	 * next paint, not on every add.
	 */
	private void addToPanel(JPanel panel, Property<T> property) {
		panel.add(getLabel(property.getLabelI18nKey()));
		panel.add(getModel().getComponent(object, property));
		if (panel == allTab) {
			outdated = true;
			return;
		} else {
			setLayout(panel);
		}
	}

	private void setLayout(JPanel panel) {
		// Rows are the component count halved with two columns: three properties give six
		// components and a 3 by 2 grid.
		SpringUtilities.makeCompactGrid(panel, panel.getComponentCount() / 2, 2, 5, 5, 50, 5);
	}

	public void addTabbedPane(String key) {
		panels.put(key, new RegularTabPane(key));
	}

	private JLabel getLabel(String i18nKey) {
		JLabel label = new JLabel();
		c.getI18n().addI18nListener(new JLabelI18nListener(label, i18nKey));
		return label;
	}

	private JTabbedPane jt = new JTabbedPane();
	private T object;
	private Map<String, JPanel> panels = new HashMap<String, JPanel>();
	private boolean outdated = true;
}
