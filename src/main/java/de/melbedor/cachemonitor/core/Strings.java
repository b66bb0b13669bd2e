/*
 * Static string helpers; the private constructor keeps the class from being instantiated.
 */
package de.melbedor.cachemonitor.core;

public final class Strings
{
	private Strings()
	{
	}

	public static String replace(String text, String target, String replacement)
	{
		return text.replace(target, replacement);
	}

	/**
	 * The last count characters, or the whole text when it is shorter.
	 */
	public static String lastChars(String text, int count)
	{
		// With count 3, "abcdef" gives "def", while "ab" gives "ab" because the start index is
		// clamped to 0.
		return text.substring(Math.max(0, text.length() - count));
	}
}
