package de.melbedor.cachemonitor.core;

import java.lang.reflect.Field;

/**
 * Pairs a simple field with the nested-container fields leading to it from the row object,
 * outermost first.
 */
class FieldEntry
{
	final DefaultContainerInitializer outer;
	Field field;
	Field[] parentFields;
	
	FieldEntry(DefaultContainerInitializer outer, Field field, Field[] parentFields)
	{
		this.outer = outer;
		this.parentFields = new Field[0];
		this.field = field;
		this.parentFields = parentFields;
	}
}
