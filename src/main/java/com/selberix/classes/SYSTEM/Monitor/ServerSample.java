/*
 * Wraps a stored server object of the class named in className. Because it extends Persistent, an
 * instance can be created and also opened, checked for existence or deleted by Id or Oid. Its
 * three properties are Sample, Server and ServerName. Sample and Server hold objects that the
 * getters rewrap as Sample and ServerMetrics Java instances; ServerName is a plain string. The
 * static methods below call server class methods by name through runClassMethod. Those that return
 * a status pass it to db.parseStatus, others convert the reply directly, and those with
 * by-reference arguments copy the updated values back into StringHolder objects.
 */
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

public class ServerSample extends Persistent  {

  /**
   * Server class name used by every open, delete, exists, validation and class-method call in this
   * file.
   */
  private static String  className  = "%SYSTEM.Monitor.ServerSample";

  /**
   * Wraps a CacheObject the caller already holds; no server call is made.
   */
  public ServerSample(CacheObject internal) throws CacheException {                        super(internal); }
  /**
   * Creates a new server instance of className; db must be a SysDatabase because of the cast.
   */
  public ServerSample(Database db)          throws CacheException { super(((SysDatabase) db).newCacheObject(className)); }
        /**
         * Opens by the raw data of oid and returns the wrapper built by newJavaInstance, typed as
         * RegisteredObject, which callers cast to ServerSample.
         */
        public static RegisteredObject _open       ( Database db, Oid        oid   ) throws CacheException { return (RegisteredObject)  ((SysDatabase)  db) . openCacheObject ( className , oid . getData()                     ) . newJavaInstance () ; }
        /**
         * Overload that also forwards a concurrency value to openCacheObject.
         */
        public static RegisteredObject _open       ( Database db, Oid        oid   , int concurrency ) throws CacheException { return  (RegisteredObject)  ((SysDatabase)  db) . openCacheObject ( className , oid . getData() , concurrency ) . newJavaInstance () ; }
  /**
   * Opens by Id through idObj.toString(), so the server receives the string form of the Id rather
   * than an Oid; openByIdVersion adds a concurrency value.
   */
  public static RegisteredObject openById   ( Database db, Id         idObj        ) throws CacheException { return  (RegisteredObject)  ((SysDatabase)  db) . openCacheObject ( className , idObj. toString()                 ) . newJavaInstance() ; }
  public static RegisteredObject openByIdVersion ( Database db, Id idObj, int concurrency ) throws CacheException { return (RegisteredObject)  ((SysDatabase)  db) . openCacheObject ( className , idObj. toString(), concurrency ) . newJavaInstance() ; }
  /**
   * Deletes through SysDatabase.deleteObject without opening the object first; the overload below
   * forwards a concurrency value as well.
   */
  public static void deleteById(Database db, Id idObj) throws CacheException { ((SysDatabase) db) . deleteObject(className, idObj);}
  public static void deleteById(Database db, Id idObj, int concurrency) throws CacheException { ((SysDatabase) db) . deleteObject(className, idObj, concurrency);}
  /**
   * Alias that delegates directly to deleteById with the same arguments, as does the concurrency
   * overload after it.
   */
  public static void removeObject(Database db, Id idObj) throws CacheException { deleteById(db, idObj); }
  public static void removeObject(Database db, Id idObj, int concurrency) throws CacheException { deleteById(db, idObj, concurrency); }
  public static String getCacheClassName() { return className; }
  public CacheClass getCacheClass() throws CacheException        { return mInternal.getCacheClass(); }

  public static void      checkAllFieldsValid(     Database db           ) throws CacheException {      checkAllFieldsValid(     db, className, ServerSample.class); }
        /**
         * Existence by Id is answered by SysDatabase.existsObject; existsByIdAsBoolean only boxes
         * this primitive result.
         */
        public static boolean existsById( Database db, Id idObj ) throws CacheException { return ( (SysDatabase) db) . existsObject( className, idObj ); }
        public static Boolean existsByIdAsBoolean( Database db, Id idObj ) throws CacheException { return new Boolean( existsById( db, idObj ) ); }
        /**
         * Oid-based check that delegates to the inherited three-argument exists, supplying this
         * class's name.
         */
        public static boolean exists( Database db, Oid oid ) throws CacheException { return exists( db, oid, className ); }
  public static void      checkAllMethods(         Database db          ) throws CacheException {      checkAllMethods(         db, className, ServerSample.class); }

