package com.selberix.classes.SYSTEM.Monitor;

import com.selberix.cache.CacheObject;
import com.selberix.cache.Dataholder;
import com.selberix.cache.SysDatabase;
import com.selberix.classes.Persistent;
import com.selberix.classes.RegisteredObject;
import com.selberix.classes.RelationshipObject;
import com.selberix.objects.CacheException;
import com.selberix.objects.CacheQuery;
import com.selberix.objects.Database;
import com.selberix.objects.Id;
import com.selberix.objects.Oid;
import com.selberix.objects.SList;
import com.selberix.objects.StringHolder;
import com.selberix.objects.reflect.CacheClass;

import java.sql.Timestamp;

/**
Java proxy for the Cache class <code>%SYSTEM.Monitor.Collection</code>.
*/
public class Collection extends Persistent {

  /** The name of this class */
  private static String className = "%SYSTEM.Monitor.Collection";
  /** Database slot/property location of <code>CollectClient</code> property */
  private static int collectClientNode = 3;
  /**
   * Every property of this class uses sub 0. Node, sub and slot are passed together to
   * checkZobjValid and setProperty, so the three constants of one property must change as a set.
   */
  private static int collectClientSub = 0;
  private static int collectClientSlot = 3;
  /** Database slot/property location of <code>CollectGlobal</code> property */
  private static int collectGlobalNode = 4;
  private static int collectGlobalSub = 0;
  private static int collectGlobalSlot = 4;
  /** Database slot/property location of <code>CollectProcess</code> property */
  private static int collectProcessNode = 5;
  private static int collectProcessSub = 0;
  private static int collectProcessSlot = 5;
  /** Database slot/property location of <code>CollectRoutine</code> property */
  private static int collectRoutineNode = 6;
  private static int collectRoutineSub = 0;
  private static int collectRoutineSlot = 6;
  /** Database slot/property location of <code>CollectServer</code> property */
  private static int collectServerNode = 7;
  private static int collectServerSub = 0;
  private static int collectServerSlot = 7;
  /** Database slot/property location of <code>CollectSystem</code> property */
  private static int collectSystemNode = 8;
  private static int collectSystemSub = 0;
  private static int collectSystemSlot = 8;
  /** Database slot/property location of <code>CollectionId</code> property */
  private static int collectionIdNode = 9;
  private static int collectionIdSub = 0;
  private static int collectionIdSlot = 9;
  /** Database slot/property location of <code>DateTimeEnd</code> property */
  private static int dateTimeEndNode = 10;
  private static int dateTimeEndSub = 0;
  private static int dateTimeEndSlot = 10;
  /** Database slot/property location of <code>DateTimeStart</code> property */
  private static int dateTimeStartNode = 11;
  private static int dateTimeStartSub = 0;
  private static int dateTimeStartSlot = 11;
  /** Database slot/property location of <code>Sample</code> property */
  private static int sampleNode = 13;
  private static int sampleSub = 0;
  private static int sampleSlot = 12;
  /** Database slot/property location of <code>Samples</code> property */
  private static int samplesNode = 14;
  private static int samplesSub = 0;
  private static int samplesSlot = 13;

  /**
   * Wraps an existing server object without creating a new one.
   */
  public Collection(CacheObject internal) throws CacheException {
    super(internal);
  }

  public Collection(Database db) throws CacheException {
    // Creates a new server-side instance; the CacheObject constructor above wraps one that already
    // exists.
    super(((SysDatabase)db).newCacheObject(className));
  }

  public static RegisteredObject openById(Database connection,Id id) throws CacheException {
    // The cast requires the connection to be a SysDatabase; any other Database implementation
    // fails here with ClassCastException. The Id is sent as its string form.
    return (RegisteredObject)((SysDatabase)connection).openCacheObject(className, id.toString()).newJavaInstance();
  }

  public static RegisteredObject openById(Database connection,Id id, int concurrency) throws CacheException {
    // Same as openById above, with the concurrency value handed through unchanged.
    return (RegisteredObject)((SysDatabase)connection).openCacheObject(className, id.toString(), concurrency).newJavaInstance();
  }

