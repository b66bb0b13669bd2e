/*
 * Holds one index column: its name, sort order (ASC or DESC), size and position. getName returns
 * the bare name when no catalog is given; otherwise it returns the result of joinOrDefault on
 * catalog, schema and name.
 */
package de.melbedor.cachemonitor.metaengine.schema;

/**
 * Column of an index.
 */
public final class IndexColumn extends NameBuilder 
{
	

	public static int ASC = 0;
	public static int DESC = 1;
	public String name = "";
	public int order = 0;
	public int size;
	public int position;
	
	public IndexColumn(String name, int order, int size, int position) {
		this.size = size;
		this.name = name;
		this.order = order;
		this.position = position;
	}

	/**
	 * Gets the name of the column.
	 */
	public String getName(final boolean qualify, final String catalog, final String schema) 
	{
		String format = "";
		
		// A null catalog is the only case that skips joinOrDefault, so schema is ignored then.
		if (catalog == null)
		{
			format = this.name;
		}
		else
		{
			format = joinOrDefault(catalog, schema, name);
		}

		return format;
	}

	
	
}
