package net.sf.talratro;

import net.sf.talvito.JREVersionSafeStarter;

/**
 * Starts the program: the controller builds the main window and shows it.
 */
public class Talratro extends JREVersionSafeStarter {

	public Talratro() {
		super("net.sf.talratro.ui.Controller", "Talratro Sudoku");
	}

	public static void main(String[] args) {
		new Talratro();
	}
}
