package de.melbedor.cachemonitor.metaengine.schema;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Date;
import java.sql.ResultSetMetaData;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.HashMap;

/**
 * Represents a table column definition.
 */

public final class ColumnDef extends NameBuilder
{
	
	/**
	 * Filled once by the static initializer below. Keys are upper-case SQL type names, because
	 * typeForSqlType upper-cases its argument before the lookup.
	 */
	private static final HashMap typeMap = new HashMap();
	public final ColumnType type;
	
	/**
	 * The value "%ID" marks the identity column. The constructor tests for it before the
	 * empty-string defaults below are applied.
	 */
	public String name;			//column name, %ID for the identity column
	public String typeName;		//SQL type name
	public int length;
	public int  precision;		//precision for numeric datatypes
	public int  scale;
	public String nullable;		//"YES" or "NO"
	public String remarks;
	public String defaultValue;
	public String autoIncrement;//"YES" or "NO"
	public boolean identity;
	public String identitySeed;
	public String identityIncrement;
	public String identityStart;
	
	/**
	 * The available type mappings. The key is the upper case SQL type name.
	 */
	static
	{
		initTypeMap();
	}
	
	/**
	 * ColumnDef constructor.<br>
	 * - typeName stores the SQL datatype<br> 
	 * - type stores the mapped column type<br> 
	 * The column named %ID is treated as identity column.
	 */
	public ColumnDef(ColumnType dataType, String columnName, String dataTypeSql, int length, int precision, int scale, int nullableSpec, String description, String defaultValue) 
	{
		this.name = columnName;
		this.typeName = dataTypeSql;
		this.length = length;
		this.precision = precision;
		this.scale = scale;
		// Only ResultSetMetaData.columnNullable gives "YES". Both columnNoNulls and
		// columnNullableUnknown give "NO".
		this.nullable = nullableText(nullableSpec);
		this.remarks = description;
		this.defaultValue = defaultValue;
		
		// columnName must be non-null. equals is called on it here, before the null-to-empty
		// defaults further down.
		if (this.name.equals("%ID")) //if identity col 
		{
			// With seed and increment set to "1", identitySpec() returns "YES(1,1)" for the
			// identity column.
			this.autoIncrement = "YES";
			this.identity = true;
			this.identitySeed = "1";
			this.identityIncrement = "1";
			this.identityStart = "1";
		}
		else
		{
			this.autoIncrement = "NO";
			this.identity = false;
			this.identitySeed = "";
			this.identityIncrement = "";
			this.identityStart = "";
		}
		

		type = dataType;
		
		//some fields could return null
		if (this.name == null)		{this.name = "";}
		if (this.typeName == null)	{this.typeName = "";}
		if (this.nullable == null)	{this.nullable = "";}
		if (this.remarks == null)	{this.remarks = "";}	
		if (this.defaultValue == null)	{this.defaultValue = "";}	
		if (this.autoIncrement == null)	{this.autoIncrement = "";}
		if (this.identitySeed == null)	{this.identitySeed = "";}
		if (this.identityIncrement == null)	{this.identityIncrement = "";}
		if (this.identityStart == null)		{this.identityStart = "";}
	}

