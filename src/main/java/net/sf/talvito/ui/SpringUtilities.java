package net.sf.talvito.ui;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Spring;
import javax.swing.SpringLayout;

/**
 * Grid helpers for containers laid out by a SpringLayout.
 */
public class SpringUtilities {

	/**
	 * Lays the first rows*cols components out in a grid, row by row: each column as wide as its
	 * widest component, each row as high as its highest one, and the container fitted round them.
	 */
	public static void makeCompactGrid(Container parent, int rows, int cols, int initialX,
			int initialY, int xPad, int yPad) {
		SpringLayout layout = (SpringLayout) parent.getLayout();
		Spring x = Spring.constant(initialX);
		for (int column = 0; column < cols; column++) {
			Spring width = Spring.constant(0);
			for (int row = 0; row < rows; row++) {
				width = Spring.max(width, getConstraints(parent, row, column, cols).getWidth());
			}
			for (int row = 0; row < rows; row++) {
				getConstraints(parent, row, column, cols).setX(x);
				getConstraints(parent, row, column, cols).setWidth(width);
			}
			x = Spring.sum(x, Spring.sum(width, Spring.constant(xPad)));
		}
		Spring y = Spring.constant(initialY);
		for (int row = 0; row < rows; row++) {
			Spring height = Spring.constant(0);
			for (int column = 0; column < cols; column++) {
				height = Spring.max(height, getConstraints(parent, row, column, cols).getHeight());
			}
			for (int column = 0; column < cols; column++) {
				getConstraints(parent, row, column, cols).setY(y);
				getConstraints(parent, row, column, cols).setHeight(height);
			}
			y = Spring.sum(y, Spring.sum(height, Spring.constant(yPad)));
		}
		SpringLayout.Constraints parentConstraints = layout.getConstraints(parent);
		parentConstraints.setConstraint(SpringLayout.SOUTH, y);
		parentConstraints.setConstraint(SpringLayout.EAST, x);
	}

	private static SpringLayout.Constraints getConstraints(Container parent, int row, int column,
			int cols) {
		Component component = parent.getComponent(row * cols + column);
		return ((SpringLayout) parent.getLayout()).getConstraints(component);
	}
}
