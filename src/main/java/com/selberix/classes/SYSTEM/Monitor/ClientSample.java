package com.selberix.classes.SYSTEM.Monitor;

import com.selberix.cache.CacheObject;
import com.selberix.cache.Dataholder;
import com.selberix.cache.SysDatabase;
import com.selberix.classes.Persistent;
import com.selberix.classes.RegisteredObject;
import com.selberix.objects.CacheException;
import com.selberix.objects.CacheQuery;
import com.selberix.objects.Database;
import com.selberix.objects.Id;
import com.selberix.objects.Oid;
import com.selberix.objects.SList;
import com.selberix.objects.StringHolder;
import com.selberix.objects.reflect.CacheClass;

/**
* Java projection of the Caché class %SYSTEM.Monitor.ClientSample.
*/
@SuppressWarnings("serial")
public class ClientSample extends Persistent  {
	/**
	 * ClientSample is persistent, so unlike ClientMetrics it can be opened by Id, deleted and
	 * checked for existence.
	 */
	private static String className ="%SYSTEM.Monitor.ClientSample";
	/**
	 * Node and slot differ here: nodes 4, 5 and 7 map to slots 3, 4 and 5. Do not assume node
	 * equals slot as it does in ClientMetrics.
	 */
	private static int clientNode     =     4;
	private static int clientPiece    =     0;
	private static int clientSlot     =     3;
	private static int clientNameNode =     5;
	private static int clientNamePiece=     0;
	private static int clientNameSlot =     4;
	/**
	 * Sample skips node 6 but keeps the next slot, 5.
	 */
	private static int sampleNode     =     7;
	private static int samplePiece    =     0;
	private static int sampleSlot     =     5;
	
	public ClientSample( CacheObject c ) throws CacheException {
		super(c);
	}
	
	public ClientSample( Database cdl ) throws CacheException {
		super(( (SysDatabase) cdl).newCacheObject( className ));
	}
	
	public static RegisteredObject openById( Database cdl, Id pID )
	throws CacheException {
		// Opening by Id sends pID.toString(), while the _open overloads send pOid.getData().
		return (RegisteredObject)( (SysDatabase)cdl ).openCacheObject(className,pID.toString()).newJavaInstance();
	}
	
	public static RegisteredObject openById( Database cdl, Id pID, int concurrency)
	throws CacheException {
		return (RegisteredObject)( (SysDatabase)cdl ).openCacheObject(className,pID.toString(), concurrency).newJavaInstance();
	}
	
	public static RegisteredObject _open( Database cdl, Oid pOid )
	throws CacheException {
		return (RegisteredObject)( (SysDatabase) cdl).openCacheObject(className,pOid.getData()).newJavaInstance();
	}
	
    public static RegisteredObject _open( Database cdl, Oid pOid, int concurrency)
    throws CacheException {
           return (RegisteredObject)( (SysDatabase) cdl).openCacheObject(className,pOid.getData(), concurrency).newJavaInstance();
    }
	
	public static void deleteObjectById( Database cdl, Id pID )
	throws CacheException {
		( (SysDatabase) cdl).deleteObject(className,pID);
	}
	
	public static void deleteObjectById( Database cdl, Id pID, int concurrency)
	throws CacheException {
		( (SysDatabase) cdl).deleteObject(className,pID, concurrency);
	}

	/**
	* delete instance of this type.
	* @param cdl database connection
	* @param pID ID of instance.
	* @throws CacheException
	*/
	public static void delete( Database cdl, Id pID )
	throws CacheException {
		// This only forwards to deleteObjectById, so both names behave the same.
		deleteObjectById(cdl,pID);
	}
	
	/**
	* delete instance of this type.
	* @param cdl database connection
	* @param pID ID of instance.
	* @param concurrency locking concurrency.
	* @throws CacheException
	*/
	public static void delete( Database cdl, Id pID, int concurrency)
	throws CacheException {
		deleteObjectById(cdl,pID, concurrency);
	}

	public static boolean existsObjectById( Database cdl, Id pID )
	throws CacheException {
		// The answer comes from SysDatabase.existsObject, not from the %ExistsId class method used
		// by existsById.
		return ( (SysDatabase) cdl).existsObject(className,pID);
    }
	
	/**
	* check if instance exist.
	* @param cdl représente une connexion à la base de données
	* @param pID id de l'instance.
	* @return Boolean false si l'instance n'existe pas
	* @throws CacheException
	*/
	public static Boolean existsObjectValue( Database cdl, Id pID )
	throws CacheException {
		// This wraps the primitive result so callers get a Boolean object, never null.
		return new Boolean(existsObjectById(cdl,pID));
	}
	
