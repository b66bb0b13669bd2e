package de.melbedor.cachemonitor.core;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

abstract class AbstractColumnBinding implements ColumnTarget {

	protected int columnIndex;
	protected Field boundField;
    private Field[] fieldPath;

    /**
     * Accessibility is set once here for the field and every path element. The path array is kept
     * as given, and a null path throws NullPointerException.
     */
    AbstractColumnBinding(Field pField, int pColumn, Field[] pPath) {
		columnIndex = pColumn;
		boundField = pField;
		boundField.setAccessible(true);
        fieldPath = pPath;
        for (int i = 0; i < fieldPath.length; i++) {
            fieldPath[i].setAccessible(true);
        }
	}
    
    public String getContainerName() {
        return boundField.getName();
    }
    
    public String getContainerType() {
        return boundField.getType().getName();
    }
    
    /**
     * Walks fieldPath from pTarget and returns the object that owns boundField; an empty path
     * returns pTarget itself. A null link is created through its declared no-arg constructor, or
     * through createInstance if that fails, and is stored back, so later bindings on the same
     * path reuse that object.
     */
    protected Object resolveOwner(Object pTarget) {
        try {
            Object aTarget = pTarget;
            for (int i = 0; i < fieldPath.length; i++) {
                Object aCurrent = fieldPath[i].get(aTarget);
                if(null == aCurrent) {
                    Class aClazz = fieldPath[i].getType(); 
                    try {
                        Constructor aCon = aClazz.getDeclaredConstructor((Class[]) null);
                        aCon.setAccessible(true);
                        aCurrent = aCon.newInstance((Object[]) null);
                    } catch(Exception e) {
                        aCurrent = ReflectionUtils.createInstance(aClazz);
                    }
                    fieldPath[i].set(aTarget, aCurrent);
                }
                aTarget = aCurrent;
            }
            return aTarget;
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }
}
