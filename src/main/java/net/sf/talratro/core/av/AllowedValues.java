/*
 * An ordered list of string values with a name and a hyphenated key. restrain trims it to a
 * requested count, either from the end or at random, and records a bracketed range text built
 * before trimming.
 */
package net.sf.talratro.core.av;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.StringTokenizer;

import net.sf.talvito.RandomElementSelector;

public class AllowedValues extends LinkedList<String> implements Serializable {

	public AllowedValues clone() {
		return (AllowedValues)super.clone();
	}

	/**
	 * Prefixes pt and capitalizes each hyphen-separated token, so the key greek-letters gives
	 * ptGreekLetters.
	 */
	public String getCompactKey() {
		String	result="pt";
		StringTokenizer	st=new StringTokenizer(getKey(),"-");
		while(st.hasMoreTokens()) {
			String	nextToken=st.nextToken();
			result+=nextToken.substring(0,1).toUpperCase()+nextToken.substring(1);
		}
		return result;
	}

	public String getKey() {
		return key;
	}

	public String getLimitText(int nbValues) {
		// For random restraint, the text set by restrain is kept; otherwise it is rebuilt on each
		// call for the given nbValues.
		if(limitText==null || !restrainRandom)
			initLimitText(nbValues);
		return limitTextShown?limitText:null;
	}

	public String getName() {
		return name;
	}

	private void initLimitText(int nbValues) {
		// With values 1 to 9 and nbValues 4, this gives (1-4) when not random and (1-9) when
		// random.
		limitText="("+getFirst()+"-"+
			(restrainRandom?getLast():get(nbValues-1))+")";
	}

	public void restrain(int nbValues) {
		if(size()>nbValues)
			initLimitText(nbValues);
		while(size()>nbValues)
			restrainValue();
	}

	private void restrainRandomValue() {
		remove(new RandomElementSelector().getRandomElement(this));
	}

	private void restrainValue() {
		if(restrainRandom)
			restrainRandomValue();
		else
			remove(getLast());
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setLimitTextShown(boolean limitTextShown) {
		this.limitTextShown = limitTextShown;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRestrainRandom(boolean restrainRandom) {
		this.restrainRandom = restrainRandom;
	}

	private boolean limitTextShown=true;
	private String name;
	private String key;
	private String limitText;
	private boolean restrainRandom=false;
}