	/**
	 * Gets the name of the column, joined with catalog and schema
	 * if a catalog is given.
	 */
	public String getName(final boolean qualify, final String catalog, final String schema) 
	{
		String format = "";
		
		// A null catalog always yields the bare column name. The qualify flag plays no part in
		// either branch.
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
 
	/**
	 * Returns "YES" if the column is nullable, otherwise "NO".
	 */
	public String nullableText(int nullValue) 
	{
		String str = "";
		
		// columnNullableUnknown counts as not nullable, so createTable emits NOT NULL for such
		// columns.
		if (nullValue == ResultSetMetaData.columnNullable)
		{
			str = "YES";
		}
		else
		{
			str = "NO";
		}
		return str;
	}
	
	 /**
	 * Returns the identity specification for the column: "YES" or
	 * "YES(seed,increment)" for an identity column, otherwise an empty string.
	 */
	public String identitySpec() 
	{
		String str = "";
		
		if (identity) 
		{
			// If seed or increment is empty, the result is a plain "YES" without parentheses.
			if (identitySeed.length() == 0 || identityIncrement.length() == 0) 
			{
				str = "YES";
			} 
			else 
			{
				str = "YES" + "(" + identitySeed + "," + identityIncrement + ")";
			}
		}
		else
		{
			str = "";
		}
		
		return str;
	}
	
	/**
	 * Returns the extra SQL for the column to include in
	 * the DDL; always an empty string.
	 */
	public String getExtraDefinition() 
	{
		return "";    	
	}
	
	public boolean isNullable() 
	{
		// nullable normally holds "YES" or "NO" from nullableText. An empty value reads as not
		// nullable.
		return parseBoolean(nullable);
	}	    
	
	/**
	 * Matching ignores case. Null, empty, "false", "0", "NO" and "N" give false. Any other
	 * unrecognised text, such as "maybe", gives true.
	 */
	private boolean parseBoolean(final String val) 
	{
		boolean bool = false;
		
		if (val == null) { bool = false; } else
		if (val.length() == 0) { bool = false; } else
		if (val.equalsIgnoreCase("false")) { bool = false; } else
		if (val.equalsIgnoreCase("true")) { bool = true; } else
		if (val.equalsIgnoreCase("1")) { bool = true; } else
		if (val.equalsIgnoreCase("0")) { bool = false; } else
		if (val.equalsIgnoreCase("YES")) { bool = true; } else
		if (val.equalsIgnoreCase("NO")) { bool = false; } else
		if (val.equalsIgnoreCase("N")) { bool = false; } else
		if (val.equalsIgnoreCase("Y")) { bool = true; } else
			{ bool = true; }

		return bool;
	}
	
	public String getTypeDeclaration() 
	{
		return formatTypeSuffix(typeName,length,precision,scale);
	}
	
	/**
	 * Returns the type suffix (length or precision and scale) for the SQL type.
	 * Used by ColumnDef.getTypeDeclaration().
	 */
	public static String formatTypeSuffix(String typeName, int length, int precision, int scale)
	{
		String formatSuffix = "";
		// typeName must not be null. Types not listed here, such as MONEY or BIT, get an empty
		// suffix. Examples: DECIMAL with precision 10 and scale 2 gives "(10,2)", and VARCHAR with
		// length 50 gives "(50)".
		if (typeName.equalsIgnoreCase("BIGINT"))			{formatSuffix = "";} else 
		if (typeName.equalsIgnoreCase("DECIMAL"))			{formatSuffix = "(" + precision + "," + scale + ")";} else
		if (typeName.equalsIgnoreCase("NUMERIC"))			{formatSuffix = "(" + precision + "," + scale + ")";} else
		if (typeName.equalsIgnoreCase("DOUBLE"))			{formatSuffix = "";} else 
		if (typeName.equalsIgnoreCase("INTEGER"))			{formatSuffix = "";} else 
		if (typeName.equalsIgnoreCase("REAL"))				{formatSuffix = "";} else  
		if (typeName.equalsIgnoreCase("SMALLINT"))			{formatSuffix = "";} else  
		if (typeName.equalsIgnoreCase("CHARACTER"))			{formatSuffix = "(" + length + ")";} else
		if (typeName.equalsIgnoreCase("CHAR"))				{formatSuffix = "(" + length + ")";} else
		if (typeName.equalsIgnoreCase("VARCHAR"))			{formatSuffix = "(" + length + ")";} else 
		if (typeName.equalsIgnoreCase("NVARCHAR"))			{formatSuffix = "(" + length + ")";} else
		if (typeName.equalsIgnoreCase("DATE"))				{formatSuffix = "";} else 
		if (typeName.equalsIgnoreCase("TIME"))				{formatSuffix = "";} else 
		if (typeName.equalsIgnoreCase("TIMESTAMP"))			{formatSuffix = "";} else 
		if (typeName.equalsIgnoreCase("CLOB"))				{formatSuffix = "(" + length + ")";} else 
		if (typeName.equalsIgnoreCase("BLOB"))				{formatSuffix = "(" + length + ")";} else 
		if (typeName.equalsIgnoreCase("LONG VARCHAR"))		{formatSuffix = "";}
		
		return formatSuffix;
	}
	
	@Override
	public boolean equals( final Object obj ) 
	{
        if ( obj == null ) 
        {
            return false;
        }

        // Equality depends only on the column name. A String equal to the name also counts as
        // equal.
        if (obj instanceof String) 
           return this.name.equals(obj);
        
        if ( obj instanceof ColumnDef ) {
           return this.name.equals( ((ColumnDef)obj).name );
        }
	    
	    return false;
	}
	
	/**
	 * Maps an SQL type name to a column type.
	 * Without a mapping the type is derived from the class of the value.
	 */
	static public ColumnType typeForSqlType(final String dataType, final Object val)
	{
		ColumnType type = null;
		// A null dataType never returns null. It falls back to a String type with code 9.
		if (dataType == null)
		{
			System.out.println("Warning: getColumnInfo(): dataType is NULL");
			type = new ColumnType(String.class,9,false);
		}
		else
		{
			// A mapped name always wins over the class of the value. An unmapped name with a null
			// value, or a value of an unlisted class, returns null.
			type = (ColumnType)typeMap.get(dataType.toUpperCase()); 	
			
			//no mapping: derive the type from the value
			if (type == null && val != null)
			{
				// Only the first matching instanceof applies. BigDecimal is tested before Double,
				// so the order matters only for classes that match more than one test.
				if (val instanceof String)				{ type = new ColumnType(String.class,9,true); } else
				if (val instanceof BigDecimal)			{ type = new ColumnType(BigDecimal.class,3,true); } else 
				if (val instanceof BigInteger)			{ type = new ColumnType(BigInteger.class,3,true); } else 
				if (val instanceof java.lang.Double)	{ type = new ColumnType(Double.class,3,true); } else 
				if (val instanceof java.lang.Float)		{ type = new ColumnType(Float.class,3,true); } else 
				if (val instanceof java.lang.Long)		{ type = new ColumnType(Long.class,3,true); } else 
				if (val instanceof java.lang.Integer)	{ type = new ColumnType(Integer.class,3,true);} else 
				if (val instanceof java.lang.Short)		{ type = new ColumnType(Short.class,3,true); } else
				if (val instanceof Boolean)				{ type = new ColumnType(Boolean.class,3,true); }
			}
		}
		return type;
	}
	/**
	 * Returns a default SQL literal for the given SQL type, or NULL if the type is not mapped.
	 */
	static public String getDefaultLiteral(String sqlType)
	{
		ColumnType type = (ColumnType)typeMap.get(sqlType.toUpperCase());
		if (type == null) { return "NULL"; }
		// The codes match those used in initTypeMap: 9 for CHAR/VARCHAR, 10 for NCHAR/NVARCHAR, 8
		// for TEXT/BINARY, 2 for DATETIME/TIMESTAMP, 0 for DATE and 1 for TIME. Code 5 and every
		// other code fall through to "0".
		if (type.code == 9) 			{return "''"; } else 
		if (type.code == 10) 			{return "N''";} else 
		if (type.code == 8) 			{return "NULL";} else 
		if (type.code == 2) 			{return "'2002-12-30 23:59:59.0'";} else 
		if (type.code == 0) 			{return "'2002-12-30'";} else 
		if (type.code == 1) 			{return "'23:59:59.0'";} else 
		if (type.code == 5) 			{return "0";} else 
		return "0";
	}

	
	/**
	 * Fills the mapping of SQL type names to column types.
	 */
	private static void initTypeMap()
	{

		// Keys must stay upper case, or lookups will miss them. DATETIME and SMALLDATETIME map to
		// String, while TIMESTAMP maps to Timestamp, even though all three share code 2.
		typeMap.put("BIGINT", 				new ColumnType(BigInteger.class,3,true));
		typeMap.put("BIT",				 	new ColumnType(String.class,3,true));
		typeMap.put("DECIMAL",  			new ColumnType(Double.class,3,true));
		typeMap.put("FLOAT", 				new ColumnType(Float.class,3,true));
		typeMap.put("INT",					new ColumnType(Integer.class,3,true));
		typeMap.put("INTEGER",				new ColumnType(Integer.class,3,true));
		typeMap.put("MONEY",  				new ColumnType(Double.class,3,true));
		typeMap.put("NUMERIC",  			new ColumnType(Double.class,3,true));
		typeMap.put("REAL",  				new ColumnType(Double.class,3,true));
		typeMap.put("SMALLINT",  			new ColumnType(Integer.class,3,true));
		typeMap.put("SMALLMONEY",  			new ColumnType(Double.class,3,true));
		typeMap.put("TINYINT",  			new ColumnType(Integer.class,3,true));
		typeMap.put("UNIQUEIDENTIFIER",  	new ColumnType(String.class,3,false));
		typeMap.put("CHAR",  				new ColumnType(String.class,9,true));
		typeMap.put("VARCHAR", 				new ColumnType(String.class,9,true));
		typeMap.put("NCHAR", 				new ColumnType(String.class,10,true));
		typeMap.put("NTEXT", 				new ColumnType(String.class,10,false));
		typeMap.put("NVARCHAR", 			new ColumnType(String.class,10,true));
		typeMap.put("DATE", 				new ColumnType(Date.class,0,true));
		typeMap.put("TIME",     			new ColumnType(Time.class,1,true));
		typeMap.put("DATETIME", 			new ColumnType(String.class,2,true));
		typeMap.put("SMALLDATETIME", 		new ColumnType(String.class,2,true));
		typeMap.put("TIMESTAMP", 			new ColumnType(Timestamp.class,2,true));
		typeMap.put("SQL_VARIANT",  		new ColumnType(String.class,8,false));
		typeMap.put("TEXT", 				new ColumnType(String.class,8,false));
		typeMap.put("VARBINARY", 			new ColumnType(String.class,8,false));
		typeMap.put("IMAGE", 				new ColumnType(String.class,8,false));
		typeMap.put("BINARY", 				new ColumnType(String.class,8,false));
		
	}
	
}
