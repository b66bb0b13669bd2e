/*
 * Exposes a serial Caché class as a Java object holding ten integer counters. Each counter is read
 * and written through the inherited mInternal handle at a fixed node, piece and slot. An instance
 * either wraps a CacheObject obtained elsewhere, is created new in a database, or is opened from
 * an Oid through the static _open methods. Static validate methods and the two check methods
 * compare this mapping with the server's class definition. The remaining static methods call
 * server class methods by name, with their arguments packed into Dataholder arrays. ClientSample
 * returns an instance of this class from its Client property.
 */
package com.selberix.classes.SYSTEM.Monitor;

import com.selberix.cache.CacheObject;
import com.selberix.cache.Dataholder;
import com.selberix.cache.SysDatabase;
import com.selberix.classes.RegisteredObject;
import com.selberix.classes.SerialObject;
import com.selberix.objects.CacheException;
import com.selberix.objects.Database;
import com.selberix.objects.Oid;
import com.selberix.objects.reflect.CacheClass;

import java.io.Serializable;

/**
 * Java projection of the Caché class %SYSTEM.Monitor.ClientMetrics.
*/
@SuppressWarnings("serial")
public class ClientMetrics extends SerialObject  implements Serializable{
   	/**
   	 * Server class name passed to every newCacheObject, openCacheObject, runClassMethod and check
   	 * call in this file, so changing it redirects all of them at once.
   	 */
   	private static String className ="%SYSTEM.Monitor.ClientMetrics";
   	/**
   	 * Each property has a node, piece and slot triple: getters pass node and piece, setters pass
   	 * all three, and validate methods hand all three to checkZobjValid. Every piece is 0 and every
   	 * slot equals its node, running from 2 for Buffers to 11 for Retransmits. Editing one field
   	 * changes where that property is read, written or checked, and nothing compares the triple
   	 * with the server until a validate call runs.
   	 */
   	private static int buffersNode    =     2;
   	private static int buffersPiece   =     0;
   	private static int buffersSlot    =     2;
   	private static int gloKillsNode   =     3;
   	private static int gloKillsPiece  =     0;
   	private static int gloKillsSlot   =     3;
   	private static int gloRefsNode    =     4;
   	private static int gloRefsPiece   =     0;
   	private static int gloRefsSlot    =     4;
   	private static int gloSetsNode    =     5;
   	private static int gloSetsPiece   =     0;
   	private static int gloSetsSlot    =     5;
   	private static int hitsNode       =     6;
   	private static int hitsPiece      =     0;
   	private static int hitsSlot       =     6;
   	private static int ijcwNode       =     7;
   	private static int ijcwPiece      =     0;
   	private static int ijcwSlot       =     7;
   	private static int locksNode      =     8;
   	private static int locksPiece     =     0;
   	private static int locksSlot      =     8;
   	private static int missesNode     =     9;
   	private static int missesPiece    =     0;
   	private static int missesSlot     =     9;
   	private static int requestsNode   =    10;
   	private static int requestsPiece  =     0;
   	private static int requestsSlot   =    10;
   	private static int retransmitsNode  =    11;
   	private static int retransmitsPiece  =     0;
   	private static int retransmitsSlot  =    11;
   	/**
   	* Construct from a cached object.
   	*/
    public ClientMetrics( CacheObject c ) throws CacheException {
    	// Wraps a CacheObject obtained elsewhere instead of creating a new one; the getters and
    	// setters then act on that object.
    	super(c);
    }
   	/**
   	* Construct a new instance in the given database.
   	*/
    public ClientMetrics( Database cdl ) throws CacheException {
    	// The Database is cast to SysDatabase, so a Database that is not one fails with a
    	// ClassCastException before any object is created; newCacheObject gets className, so the
    	// new object is of this class.
    	super(( (SysDatabase) cdl).newCacheObject( className ));
    }
	
	/**
	 * Opens an existing object from the data inside the Oid and converts it with newJavaInstance;
	 * the declared return type is RegisteredObject, so callers cast to ClientMetrics themselves.
	 */
	public static RegisteredObject _open( Database cdl, Oid pOid )
	throws CacheException
	{
		return (RegisteredObject)( (SysDatabase) cdl).openCacheObject(className,pOid.getData()).newJavaInstance();
	}
	
