/*
 * A named difficulty level paired with a count of undefined cells; levels compare equal by name
 * only.
 */
package net.sf.talratro.core.difficulty;

import java.io.Serializable;

public class DifficultyLevel implements Serializable {

	public DifficultyLevel() {
	}

	public DifficultyLevel(String levelName, int nbUndefinedCells) {
		this.nbUndefinedCells=nbUndefinedCells;
		name=levelName;
	}

	public boolean equals(DifficultyLevel other) {
		// A null other or a null own name raises NullPointerException, which is caught so the
		// result is false.
		try {
			return getName().equals(other.getName());
		} catch(NullPointerException exc) {
			return false;
		}
	}

	public String getName() {
		return name;
	}

	public int getNbUndefinedCells() {
		return nbUndefinedCells;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNbUndefinedCells(int nbUndefinedCells) {
		this.nbUndefinedCells = nbUndefinedCells;
	}

	private String name;
	private int nbUndefinedCells;
}
