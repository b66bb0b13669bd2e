/*
 * This is a Java proxy for the server class named by CLASS_NAME, built on RegisteredObject from
 * the database client library. Instance methods act on the wrapped server object in the inherited
 * mInternal, either by reading a property or by running an instance method by name. Static methods
 * take a Database and run a class method by name. They pack the arguments into a Dataholder array
 * and convert the Dataholder that comes back into the Java return type. The check methods pass
 * CLASS_NAME and this Java class to inherited checks. prepareExecutionPlanCall offers a JDBC
 * stored-procedure route to the execution plan that getExecutionPlan fetches directly.
 */
package de.melbedor.cachemonitor.core;

import com.selberix.cache.CacheObject;
import com.selberix.cache.Dataholder;
import com.selberix.cache.SysDatabase;
import com.selberix.classes.BinaryStream;
import com.selberix.classes.CharacterStream;
import com.selberix.classes.RegisteredObject;
import com.selberix.objects.CacheException;
import com.selberix.objects.Database;
import com.selberix.objects.SList;
import com.selberix.objects.reflect.CacheClass;

import java.io.Serializable;
import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

@SuppressWarnings("unused")
public class CacheUtilities extends RegisteredObject implements Serializable{
	
	/**
	 * CLASS_NAME is used by the database constructor, by every class-method call and by the
	 * checks. The three PROPERTY_ values are passed together to both getProperty and
	 * checkZobjValid for Name, so they must change together.
	 */
	private static String CLASS_NAME = "%Library.CMUtilities";
	private static int PROPERTY_TYPE = 3;
	private static int PROPERTY_OFFSET = 0;
    private static int PROPERTY_FLAGS = 2;
    
    /**
     * This constructor wraps an existing server object reference and does not create a new one.
     */
    public CacheUtilities(CacheObject pCORef) throws CacheException
    {
        super(pCORef);

    }

    /**
     * This constructor creates a new server object of CLASS_NAME. The cast requires pDatabase to
     * be a SysDatabase, or a ClassCastException is thrown.
     */
    public CacheUtilities(Database pDatabase) throws CacheException
    {
        super(((SysDatabase) pDatabase).newCacheObject(CLASS_NAME));

    }
    
    public static String getCacheClassName()
    {
        return CLASS_NAME;
    }
    
    public CacheClass getCacheClass() throws CacheException
    {

        return mInternal.getCacheClass();

    }
    
    public static void checkAllFieldsValid(Database pDatabase) throws CacheException
    {
        checkAllFieldsValid(pDatabase, CLASS_NAME, CacheUtilities.class);

    }
    
    public static void checkAllMethods(Database pDatabase) throws CacheException
    {
        checkAllMethods(pDatabase, CLASS_NAME, CacheUtilities.class);

    }

    public static void validateName(Database pDatabase) throws CacheException
    {
    	// The Name check uses the same type, offset and flags that getName reads with.
    	checkZobjValid(pDatabase, CLASS_NAME, "Name", PROPERTY_TYPE, PROPERTY_OFFSET, PROPERTY_FLAGS);

    }
    
    public String getName() throws CacheException
    {

        return mInternal.getProperty(PROPERTY_TYPE, PROPERTY_OFFSET, 0, "Name").getString();
    }
    
    /**
     * The setter writes through the server's NameSet method, by way of updateName, instead of
     * setting the property by offset.
     */
    public void setName(String pString) throws CacheException
    {
        updateName(pString);

    }
    
    public static String getClassName(Database pDatabase,Boolean pDelimited) throws CacheException
    {
        // Each static wrapper fills the Dataholder array with its arguments in parameter order.
        // Methods without arguments pass an empty array.
        Dataholder aDataholders[] = new Dataholder[1];
        aDataholders[0] = new Dataholder(pDelimited);
        Dataholder aResult = pDatabase.runClassMethod(CLASS_NAME, "%ClassName",
                aDataholders,
                0);

        return aResult.getString();
    }
    
    public static Integer getExtends(Database pDatabase,String pClass) throws CacheException
    {
        Dataholder aDataholders[] = new Dataholder[1];
        aDataholders[0] = new Dataholder(pClass);
        Dataholder aResult = pDatabase.runClassMethod(CLASS_NAME, "%Extends",
                aDataholders,
                0);

        return aResult.getInteger();
    }
    
    /**
     * Both getParameter and getParameterByName call "%GetParameter". This one sends no argument,
     * and getParameterByName sends the parameter name.
     */
    public static String getParameter(Database pDatabase) throws CacheException
    {
        Dataholder aDataholders[] = new Dataholder[0];
        Dataholder aResult = pDatabase.runClassMethod(CLASS_NAME, "%GetParameter",
                aDataholders,
                0);

        return aResult.getString();
    }
    
    public static String getParameterByName(Database pDatabase,String pParaName) throws CacheException
    {
        Dataholder aDataholders[] = new Dataholder[1];
        aDataholders[0] = new Dataholder(pParaName);
        Dataholder aResult = pDatabase.runClassMethod(CLASS_NAME, "%GetParameter",
                aDataholders,
                0);

        return aResult.getString();
    }
    