  /**
   * Unlike ServerMetrics, node and slot differ here: Sample is node 4 and slot 3, Server is node 6
   * and slot 4, ServerName is node 7 and slot 5, all at piece 0. Getters use only node and piece,
   * while setters and checks add the slot, so each constant must match the server layout.
   */
  private static int                   sampleNode                   = 4;
  private static int                   samplePiece                  = 0;
  private static int                   sampleSlot                   = 3;
  public  static void                  checkSampleValid(            Database db            ) throws CacheException {  checkZobjValid (         db, className, "Sample", sampleNode, samplePiece, sampleSlot  ) ; }
  /**
   * Passes 1 as the fourth argument for this object-valued property and reads it with
   * getCacheObject. An empty property gives a null CacheObject, which is returned as null instead
   * of calling newJavaInstance on it.
   */
  public  Sample                getSample()                                                throws CacheException {  CacheObject rtn = (mInternal.getProperty( sampleNode, samplePiece, 1, "Sample") . getCacheObject());
                                           // Otherwise the server object is rewrapped and cast to
                                           // Sample; if the wrapper is some other type, the cast
                                           // throws ClassCastException.
                                           if (rtn == null) return null; return ( Sample                ) rtn . newJavaInstance() ;             }
  /**
   * Wraps the Java object in a Dataholder and writes it with the slot and the same flag 1 that
   * getSample uses.
   */
  public  void                         setSample(         Sample value)                            throws CacheException {  Dataholder holder = new Dataholder( value); mInternal.setProperty( sampleNode, samplePiece, sampleSlot, 1, "Sample", holder ) ; }

  private static int                   serverNode                   = 6;
  private static int                   serverPiece                  = 0;
  private static int                   serverSlot                   = 4;
  public  static void                  checkServerValid(            Database db            ) throws CacheException {  checkZobjValid (         db, className, "Server", serverNode, serverPiece, serverSlot  ) ; }
  /**
   * Reads the property the same way as getSample, returning null when it is empty, and rewraps a
   * present value as a ServerMetrics.
   */
  public  ServerMetrics                getServer()                                                throws CacheException {  CacheObject rtn =  mInternal.getProperty( serverNode, serverPiece, 1, "Server"                                    ).getCacheObject();
                                           if (rtn == null) return null; return ( ServerMetrics         ) rtn . newJavaInstance() ;             }
  /**
   * Stores the ServerMetrics wrapper at node 6 and slot 4 with flag 1.
   */
  public  void                         setServer(         ServerMetrics value)                        throws CacheException {  Dataholder holder = new Dataholder( value); mInternal.setProperty( serverNode, serverPiece, serverSlot, 1, "Server", holder ) ; }

  private static int                   serverNameNode               = 7;
  private static int                   serverNamePiece              = 0;
  private static int                   serverNameSlot               = 5;
  public  static void                  checkServerNameValid(        Database db            ) throws CacheException {  checkZobjValid (         db, className, "ServerName", serverNameNode, serverNamePiece, serverNameSlot  ) ; }
  /**
   * Read with flag 0 and getString, the same literal pattern that ServerMetrics uses for its
   * integers.
   */
  public  String                       getServerName()                                            throws CacheException {  return mInternal.getProperty( serverNameNode, serverNamePiece, 0, "ServerName"                                    ) . getString()  ; }
  public  void                         setServerName(         String value)                       throws CacheException {  Dataholder holder = new Dataholder( value); mInternal.setProperty( serverNameNode, serverNamePiece, serverNameSlot, 0, "ServerName", holder ) ; }

