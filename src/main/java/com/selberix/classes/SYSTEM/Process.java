/*
 * Wraps a persistent Caché process object. Instances are wrapped or created through the
 * constructors or opened by Id, and terminate runs a server instance method on the wrapped object.
 */
package com.selberix.classes.SYSTEM;

import com.selberix.cache.CacheObject;
import com.selberix.cache.Dataholder;
import com.selberix.cache.SysDatabase;
import com.selberix.classes.Persistent;
import com.selberix.classes.RegisteredObject;
import com.selberix.objects.CacheException;
import com.selberix.objects.Database;
import com.selberix.objects.Id;

@SuppressWarnings("serial")
public class Process extends 
  Persistent 
{
	private static String className ="%SYSTEM.Process";
	
	public Process( CacheObject c ) throws CacheException {
		super(c);
	}
	
	public Process( Database cdl ) throws CacheException 
	{
		super(( (SysDatabase) cdl).newCacheObject( className ));
	}
	
	public static RegisteredObject open( Database cdl, Id id )
	throws CacheException
	{
	// The Id is converted with toString before opening.
	return (RegisteredObject) ( (SysDatabase)cdl ).openCacheObject(className,id.toString()).newJavaInstance();
	}

	/**
	* Runs the Caché instance method "Terminate" on this process object.
	*/
	public Dataholder terminate( ) throws CacheException
	{
	Dataholder[] parms = new Dataholder[0];
	// Returns the raw Dataholder without parsing a status, so the caller must inspect the result.
	return mInternal.runInstanceMethod("Terminate",parms,0);
	}
}