  public static RegisteredObject _open(Database connection,Oid oid) throws CacheException {
    // Opens by the Oid's data rather than by an Id string.
    return (RegisteredObject)((SysDatabase)connection).openCacheObject(className, oid.getData()).newJavaInstance();
  }

  public static RegisteredObject _open(Database connection,Oid oid, int concurrency) throws CacheException {
    return (RegisteredObject)((SysDatabase)connection).openCacheObject(className, oid.getData(), concurrency).newJavaInstance();
  }

  /**
   * Deletes through SysDatabase.deleteObject directly. deleteById(Database, String) instead runs
   * the server method %DeleteId and checks its status.
   */
  public static void deleteById(Database connection,Id id) throws CacheException {
      ((SysDatabase)connection).deleteObject(className,id);
  }

    public static void deleteById(Database connection,Id id,int concurrency) throws CacheException {
        ((SysDatabase)connection).deleteObject(className,id,concurrency);
    }

    /**
     * Same as {@link #deleteById(Database, Id)}.
     */
    public static void deleteObject(Database connection,Id id) throws CacheException {
        // Plain alias; if either method changes, keep the two in step.
        deleteById(connection,id);
    }

    /**
     * Same as {@link #deleteById(Database, Id, int)}.
     */
    public static void deleteObject(Database connection,Id id,int concurrency) throws CacheException {
        deleteById(connection,id,concurrency);
    }

    public static boolean objectExists(Database connection,Id id) throws CacheException {
        // Existence is checked by class name and Id without opening the object.
        return ((SysDatabase)connection).existsObject(className,id);
    }

    public static Boolean objectExistsAsBoolean(Database connection,Id id) throws CacheException {
        // Wraps the result of objectExists in a Boolean, so the value is never null.
        return new Boolean(objectExists(connection, id));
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
        checkAllFieldsValid(connection, className, Collection.class);
    }

  /**
   * Check if this object exists.
   * @param connection the <code>Database</code> instance managing the image to be queried
   * @param oid the <code>Oid</code> for the instance whose existence we are checking for 
   * @return true if the instance exists, false if it does not
   */
  public static boolean exists(Database connection, Oid oid) throws CacheException {
    // Uses the inherited existence check with this class name. existsByOid instead runs the server
    // method %Exists.
    return exists(connection, oid, className);
  }


    /**
     * Check if the mapping of all methods of this class is valid
     * @param connection the <code>Database</code> instance managing the image to
     * be modified
     * @exception com.selberix.objects.CacheException When any method can not be
     * mapped properly
     */
    public static void checkAllMethods(Database connection) throws CacheException {
        checkAllMethods(connection, className,Collection.class);
  }

  /**
   *  Check if the mapping of the <code>CollectClient</code> property is valid
   */
  public static void checkCollectClientValid (Database db) throws CacheException {
    checkZobjValid(db, className, "CollectClient", collectClientNode, collectClientSub, collectClientSlot);
  }

  /**
   * @return A <code>Boolean</code> containing the current value of the <code>CollectClient</code> property
   */
  public Boolean getCollectClient() throws CacheException {
    // Reads by node and sub only; the property name goes along, the slot does not.
    Dataholder value = mInternal.getProperty(collectClientNode, collectClientSub, 0, "CollectClient");
    return value.getBoolean();
  }

  /**
   * @param newValue A <code>Boolean</code> may be any value of the correct type.
   */
  public void setCollectClient(Boolean newValue) throws CacheException {
    Dataholder value = new Dataholder(newValue);
    // Writes need the slot as well as node and sub, unlike the getter.
    mInternal.setProperty(collectClientNode, collectClientSub, collectClientSlot, 0, "CollectClient", value);
  }

  /**
   *  Check if the mapping of the <code>CollectGlobal</code> property is valid
   */
  public static void checkCollectGlobalValid (Database db) throws CacheException {
    checkZobjValid(db, className, "CollectGlobal", collectGlobalNode, collectGlobalSub, collectGlobalSlot);
  }