  /**
   * Sends one Boolean argument to %ClassName and returns the reply as a String; every class-method
   * call below passes the same trailing 0.
   */
  public static String                 classNameOf      (Database db, Boolean fullPackageNameSpecifier) throws CacheException { Dataholder[] params = new Dataholder[1]; params[0] = new Dataholder ( fullPackageNameSpecifier ); return db.runClassMethod(className,"%ClassName", params, 0).getString(); }
  // output[] lists the positions of by-reference arguments; rtns[0] is the return value, rtns[n] the new value of argument n
  public static Boolean                BMEBuilt         (Database db, StringHolder jindex     ) throws CacheException { Dataholder[] params = new Dataholder[1]; int [] output = new int[1]; params[0] = Dataholder.create( jindex.value ); output[0] = 1; Dataholder[] rtns = db.runClassMethod(className,"%BMEBuilt", output, params, 0); jindex.set( rtns[1].getString()); return rtns[0].getBoolean(); }
  /**
   * Status-returning server methods like this one yield a single Dataholder, which is passed to
   * db.parseStatus instead of being returned, so the Java method is void.
   */
  public static void                   BuildIndices     (Database db                          ) throws CacheException { Dataholder[] params = new Dataholder[0]; Dataholder rtn = db.runClassMethod(className,"%BuildIndices", params, 0); db.parseStatus(rtn)          ; }
  /**
   * Sends indexList as the single argument; the overload above sends an empty array.
   */
  public static void                   BuildIndices     (Database db, SList indexList         ) throws CacheException { Dataholder[] params = new Dataholder[1]; params[0] = new Dataholder ( indexList          ); Dataholder rtn = db.runClassMethod(className,"%BuildIndices", params, 0); db.parseStatus(rtn)          ; }
  /**
   * Same pattern as BuildIndices: an empty argument array or one SList, with the status passed to
   * parseStatus.
   */
  public static void                   CheckUnique      (Database db                          ) throws CacheException { Dataholder[] params = new Dataholder[0]; Dataholder rtn = db.runClassMethod(className,"%CheckUnique", params, 0); db.parseStatus(rtn)          ; }
  public static void                   CheckUnique      (Database db, SList indexList         ) throws CacheException { Dataholder[] params = new Dataholder[1]; params[0] = new Dataholder ( indexList          ); Dataholder rtn = db.runClassMethod(className,"%CheckUnique", params, 0); db.parseStatus(rtn)          ; }
  /**
   * With no Oid the server call gets no arguments. The next two overloads add the Oid, and then a
   * concurrency value, in that order.
   */
  public static void                   Delete           (Database db                          ) throws CacheException { Dataholder[] params = new Dataholder[0]; Dataholder rtn = db.runClassMethod(className,"%Delete", params, 0); db.parseStatus(rtn)          ; }
  public static void                   Delete           (Database db, Oid oid                 ) throws CacheException { Dataholder[] params = new Dataholder[1]; params[0] = new Dataholder ( oid                  ); Dataholder rtn = db.runClassMethod(className,"%Delete", params, 0); db.parseStatus(rtn)          ; }
  public static void                   Delete           (Database db, Oid oid, Integer oidconcurrencyspecifier ) throws CacheException { Dataholder[] params = new Dataholder[2]; params[0] = new Dataholder ( oid                  ); params[1] = new Dataholder (oidconcurrencyspecifier ); Dataholder rtn = db.runClassMethod(className,"%Delete", params, 0); db.parseStatus(rtn)          ; }
  /**
   * cfc is passed by value, while ext and indices are built with Dataholder.create and listed in
   * outputs as argument positions 2 and 3. The reply holds the status in rtns[0] and the new
   * values of ext and indices in rtns[1] and rtns[2], following the order of outputs. Both holders
   * are updated before parseStatus runs, so their new values are stored even if status handling
   * throws.
   */
  public static void                   DeleteExtent     (Database db, Integer cfc, StringHolder ext, StringHolder indices ) throws CacheException { Dataholder[] params = new Dataholder[3]; int [] outputs = new int[2]; params[0] = new Dataholder( cfc ); params[1] = Dataholder.create( ext.value ); outputs[0] = 2; params[2] = Dataholder.create( indices.value ); outputs[1] = 3; Dataholder[] rtns = db.runClassMethod(className,"%DeleteExtent", outputs, params, 0); ext.set( rtns[1].getString()); indices.set( rtns[2].getString()); db.parseStatus(rtns[0])          ; }