	/**
	 * Same as the two-argument _open, except that the concurrency value is forwarded to
	 * openCacheObject unchanged.
	 */
	public static RegisteredObject _open( Database cdl, Oid pOid, int concurrency)
	throws CacheException
	{
		return (RegisteredObject)( (SysDatabase) cdl).openCacheObject(className,pOid.getData(), concurrency).newJavaInstance();
    }
	
  /**
	* cache class name.
	*/
	public static String getCacheClassName() {
		// Static and the same for all instances, so it needs neither an instance nor a Database,
		// unlike getCacheClass below.
		return className;
	}
	public CacheClass getCacheClass() throws CacheException
	{
		// Asks the wrapped object for its class description instead of returning the stored name.
		return mInternal.getCacheClass();
	}	
	
	/**
	*  check that all fields match database definition
	*/
	public static void checkAllFieldsValid(Database cdl) throws CacheException
	{
	// Passes ClientMetrics.class so the inherited check can compare this Java class with the
	// server definition named by className.
	checkAllFieldsValid(cdl, className, ClientMetrics.class );
	}
	/**
	*  Check that all method signatures match database definition
	*/
	public static void checkAllMethods(Database cdl) throws CacheException
	{   
	// Same pairing of className and ClientMetrics.class as checkAllFieldsValid, but the check is
	// for method signatures.
	checkAllMethods(cdl, className, ClientMetrics.class );
	}
	/***************************************************************************************************************************************
	 *     Property Buffers                                                                                                               
	 ****************************************************************************************************************************************/
	/**
	* verify that all properties used in the method Get/Set Buffers
	* match corresponding properties on Caché
	*/
	public static void validateBuffers( Database cdl ) throws CacheException
	{
    // The name string must match the server property name; it is checked together with the Buffers
    // triple (2, 0, 2).
    String propertyName = "Buffers";
    checkZobjValid( cdl, className, propertyName, 
                   buffersNode, buffersPiece, buffersSlot);
	}
	/**
	* Get The property "Buffers"
	*/
	public Integer getBuffers()
	throws CacheException
	{
		// Reads node 2, piece 0. The third argument is 0 in every getter and setter of this file,
		// while ClientSample passes 1 for its object-valued Client and Sample properties and 0 for
		// its string ClientName. getInteger turns the returned Dataholder into an Integer.
		return mInternal.getProperty( buffersNode, buffersPiece, 0 ,"Buffers").getInteger();
	}
	/**
	* Set The property "Buffers"
	*/
	public void setBuffers( Integer newVal )
	throws CacheException
	{
		// The Integer is handed to the Dataholder constructor as given, including null.
		Dataholder value = new Dataholder( newVal );
		// Unlike the getter, the write also names the slot, here 2 for Buffers.
		mInternal.setProperty( buffersNode, buffersPiece, buffersSlot, 0,"Buffers", value);
	}
	/***************************************************************************************************************************************
	 *     Property GloKills                                                                                                               
	 ****************************************************************************************************************************************/
	/**
	* verify that all properties used in the method Get/Set GloKills
	* match corresponding properties on Caché
	*/
	public static void validateGloKills( Database cdl ) throws CacheException
	{
    String propertyName = "GloKills";
    // GloKills is checked as node 3, piece 0, slot 3.
    checkZobjValid( cdl, className, propertyName, 
                   gloKillsNode, gloKillsPiece, gloKillsSlot);
	}
	/**
	* Get The property "GloKills"
	*/
	public Integer getGloKills()
	throws CacheException
	{
		// Reads node 3, piece 0 as an Integer.
		return mInternal.getProperty( gloKillsNode, gloKillsPiece, 0 ,"GloKills").getInteger();
	}
	/**
	* Set The property "GloKills"
	*/
	public void setGloKills( Integer newVal )
	throws CacheException
	{
		Dataholder value = new Dataholder( newVal );
		// Writes node 3, piece 0, slot 3.
		mInternal.setProperty( gloKillsNode, gloKillsPiece, gloKillsSlot, 0,"GloKills", value);
	}
	/***************************************************************************************************************************************
	 *     Property GloRefs                                                                                                               
	 ****************************************************************************************************************************************/
	/**
	* verify that all properties used in the method Get/Set GloRefs
	* match corresponding properties on Caché
	*/
	public static void validateGloRefs( Database cdl ) throws CacheException
	{
    String propertyName = "GloRefs";
    // GloRefs is checked as node 4, piece 0, slot 4.
    checkZobjValid( cdl, className, propertyName, 
                   gloRefsNode, gloRefsPiece, gloRefsSlot);
	}
	/**
	* Get The property "GloRefs"
	*/
	public Integer getGloRefs()
	throws CacheException
	{
		// Reads node 4, piece 0.
		return mInternal.getProperty( gloRefsNode, gloRefsPiece, 0 ,"GloRefs").getInteger();
	}
	/**
	* Set The property "GloRefs"
	*/
	public void setGloRefs( Integer newVal )
	throws CacheException
	{
		Dataholder value = new Dataholder( newVal );
		// Writes node 4 with slot 4.
		mInternal.setProperty( gloRefsNode, gloRefsPiece, gloRefsSlot, 0,"GloRefs", value);
	}
	/***************************************************************************************************************************************
	 *     Property GloSets                                                                                                               
	 ****************************************************************************************************************************************/
	/**
	* verify that all properties used in the method Get/Set GloSets
	* match corresponding properties on Caché
	*/
	public static void validateGloSets( Database cdl ) throws CacheException
	{
    String propertyName = "GloSets";
    // GloSets is checked as node 5, piece 0, slot 5.
    checkZobjValid( cdl, className, propertyName, 
                   gloSetsNode, gloSetsPiece, gloSetsSlot);
	}
	/**
	* Get The property "GloSets"
	*/
	public Integer getGloSets()
	throws CacheException
	{
		// Reads node 5, piece 0.
		return mInternal.getProperty( gloSetsNode, gloSetsPiece, 0 ,"GloSets").getInteger();
	}
	/**
	* Set The property "GloSets"
	*/
	public void setGloSets( Integer newVal )
	throws CacheException
	{
		Dataholder value = new Dataholder( newVal );
		// Writes node 5 with slot 5.
		mInternal.setProperty( gloSetsNode, gloSetsPiece, gloSetsSlot, 0,"GloSets", value);
	}
	/***************************************************************************************************************************************
	 *     Property Hits                                                                                                               
	 ****************************************************************************************************************************************/
	/**
	* verify that all properties used in the method Get/Set Hits
	* match corresponding properties on Caché
	*/
	public static void validateHits( Database cdl ) throws CacheException
	{
    String propertyName = "Hits";
    // Hits is checked as node 6, piece 0, slot 6.
    checkZobjValid( cdl, className, propertyName, 
                   hitsNode, hitsPiece, hitsSlot);
	}
	/**
	* Get The property "Hits"
	*/
	public Integer getHits()
	throws CacheException
	{
		// Reads node 6, piece 0.
		return mInternal.getProperty( hitsNode, hitsPiece, 0 ,"Hits").getInteger();
	}
	/**
	* Set The property "Hits"
	*/
	public void setHits( Integer newVal )
	throws CacheException
	{
		Dataholder value = new Dataholder( newVal );
		// Writes node 6 with slot 6.
		mInternal.setProperty( hitsNode, hitsPiece, hitsSlot, 0,"Hits", value);
	}
	/***************************************************************************************************************************************
	 *     Property IJCw                                                                                                               
	 ****************************************************************************************************************************************/
	/**
	* verify that all properties used in the method Get/Set IJCw
	* match corresponding properties on Caché
	*/
	public static void validateIJCw( Database cdl ) throws CacheException
	{
    String propertyName = "IJCw";
    // The name is passed exactly as "IJCw", with that capitalisation, and checked as node 7, piece
    // 0, slot 7.
    checkZobjValid( cdl, className, propertyName, 
                   ijcwNode, ijcwPiece, ijcwSlot);
	}
	/**
	* Get The property "IJCw"
	*/
	public Integer getIJCw()
	throws CacheException
	{
		// Reads node 7, piece 0.
		return mInternal.getProperty( ijcwNode, ijcwPiece, 0 ,"IJCw").getInteger();
	}
	/**
	* Set The property "IJCw"
	*/
	public void setIJCw( Integer newVal )
	throws CacheException
	{
		Dataholder value = new Dataholder( newVal );
		// Writes node 7 with slot 7.
		mInternal.setProperty( ijcwNode, ijcwPiece, ijcwSlot, 0,"IJCw", value);
	}
	/***************************************************************************************************************************************
	 *     Property Locks                                                                                                               
	 ****************************************************************************************************************************************/
	/**
	* verify that all properties used in the method Get/Set Locks
	* match corresponding properties on Caché
	*/
	public static void validateLocks( Database cdl ) throws CacheException
	{
    String propertyName = "Locks";
    // Locks is checked as node 8, piece 0, slot 8.
    checkZobjValid( cdl, className, propertyName, 
                   locksNode, locksPiece, locksSlot);
	}
	/**
	* Get The property "Locks"
	*/
	public Integer getLocks()
	throws CacheException
	{
		// Reads node 8, piece 0.
		return mInternal.getProperty( locksNode, locksPiece, 0 ,"Locks").getInteger();
	}
	/**
	* Set The property "Locks"
	*/
	public void setLocks( Integer newVal )
	throws CacheException
	{
		Dataholder value = new Dataholder( newVal );
		// Writes node 8 with slot 8.
		mInternal.setProperty( locksNode, locksPiece, locksSlot, 0,"Locks", value);
	}
	/***************************************************************************************************************************************
	 *     Property Misses                                                                                                               
	 ****************************************************************************************************************************************/
	/**
	* verify that all properties used in the method Get/Set Misses
	* match corresponding properties on Caché
	*/
	public static void validateMisses( Database cdl ) throws CacheException
	{
    String propertyName = "Misses";
    // Misses is checked as node 9, piece 0, slot 9.
    checkZobjValid( cdl, className, propertyName, 
                   missesNode, missesPiece, missesSlot);
	}
	/**
	* Get The property "Misses"
	*/
	public Integer getMisses()
	throws CacheException
	{
		// Reads node 9, piece 0.
		return mInternal.getProperty( missesNode, missesPiece, 0 ,"Misses").getInteger();
	}
	/**
	* Set The property "Misses"
	*/
	public void setMisses( Integer newVal )
	throws CacheException
	{
		Dataholder value = new Dataholder( newVal );
		// Writes node 9 with slot 9.
		mInternal.setProperty( missesNode, missesPiece, missesSlot, 0,"Misses", value);
	}
	/***************************************************************************************************************************************
	 *     Property Requests                                                                                                               
	 ****************************************************************************************************************************************/
	/**
	* verify that all properties used in the method Get/Set Requests
	* match corresponding properties on Caché
	*/
	public static void validateRequests( Database cdl ) throws CacheException
	{
    String propertyName = "Requests";
    // Requests is checked as node 10, piece 0, slot 10.
    checkZobjValid( cdl, className, propertyName, 
                   requestsNode, requestsPiece, requestsSlot);
	}
	/**
	* Get The property "Requests"
	*/
	public Integer getRequests()
	throws CacheException
	{
		// Reads node 10, piece 0.
		return mInternal.getProperty( requestsNode, requestsPiece, 0 ,"Requests").getInteger();
	}
	/**
	* Set The property "Requests"
	*/
	public void setRequests( Integer newVal )
	throws CacheException
	{
		Dataholder value = new Dataholder( newVal );
		// Writes node 10 with slot 10.
		mInternal.setProperty( requestsNode, requestsPiece, requestsSlot, 0,"Requests", value);
	}
	/***************************************************************************************************************************************
	 *     Property Retransmits                                                                                                               
	 ****************************************************************************************************************************************/
	/**
	* verify that all properties used in the method Get/Set Retransmits
	* match corresponding properties on Caché
	*/
	public static void validateRetransmits( Database cdl ) throws CacheException
	{
    String propertyName = "Retransmits";
    // Retransmits has the last triple, node 11, piece 0, slot 11.
    checkZobjValid( cdl, className, propertyName, 
                   retransmitsNode, retransmitsPiece, retransmitsSlot);
	}
	/**
	* Get The property "Retransmits"
	*/
	public Integer getRetransmits()
	throws CacheException
	{
		// Reads node 11, piece 0.
		return mInternal.getProperty( retransmitsNode, retransmitsPiece, 0 ,"Retransmits").getInteger();
	}
	/**
	* Set The property "Retransmits"
	*/
	public void setRetransmits( Integer newVal )
	throws CacheException
	{
		Dataholder value = new Dataholder( newVal );
		// Writes node 11 with slot 11.
		mInternal.setProperty( retransmitsNode, retransmitsPiece, retransmitsSlot, 0,"Retransmits", value);
	}
	/**
	 * From here on, each static method fills a Dataholder array with one entry per argument, in
	 * order, and calls runClassMethod on className. It then converts the single result with
	 * getString or getInteger; the trailing 0 is the same in every call.
	 */
	public static String getClassName(Database cdl , Boolean fullExtent) 
	throws CacheException
	{
		Dataholder[] parms = new Dataholder[1];
		parms[0] = new Dataholder( fullExtent );
		// fullExtent is sent as the only argument of %ClassName.
		return cdl.runClassMethod(className,"%ClassName",parms, 0).getString();
	}
	public static Integer getExtends(Database cdl , String super_) 
	throws CacheException
	{
		Dataholder[] parms = new Dataholder[1];
		parms[0] = new Dataholder( super_ );
		// The %Extends result is read as an Integer, not a Boolean.
		return cdl.runClassMethod(className,"%Extends",parms, 0).getInteger();
	}
	public static String getParameter(Database cdl ) 
	throws CacheException
	{
		Dataholder[] parms = new Dataholder[0];
		// The empty array sends no arguments, so %GetParameter is called without a parameter name;
		// the overload below sends one.
		return cdl.runClassMethod(className,"%GetParameter",parms, 0).getString();
	}
	public static String getParameter(Database cdl , String parameterName) 
	throws CacheException
	{
		Dataholder[] parms = new Dataholder[1];
		parms[0] = new Dataholder( parameterName );
		// parameterName becomes the single argument.
		return cdl.runClassMethod(className,"%GetParameter",parms, 0).getString();
	}
	public static Integer isA(Database cdl , String class_) 
	throws CacheException
	{
		Dataholder[] parms = new Dataholder[1];
		parms[0] = new Dataholder( class_ );
		// class_ is the only argument, and the result comes back as an Integer, like getExtends.
		return cdl.runClassMethod(className,"%IsA",parms, 0).getInteger();
	}
	public static String getPackageName(Database cdl ) 
	throws CacheException
	{
		Dataholder[] parms = new Dataholder[0];
		return cdl.runClassMethod(className,"%PackageName",parms, 0).getString();
	}
	public static String logicalToOdbc(Database cdl ) 
	throws CacheException
	{
		Dataholder[] parms = new Dataholder[0];
		// Calls LogicalToOdbc with no value; the overload below sends val.
		return cdl.runClassMethod(className,"LogicalToOdbc",parms, 0).getString();
	}
	public static String logicalToOdbc(Database cdl , String val) 
	throws CacheException
	{
		Dataholder[] parms = new Dataholder[1];
		parms[0] = new Dataholder( val );
		// val is the sole argument, and the converted form is read as a String.
		return cdl.runClassMethod(className,"LogicalToOdbc",parms, 0).getString();
	}
	public static String odbcToLogical(Database cdl ) 
	throws CacheException
	{
		Dataholder[] parms = new Dataholder[0];
		// OdbcToLogical is called with no value.
		return cdl.runClassMethod(className,"OdbcToLogical",parms, 0).getString();
	}
	public static String odbcToLogical(Database cdl , String val) 
	throws CacheException
	{
		Dataholder[] parms = new Dataholder[1];
		parms[0] = new Dataholder( val );
		// Reverse of logicalToOdbc: val goes to OdbcToLogical and the result is read as a String.
		return cdl.runClassMethod(className,"OdbcToLogical",parms, 0).getString();
	}
 }