  /**
   * @return A <code>Boolean</code> containing the current value of the <code>CollectGlobal</code> property
   */
  public Boolean getCollectGlobal() throws CacheException {
    Dataholder value = mInternal.getProperty(collectGlobalNode, collectGlobalSub, 0, "CollectGlobal");
    return value.getBoolean();
  }

  /**
   * @param newValue A <code>Boolean</code> may be any value of the correct type.
   */
  public void setCollectGlobal(Boolean newValue) throws CacheException {
    Dataholder value = new Dataholder(newValue);
    mInternal.setProperty(collectGlobalNode, collectGlobalSub, collectGlobalSlot, 0, "CollectGlobal", value);
  }

  /**
   *  Check if the mapping of the <code>CollectProcess</code> property is valid
   */
  public static void checkCollectProcessValid (Database db) throws CacheException {
    checkZobjValid(db, className, "CollectProcess", collectProcessNode, collectProcessSub, collectProcessSlot);
  }

  /**
   * @return A <code>Boolean</code> containing the current value of the <code>CollectProcess</code> property
   */
  public Boolean getCollectProcess() throws CacheException {
    Dataholder value = mInternal.getProperty(collectProcessNode, collectProcessSub, 0, "CollectProcess");
    return value.getBoolean();
  }

  /**
   * @param newValue A <code>Boolean</code> may be any value of the correct type.
   */
  public void setCollectProcess(Boolean newValue) throws CacheException {
    Dataholder value = new Dataholder(newValue);
    mInternal.setProperty(collectProcessNode, collectProcessSub, collectProcessSlot, 0, "CollectProcess", value);
  }

  /**
   *  Check if the mapping of the <code>CollectRoutine</code> property is valid
   */
  public static void checkCollectRoutineValid (Database db) throws CacheException {
    checkZobjValid(db, className, "CollectRoutine", collectRoutineNode, collectRoutineSub, collectRoutineSlot);
  }

  /**
   * @return A <code>Boolean</code> containing the current value of the <code>CollectRoutine</code> property
   */
  public Boolean getCollectRoutine() throws CacheException {
    Dataholder value = mInternal.getProperty(collectRoutineNode, collectRoutineSub, 0, "CollectRoutine");
    return value.getBoolean();
  }

  /**
   * @param newValue A <code>Boolean</code> may be any value of the correct type.
   */
  public void setCollectRoutine(Boolean newValue) throws CacheException {
    Dataholder value = new Dataholder(newValue);
    mInternal.setProperty(collectRoutineNode, collectRoutineSub, collectRoutineSlot, 0, "CollectRoutine", value);
  }

  /**
   *  Check if the mapping of the <code>CollectServer</code> property is valid
   */
  public static void checkCollectServerValid (Database db) throws CacheException {
    checkZobjValid(db, className, "CollectServer", collectServerNode, collectServerSub, collectServerSlot);
  }

  /**
   * @return A <code>Boolean</code> containing the current value of the <code>CollectServer</code> property
   */
  public Boolean getCollectServer() throws CacheException {
    Dataholder value = mInternal.getProperty(collectServerNode, collectServerSub, 0, "CollectServer");
    return value.getBoolean();
  }

  /**
   * @param newValue A <code>Boolean</code> may be any value of the correct type.
   */
  public void setCollectServer(Boolean newValue) throws CacheException {
    Dataholder value = new Dataholder(newValue);
    mInternal.setProperty(collectServerNode, collectServerSub, collectServerSlot, 0, "CollectServer", value);
  }

  /**
   *  Check if the mapping of the <code>CollectSystem</code> property is valid
   */
  public static void checkCollectSystemValid (Database db) throws CacheException {
    checkZobjValid(db, className, "CollectSystem", collectSystemNode, collectSystemSub, collectSystemSlot);
  }

  /**
   * @return A <code>Boolean</code> containing the current value of the <code>CollectSystem</code> property
   */
  public Boolean getCollectSystem() throws CacheException {
    Dataholder value = mInternal.getProperty(collectSystemNode, collectSystemSub, 0, "CollectSystem");
    return value.getBoolean();
  }