	/**
	* cache class name.
	*/
	public static String getCacheClassName() {
		return ClientSample.className;
	}
	
	public CacheClass getCacheClass() throws CacheException {
		return mInternal.getCacheClass();
	}
	
	/**
	*  check that all fields match database definition
	*/
	public static void checkAllFieldsValid(Database cdl) throws CacheException {
		checkAllFieldsValid(cdl, className ,ClientSample.class );
	}
	
	public static boolean exists( Database cdl, Oid pOid)
	throws CacheException {
	  // This passes className to the inherited exists, which checks by Oid.
	  return exists(cdl,pOid,className);
	}
	
	/**
	* Check that all method signatures match database definition.
	*/
	public static void checkAllMethods(Database cdl) throws CacheException {
		checkAllMethods(cdl,className ,ClientSample.class );
	}
	
	/**
	 * verify that all properties used in the method Get/Set Client
	 * match corresponding properties on Caché.
	 * @throws CacheException
	 */
	public static void validateClient( Database cdl ) throws CacheException {
		String propertyName = "Client";
		// Client sits at node 4, piece 0, slot 3, and this check confirms that layout on the
		// server.
		checkZobjValid( cdl, className, propertyName, clientNode, clientPiece, clientSlot);
	}
	
	/**
	* Get The property "Client".
	*/
	public ClientMetrics getClient() throws CacheException {
		// Object-valued properties pass 1 as the third argument, unlike the plain properties,
		// which pass 0.
		CacheObject c =mInternal.getProperty( clientNode, clientPiece, 1 ,"Client").getCacheObject();
		// A null CacheObject means no Client value, so null is returned instead of calling
		// newJavaInstance.
		if (c==null) return null;
		// The cast succeeds only if the server object's Java projection is ClientMetrics.
		return (ClientMetrics)c.newJavaInstance();
	}
	
	/**
	* Set The property "Client".
	*/
	public void setClient( ClientMetrics newVal ) throws CacheException 	{
		Dataholder value = new Dataholder( newVal );
		// The setter also passes 1 for the object-valued Client, matching getClient.
		mInternal.setProperty( clientNode, clientPiece, clientSlot, 1,"Client", value);
	}
	
	/***************************************************************************************************************************************
	 *     Property ClientName                                                                                                               
	 ****************************************************************************************************************************************/	
	/**
	* verify that all properties used in the method Get/Set ClientName
	* match corresponding properties on Caché
	*/
	public static void validateClientName( Database cdl ) throws CacheException	{
		String propertyName = "ClientName";
		checkZobjValid( cdl, className, propertyName, 
		clientNameNode, clientNamePiece, clientNameSlot);
	}	
	/**
	* Get The property "ClientName"
	*/
	public String getClientName() throws CacheException {
		// ClientName is a plain string property, so the flag is 0.
		return mInternal.getProperty( clientNameNode, clientNamePiece, 0 ,"ClientName").getString();
	}	
	/**
	* Set The property "ClientName"
	*/
	public void setClientName( String newVal)
	throws CacheException {
	Dataholder value = new Dataholder( newVal );
	mInternal.setProperty( clientNameNode, clientNamePiece, clientNameSlot, 
									  0,"ClientName", value);
	}
	
