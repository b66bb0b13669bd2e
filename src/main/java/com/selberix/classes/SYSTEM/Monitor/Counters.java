package com.selberix.classes.SYSTEM.Monitor;

import com.selberix.cache.CacheObject;
import com.selberix.cache.Dataholder;
import com.selberix.cache.SysDatabase;
import com.selberix.classes.RegisteredObject;
import com.selberix.objects.CacheException;
import com.selberix.objects.Database;
import com.selberix.objects.SList;
import com.selberix.objects.StringHolder;
import com.selberix.objects.reflect.CacheClass;

import java.io.Serializable;

/**
 * Java proxy for the Cache class <code>%SYSTEM.Monitor.Counters</code>.
 */
public class Counters extends RegisteredObject implements Serializable {
  
  /** The name of this class */
  private static String className = "%SYSTEM.Monitor.Counters";

  /**
   * Wraps an existing server object; the Database constructor below creates a new one.
   */
  public Counters(CacheObject internal) throws CacheException {
    super(internal);
  }

  public Counters(Database db) throws CacheException {
    super(((SysDatabase)db).newCacheObject(className));
  }

  /**  Return the name of this class as known to Cache.
  @return the Cache interface name of this class  */
  public static String getCacheClassName() {
    return className;
  }

  /**  Return an object representing the class definition of this class.
  @return a <code>CacheClass</code> object from which information about this class
  can be obtained through reflection */
  public CacheClass getCacheClass() throws CacheException {
    return mInternal.getCacheClass();
  }

    /**
     * Check if the mapping of all properties of this class is valid
     * @param connection the <code>Database</code> instance managing the image to
     * be modified
     * @exception com.selberix.objects.CacheException When a property can not be
     * found on the remote system
     */
    public static void checkAllFieldsValid(Database connection) throws CacheException {
        checkAllFieldsValid(connection, className, Counters.class);
    }

    /**
     * Check if the mapping of all methods of this class is valid
     * @param connection the <code>Database</code> instance managing the image to
     * be modified
     * @exception com.selberix.objects.CacheException When any method can not be
     * mapped properly
     */
    public static void checkAllMethods(Database connection) throws CacheException {
        checkAllMethods(connection, className,Counters.class);
  }

	/**
	* Invoke method %GetParameter
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static String getParameter (Database db) throws CacheException {
		Dataholder[] pvalue = new Dataholder[0];
		Dataholder mResult = db.runClassMethod(className,"%GetParameter",pvalue,0);
		return mResult.getString();
	}

	/**
	* Invoke method %ClassName
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static String getClassName (Database db, Boolean pFullName) throws CacheException {
		Dataholder[] pvalue = new Dataholder[1];
		pvalue[0] = new Dataholder(pFullName);
		Dataholder mResult = db.runClassMethod(className,"%ClassName",pvalue,0);
		return mResult.getString();
	}

	/**
	* Invoke method %Extends
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static Integer getExtendsLevel (Database db, String pSuperClass) throws CacheException {
		Dataholder[] pvalue = new Dataholder[1];
		pvalue[0] = new Dataholder(pSuperClass);
		Dataholder mResult = db.runClassMethod(className,"%Extends",pvalue,0);
		return mResult.getInteger();
	}

	/**
	* Invoke method Start
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static void start (Database db, Boolean pConsole, Integer pInterval, Integer pSamples, Integer pSamplesInterval, Integer pMemory, SList pCounters) throws CacheException {
		// Arguments are positional and reach the server in exactly this order. Swapping two of the
		// Integer parameters still compiles but sends wrong values.
		Dataholder[] pvalue = new Dataholder[6];
		pvalue[0] = new Dataholder(pConsole);
		pvalue[1] = new Dataholder(pInterval);
		pvalue[2] = new Dataholder(pSamples);
		pvalue[3] = new Dataholder(pSamplesInterval);
		pvalue[4] = new Dataholder(pMemory);
		pvalue[5] = new Dataholder(pCounters);
		Dataholder mResult = db.runClassMethod(className,"Start",pvalue,0);
	  db.parseStatus(mResult);
	}

	/**
	* Invoke method Export
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static void export (Database db, String pCollector, String pPrefix, Boolean pZip, StringHolder pExported) throws CacheException {
		Dataholder[] pvalue = new Dataholder[4];
		int[] pargType = new int[1];
		pvalue[0] = new Dataholder(pCollector);
		pvalue[1] = new Dataholder(pPrefix);
		pvalue[2] = new Dataholder(pZip);
		// pExported must not be null, since its current value is read and sent.
		pvalue[3] = Dataholder.create(pExported.value);
		// pExported is pvalue[3], the fourth argument, so its by-reference position is 4. Its
		// output comes back in mResult[1], while mResult[0] is the status.
		pargType[0] = 4;
		Dataholder[] mResult = db.runClassMethod(className,"Export",pargType,pvalue,0);
		// The holder is set before the status is checked, so it is updated even when parseStatus
		// throws.
		pExported.set(mResult[1].getString());
	  db.parseStatus(mResult[0]);
	}

	/**
	* Invoke method %PackageName
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static String getPackageName (Database db) throws CacheException {
		Dataholder[] pvalue = new Dataholder[0];
		Dataholder mResult = db.runClassMethod(className,"%PackageName",pvalue,0);
		return mResult.getString();
	}

	/**
	* Invoke method %GetParameter
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static String getParameter (Database db, String pParameter) throws CacheException {
		Dataholder[] pvalue = new Dataholder[1];
		pvalue[0] = new Dataholder(pParameter);
		Dataholder mResult = db.runClassMethod(className,"%GetParameter",pvalue,0);
		return mResult.getString();
	}

	/**
	* Invoke method Clear
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static void clear (Database db, Boolean pShutdown) throws CacheException {
		Dataholder[] pvalue = new Dataholder[1];
		pvalue[0] = new Dataholder(pShutdown);
		// This overload sends pShutdown as the only argument; the overload below sends none.
		Dataholder mResult = db.runClassMethod(className,"Clear",pvalue,0);
	  db.parseStatus(mResult);
	}

	/**
	* Invoke method Clear
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static void clear (Database db) throws CacheException {
		Dataholder[] pvalue = new Dataholder[0];
		Dataholder mResult = db.runClassMethod(className,"Clear",pvalue,0);
	  db.parseStatus(mResult);
	}

	/**
	* Invoke method %IsA
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static Integer isA (Database db, String pOtherClass) throws CacheException {
		Dataholder[] pvalue = new Dataholder[1];
		pvalue[0] = new Dataholder(pOtherClass);
		Dataholder mResult = db.runClassMethod(className,"%IsA",pvalue,0);
		return mResult.getInteger();
	}

	/**
	* Invoke method Stop
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static void stop (Database db) throws CacheException {
		Dataholder[] pvalue = new Dataholder[0];
		Dataholder mResult = db.runClassMethod(className,"Stop",pvalue,0);
	  db.parseStatus(mResult);
	}

	/**
	* Invoke method Stop
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static void stop (Database db, Boolean pLeaveActive) throws CacheException {
		Dataholder[] pvalue = new Dataholder[1];
		pvalue[0] = new Dataholder(pLeaveActive);
		// pLeaveActive is sent as the only argument; the no-argument overload leaves it out
		// entirely.
		Dataholder mResult = db.runClassMethod(className,"Stop",pvalue,0);
	  db.parseStatus(mResult);
	}
};