  /**
   * @param newValue A <code>Boolean</code> may be any value of the correct type.
   */
  public void setCollectSystem(Boolean newValue) throws CacheException {
    Dataholder value = new Dataholder(newValue);
    mInternal.setProperty(collectSystemNode, collectSystemSub, collectSystemSlot, 0, "CollectSystem", value);
  }

  /**
   *  Check if the mapping of the <code>CollectionId</code> property is valid
   */
  public static void checkCollectionIdValid (Database db) throws CacheException {
    checkZobjValid(db, className, "CollectionId", collectionIdNode, collectionIdSub, collectionIdSlot);
  }

  /**
   * @return A <code>String</code> containing the current value of the <code>CollectionId</code> property
   */
  public String getCollectionId() throws CacheException {
    Dataholder value = mInternal.getProperty(collectionIdNode, collectionIdSub, 0, "CollectionId");
    return value.getString();
  }

  /**
   * @param newValue A <code>String</code> may be any value of the correct type.
   */
  public void setCollectionId(String newValue) throws CacheException {
    Dataholder value = new Dataholder(newValue);
    mInternal.setProperty(collectionIdNode, collectionIdSub, collectionIdSlot, 0, "CollectionId", value);
  }

  /**
   *  Check if the mapping of the <code>DateTimeEnd</code> property is valid
   */
  public static void checkDateTimeEndValid (Database db) throws CacheException {
    checkZobjValid(db, className, "DateTimeEnd", dateTimeEndNode, dateTimeEndSub, dateTimeEndSlot);
  }

  /**
   * @return A <code>Timestamp</code> containing the current value of the <code>DateTimeEnd</code> property
   */
  public Timestamp getDateTimeEnd() throws CacheException {
    Dataholder value = mInternal.getProperty(dateTimeEndNode, dateTimeEndSub, 0, "DateTimeEnd");
    return value.getTimestamp();
  }

  /**
   * @param newValue A <code>Timestamp</code> may be any value of the correct type.
   */
  public void setDateTimeEnd(Timestamp newValue) throws CacheException {
    Dataholder value = new Dataholder(newValue);
    mInternal.setProperty(dateTimeEndNode, dateTimeEndSub, dateTimeEndSlot, 0, "DateTimeEnd", value);
  }

  /**
   *  Check if the mapping of the <code>DateTimeStart</code> property is valid
   */
  public static void checkDateTimeStartValid (Database db) throws CacheException {
    checkZobjValid(db, className, "DateTimeStart", dateTimeStartNode, dateTimeStartSub, dateTimeStartSlot);
  }

  /**
   * @return A <code>Timestamp</code> containing the current value of the <code>DateTimeStart</code> property
   */
  public Timestamp getDateTimeStart() throws CacheException {
    Dataholder value = mInternal.getProperty(dateTimeStartNode, dateTimeStartSub, 0, "DateTimeStart");
    return value.getTimestamp();
  }

  /**
   * @param newValue A <code>Timestamp</code> may be any value of the correct type.
   */
  public void setDateTimeStart(Timestamp newValue) throws CacheException {
    Dataholder value = new Dataholder(newValue);
    mInternal.setProperty(dateTimeStartNode, dateTimeStartSub, dateTimeStartSlot, 0, "DateTimeStart", value);
  }

  /**
   *  Check if the mapping of the <code>Sample</code> property is valid
   */
  public static void checkSampleValid (Database db) throws CacheException {
    checkZobjValid(db, className, "Sample", sampleNode, sampleSub, sampleSlot);
  }

  /**
   * @return A <code>RelationshipObject</code> containing the current value of the <code>Sample</code> property
   */
  public RelationshipObject getSample() throws CacheException {
    // The fourth argument is 1 here and 0 for every other property. Sample is the only property
    // read with getCacheObject rather than a scalar getter.
    Dataholder value = mInternal.getProperty(sampleNode, sampleSub, 1, "Sample");
    CacheObject object = value.getCacheObject();
    // A null server object yields null instead of calling newJavaInstance on it.
    return object == null ? null : (RelationshipObject)object.newJavaInstance();
  }