  /**
   * Takes the id as a String and goes through the %DeleteId class method. deleteById takes an Id
   * object and calls SysDatabase.deleteObject instead.
   */
  public static void                   DeleteId         (Database db, String id               ) throws CacheException { Dataholder[] params = new Dataholder[1]; params[0] = new Dataholder ( id                   ); Dataholder rtn = db.runClassMethod(className,"%DeleteId", params, 0); db.parseStatus(rtn)          ; }
  public static void                   DeleteId         (Database db, String id, Integer idconcurrencyspecifier ) throws CacheException { Dataholder[] params = new Dataholder[2]; params[0] = new Dataholder ( id                   ); params[1] = new Dataholder (idconcurrencyspecifier  ); Dataholder rtn = db.runClassMethod(className,"%DeleteId", params, 0); db.parseStatus(rtn)          ; }
  /**
   * Replies are unwrapped with getBoolean. The no-argument form sends an empty array, and the
   * overload below sends the Oid.
   */
  public static Boolean                Exists           (Database db                          ) throws CacheException { Dataholder[] params = new Dataholder[0]; return db.runClassMethod(className,"%Exists", params, 0).getBoolean(); }
  public static Boolean                Exists           (Database db, Oid oid                 ) throws CacheException { Dataholder[] params = new Dataholder[1]; params[0] = new Dataholder ( oid                  ); return db.runClassMethod(className,"%Exists", params, 0).getBoolean(); }
  /**
   * Checks by String id through a class method, unlike existsById, which takes an Id and calls
   * existsObject.
   */
  public static Boolean                ExistsId         (Database db, String id               ) throws CacheException { Dataholder[] params = new Dataholder[1]; params[0] = new Dataholder ( id                   ); return db.runClassMethod(className,"%ExistsId", params, 0).getBoolean(); }
  public static Integer                Extends           (Database db, String someClassname    ) throws CacheException { Dataholder[] params = new Dataholder[1]; params[0] = new Dataholder ( someClassname     ); return db.runClassMethod(className,"%Extends", params, 0).getInteger(); }
  public static String                 GetParameter     (Database db                          ) throws CacheException { Dataholder[] params = new Dataholder[0]; return db.runClassMethod(className,"%GetParameter", params, 0).getString(); }
  public static String                 GetParameter     (Database db, String parameterName    ) throws CacheException { Dataholder[] params = new Dataholder[1]; params[0] = new Dataholder ( parameterName     ); return db.runClassMethod(className,"%GetParameter", params, 0).getString(); }
  /**
   * Returns an Integer rather than a Boolean, matching Extends above.
   */
  public static Integer                ISA              (Database db, String someClassname    ) throws CacheException { Dataholder[] params = new Dataholder[1]; params[0] = new Dataholder ( someClassname     ); return db.runClassMethod(className,"%IsA", params, 0).getInteger(); }
  /**
   * Takes no arguments; the returned status goes to parseStatus.
   */
  public static void                   KillExtent       (Database db                          ) throws CacheException { Dataholder[] params = new Dataholder[0]; Dataholder rtn = db.runClassMethod(className,"%KillExtent", params, 0); db.parseStatus(rtn)          ; }
  public static String                 PackageName      (Database db                          ) throws CacheException { Dataholder[] params = new Dataholder[0]; return db.runClassMethod(className,"%PackageName", params, 0).getString(); }
  /**
   * Sends either no arguments or one index list, and the status goes to parseStatus.
   */
  public static void                   PurgeIndices     (Database db                          ) throws CacheException { Dataholder[] params = new Dataholder[0]; Dataholder rtn = db.runClassMethod(className,"%PurgeIndices", params, 0); db.parseStatus(rtn)          ; }
  public static void                   PurgeIndices     (Database db, SList indexList         ) throws CacheException { Dataholder[] params = new Dataholder[1]; params[0] = new Dataholder ( indexList          ); Dataholder rtn = db.runClassMethod(className,"%PurgeIndices", params, 0); db.parseStatus(rtn)          ; }
  /**
   * The three overloads send zero, one or two arguments. autoend is sent only together with an
   * index list, in second position.
   */
  public static void                   SortBegin        (Database db                          ) throws CacheException { Dataholder[] params = new Dataholder[0]; Dataholder rtn = db.runClassMethod(className,"%SortBegin", params, 0); db.parseStatus(rtn)          ; }
  public static void                   SortBegin        (Database db, SList indexList         ) throws CacheException { Dataholder[] params = new Dataholder[1]; params[0] = new Dataholder ( indexList          ); Dataholder rtn = db.runClassMethod(className,"%SortBegin", params, 0); db.parseStatus(rtn)          ; }
  public static void                   SortBegin        (Database db, SList indexList, Integer autoend) throws CacheException { Dataholder[] params = new Dataholder[2]; params[0] = new Dataholder ( indexList          ); params[1] = new Dataholder ( autoend               ); Dataholder rtn = db.runClassMethod(className,"%SortBegin", params, 0); db.parseStatus(rtn)          ; }
  /**
   * Mirrors SortBegin: abort is sent only after an index list, and every overload routes the
   * status through parseStatus.
   */
  public static void                   SortEnd          (Database db                          ) throws CacheException { Dataholder[] params = new Dataholder[0]; Dataholder rtn = db.runClassMethod(className,"%SortEnd", params, 0); db.parseStatus(rtn)          ; }
  public static void                   SortEnd          (Database db, SList indexList         ) throws CacheException { Dataholder[] params = new Dataholder[1]; params[0] = new Dataholder ( indexList          ); Dataholder rtn = db.runClassMethod(className,"%SortEnd", params, 0); db.parseStatus(rtn)          ; }
  public static void                   SortEnd          (Database db, SList indexList, Integer abort ) throws CacheException { Dataholder[] params = new Dataholder[2]; params[0] = new Dataholder ( indexList          ); params[1] = new Dataholder ( abort                 ); Dataholder rtn = db.runClassMethod(className,"%SortEnd", params, 0); db.parseStatus(rtn)          ; }
  /**
   * Builds a CacheQuery on db for the named extent query, with both integer arguments set to 0; no
   * server call is made until the query is used.
   */
  public static CacheQuery extentQuery ( Database db ) throws CacheException { return new CacheQuery(db  , "%SYSTEM_Monitor.ServerSample_Extent" , 0, 0) ; }

  }
