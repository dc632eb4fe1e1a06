package net.sf.talvito;

import java.util.List;
import java.util.Random;

/**
 * Picks an element of a list at random; an empty list throws IndexOutOfBoundsException.
 */
public class RandomElementSelector<T> {
	private static final Random RANDOM = new Random();

	public T getRandomElement(List<T> list) {
		return list.get((int) (RANDOM.nextDouble() * list.size()));
	}
}