  /**
   * @param newValue A <code>RelationshipObject</code> may be any value of the correct type.
   */
  public void setSample(RelationshipObject newValue) throws CacheException {
    Dataholder value = new Dataholder(newValue);
    // The flag 1 must match the one getSample uses for the same property.
    mInternal.setProperty(sampleNode, sampleSub, sampleSlot, 1, "Sample", value);
  }

  /**
   *  Check if the mapping of the <code>Samples</code> property is valid
   */
  public static void checkSamplesValid (Database db) throws CacheException {
    checkZobjValid(db, className, "Samples", samplesNode, samplesSub, samplesSlot);
  }

  /**
   * @return A <code>Integer</code> containing the current value of the <code>Samples</code> property
   */
  public Integer getSamples() throws CacheException {
    Dataholder value = mInternal.getProperty(samplesNode, samplesSub, 0, "Samples");
    return value.getInteger();
  }

  /**
   * @param newValue A <code>Integer</code> may be any value of the correct type.
   */
  public void setSamples(Integer newValue) throws CacheException {
    Dataholder value = new Dataholder(newValue);
    mInternal.setProperty(samplesNode, samplesSub, samplesSlot, 0, "Samples", value);
  }

	/**
	* Invoke method %BMEBuilt
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static Boolean isBmeBuilt (Database db, StringHolder pBmeFlags) throws CacheException {
		Dataholder[] pvalue = new Dataholder[1];
		int[] pargType = new int[1];
		// pBmeFlags must not be null, since its current value is read and sent.
		pvalue[0] = Dataholder.create(pBmeFlags.value);
		// pargType lists the 1-based positions of by-reference arguments: pvalue[0] is position 1.
		// Its entries line up with mResult[1], mResult[2] and so on, while mResult[0] holds the
		// method's own return value.
		pargType[0] = 1;
		Dataholder[] mResult = db.runClassMethod(className,"%BMEBuilt",pargType,pvalue,0);
		// The holder is overwritten with what the server left in the by-reference argument.
		pBmeFlags.set(mResult[1].getString());
		return mResult[0].getBoolean();
	}

	/**
	* Invoke method %BuildIndices
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static void buildIndices (Database db) throws CacheException {
		Dataholder[] pvalue = new Dataholder[0];
		// An empty argument array sends no index names; the overload below sends pIndexNames as
		// the only argument.
		Dataholder mResult = db.runClassMethod(className,"%BuildIndices",pvalue,0);
	  // The returned status goes through parseStatus instead of being handed back to the caller.
	  db.parseStatus(mResult);
	}

	/**
	* Invoke method %BuildIndices
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static void buildIndices (Database db, SList pIndexNames) throws CacheException {
		Dataholder[] pvalue = new Dataholder[1];
		pvalue[0] = new Dataholder(pIndexNames);
		Dataholder mResult = db.runClassMethod(className,"%BuildIndices",pvalue,0);
	  db.parseStatus(mResult);
	}

	/**
	* Invoke method %CheckUnique
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static void checkUnique (Database db) throws CacheException {
		Dataholder[] pvalue = new Dataholder[0];
		Dataholder mResult = db.runClassMethod(className,"%CheckUnique",pvalue,0);
	  db.parseStatus(mResult);
	}

	/**
	* Invoke method %CheckUnique
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static void checkUnique (Database db, SList pIndexNames) throws CacheException {
		Dataholder[] pvalue = new Dataholder[1];
		pvalue[0] = new Dataholder(pIndexNames);
		Dataholder mResult = db.runClassMethod(className,"%CheckUnique",pvalue,0);
	  db.parseStatus(mResult);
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
	* Invoke method %Delete
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static void deleteAll (Database db) throws CacheException {
		Dataholder[] pvalue = new Dataholder[0];
		// No OID is sent here; deleteByOid sends one as the first argument to the same server
		// method.
		Dataholder mResult = db.runClassMethod(className,"%Delete",pvalue,0);
	  db.parseStatus(mResult);
	}

	/**
	* Invoke method %Delete
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static void deleteByOid (Database db, Oid pOID) throws CacheException {
		Dataholder[] pvalue = new Dataholder[1];
		pvalue[0] = new Dataholder(pOID);
		Dataholder mResult = db.runClassMethod(className,"%Delete",pvalue,0);
	  db.parseStatus(mResult);
	}

	/**
	* Invoke method %Delete
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static void deleteByOid (Database db, Oid pOID, Integer pConcurrency) throws CacheException {
		Dataholder[] pvalue = new Dataholder[2];
		pvalue[0] = new Dataholder(pOID);
		pvalue[1] = new Dataholder(pConcurrency);
		// pConcurrency is sent as the second argument, after the OID.
		Dataholder mResult = db.runClassMethod(className,"%Delete",pvalue,0);
	  db.parseStatus(mResult);
	}

	/**
	* Invoke method %DeleteExtent
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static void deleteExtent (Database db, Integer pConcurrency, StringHolder pLocation, StringHolder pGlobal) throws CacheException {
		Dataholder[] pvalue = new Dataholder[3];
		int[] pargType = new int[2];
		pvalue[0] = new Dataholder(pConcurrency);
		pvalue[1] = Dataholder.create(pLocation.value);
		// pLocation is pvalue[1], so position 2; pGlobal is pvalue[2], so position 3. pConcurrency
		// is passed by value and gets no entry, which is why pargType has two slots for three
		// arguments.
		pargType[0] = 2;
		pvalue[2] = Dataholder.create(pGlobal.value);
		pargType[1] = 3;
		Dataholder[] mResult = db.runClassMethod(className,"%DeleteExtent",pargType,pvalue,0);
		// The holders are updated before the status is checked, so they carry the server's values
		// even when parseStatus throws.
		pLocation.set(mResult[1].getString());
		pGlobal.set(mResult[2].getString());
	  // Only mResult[0] is the status; mResult[1] and mResult[2] are the by-reference outputs read
	  // above.
	  db.parseStatus(mResult[0]);
	}

	/**
	* Invoke method %DeleteId
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static void deleteById (Database db, String pID) throws CacheException {
		Dataholder[] pvalue = new Dataholder[1];
		pvalue[0] = new Dataholder(pID);
		// Deletes on the server by string ID, and the resulting status is passed to parseStatus.
		Dataholder mResult = db.runClassMethod(className,"%DeleteId",pvalue,0);
	  db.parseStatus(mResult);
	}

	/**
	* Invoke method %DeleteId
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static void deleteById (Database db, String pID, Integer pConcurrency) throws CacheException {
		Dataholder[] pvalue = new Dataholder[2];
		pvalue[0] = new Dataholder(pID);
		pvalue[1] = new Dataholder(pConcurrency);
		Dataholder mResult = db.runClassMethod(className,"%DeleteId",pvalue,0);
	  db.parseStatus(mResult);
	}

	/**
	* Invoke method %Exists
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static Boolean hasInstances (Database db) throws CacheException {
		Dataholder[] pvalue = new Dataholder[0];
		// With no arguments, %Exists is called on the class alone; existsByOid passes an OID to
		// the same method.
		Dataholder mResult = db.runClassMethod(className,"%Exists",pvalue,0);
		return mResult.getBoolean();
	}

	/**
	* Invoke method %Exists
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static Boolean existsByOid (Database db, Oid pOID) throws CacheException {
		Dataholder[] pvalue = new Dataholder[1];
		pvalue[0] = new Dataholder(pOID);
		Dataholder mResult = db.runClassMethod(className,"%Exists",pvalue,0);
		return mResult.getBoolean();
	}

	/**
	* Invoke method %ExistsId
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static Boolean existsById (Database db, String pID) throws CacheException {
		Dataholder[] pvalue = new Dataholder[1];
		pvalue[0] = new Dataholder(pID);
		Dataholder mResult = db.runClassMethod(className,"%ExistsId",pvalue,0);
		return mResult.getBoolean();
	}

	/**
	* Invoke method %Extends
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static Integer getExtendsLevel (Database db, String pSuperClass) throws CacheException {
		Dataholder[] pvalue = new Dataholder[1];
		pvalue[0] = new Dataholder(pSuperClass);
		Dataholder mResult = db.runClassMethod(className,"%Extends",pvalue,0);
		// The result is read as an Integer, not a Boolean; isA does the same.
		return mResult.getInteger();
	}

	/**
	* Invoke method %GetParameter
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static String getParameter (Database db) throws CacheException {
		Dataholder[] pvalue = new Dataholder[0];
		// No parameter name is sent; the one-argument overload names the parameter.
		Dataholder mResult = db.runClassMethod(className,"%GetParameter",pvalue,0);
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
	* Invoke method %KillExtent
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static void killExtent (Database db) throws CacheException {
		Dataholder[] pvalue = new Dataholder[0];
		Dataholder mResult = db.runClassMethod(className,"%KillExtent",pvalue,0);
	  db.parseStatus(mResult);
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
	* Invoke method %PurgeIndices
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static void purgeIndices (Database db) throws CacheException {
		Dataholder[] pvalue = new Dataholder[0];
		Dataholder mResult = db.runClassMethod(className,"%PurgeIndices",pvalue,0);
	  db.parseStatus(mResult);
	}

	/**
	* Invoke method %PurgeIndices
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static void purgeIndices (Database db, SList pIndexNames) throws CacheException {
		Dataholder[] pvalue = new Dataholder[1];
		pvalue[0] = new Dataholder(pIndexNames);
		Dataholder mResult = db.runClassMethod(className,"%PurgeIndices",pvalue,0);
	  db.parseStatus(mResult);
	}

	/**
	* Invoke method %SortBegin
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static void sortBegin (Database db) throws CacheException {
		Dataholder[] pvalue = new Dataholder[0];
		Dataholder mResult = db.runClassMethod(className,"%SortBegin",pvalue,0);
	  db.parseStatus(mResult);
	}

	/**
	* Invoke method %SortBegin
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static void sortBegin (Database db, SList pPropertyNames) throws CacheException {
		Dataholder[] pvalue = new Dataholder[1];
		pvalue[0] = new Dataholder(pPropertyNames);
		Dataholder mResult = db.runClassMethod(className,"%SortBegin",pvalue,0);
	  db.parseStatus(mResult);
	}

	/**
	* Invoke method %SortBegin
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static void sortBegin (Database db, SList pPropertyNames, Integer pWorkSpace) throws CacheException {
		Dataholder[] pvalue = new Dataholder[2];
		pvalue[0] = new Dataholder(pPropertyNames);
		pvalue[1] = new Dataholder(pWorkSpace);
		// Arguments are positional, so pWorkSpace can only be sent together with pPropertyNames
		// ahead of it.
		Dataholder mResult = db.runClassMethod(className,"%SortBegin",pvalue,0);
	  db.parseStatus(mResult);
	}

	/**
	* Invoke method %SortEnd
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static void sortEnd (Database db) throws CacheException {
		Dataholder[] pvalue = new Dataholder[0];
		Dataholder mResult = db.runClassMethod(className,"%SortEnd",pvalue,0);
	  db.parseStatus(mResult);
	}

	/**
	* Invoke method %SortEnd
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static void sortEnd (Database db, SList pPropertyNames) throws CacheException {
		Dataholder[] pvalue = new Dataholder[1];
		pvalue[0] = new Dataholder(pPropertyNames);
		Dataholder mResult = db.runClassMethod(className,"%SortEnd",pvalue,0);
	  db.parseStatus(mResult);
	}

	/**
	* Invoke method %SortEnd
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static void sortEnd (Database db, SList pPropertyNames, Integer pWorkSpace) throws CacheException {
		Dataholder[] pvalue = new Dataholder[2];
		pvalue[0] = new Dataholder(pPropertyNames);
		pvalue[1] = new Dataholder(pWorkSpace);
		Dataholder mResult = db.runClassMethod(className,"%SortEnd",pvalue,0);
	  db.parseStatus(mResult);
	}

	/**
	* Invoke instance method Collect
	*/
	public void collect () throws CacheException {
		Dataholder[] pvalue = new Dataholder[0];
		Dataholder result =  mInternal.runInstanceMethod("Collect", pvalue, 0);
	  // No Database is passed in, so the status is checked against getDatabase(), the connection
	  // held by this instance.
	  getDatabase().parseStatus(result);
	}