	/***************************************************************************************************************************************
	 *     Property Sample                                                                                                               
	 ****************************************************************************************************************************************/	
	/**
	* verify that all properties used in the method Get/Set Sample
	* match corresponding properties on Caché
	*/
	public static void validateSample( Database cdl ) throws CacheException	{
		String propertyName = "Sample";
		checkZobjValid( cdl, className, propertyName, sampleNode, samplePiece, sampleSlot);
	}
	/**
	* Get The property "Sample"
	*/
	public Sample getSample() throws CacheException {
		// Sample is object-valued like Client, so the flag is 1. A missing value is returned as
		// null.
		CacheObject c =mInternal.getProperty( sampleNode, samplePiece, 1 ,"Sample").getCacheObject();
		if (c==null) return null;
		return (Sample)c.newJavaInstance();
	}
	/**
	* Set The property "Sample"
	*/
	public void setSample( Sample newVal )
	throws CacheException {
		Dataholder value = new Dataholder( newVal );
		// The setter uses sampleSlot 5 with sampleNode 7, so the two must stay paired.
		mInternal.setProperty( sampleNode, samplePiece, sampleSlot, 1,"Sample", value);
	}	
	/*     %BMEBuilt       */
	public static java.lang.Boolean isBmeBuilt(Database cdl, StringHolder pChangeFlag)
	     throws CacheException {
	    Dataholder[] parms = new Dataholder[1];
	    int[] out = new int[1];
	    // out[0]=1 marks argument position 1 (counted from 1) as an output. pChangeFlag must be
	    // non-null because its current value is sent.
	    parms[0] = Dataholder.create(pChangeFlag.value); out[0]=1;
	    // This overload returns an array: ret[0] holds the method result and ret[1] the first
	    // output, in the order given by out.
	    Dataholder ret[] = cdl.runClassMethod(className,"%BMEBuilt",out, parms, 0);
	    // The output is copied back into the caller's holder before the Boolean result is
	    // returned.
	    pChangeFlag.set(ret[1].getString());
	    return ret[0].getBoolean(); 
	  }	
	/*     buildIndices       */
	public static void buildIndices(Database cdl)
	     throws CacheException {
	    Dataholder[] parms = new Dataholder[0];
	    // %BuildIndices returns a status, which goes to parseStatus instead of being returned.
	    cdl.parseStatus( cdl.runClassMethod(className,"%BuildIndices",parms, 0 ));
	  }	
	/*     buildIndices       */
	/**
	* Builds or rebuilds the given indices for the current class.
	* @param iList
	*            list of indices to build.
	* @throws CacheException
	*/
	public static void buildIndices( Database cdl, SList iList) throws CacheException {
	  Dataholder[] parms = new Dataholder[1];
	  parms[0] = new Dataholder( iList );
	  // The SList chooses which indices to build. The no-argument overload sends an empty argument
	  // list.
	  cdl.parseStatus( cdl.runClassMethod(className,"%BuildIndices",parms, 0 ));
	}
	/*     checkUnique       */
	public static void checkUnique(Database cdl)
	     throws CacheException {
	    Dataholder[] parms = new Dataholder[0];
	    cdl.parseStatus( cdl.runClassMethod(className,"%CheckUnique",parms, 0 ));
	  }	
	/*     checkUnique       */
	public static void checkUnique(Database cdl, SList iList)
	     throws CacheException {
	    Dataholder[] parms = new Dataholder[1];
	    parms[0] = new Dataholder( iList );
	    cdl.parseStatus( cdl.runClassMethod(className,"%CheckUnique",parms, 0 ));
	  }	
	/*     %ClassName       */
	public static java.lang.String getClassName(Database cdl, java.lang.Boolean fullclassname)
	     throws CacheException {
	    Dataholder[] parms = new Dataholder[1];
	    parms[0] = new Dataholder( fullclassname ); 
	    // This is the same %ClassName call as in ClientMetrics, but made against this class.
	    return cdl.runClassMethod(className,"%ClassName",parms, 0).getString();
	  }	
	/*     delete       */
	public static void deleteInstance(Database cdl)
	     throws CacheException {
	    Dataholder[] parms = new Dataholder[0];
	    // With no arguments, %Delete receives no Oid.
	    cdl.parseStatus( cdl.runClassMethod(className,"%Delete",parms, 0 ));
	  }	
	/*     delete       */
	/**
	* delete instance of this type.
	* @param cdl connection to database.
	* @param pOid - Id de l'instance to delete.
	* @throws CacheException
	*/
	public static void deleteByOid( Database cdl, Oid pOid) throws CacheException {
	  Dataholder[] parms = new Dataholder[1];
	  parms[0] = new Dataholder( pOid );
	  // This deletes through the %Delete class method with the Oid as its argument, unlike
	  // deleteObjectById.
	  cdl.parseStatus( cdl.runClassMethod(className,"%Delete",parms, 0 ));
	}	
	/*     delete       */
	public static void deleteByOid( Database cdl, Oid pOid,java.lang.Integer concurrency)
	     throws CacheException {
	    Dataholder[] parms = new Dataholder[2];
	    parms[0] = new Dataholder( pOid ); 
	    // The concurrency value is sent as the second argument after the Oid.
	    parms[1] = new Dataholder( concurrency ); 
	    cdl.parseStatus( cdl.runClassMethod(className,"%Delete",parms, 0 ));
	  }	
	/*     deleteExtent       */
	/**
	* Deletes the extent; loc and errorText are output arguments.
	*/
	public static void deleteExtent( Database cdl, Integer ppLocked, StringHolder loc, StringHolder errorText ) throws CacheException {
	 Dataholder[] parms = new Dataholder[3];
	 int[] out = new int[2];
	 parms[0] = new Dataholder( ppLocked );
	 // out lists argument positions 2 and 3 (counted from 1), so loc and errorText come back in
	 // ret[1] and ret[2].
	 parms[1] = Dataholder.create(loc.value); out[0]=2;
	 parms[2] = Dataholder.create(errorText.value); out[1]=3;
	 // ret[0] holds the status of %DeleteExtent.
	 Dataholder ret[] = cdl.runClassMethod(className,"%DeleteExtent",out, parms, 0);
	 // Both output holders are filled before parseStatus, so errorText is still set when
	 // parseStatus throws.
	 loc.set(ret[1].getString());
	 errorText.set(ret[2].getString());
	 cdl.parseStatus(ret[0]);
	}	
	/*     %DeleteId       */
	/**
	* delete instance of this type.
	* @param cdl connection to database.
	* @param pID - ID de l'instance to delete.
	* @throws CacheException
	*/
	public static void deleteById( Database cdl, String pID) throws CacheException {
		Dataholder[] parms = new Dataholder[1];
		parms[0] = new Dataholder( pID ); 
		// This takes the Id as a plain String and calls %DeleteId, while deleteObjectById takes an
		// Id object.
		cdl.parseStatus(cdl.runClassMethod(className,"%DeleteId",parms, 0 ));
	}
	
