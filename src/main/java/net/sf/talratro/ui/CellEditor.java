package net.sf.talratro.ui;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Edits a cell in a text field that starts empty, so a typed value replaces the old one and an
 * empty one clears it; the field is registered with its table so that flush can commit it. A key
 * that types no character, such as a function key, Escape, or one pressed with Alt, Ctrl or Meta,
 * which belongs to the menus and the grid's bindings, starts no edit.
 */
public class CellEditor extends DefaultCellEditor {

	public CellEditor(Controller c, PuzzleProvider pp, PuzzleTable pt) {
		super(new JTextField());
		this.pt = pt;
		((JTextField) getComponent()).setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	public boolean isCellEditable(EventObject event) {
		KeyEvent key = event instanceof KeyEvent ? (KeyEvent) event : null;
		return !(key != null && (key.getKeyChar() == KeyEvent.CHAR_UNDEFINED
				|| key.getKeyCode() == KeyEvent.VK_ESCAPE
				|| key.isAltDown() || key.isControlDown() || key.isMetaDown()))
				&& super.isCellEditable(event);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
			int row, int column) {
		JTextField field = (JTextField) super.getTableCellEditorComponent(table, "", isSelected, row, column);
		field.setFont(table.getFont());
		pt.registerEditor(field, column, row);
		return field;
	}

	private final PuzzleTable pt;
}