	/**
	* Invoke instance method Collect
	*/
	public void collect (Boolean pDeleteWhenForegrounded) throws CacheException {
		Dataholder[] pvalue = new Dataholder[1];
		pvalue[0] = new Dataholder(pDeleteWhenForegrounded);
		Dataholder result =  mInternal.runInstanceMethod("Collect", pvalue, 0);
	  getDatabase().parseStatus(result);
	}

	/**
	* Invoke method Create
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static void create (Database db, String pCollectionName) throws CacheException {
		Dataholder[] pvalue = new Dataholder[1];
		pvalue[0] = new Dataholder(pCollectionName);
		// The Create overloads differ only in how many trailing arguments they send, always in the
		// order name, samples, interval, background.
		Dataholder mResult = db.runClassMethod(className,"Create",pvalue,0);
	  db.parseStatus(mResult);
	}

	/**
	* Invoke method Create
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static void create (Database db, String pCollectionName, Integer pSamples) throws CacheException {
		Dataholder[] pvalue = new Dataholder[2];
		pvalue[0] = new Dataholder(pCollectionName);
		pvalue[1] = new Dataholder(pSamples);
		Dataholder mResult = db.runClassMethod(className,"Create",pvalue,0);
	  db.parseStatus(mResult);
	}

	/**
	* Invoke method Create
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static void create (Database db, String pCollectionName, Integer pSamples, Integer pInterval) throws CacheException {
		Dataholder[] pvalue = new Dataholder[3];
		pvalue[0] = new Dataholder(pCollectionName);
		pvalue[1] = new Dataholder(pSamples);
		pvalue[2] = new Dataholder(pInterval);
		Dataholder mResult = db.runClassMethod(className,"Create",pvalue,0);
	  db.parseStatus(mResult);
	}

	/**
	* Invoke method Create
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static void create (Database db, String pCollectionName, Integer pSamples, Integer pInterval, Boolean pBackground) throws CacheException {
		Dataholder[] pvalue = new Dataholder[4];
		pvalue[0] = new Dataholder(pCollectionName);
		pvalue[1] = new Dataholder(pSamples);
		pvalue[2] = new Dataholder(pInterval);
		pvalue[3] = new Dataholder(pBackground);
		Dataholder mResult = db.runClassMethod(className,"Create",pvalue,0);
	  db.parseStatus(mResult);
	}

	/**
	* Invoke method Delete
	* @param db the <code>Database</code> connection instance managing this object
	*/
	public static void deleteByName (Database db, String pCollectionName) throws CacheException {
		Dataholder[] pvalue = new Dataholder[1];
		pvalue[0] = new Dataholder(pCollectionName);
		// Runs the server method Delete by collection name, which is distinct from %Delete, since
		// %Delete takes an OID.
		Dataholder mResult = db.runClassMethod(className,"Delete",pvalue,0);
	  db.parseStatus(mResult);
	}

  /**
   * Extent query
   * @param connection a <code>Database</code> object representing a connection to a Cache database
   * @return a <code>CacheQuery</code> object representing the result for the query
   */
  public static CacheQuery extentQuery(Database connection) throws CacheException
  {
    // The query name uses the SQL form of the class: "%SYSTEM.Monitor.Collection" becomes
    // "%SYSTEM_Monitor.Collection", with "_Extent" appended for the extent query.
    return new CacheQuery(connection, "%SYSTEM_Monitor.Collection_Extent" , 0, 0);
  }
};