	/*     %DeleteId       */
	/**
	* delete instance of this type.
	* @param cdl connection to database.
	* @param id - id de l'enregistrement.
	* @param concurrency - type de transaction.
	* @throws CacheException
	*/
	public static void deleteById( Database cdl, String id,java.lang.Integer concurrency) throws CacheException	{
	    Dataholder[] parms = new Dataholder[2];
	    parms[0] = new Dataholder( id ); 
	    parms[1] = new Dataholder( concurrency ); 
	    // The concurrency value goes as the second argument to %DeleteId.
	    cdl.parseStatus(cdl.runClassMethod(className,"%DeleteId",parms, 0 ));
	}	
	/*     %Exists       */
	public static java.lang.Boolean existsExtent(Database cdl)
	     throws CacheException {
	    Dataholder[] parms = new Dataholder[0];
	    // %Exists is called here with no Oid at all.
	    return cdl.runClassMethod(className,"%Exists",parms, 0).getBoolean();
	  }	
	/*     %Exists       */
	/**
	* check if instance exist.
	* @param cdl représente une connexion à la base de données.
	* @param pOid id de l'instance.
	* @return Boolean false si l'instance n'existe pas
	* @throws CacheException
	*/
	public static java.lang.Boolean existsByOid( Database cdl, Oid pOid) throws CacheException {
	  Dataholder[] parms = new Dataholder[1];
	  parms[0] = new Dataholder( pOid );
	  // This checks existence through the %Exists class method with the Oid as its only argument.
	  return cdl.runClassMethod(className,"%Exists",parms, 0).getBoolean();
	}
	
	/*     %ExistsId       */
	/**
	* check if instance exist.
	* @param cdl représente une connexion à la base de données.
	* @param id id de l'instance.
	* @return true si l'instance existe
	* @throws CacheException
	*/
	public static java.lang.Boolean existsById( Database cdl, String id) throws CacheException {
	Dataholder[] parms = new Dataholder[1];
	parms[0] = new Dataholder( id ); 
	// existsById calls %ExistsId with a String, while existsObjectById takes an Id and uses
	// existsObject.
	return cdl.runClassMethod(className,"%ExistsId",parms, 0).getBoolean();
	}
	
