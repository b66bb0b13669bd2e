/*
 * Provides createView and dropView with the same parameter shape as the other script builders,
 * taking a TableRef for the view. Each builds an empty buffer and returns its text, so callers
 * receive a string, never null.
 */
package de.melbedor.cachemonitor.metaengine.scripting;

import de.melbedor.cachemonitor.metaengine.schema.TableRef;

/**
 * Scripts for views; both return an empty string.
 */

public class ViewScripts 
{	
	public static String createView( final TableRef view, final String delimiter,final  String catalog, final String schema, 
			final  boolean qualify)
	{
		StringBuffer queryBuf = new StringBuffer();
		return queryBuf.toString();
	}

	public static String dropView( final TableRef view, final String delimiter,final  String catalog, final String schema, 
			final  boolean qualify)
	{
		StringBuffer queryBuf = new StringBuffer();
		return queryBuf.toString();
	}

}
