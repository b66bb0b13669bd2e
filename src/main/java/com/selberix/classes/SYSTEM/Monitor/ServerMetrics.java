/*
 * Wraps one server-side object of the class named in className, so Java code can create it, open
 * it, and read or write its integer properties through a SysDatabase. Each property is located by
 * a node, piece and slot triple held in static fields. Getters read by node and piece; setters and
 * the matching check method also use the slot, so the three always refer to the same position. The
 * static methods at the end call server class methods by name through runClassMethod and convert
 * the returned Dataholder to a Java type. ServerSample hands out instances of this class from its
 * Server property.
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
 * Unlike ServerSample, which extends Persistent, this class has no Id-based open, exists or delete
 * helpers. Instances come from _open, from openVersion, from the constructors or from
 * ServerSample's Server property.
 */
public class ServerMetrics extends SerialObject implements Serializable {

  /**
   * Server class name passed to every create, open, validation and class-method call in this file;
   * the field is not final, so reassigning it would redirect all of them at once.
   */
  private static String  className  = "%SYSTEM.Monitor.ServerMetrics";

  /**
   * Wraps a CacheObject the caller already holds; no server call is made here.
   */
  public ServerMetrics(CacheObject internal) throws CacheException {	  super(internal); }
  /**
   * Creates a new server instance of className. The cast means db must be a SysDatabase, otherwise
   * a ClassCastException is thrown before the server is contacted.
   */
  public ServerMetrics(Database db) throws CacheException { super(((SysDatabase) db).newCacheObject(className)); }
  /**
   * Opens the stored object identified by oid.getData(), then lets newJavaInstance build the Java
   * wrapper. The result is typed as RegisteredObject, so callers cast it to ServerMetrics
   * themselves.
   */
  public static RegisteredObject _open ( Database db, Oid oid ) throws CacheException { return (RegisteredObject) ((SysDatabase)  db) . openCacheObject ( className , oid . getData() ) . newJavaInstance () ; }
  /**
   * Same as _open but also forwards a concurrency value to openCacheObject; its effect is decided
   * by openCacheObject, not here.
   */
  public static RegisteredObject openVersion( Database db, Oid oid, int concurrency ) throws CacheException { return  (RegisteredObject) ((SysDatabase)  db) . openCacheObject ( className , oid . getData(), concurrency ) . newJavaInstance () ; }
  public static String getCacheClassName() { return className; }
  /**
   * Needs an instance because the description is fetched through the wrapped object, whereas
   * getCacheClassName is static and returns only the name.
   */
  public CacheClass getCacheClass() throws CacheException { return mInternal.getCacheClass(); }

  /**
   * Delegates to the inherited checker with this class's server name and Java class, so the server
   * definition and these accessors are compared in one call.
   */
  public static void      checkAllFieldsValid(     Database db         ) throws CacheException {      checkAllFieldsValid(     db, className, ServerMetrics.class ); }
  public static void      checkAllMethods(         Database db         ) throws CacheException {      checkAllMethods(         db, className, ServerMetrics.class ); }

  /**
   * Buffers sits at node 2, piece 0, slot 2. getBuffers uses only node and piece, while setBuffers
   * and checkBuffersValid also use the slot, so all three constants must match the server layout
   * together.
   */
  private static int                   buffersNode                  = 2;
  private static int                   buffersPiece                 = 0;
  private static int                   buffersSlot                  = 2;
  /**
   * Passes exactly the triple the accessors use, so a failed check points at these three
   * constants.
   */
  public  static void                  checkBuffersValid(           Database db              ) throws CacheException {  checkZobjValid (         db, className, "Buffers", buffersNode, buffersPiece, buffersSlot  ) ; }
  /**
   * Passes 0 as the fourth argument and unwraps with getInteger; ServerSample passes 1 at this
   * position for its object-valued properties.
   */
  public  Integer                      getBuffers()                                           throws CacheException {  return mInternal.getProperty( buffersNode, buffersPiece, 0, "Buffers"                                 ) . getInteger() ; }
  /**
   * Boxes the value in a Dataholder and writes it by node, piece and slot under the server name
   * Buffers.
   */
  public  void                         setBuffers(         Integer value)                      throws CacheException {  Dataholder holder = new Dataholder( value); mInternal.setProperty( buffersNode, buffersPiece, buffersSlot, 0, "Buffers", holder ) ; }

