package net.sf.talratro.core.difficulty;

import java.util.LinkedList;

import net.sf.talratro.generation.NoSuchDifficultyLevelException;

public class DifficultyLevels extends LinkedList<DifficultyLevel> {

	/**
	 * Returns the <tt>level</tt>'s index (0-based) in this list, or <tt>-1</tt> if
	 * it does not occur.  The index is actually retrieved from the same level in
	 * the list with the same name. This means that using two different objects
	 * with equal names will return the same index.
	 */
	public int getIndex(DifficultyLevel level) {
		// indexOf uses the identity equals, so the element found in this list is looked up, not
		// the argument.
		for(DifficultyLevel levelFromList: this)
			if(levelFromList.equals(level))
				return indexOf(levelFromList);
		return -1;
	}

	/**
	 * Returns the first level whose name matches exactly. A level with a null name throws.
	 */
	public DifficultyLevel getLevel(String name) throws NoSuchDifficultyLevelException {
		for(DifficultyLevel level: this)
			if(level.getName().equals(name))
				return level;
		throw new NoSuchDifficultyLevelException();
	}
}