	/*     %Extends       */
	public static java.lang.Integer getExtends(Database cdl, java.lang.String super_)
	     throws CacheException {
	    Dataholder[] parms = new Dataholder[1];
	    parms[0] = new Dataholder( super_ ); 
	    return cdl.runClassMethod(className,"%Extends",parms, 0).getInteger();
	  }	
	/*     %GetParameter       */
	public static java.lang.String getParameter(Database cdl)
	     throws CacheException {
	    Dataholder[] parms = new Dataholder[0];
	    return cdl.runClassMethod(className,"%GetParameter",parms, 0).getString();
	  }	
	/*     %GetParameter       */
	public static java.lang.String getParameter(Database cdl, java.lang.String parameterName)
	     throws CacheException {
	    Dataholder[] parms = new Dataholder[1];
	    parms[0] = new Dataholder( parameterName ); 
	    return cdl.runClassMethod(className,"%GetParameter",parms, 0).getString();
	  }	
	/*     %IsA       */
	public static java.lang.Integer isA(Database cdl, java.lang.String class_)
	     throws CacheException {
	    Dataholder[] parms = new Dataholder[1];
	    parms[0] = new Dataholder( class_ ); 
	    return cdl.runClassMethod(className,"%IsA",parms, 0).getInteger();
	  }	
	/*     %KillExtent       */
	public static void killExtent(Database cdl)
	     throws CacheException {
	    Dataholder[] parms = new Dataholder[0];
	    // %KillExtent returns a status, and a failure surfaces through parseStatus.
	    cdl.parseStatus( cdl.runClassMethod(className,"%KillExtent",parms, 0 ));
	  }	
	/*     %PackageName       */
	public static java.lang.String getPackageName(Database cdl)
	     throws CacheException {
	    Dataholder[] parms = new Dataholder[0];
	    return cdl.runClassMethod(className,"%PackageName",parms, 0).getString();
	  }	
	/*     purgeIndices       */
	public static void purgeIndices(Database cdl)
	     throws CacheException {
	    Dataholder[] parms = new Dataholder[0];
	    cdl.parseStatus( cdl.runClassMethod(className,"%PurgeIndices",parms, 0 ));
	  }	
	/*     purgeIndices       */
	/**
	* Purge the given indices for the current class. 
	*/
	public static void purgeIndices( Database cdl, SList iList) throws CacheException {
	Dataholder[] parms = new Dataholder[1];
	parms[0] = new Dataholder( iList );
	// The SList limits which indices are purged.
	cdl.parseStatus( cdl.runClassMethod(className,"%PurgeIndices",parms, 0 ));
	}
	
	/*     sortBegin       */
	public static void sortBegin(Database cdl)
	     throws CacheException {
	    Dataholder[] parms = new Dataholder[0];
	    cdl.parseStatus( cdl.runClassMethod(className,"%SortBegin",parms, 0 ));
	  }	
	/*     sortBegin       */
	/**
	* Begin sorting the specified indices.
	*/
	public static void sortBegin( Database cdl, SList iList) throws CacheException {
	Dataholder[] parms = new Dataholder[1];
	parms[0] = new Dataholder( iList );
	cdl.parseStatus( cdl.runClassMethod(className,"%SortBegin",parms, 0 ));
	}
	
	/*     %SortBegin       */
	/**
	* Begin sorting the specified indices.
	*/
	public static void sortBegin( Database cdl, SList iList, Integer inUpgradeMode) throws CacheException {
	Dataholder[] parms = new Dataholder[2];
	parms[0] = new Dataholder( iList );
	// inUpgradeMode is the second argument of %SortBegin, after the index list.
	parms[1] = new Dataholder( inUpgradeMode ); 
	cdl.parseStatus( cdl.runClassMethod(className,"%SortBegin",parms, 0 ));
	}
	
	/*     sortEnd       */
	public static void sortEnd(Database cdl)
	     throws CacheException {
	    Dataholder[] parms = new Dataholder[0];
	    cdl.parseStatus( cdl.runClassMethod(className,"%SortEnd",parms, 0 ));
	  }	
	/*     sortEnd       */
	/**
	* End sorting the specified indices.
	*/
	public static void sortEnd( Database cdl, SList iList) throws CacheException {
	Dataholder[] parms = new Dataholder[1];
	parms[0] = new Dataholder( iList );
	cdl.parseStatus( cdl.runClassMethod(className,"%SortEnd",parms, 0 ));
	}
	
	/*     %SortEnd       */
	/**
	* End sorting the specified indices.
	*/
	public static void sortEnd( Database cdl, SList iList, Integer inUpgradeMode) throws CacheException 	{
		Dataholder[] parms = new Dataholder[2];
		parms[0] = new Dataholder( iList );
		// sortEnd sends the same argument order as sortBegin, so the two calls should be given
		// matching lists.
		parms[1] = new Dataholder( inUpgradeMode ); 
		cdl.parseStatus( cdl.runClassMethod(className,"%SortEnd",parms, 0 ));
	}
		
	public static CacheQuery getExtentQuery( Database cdl ) 	throws CacheException {
		// The query name is the SQL-style form of className: the package dot becomes an underscore
		// and "_Extent" is appended. It must change if className changes.
		return new CacheQuery(cdl,"%SYSTEM_Monitor.ClientSample_Extent",0,0);
	}
	
}
