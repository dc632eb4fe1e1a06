/*
 * Checked exception type with no message, cause or state of its own.
 */
package net.sf.talvito.xml;

public class ValueNotFoundException extends Exception {}
