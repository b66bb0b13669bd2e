/*
 * Wraps a server-side object of the class named in cacheClassName so Java code can create, open,
 * read, write, delete and query it through a com.selberix.objects.Database. Instance accessors
 * read and write four properties on the wrapped mInternal object, each addressed by a fixed piece
 * number, flag and data number held in static fields. Static methods either cast the database to
 * SysDatabase and call its object operations directly, or pack their arguments into Dataholder
 * arrays, run a named class method on the server through runClassMethod, and unpack the result.
 * Methods that get back a status instead of a value hand it to db.parseStatus rather than
 * returning it.
 */
package com.selberix.classes.SYSTEM.Monitor;

public class GlobalSample extends com.selberix.classes.Persistent {    

    /**
     * Server class name that every static call passes to the database, scoping opens, deletes,
     * existence checks and class-method calls to this one class; getExtentQuery uses its own
     * literal and would not follow a change here.
     */
    private static String cacheClassName="%SYSTEM.Monitor.GlobalSample";
    
    //properties
    private static int    directoryPieceNo  =3;
	/**
	 * Each property is addressed by a piece number, a flag and a data number. Getters pass only
	 * the piece number and flag, while setters also pass the data number, so for Directory a read
	 * uses (3, 0) and a write uses (3, 0, 3).
	 */
	private static int    directoryFlag     =0;
	private static int    directoryDataNo   =3;
	
	/**
	 * Triple for the object-valued property stored on the server as Glo; its data number 4 is used
	 * only by setGlobalMetrics and checkGlobalMetricsValid.
	 */
	private static int    globalPieceNo     =5;
	private static int    globalFlag        =0;
	private static int    globalDataNo      =4;
	
	private static int    globalNamePieceNo =6;
	private static int    globalNameFlag    =0;
	private static int    globalNameDataNo  =5;
	
	/**
	 * Piece numbers run 3, 5, 6, 8 while data numbers run 3 to 6, so neither series can be derived
	 * from the other and each value is set on its own.
	 */
	private static int    samplePieceNo     =8;
	private static int    sampleFlag        =0;
	private static int    sampleDataNo      =6;
	