  /**
   * Every property below repeats the Buffers pattern with node equal to slot and piece 0, numbered
   * 3 through 9 in declaration order.
   */
  private static int                   gloKillsNode                 = 3;
  private static int                   gloKillsPiece                = 0;
  private static int                   gloKillsSlot                 = 3;
  public  static void                  checkGloKillsValid(          Database db              ) throws CacheException {  checkZobjValid (         db, className, "GloKills", gloKillsNode, gloKillsPiece, gloKillsSlot  ) ; }
  public  Integer                      getGloKills()                                          throws CacheException {  return mInternal.getProperty( gloKillsNode, gloKillsPiece, 0, "GloKills"                               ) . getInteger() ; }
  public  void                         setGloKills(         Integer value)                     throws CacheException {  Dataholder holder = new Dataholder( value); mInternal.setProperty( gloKillsNode, gloKillsPiece, gloKillsSlot, 0, "GloKills", holder ) ; }

  private static int                   gloRefsNode                  = 4;
  private static int                   gloRefsPiece                 = 0;
  private static int                   gloRefsSlot                  = 4;
  public  static void                  checkGloRefsValid(           Database db              ) throws CacheException {  checkZobjValid (         db, className, "GloRefs", gloRefsNode, gloRefsPiece, gloRefsSlot  ) ; }
  public  Integer                      getGloRefs()                                           throws CacheException {  return mInternal.getProperty( gloRefsNode, gloRefsPiece, 0, "GloRefs"                                 ) . getInteger() ; }
  public  void                         setGloRefs(         Integer value)                      throws CacheException {  Dataholder holder = new Dataholder( value); mInternal.setProperty( gloRefsNode, gloRefsPiece, gloRefsSlot, 0, "GloRefs", holder ) ; }

  private static int                   gloSetsNode                  = 5;
  private static int                   gloSetsPiece                 = 0;
  private static int                   gloSetsSlot                  = 5;
  public  static void                  checkGloSetsValid(           Database db              ) throws CacheException {  checkZobjValid (         db, className, "GloSets", gloSetsNode, gloSetsPiece, gloSetsSlot  ) ; }
  public  Integer                      getGloSets()                                           throws CacheException {  return mInternal.getProperty( gloSetsNode, gloSetsPiece, 0, "GloSets"                                 ) . getInteger() ; }
  public  void                         setGloSets(         Integer value)                      throws CacheException {  Dataholder holder = new Dataholder( value); mInternal.setProperty( gloSetsNode, gloSetsPiece, gloSetsSlot, 0, "GloSets", holder ) ; }

  /**
   * The name sent to the server is IJCw0 with its own capitalisation, while the Java members are
   * spelled ijcw0; only the string literal reaches getProperty and setProperty.
   */
  private static int                   ijcw0Node                    = 6;
  private static int                   ijcw0Piece                   = 0;
  private static int                   ijcw0Slot                    = 6;
  public  static void                  checkIjcw0Valid(             Database db              ) throws CacheException {  checkZobjValid (         db, className, "IJCw0", ijcw0Node, ijcw0Piece, ijcw0Slot  ) ; }
  public  Integer                      getIjcw0()                                             throws CacheException {  return mInternal.getProperty( ijcw0Node, ijcw0Piece, 0, "IJCw0"                                     ) . getInteger() ; }
  public  void                         setIjcw0(         Integer value)                       throws CacheException {  Dataholder holder = new Dataholder( value); mInternal.setProperty( ijcw0Node, ijcw0Piece, ijcw0Slot, 0, "IJCw0", holder ) ; }

  /**
   * Same pattern at node and slot 7, with the server name IJCw1.
   */
  private static int                   ijcw1Node                    = 7;
  private static int                   ijcw1Piece                   = 0;
  private static int                   ijcw1Slot                    = 7;
  public  static void                  checkIjcw1Valid(             Database db              ) throws CacheException {  checkZobjValid (         db, className, "IJCw1", ijcw1Node, ijcw1Piece, ijcw1Slot  ) ; }
  public  Integer                      getIjcw1()                                             throws CacheException {  return mInternal.getProperty( ijcw1Node, ijcw1Piece, 0, "IJCw1"                                     ) . getInteger() ; }
  public  void                         setIjcw1(         Integer value)                       throws CacheException {  Dataholder holder = new Dataholder( value); mInternal.setProperty( ijcw1Node, ijcw1Piece, ijcw1Slot, 0, "IJCw1", holder ) ; }

