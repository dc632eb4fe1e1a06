package net.sf.talratro.solving;

import net.sf.talratro.core.PuzzleUnsolvableException;

/**
 * This exception is thrown when a solving attempt fails, so
 * the Solver was not able to find a solution for the puzzle.
 * This either means that the puzzle is unsolvable or that
 * the given solver could not find the solution.
 * 
 *
 */
public class CannotFindSolutionException extends PuzzleUnsolvableException {

}