    /**
     * Wraps an existing CacheObject handle by passing it to the superclass constructor, without
     * creating anything on the server.
     */
    public GlobalSample (com.selberix.cache.CacheObject mInternal0) throws com.selberix.objects.CacheException {
        super(mInternal0);
    }
    /**
     * Creates a new server object of this class through newCacheObject and wraps it; db is cast to
     * SysDatabase, so any other Database implementation fails here with a ClassCastException.
     */
    public GlobalSample (com.selberix.objects.Database db) throws com.selberix.objects.CacheException {
        super(((com.selberix.cache.SysDatabase)(db)).newCacheObject(cacheClassName));
    }
    /**
     * Sends the Id's toString form as the key and turns the returned CacheObject into a Java
     * instance with newJavaInstance; callers receive a RegisteredObject and must cast it to
     * GlobalSample themselves.
     */
    public static com.selberix.classes.RegisteredObject openById(com.selberix.objects.Database db, com.selberix.objects.Id mId) throws com.selberix.objects.CacheException {
        return (com.selberix.classes.RegisteredObject)((com.selberix.cache.SysDatabase)(db)).openCacheObject(cacheClassName, mId.toString()).newJavaInstance();
    }
    /**
     * Same as openById but forwards a concurrency value to openCacheObject.
     */
    public static com.selberix.classes.RegisteredObject openByIdAt(com.selberix.objects.Database db, com.selberix.objects.Id mId, int concurrency) throws com.selberix.objects.CacheException {
        return (com.selberix.classes.RegisteredObject)((com.selberix.cache.SysDatabase)(db)).openCacheObject(cacheClassName, mId.toString(), concurrency).newJavaInstance();
    }
    /**
     * Opens by Oid using its raw data from getData rather than a string form; the overload below
     * differs only in forwarding a concurrency value.
     */
    public static com.selberix.classes.RegisteredObject _open(com.selberix.objects.Database db, com.selberix.objects.Oid oid) throws com.selberix.objects.CacheException {
        return (com.selberix.classes.RegisteredObject)((com.selberix.cache.SysDatabase)(db)).openCacheObject(cacheClassName, oid.getData()).newJavaInstance();
    }
    public static com.selberix.classes.RegisteredObject _open(com.selberix.objects.Database db, com.selberix.objects.Oid oid, int concurrency) throws com.selberix.objects.CacheException {
        return (com.selberix.classes.RegisteredObject)((com.selberix.cache.SysDatabase)(db)).openCacheObject(cacheClassName, oid.getData(), concurrency).newJavaInstance();
    }
    /**
     * Deletes through SysDatabase.deleteObject with the Id object; the overload taking a String id
     * further down runs the server's %DeleteId method instead, so the argument type decides which
     * path runs.
     */
    public static void deleteById(com.selberix.objects.Database db, com.selberix.objects.Id id) throws com.selberix.objects.CacheException {
        ((com.selberix.cache.SysDatabase)(db)).deleteObject(cacheClassName, id);
    }
    public static void deleteByIdAt(com.selberix.objects.Database db, com.selberix.objects.Id id, int concurrency) throws com.selberix.objects.CacheException {
        ((com.selberix.cache.SysDatabase)(db)).deleteObject(cacheClassName, id, concurrency);
    }
    /**
     * Only forwards to deleteById; removeByIdAt does the same for deleteByIdAt.
     */
    public static void removeById(com.selberix.objects.Database db, com.selberix.objects.Id id) throws com.selberix.objects.CacheException {
        deleteById(db,id);
    }
    public static void removeByIdAt(com.selberix.objects.Database db, com.selberix.objects.Id id, int concurrency) throws com.selberix.objects.CacheException {
        deleteByIdAt(db,id,concurrency);
    }
    /**
     * With an Id this returns a primitive boolean from existsObject, whereas existsById with a
     * String id returns a java.lang.Boolean from the server's %ExistsId method.
     */
    public static boolean existsById(com.selberix.objects.Database db, com.selberix.objects.Id id) throws com.selberix.objects.CacheException {
        return ((com.selberix.cache.SysDatabase)(db)).existsObject(cacheClassName, id);
    }
    /**
     * Boxes the Id-based existsById result for callers that need an object.
     */
    public static java.lang.Boolean existsByIdObject(com.selberix.objects.Database db, com.selberix.objects.Id id) throws com.selberix.objects.CacheException {
        return new java.lang.Boolean(existsById(db,id));
    }
    public static java.lang.String getCacheClassName() {
        return cacheClassName;
    }
    /**
     * Instance method reading the class description from the wrapped object, whereas
     * getCacheClassName is static and only returns the name string.
     */
    public com.selberix.objects.reflect.CacheClass getCacheClass() throws com.selberix.objects.CacheException {
        return mInternal.getCacheClass();
    }
    /**
     * Passes both the server class name and GlobalSample.class to the inherited overload so it
     * checks this class's fields; checkAllMethods below follows the same pattern for methods.
     */
    public static void checkAllFieldsValid(com.selberix.objects.Database db) throws com.selberix.objects.CacheException {
        checkAllFieldsValid(db, cacheClassName, GlobalSample.class);
    }
    public static boolean exists(com.selberix.objects.Database db, com.selberix.objects.Oid oid) throws com.selberix.objects.CacheException {
        return exists(db, oid, cacheClassName);
    }
    public static void checkAllMethods(com.selberix.objects.Database db) throws com.selberix.objects.CacheException {
        checkAllMethods(db, cacheClassName, GlobalSample.class);
    } 
	/**
     	Directory property
     */
    public static void checkDirectoryValid(com.selberix.objects.Database db) throws com.selberix.objects.CacheException {
		// Uses the same name string and triple as getDirectory and setDirectory, so a change to
		// any of them has to be made in all three places.
		checkZobjValid(db, cacheClassName, "Directory",directoryPieceNo,directoryFlag,directoryDataNo);
	}
	public java.lang.String getDirectory() throws com.selberix.objects.CacheException {
		// Passes 0 as the third argument, the value the string properties use, and reads the
		// result with getString.
		return mInternal.getProperty(directoryPieceNo,directoryFlag,0,"Directory").getString();
	}
	public void setDirectory(java.lang.String mObjArg) throws com.selberix.objects.CacheException {
		// The string is wrapped in a Dataholder before sending; unlike the getter, the setter also
		// passes the data number.
		com.selberix.cache.Dataholder mZobjArg=new com.selberix.cache.Dataholder(mObjArg);
		mInternal.setProperty(directoryPieceNo,directoryFlag,directoryDataNo,0,"Directory",mZobjArg);
	}
	/**
     	Glo property (global metrics object)
     */
    public static void checkGlobalMetricsValid(com.selberix.objects.Database db) throws com.selberix.objects.CacheException {
		// The server name is Glo while the Java accessors say GlobalMetrics, so a search for one
		// name won't find the other.
		checkZobjValid(db, cacheClassName, "Glo",globalPieceNo,globalFlag,globalDataNo);
	}
	public GlobalMetrics getGlobalMetrics() throws com.selberix.objects.CacheException {
		// Passes 1 rather than 0 as the third argument, as both object-valued getters here do, and
		// unwraps the result as a CacheObject.
		com.selberix.cache.Dataholder mZret=mInternal.getProperty(globalPieceNo,globalFlag,1,"Glo");
		com.selberix.cache.CacheObject mZtmpObj=mZret.getCacheObject();
		// An unset reference arrives as a null CacheObject and is returned as null instead of
		// being passed to newJavaInstance.
		if (null==mZtmpObj)
			return null;
		// The cast expects a GlobalMetrics instance; any other Java type created by
		// newJavaInstance would throw ClassCastException here.
		return (GlobalMetrics) (mZtmpObj.newJavaInstance());
	}
	public void setGlobalMetrics(GlobalMetrics mObjArg) throws com.selberix.objects.CacheException {
		com.selberix.cache.Dataholder mZobjArg=new com.selberix.cache.Dataholder(mObjArg);
		// Sends 1 as the object marker, matching getGlobalMetrics, along with data number 4.
		mInternal.setProperty(globalPieceNo,globalFlag,globalDataNo,1,"Glo",mZobjArg);
	}
	/**
     	GlobalName property
     */
    public static void checkGlobalNameValid(com.selberix.objects.Database db) throws com.selberix.objects.CacheException {
		// Same check pattern as Directory, using GlobalName's triple (6, 0, 5).
		checkZobjValid(db, cacheClassName, "GlobalName",globalNamePieceNo,globalNameFlag,globalNameDataNo);
	}
	public java.lang.String getGlobalName() throws com.selberix.objects.CacheException {
		return mInternal.getProperty(globalNamePieceNo,globalNameFlag,0,"GlobalName").getString();
	}
	public void setGlobalName(java.lang.String mObjArg) throws com.selberix.objects.CacheException {
		// Like setDirectory, this passes 0 for a plain string value together with the data number.
		com.selberix.cache.Dataholder mZobjArg=new com.selberix.cache.Dataholder(mObjArg);
		mInternal.setProperty(globalNamePieceNo,globalNameFlag,globalNameDataNo,0,"GlobalName",mZobjArg);
	}
	/**
     	Sample property
     */
    public static void checkSampleValid(com.selberix.objects.Database db) throws com.selberix.objects.CacheException {
		checkZobjValid(db, cacheClassName, "Sample",samplePieceNo,sampleFlag,sampleDataNo);
	}
	public Sample getSample() throws com.selberix.objects.CacheException {
		// Same unwrapping as getGlobalMetrics: marker 1, a null CacheObject yields null, otherwise
		// the new Java instance is cast to Sample.
		com.selberix.cache.Dataholder mZret=mInternal.getProperty(samplePieceNo,sampleFlag,1,"Sample");
		com.selberix.cache.CacheObject mZtmpObj=mZret.getCacheObject();
		if (null==mZtmpObj)
			return null;
		return (Sample) (mZtmpObj.newJavaInstance());
	}
	public void setSample(Sample mObjArg) throws com.selberix.objects.CacheException {
		com.selberix.cache.Dataholder mZobjArg=new com.selberix.cache.Dataholder(mObjArg);
		// Sends 1 as the object marker with data number 6, matching getSample.
		mInternal.setProperty(samplePieceNo,sampleFlag,sampleDataNo,1,"Sample",mZobjArg);
	}
    /**
     * Calls %BMEBuilt with bmename as an in-out argument and writes the server's updated value
     * back into the holder before returning the method result.
     */
    public static java.lang.Boolean isBmeBuilt(com.selberix.objects.Database db, com.selberix.objects.StringHolder bmename) throws com.selberix.objects.CacheException {
        com.selberix.cache.Dataholder []mZargs=new com.selberix.cache.Dataholder[1];
        int []mZoref=new int[1];
        mZargs[0]=com.selberix.cache.Dataholder.create(bmename.value);
        // mZoref lists the by-reference arguments by 1-based position, so 1 refers to mZargs[0].
        mZoref[0]=1;
        com.selberix.cache.Dataholder []mZrets=db.runClassMethod(cacheClassName,"%BMEBuilt",mZoref, mZargs, 0);
        // mZrets[0] carries the method's return value and mZrets[1] the new value of the first
        // by-reference argument; the holder is updated before the Boolean is returned.
        bmename.set(mZrets[1].getString());
        return mZrets[0].getBoolean();
        
    }
    /**
     * Runs %BuildIndices with no arguments; the overload below sends an index list as the only
     * argument.
     */
    public static void buildIndices(com.selberix.objects.Database db) throws com.selberix.objects.CacheException {
        com.selberix.cache.Dataholder []mZargs=new com.selberix.cache.Dataholder[0];
        com.selberix.cache.Dataholder mZret=db.runClassMethod(cacheClassName,"%BuildIndices",mZargs, 0);
        // The returned status goes to db.parseStatus rather than back to the caller, so the method
        // returns nothing.
        db.parseStatus(mZret);
    }
    public static void buildIndices(com.selberix.objects.Database db, com.selberix.objects.SList idxlist) throws com.selberix.objects.CacheException {
        com.selberix.cache.Dataholder []mZargs=new com.selberix.cache.Dataholder[1];
        mZargs[0]=new com.selberix.cache.Dataholder(idxlist);
        com.selberix.cache.Dataholder mZret=db.runClassMethod(cacheClassName,"%BuildIndices",mZargs, 0);
        db.parseStatus(mZret);
    }
    public static void checkUnique(com.selberix.objects.Database db) throws com.selberix.objects.CacheException {
        com.selberix.cache.Dataholder []mZargs=new com.selberix.cache.Dataholder[0];
        com.selberix.cache.Dataholder mZret=db.runClassMethod(cacheClassName,"%CheckUnique",mZargs, 0);
        db.parseStatus(mZret);
    }
    public static void checkUnique(com.selberix.objects.Database db, com.selberix.objects.SList idxlist) throws com.selberix.objects.CacheException {
        com.selberix.cache.Dataholder []mZargs=new com.selberix.cache.Dataholder[1];
        mZargs[0]=new com.selberix.cache.Dataholder(idxlist);
        com.selberix.cache.Dataholder mZret=db.runClassMethod(cacheClassName,"%CheckUnique",mZargs, 0);
        db.parseStatus(mZret);
    }
    /**
     * Sends mShowPackage as the only argument and returns the server's answer as a string.
     */
    public static java.lang.String getClassName(com.selberix.objects.Database db, java.lang.Boolean mShowPackage) throws com.selberix.objects.CacheException {
        com.selberix.cache.Dataholder []mZargs=new com.selberix.cache.Dataholder[1];
        mZargs[0]=new com.selberix.cache.Dataholder(mShowPackage);
        com.selberix.cache.Dataholder mZret=db.runClassMethod(cacheClassName,"%ClassName",mZargs, 0);
        return mZret.getString();
    }
    /**
     * Runs %Delete with no arguments; deleteByOid runs the same server method with the oid, and
     * optionally a concurrency value, as arguments.
     */
    public static void deleteAll(com.selberix.objects.Database db) throws com.selberix.objects.CacheException {
        com.selberix.cache.Dataholder []mZargs=new com.selberix.cache.Dataholder[0];
        com.selberix.cache.Dataholder mZret=db.runClassMethod(cacheClassName,"%Delete",mZargs, 0);
        db.parseStatus(mZret);
    }
    public static void deleteByOid(com.selberix.objects.Database db, com.selberix.objects.Oid oid) throws com.selberix.objects.CacheException {
        com.selberix.cache.Dataholder []mZargs=new com.selberix.cache.Dataholder[1];
        mZargs[0]=new com.selberix.cache.Dataholder(oid);
        com.selberix.cache.Dataholder mZret=db.runClassMethod(cacheClassName,"%Delete",mZargs, 0);
        db.parseStatus(mZret);
    }
    public static void deleteByOid(com.selberix.objects.Database db, com.selberix.objects.Oid oid, java.lang.Integer concurrency) throws com.selberix.objects.CacheException {
        com.selberix.cache.Dataholder []mZargs=new com.selberix.cache.Dataholder[2];
        mZargs[0]=new com.selberix.cache.Dataholder(oid);
        mZargs[1]=new com.selberix.cache.Dataholder(concurrency);
        com.selberix.cache.Dataholder mZret=db.runClassMethod(cacheClassName,"%Delete",mZargs, 0);
        db.parseStatus(mZret);
    }
    /**
     * Runs %DeleteExtent with concurrency passed by value and the two string holders passed by
     * reference; their updated values are copied back before the status is checked.
     */
    public static void deleteExtent(com.selberix.objects.Database db, java.lang.Integer concurrency, com.selberix.objects.StringHolder oids0, com.selberix.objects.StringHolder oids1) throws com.selberix.objects.CacheException {
        com.selberix.cache.Dataholder []mZargs=new com.selberix.cache.Dataholder[3];
        int []mZoref=new int[2];
        mZargs[0]=new com.selberix.cache.Dataholder(concurrency);
        mZargs[1]=com.selberix.cache.Dataholder.create(oids0.value);
        // By-reference positions are 1-based: 2 and 3 refer to mZargs[1] and mZargs[2], while
        // position 1, the concurrency, is sent by value.
        mZoref[0]=2;
        mZargs[2]=com.selberix.cache.Dataholder.create(oids1.value);
        mZoref[1]=3;
        com.selberix.cache.Dataholder []mZrets=db.runClassMethod(cacheClassName,"%DeleteExtent",mZoref, mZargs, 0);
        // Results come back in order: mZrets[0] is the status, mZrets[1] and mZrets[2] the new
        // values of the arguments at positions 2 and 3.
        oids0.set(mZrets[1].getString());
        oids1.set(mZrets[2].getString());
        // The status is parsed after the holders are set, so if parseStatus throws, oids0 and
        // oids1 already hold the server's values.
        db.parseStatus(mZrets[0]);
    }
    /**
     * String-id delete through %DeleteId on the server, distinct from the Id overload that uses
     * deleteObject.
     */
    public static void deleteById(com.selberix.objects.Database db, java.lang.String id) throws com.selberix.objects.CacheException {
        com.selberix.cache.Dataholder []mZargs=new com.selberix.cache.Dataholder[1];
        mZargs[0]=new com.selberix.cache.Dataholder(id);
        com.selberix.cache.Dataholder mZret=db.runClassMethod(cacheClassName,"%DeleteId",mZargs, 0);
        db.parseStatus(mZret);
    }
    public static void deleteById(com.selberix.objects.Database db, java.lang.String id, java.lang.Integer concurrency) throws com.selberix.objects.CacheException {
        com.selberix.cache.Dataholder []mZargs=new com.selberix.cache.Dataholder[2];
        mZargs[0]=new com.selberix.cache.Dataholder(id);
        mZargs[1]=new com.selberix.cache.Dataholder(concurrency);
        com.selberix.cache.Dataholder mZret=db.runClassMethod(cacheClassName,"%DeleteId",mZargs, 0);
        db.parseStatus(mZret);
    }
    /**
     * %Exists is run with no arguments here, while existsByOid runs the same method with an oid.
     */
    public static java.lang.Boolean extentExists(com.selberix.objects.Database db) throws com.selberix.objects.CacheException {
        com.selberix.cache.Dataholder []mZargs=new com.selberix.cache.Dataholder[0];
        com.selberix.cache.Dataholder mZret=db.runClassMethod(cacheClassName,"%Exists",mZargs, 0);
        return mZret.getBoolean();
    }
    public static java.lang.Boolean existsByOid(com.selberix.objects.Database db, com.selberix.objects.Oid oid) throws com.selberix.objects.CacheException {
        com.selberix.cache.Dataholder []mZargs=new com.selberix.cache.Dataholder[1];
        mZargs[0]=new com.selberix.cache.Dataholder(oid);
        com.selberix.cache.Dataholder mZret=db.runClassMethod(cacheClassName,"%Exists",mZargs, 0);
        return mZret.getBoolean();
    }
    public static java.lang.Boolean existsById(com.selberix.objects.Database db, java.lang.String id) throws com.selberix.objects.CacheException {
        com.selberix.cache.Dataholder []mZargs=new com.selberix.cache.Dataholder[1];
        mZargs[0]=new com.selberix.cache.Dataholder(id);
        com.selberix.cache.Dataholder mZret=db.runClassMethod(cacheClassName,"%ExistsId",mZargs, 0);
        return mZret.getBoolean();
    }
    /**
     * Returns an Integer rather than a Boolean, as checkIsA does too; both send the class name cls
     * as the only argument.
     */
    public static java.lang.Integer extendsLevel(com.selberix.objects.Database db, java.lang.String cls) throws com.selberix.objects.CacheException {
        com.selberix.cache.Dataholder []mZargs=new com.selberix.cache.Dataholder[1];
        mZargs[0]=new com.selberix.cache.Dataholder(cls);
        com.selberix.cache.Dataholder mZret=db.runClassMethod(cacheClassName,"%Extends",mZargs, 0);
        return mZret.getInteger();
    }
    /**
     * Without a parameter name, %GetParameter is called with no arguments; the overload below
     * sends param.
     */
    public static java.lang.String getParameter(com.selberix.objects.Database db) throws com.selberix.objects.CacheException {
        com.selberix.cache.Dataholder []mZargs=new com.selberix.cache.Dataholder[0];
        com.selberix.cache.Dataholder mZret=db.runClassMethod(cacheClassName,"%GetParameter",mZargs, 0);
        return mZret.getString();
    }
    public static java.lang.String getParameter(com.selberix.objects.Database db, java.lang.String param) throws com.selberix.objects.CacheException {
        com.selberix.cache.Dataholder []mZargs=new com.selberix.cache.Dataholder[1];
        mZargs[0]=new com.selberix.cache.Dataholder(param);
        com.selberix.cache.Dataholder mZret=db.runClassMethod(cacheClassName,"%GetParameter",mZargs, 0);
        return mZret.getString();
    }
    public static java.lang.Integer checkIsA(com.selberix.objects.Database db, java.lang.String cls) throws com.selberix.objects.CacheException {
        com.selberix.cache.Dataholder []mZargs=new com.selberix.cache.Dataholder[1];
        mZargs[0]=new com.selberix.cache.Dataholder(cls);
        com.selberix.cache.Dataholder mZret=db.runClassMethod(cacheClassName,"%IsA",mZargs, 0);
        return mZret.getInteger();
    }
    /**
     * Runs %KillExtent and hands its status to parseStatus, like deleteAll.
     */
    public static void killExtent(com.selberix.objects.Database db) throws com.selberix.objects.CacheException {
        com.selberix.cache.Dataholder []mZargs=new com.selberix.cache.Dataholder[0];
        com.selberix.cache.Dataholder mZret=db.runClassMethod(cacheClassName,"%KillExtent",mZargs, 0);
        db.parseStatus(mZret);
    }
    public static java.lang.String getPackageName(com.selberix.objects.Database db) throws com.selberix.objects.CacheException {
        com.selberix.cache.Dataholder []mZargs=new com.selberix.cache.Dataholder[0];
        com.selberix.cache.Dataholder mZret=db.runClassMethod(cacheClassName,"%PackageName",mZargs, 0);
        return mZret.getString();
    }
    public static void purgeIndices(com.selberix.objects.Database db) throws com.selberix.objects.CacheException {
        com.selberix.cache.Dataholder []mZargs=new com.selberix.cache.Dataholder[0];
        com.selberix.cache.Dataholder mZret=db.runClassMethod(cacheClassName,"%PurgeIndices",mZargs, 0);
        db.parseStatus(mZret);
    }
    public static void purgeIndices(com.selberix.objects.Database db, com.selberix.objects.SList idxlist) throws com.selberix.objects.CacheException {
        com.selberix.cache.Dataholder []mZargs=new com.selberix.cache.Dataholder[1];
        mZargs[0]=new com.selberix.cache.Dataholder(idxlist);
        com.selberix.cache.Dataholder mZret=db.runClassMethod(cacheClassName,"%PurgeIndices",mZargs, 0);
        db.parseStatus(mZret);
    }
    /**
     * The three overloads send 0, 1 or 2 arguments: nothing, the index list, or the index list
     * followed by upgrade; endSort mirrors this with downgrade.
     */
    public static void beginSort(com.selberix.objects.Database db) throws com.selberix.objects.CacheException {
        com.selberix.cache.Dataholder []mZargs=new com.selberix.cache.Dataholder[0];
        com.selberix.cache.Dataholder mZret=db.runClassMethod(cacheClassName,"%SortBegin",mZargs, 0);
        db.parseStatus(mZret);
    }
    public static void beginSort(com.selberix.objects.Database db, com.selberix.objects.SList idxlist) throws com.selberix.objects.CacheException {
        com.selberix.cache.Dataholder []mZargs=new com.selberix.cache.Dataholder[1];
        mZargs[0]=new com.selberix.cache.Dataholder(idxlist);
        com.selberix.cache.Dataholder mZret=db.runClassMethod(cacheClassName,"%SortBegin",mZargs, 0);
        db.parseStatus(mZret);
    }
    public static void beginSort(com.selberix.objects.Database db, com.selberix.objects.SList idxlist, java.lang.Integer upgrade) throws com.selberix.objects.CacheException {
        com.selberix.cache.Dataholder []mZargs=new com.selberix.cache.Dataholder[2];
        mZargs[0]=new com.selberix.cache.Dataholder(idxlist);
        mZargs[1]=new com.selberix.cache.Dataholder(upgrade);
        com.selberix.cache.Dataholder mZret=db.runClassMethod(cacheClassName,"%SortBegin",mZargs, 0);
        db.parseStatus(mZret);
    }
    public static void endSort(com.selberix.objects.Database db) throws com.selberix.objects.CacheException {
        com.selberix.cache.Dataholder []mZargs=new com.selberix.cache.Dataholder[0];
        com.selberix.cache.Dataholder mZret=db.runClassMethod(cacheClassName,"%SortEnd",mZargs, 0);
        db.parseStatus(mZret);
    }
    public static void endSort(com.selberix.objects.Database db, com.selberix.objects.SList idxlist) throws com.selberix.objects.CacheException {
        com.selberix.cache.Dataholder []mZargs=new com.selberix.cache.Dataholder[1];
        mZargs[0]=new com.selberix.cache.Dataholder(idxlist);
        com.selberix.cache.Dataholder mZret=db.runClassMethod(cacheClassName,"%SortEnd",mZargs, 0);
        db.parseStatus(mZret);
    }
    public static void endSort(com.selberix.objects.Database db, com.selberix.objects.SList idxlist, java.lang.Integer downgrade) throws com.selberix.objects.CacheException {
        com.selberix.cache.Dataholder []mZargs=new com.selberix.cache.Dataholder[2];
        mZargs[0]=new com.selberix.cache.Dataholder(idxlist);
        mZargs[1]=new com.selberix.cache.Dataholder(downgrade);
        com.selberix.cache.Dataholder mZret=db.runClassMethod(cacheClassName,"%SortEnd",mZargs, 0);
        db.parseStatus(mZret);
    }
    public static com.selberix.objects.CacheQuery getExtentQuery(com.selberix.objects.Database db) throws com.selberix.objects.CacheException {
        // Builds the extent query from its own literal, which writes an underscore before the last
        // package part, not a dot, instead of reusing cacheClassName, so renaming the class means
        // editing both strings; the two zeros are passed through as given.
        return new com.selberix.objects.CacheQuery(db, "%SYSTEM_Monitor.GlobalSample_Extent",0,0);
    }
}