  /**
   * Locks uses node and slot 8.
   */
  private static int                   locksNode                    = 8;
  private static int                   locksPiece                   = 0;
  private static int                   locksSlot                    = 8;
  public  static void                  checkLocksValid(             Database db              ) throws CacheException {  checkZobjValid (         db, className, "Locks", locksNode, locksPiece, locksSlot  ) ; }
  public  Integer                      getLocks()                                             throws CacheException {  return mInternal.getProperty( locksNode, locksPiece, 0, "Locks"                                     ) . getInteger() ; }
  public  void                         setLocks(         Integer value)                       throws CacheException {  Dataholder holder = new Dataholder( value); mInternal.setProperty( locksNode, locksPiece, locksSlot, 0, "Locks", holder ) ; }

  /**
   * Requests is the last property, at node and slot 9.
   */
  private static int                   requestsNode                 = 9;
  private static int                   requestsPiece                = 0;
  private static int                   requestsSlot                 = 9;
  public  static void                  checkRequestsValid(          Database db              ) throws CacheException {  checkZobjValid (         db, className, "Requests", requestsNode, requestsPiece, requestsSlot  ) ; }
  public  Integer                      getRequests()                                          throws CacheException {  return mInternal.getProperty( requestsNode, requestsPiece, 0, "Requests"                               ) . getInteger() ; }
  public  void                         setRequests(         Integer value)                     throws CacheException {  Dataholder holder = new Dataholder( value); mInternal.setProperty( requestsNode, requestsPiece, requestsSlot, 0, "Requests", holder ) ; }

  /**
   * Sends fullPackageNameSpecifier as the single argument of %ClassName and returns the reply as a
   * String. Every class-method call in this file passes the same trailing 0 to runClassMethod.
   */
  public static String                 classNameOf      (Database db, Boolean fullPackageNameSpecifier) throws CacheException { Dataholder[] params = new Dataholder[1]; params[0] = new Dataholder ( fullPackageNameSpecifier ); return db.runClassMethod(className,"%ClassName", params, 0).getString(); }
  /**
   * The reply is unwrapped with getInteger, so callers receive an Integer rather than a Boolean
   * and must test it numerically; Extends below does the same.
   */
  public static Integer                ISA              (Database db, String someClassname    ) throws CacheException { Dataholder[] params = new Dataholder[1]; params[0] = new Dataholder ( someClassname     ); return db.runClassMethod(className,"%IsA", params, 0).getInteger(); }
  public static Integer                Extends           (Database db, String someClassname    ) throws CacheException { Dataholder[] params = new Dataholder[1]; params[0] = new Dataholder ( someClassname     ); return db.runClassMethod(className,"%Extends", params, 0).getInteger(); }
  /**
   * The no-argument overload sends an empty parameter array, so the parameter is left unsupplied
   * rather than passed as null.
   */
  public static String                 GetParameter     (Database db                          ) throws CacheException { Dataholder[] params = new Dataholder[0]; return db.runClassMethod(className,"%GetParameter", params, 0).getString(); }
  public static String                 GetParameter     (Database db, String parameterName    ) throws CacheException { Dataholder[] params = new Dataholder[1]; params[0] = new Dataholder ( parameterName     ); return db.runClassMethod(className,"%GetParameter", params, 0).getString(); }
  public static String                 PackageName      (Database db                          ) throws CacheException { Dataholder[] params = new Dataholder[0]; return db.runClassMethod(className,"%PackageName", params, 0).getString(); }

  /**
   * Both conversions run on the server. Each takes its value as a String and returns a String, and
   * the overloads without val send an empty argument array.
   */
  public static String                 LogicalToOdbc    (Database db                          ) throws CacheException { Dataholder[] params = new Dataholder[0]; return db.runClassMethod(className,"LogicalToOdbc", params, 0).getString(); }
  public static String                 LogicalToOdbc    (Database db, String val              ) throws CacheException { Dataholder[] params = new Dataholder[1]; params[0] = new Dataholder ( val                ); return db.runClassMethod(className,"LogicalToOdbc", params, 0).getString(); }
  public static String                 OdbcToLogical    (Database db                          ) throws CacheException { Dataholder[] params = new Dataholder[0]; return db.runClassMethod(className,"OdbcToLogical", params, 0).getString(); }
  public static String                 OdbcToLogical    (Database db, String val              ) throws CacheException { Dataholder[] params = new Dataholder[1]; params[0] = new Dataholder ( val                ); return db.runClassMethod(className,"OdbcToLogical", params, 0).getString(); }

}
