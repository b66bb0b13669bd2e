/*
 * Static reflection helpers for three jobs: copying objects by serialization or by field name,
 * testing equality null-safely or element by element, and creating instances. createInstance first
 * tries Class.newInstance. If that fails, it asks findSerializableConstructor for a constructor
 * built through the JDK-internal ReflectionFactory. That constructor runs only the no-arg
 * constructor of the first non-serializable superclass, as Java deserialization does.
 * AbstractColumnBinding.resolveOwner calls createInstance when it needs a missing path object.
 */
package de.melbedor.cachemonitor.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import sun.reflect.ReflectionFactory;

public class ReflectionUtils {
    
    /**
     * One factory instance is shared by every findSerializableConstructor call.
     */
    static ReflectionFactory reflectionFactory = ReflectionFactory.getReflectionFactory();
    
    private ReflectionUtils() {
        
    }
    
    /**
     * This makes a full serialization round trip, so the whole object graph must be Serializable.
     * Otherwise the failure is rethrown as RuntimeException. Closing byte-array streams does not
     * discard their data, so bi may be closed before it is read.
     */
    public static  Object deepCopy(Object pSource) {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream so = new ObjectOutputStream(bo);
            so.writeObject(pSource);
            so.close();
            
            ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
            bo.close();
            ObjectInputStream si = new ObjectInputStream(bi);
            bi.close();
            Object aTarget = si.readObject();
            si.close();
            
            return aTarget;
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * pClass needs an accessible no-arg constructor. Field values are copied by reference, not
     * cloned.
     */
    public static  Object createCopy(Object pSource, Class pClass) {
        try {
            Object aTarget = pClass.newInstance();
            copyFields(pSource, aTarget);
            return aTarget;
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void copyFields(Object src, Object dest) {
        try {
            // Only fields declared directly in src's class are read. Each one is matched by name
            // against dest's public fields, including inherited ones. Names with no public match
            // are skipped.
            Field[] df = src.getClass().getDeclaredFields();
            for(int i = 0; i < df.length; i++) {
                df[i].setAccessible(true);
                try {
                    Field dfield = dest.getClass().getField(df[i].getName());
                    dfield.setAccessible(true);
                    dfield.set(dest, df[i].get(src));
                } catch(NoSuchFieldException e) {
                }
            }
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean equalsNullSafe(Object o1, Object o2) {
        // The XOR is true when exactly one argument is null.
        if((o1 == null) ^ (o2 == null)) {
            return false;
        }
        
        if((o1 == null) && (o2 == null)) {
            return true;
        }

        // Objects of different runtime classes count as unequal even if their equals method would
        // accept each other.
        if(o1.getClass() != o2.getClass()) {
            return false;
        }
        
        return o1.equals(o2);
        
    }
    
    public static boolean equalInts(int i1, int i2) {
        // The int and float versions widen and compare with ==. For floats this means NaN never
        // equals NaN, while 0.0 equals -0.0.
        return equalLongs(i1, i2);
    }
    
    public static boolean equalLongs(long i1, long i2) {
        return i1 == i2;
    }

    public static boolean equalFloats(float i1, float i2) {
        return equalDoubles(i1, i2);
    }
    
    public static boolean equalDoubles(double i1, double i2) {
        return i1 == i2;
    }
    
    public static boolean equalBooleans(boolean i1, boolean i2) {
        return i1 == i2;
    }
    
    public static boolean equalChars(char i1, char i2) {
        return i1 == i2;
    }
    
    public static boolean equalStringArrays(String[] a1, String[] a2) {
        if(a1==null && a2==null)
            return true;
        if(a1==null || a2==null)
            return false;
        if(a1.length!=a2.length)
            return false;
        for(int i=0; i<a1.length; i++) {
            // Elements of a1 must be non-null, while a null element in a2 simply compares unequal.
            if(!a1[i].equals(a2[i]))
                return false;
        }
        return true;
    }

    public static boolean equalIntArrays(int[] a1, int[] a2) {
        if(a1==null && a2==null)
            return true;
        if(a1==null || a2==null)
            return false;
        if(a1.length!=a2.length)
            return false;
        for(int i=0; i<a1.length; i++) {
            if(!(a1[i]==a2[i]))
                return false;
        }
        return true;
    }

    /**
     * Returns a new instance of the given class; if that fails, uses a constructor
     * that calls the no-arg constructor of the first non-serializable superclass.
     */
    public static Object createInstance(Class pClass) {
        try {
            // Any exception from newInstance, including one thrown by the constructor, falls
            // through to the fallback.
            return pClass.newInstance();
        } catch(Exception e) {
            // fall back to a serialization constructor
        }
        try {
            Constructor aCon = findSerializableConstructor(pClass);
            if(aCon == null){
                throw new RuntimeException("No serializable constructor found... "+pClass); //$NON-NLS-1$
            }
            return aCon.newInstance();
        } catch(Exception e){
            throw new RuntimeException("Exception during createInstance() for "+pClass, e); //$NON-NLS-1$
        }
    }
    
    /**
     * Finds the first non-serializable superclass of pClass and returns a constructor for pClass that
     * calls this no-arg constructor instead of the no-arg constructor of pClass.
     * @param pClass
     * @return the constructor if one is found or null if none is found
     */
    private static Constructor findSerializableConstructor(Class pClass) {
        Class aCl = pClass;
        // The loop climbs while the class is Serializable. For B extends A implements
        // Serializable, with A not serializable, it stops at A. Object ends the climb, and a
        // missing superclass returns null.
        while (Serializable.class.isAssignableFrom(aCl) && !aCl.equals(Object.class)) {
            if ((aCl = aCl.getSuperclass()) == null) {
                return null;
            }
        }
        try {
            Constructor aCon = aCl.getDeclaredConstructor();
            int aMod = aCon.getModifiers();
            // Private constructors are rejected, and so are package-private ones from another
            // package. This is the access a subclass constructor would need.
            if ((aMod & Modifier.PRIVATE) != 0 ||
                ((aMod & (Modifier.PUBLIC | Modifier.PROTECTED)) == 0 &&
                 !samePackage(pClass, aCl)))
            {
                return null;
            }
            // The new constructor builds a pClass instance but runs only aCon's body. Fields
            // declared in the serializable classes keep their default values of 0, false or null.
            Constructor aCon2 = reflectionFactory.newConstructorForSerialization(pClass, aCon);
            aCon2.setAccessible(true);
            return aCon2;
        } catch (NoSuchMethodException ex) {
            return null;
        }
    }
    
    /**
     * Returns true if cl1 and cl2 have the same package.
     */
    private static boolean samePackage(Class cl1, Class cl2) {
        Package p1 = cl1.getPackage();
        Package p2 = cl2.getPackage();
        // The comparison covers a shared instance, two null packages, or two equal packages. A
        // null package matches only another null.
        return p1 == p2 || p1 != null && p1.equals(p2);
    }
}