    public static Integer _isA(Database pDatabase,String pClassName) throws CacheException
    {
        Dataholder aDataholders[] = new Dataholder[1];
        aDataholders[0] = new Dataholder(pClassName);
        Dataholder aResult = pDatabase.runClassMethod(CLASS_NAME, "%IsA",
                aDataholders,
                0);

        return aResult.getInteger();
    }
    
    public static String getPackageName(Database pDatabase) throws CacheException
    {
        Dataholder aDataholders[] = new Dataholder[0];
        Dataholder aResult = pDatabase.runClassMethod(CLASS_NAME, "%PackageName",
                aDataholders,
                0);

        return aResult.getString();
    }
    

    public void updateName(String pValue) throws CacheException
    {
        Dataholder aDataholders[] = new Dataholder[1];
        aDataholders[0] = new Dataholder(pValue);
        Dataholder aResult = mInternal.runInstanceMethod("NameSet", aDataholders, 0);

        // The NameSet result is not returned. It is handed to the database's parseStatus.
        getDatabase().parseStatus(aResult);

    }
    
    public SList compileClass() throws CacheException
    {
        Dataholder aDataholders[] = new Dataholder[0];
        Dataholder aResult = mInternal.runInstanceMethod("compile", aDataholders, 0);

        return aResult.getSList();
    }
    
    public static Boolean createRoutine(Database pDatabase,String pRoutine) throws CacheException
    {
        Dataholder aDataholders[] = new Dataholder[1];
        aDataholders[0] = new Dataholder(pRoutine);
        Dataholder aResult = pDatabase.runClassMethod(CLASS_NAME, "createRoutine",
                aDataholders,
                0);

        return aResult.getBoolean();
    }
    
    public static Boolean deleteClass(Database pDatabase,String pClass) throws CacheException
    {
        Dataholder aDataholders[] = new Dataholder[1];
        aDataholders[0] = new Dataholder(pClass);
        Dataholder aResult = pDatabase.runClassMethod(CLASS_NAME, "delete",
                aDataholders,
                0);

        return aResult.getBoolean();
    }
    
    public static Boolean existsClass(Database pDatabase,String pClass) throws CacheException
    {
        Dataholder aDataholders[] = new Dataholder[1];
        aDataholders[0] = new Dataholder(pClass);
        Dataholder aResult = pDatabase.runClassMethod(CLASS_NAME, "exists",
                aDataholders,
                0);
        return aResult.getBoolean();
    }
    
    public BinaryStream getContents() throws CacheException
    {
        Dataholder aDataholders[] = new Dataholder[0];
        Dataholder aResult = mInternal.runInstanceMethod("getContents", aDataholders, 1);

        // A returned object reference becomes a Java proxy through newJavaInstance and is cast to
        // BinaryStream. A null reference gives null instead.
        CacheObject o = aResult.getCacheObject();
        if(o == null)
            return null;
        else
            return (BinaryStream) o.newJavaInstance();
    }
    
    public static CharacterStream getExecutionPlan(Database pDatabase,String pQuery) throws CacheException
    {
        Dataholder aDataholders[] = new Dataholder[1];
        aDataholders[0] = new Dataholder(pQuery);
        Dataholder aResult = pDatabase.runClassMethod(CLASS_NAME, "getExecutionPlan",
                aDataholders,
                1);

        // This handles the result the same way as getContents, but the proxy is cast to
        // CharacterStream.
        CacheObject o = aResult.getCacheObject();
        if(o == null)
            return null;
        else
            return (CharacterStream) o.newJavaInstance();
    }
    
    public Boolean isReadOnly() throws CacheException
    {
        Dataholder aDataholders[] = new Dataholder[0];
        Dataholder aResult = mInternal.runInstanceMethod("isReadOnly", aDataholders, 0);

        return aResult.getBoolean();
    }
    
    public void release() throws CacheException
    {
        Dataholder aDataholders[] = new Dataholder[0];
        mInternal.runInstanceMethod("release", aDataholders, 3);
    }
    
    public void setContents(CharacterStream pString) throws CacheException
    {
        Dataholder aDataholders[] = new Dataholder[1];
        // A null stream is sent as a Dataholder with a null reference instead of calling getOref
        // on null. Otherwise the stream's object reference is passed.
        aDataholders[0] = (pString == null) ? new Dataholder(512, null) : new Dataholder(512, pString.getOref());
        mInternal.runInstanceMethod("setContents", aDataholders, 3);
    }
    
    public static CallableStatement prepareExecutionPlanCall(Database pDatabase) throws CacheException
    {

        java.sql.CallableStatement s = null;

        try
        {
            // The caller binds the query text to parameter 2, executes the statement and closes
            // it. The statement is not closed here.
            s = pDatabase.prepareCall("{? =  call "+"%Library.CMUtilities_getExecutionPlan(?) }");
            // The result is a JAVA_OBJECT, so it is read back with getObject(1).
            s.registerOutParameter(1, Types.JAVA_OBJECT);
        }
        catch (SQLException x)
        {
            // An SQLException from prepareCall or from registerOutParameter is wrapped in
            // CacheException, so callers handle one exception type.
            throw new CacheException(x, "Failed to prepare stored procedure "+"CMUtilities_getExecutionPlan");
        }

        return s;
    }

}
