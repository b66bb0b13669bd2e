/*
 * Wraps one object of the server class named by className so Java code can read and write its
 * Integer properties. Each instance holds a CacheObject in the inherited mInternal, obtained one
 * of three ways: passed in directly, created new on the server through a SysDatabase, or opened
 * from an Oid by _open or openRevision, which let the CacheObject build the Java wrapper itself.
 * Every property is located by a fixed triple of static numbers (node, subscript, set node) and
 * has three methods. A static validate method hands the triple to the inherited checkZobjValid, a
 * getter reads through mInternal.getProperty, and a setter wraps the value in a Dataholder for
 * mInternal.setProperty. The remaining static methods call server class methods by name through
 * Database.runClassMethod and convert the single result to a String or an Integer.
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
 * Inherits mInternal, checkZobjValid, checkAllFieldsValid and checkAllMethods from SerialObject;
 * nothing in this class keeps Java-side copies of property values, so every getter and setter goes
 * to the wrapped object.
 */
public class GlobalMetrics extends SerialObject implements Serializable {

    /**
     * Server class name used by every lookup here: creating and opening objects, the class-wide
     * checks and each runClassMethod call. It is a non-final static read at call time, so changing
     * it redirects all of them together.
     */
    private static String className = "%SYSTEM.Monitor.GlobalMetrics";

    /**
     * Each property uses a triple of node, subscript and set node. In this class the nodes run
     * from 2 to 34 in declaration order, every subscript is 0 and every set node equals its node.
     * Getters pass only node and subscript, while setters and validate methods pass all three, so
     * changing one number must be mirrored in all three methods of that property.
     */
    private static int blkAllocNode = 2;
    private static int blkAllocSub = 0;
    private static int blkAllocSetNode = 2;
    private static int bpntBlkBufNode = 3;
    private static int bpntBlkBufSub = 0;
    private static int bpntBlkBufSetNode = 3;
    private static int bpntBlkRdNode = 4;
    private static int bpntBlkRdSub = 0;
    private static int bpntBlkRdSetNode = 4;
    private static int bpntBlkWtNode = 5;
    private static int bpntBlkWtSub = 0;
    private static int bpntBlkWtSetNode = 5;
    private static int dataBlkBufNode = 6;
    private static int dataBlkBufSub = 0;
    private static int dataBlkBufSetNode = 6;
    private static int dataBlkRdNode = 7;
    private static int dataBlkRdSub = 0;
    private static int dataBlkRdSetNode = 7;
    private static int dataBlkWtNode = 8;
    private static int dataBlkWtSub = 0;
    private static int dataBlkWtSetNode = 8;
    private static int dirBlkBufNode = 9;
    private static int dirBlkBufSub = 0;
    private static int dirBlkBufSetNode = 9;
    private static int dirBlkRdNode = 10;
    private static int dirBlkRdSub = 0;
    private static int dirBlkRdSetNode = 10;
    private static int dirBlkWtNode = 11;
    private static int dirBlkWtSub = 0;
    private static int dirBlkWtSetNode = 11;
    private static int jrnEntryNode = 12;
    private static int jrnEntrySub = 0;
    private static int jrnEntrySetNode = 12;
    private static int killsNode = 13;
    private static int killsSub = 0;
    private static int killsSetNode = 13;
    private static int mapBlkBufNode = 14;
    private static int mapBlkBufSub = 0;
    private static int mapBlkBufSetNode = 14;
    private static int mapBlkRdNode = 15;
    private static int mapBlkRdSub = 0;
    private static int mapBlkRdSetNode = 15;
    private static int mapBlkWtNode = 16;
    private static int mapBlkWtSub = 0;
    private static int mapBlkWtSetNode = 16;
    private static int ncacheHitNode = 17;
    private static int ncacheHitSub = 0;
    private static int ncacheHitSetNode = 17;
    private static int ncacheMissNode = 18;
    private static int ncacheMissSub = 0;
    private static int ncacheMissSetNode = 18;
    private static int netGloKillNode = 19;
    private static int netGloKillSub = 0;
    private static int netGloKillSetNode = 19;
    private static int netGloRefNode = 20;
    private static int netGloRefSub = 0;
    private static int netGloRefSetNode = 20;
    private static int netGloSetNode = 21;
    private static int netGloSetSub = 0;
    private static int netGloSetSetNode = 21;
    private static int netReqSentNode = 22;
    private static int netReqSentSub = 0;
    private static int netReqSentSetNode = 22;
    private static int othBlkBufNode = 23;
    private static int othBlkBufSub = 0;
    private static int othBlkBufSetNode = 23;
    private static int othBlkRdNode = 24;
    private static int othBlkRdSub = 0;
    private static int othBlkRdSetNode = 24;
    private static int othBlkWtNode = 25;
    private static int othBlkWtSub = 0;
    private static int othBlkWtSetNode = 25;
    private static int refsNode = 26;
    private static int refsSub = 0;
    private static int refsSetNode = 26;
    private static int rouBlkBufNode = 27;
    private static int rouBlkBufSub = 0;
    private static int rouBlkBufSetNode = 27;
    private static int rouBlkRdNode = 28;
    private static int rouBlkRdSub = 0;
    private static int rouBlkRdSetNode = 28;
    private static int rouBlkWtNode = 29;
    private static int rouBlkWtSub = 0;
    private static int rouBlkWtSetNode = 29;
    private static int setsNode = 30;
    private static int setsSub = 0;
    private static int setsSetNode = 30;
    private static int totBlkRdNode = 31;
    private static int totBlkRdSub = 0;
    private static int totBlkRdSetNode = 31;
    private static int upntBlkBufNode = 32;
    private static int upntBlkBufSub = 0;
    private static int upntBlkBufSetNode = 32;
    private static int upntBlkRdNode = 33;
    private static int upntBlkRdSub = 0;
    private static int upntBlkRdSetNode = 33;
    private static int upntBlkWtNode = 34;
    private static int upntBlkWtSub = 0;
    private static int upntBlkWtSetNode = 34;

    /**
     * Adopts a CacheObject the caller already holds; every later getter and setter acts on that
     * object through mInternal.
     */
    public GlobalMetrics(CacheObject instance) throws CacheException {
        super(instance);
    }

    /**
     * Creates a fresh server object of className before the superclass constructor runs, so db
     * must be a SysDatabase. Any other Database implementation fails the cast with a
     * ClassCastException, and no object is created.
     */
    public GlobalMetrics(Database db) throws CacheException {
        super(((SysDatabase)db).newCacheObject(className));
    }

    /**
     * Opens the stored object identified by oid.getData() and returns whatever Java wrapper that
     * CacheObject builds. The result is typed RegisteredObject, so a caller that needs the
     * property methods has to cast it. As with the constructor, db must be a SysDatabase.
     */
    static public RegisteredObject _open(Database db, Oid oid) throws CacheException {
		CacheObject instance = ((SysDatabase) db).openCacheObject(className, oid.getData());
        return (RegisteredObject)instance.newJavaInstance();
    }

    /**
     * Works like _open, but forwards rev as a third argument to openCacheObject; the wrapper is
     * then produced the same way.
     */
    static public RegisteredObject openRevision(Database db, Oid oid, int rev) throws CacheException {
		CacheObject instance = ((SysDatabase) db).openCacheObject(className, oid.getData(), rev);
        return (RegisteredObject)instance.newJavaInstance();
    }

    /**
     * Static access to the server name, usable without an instance or a database.
     */
    static public String getCacheClassName() {
        return className;
    }

    /**
     * Asks the wrapped object for its class description instead of looking up className, so the
     * answer describes the object actually held in mInternal.
     */
    public CacheClass getCacheClass() throws CacheException {
        return mInternal.getCacheClass();
    }

    /**
     * Runs the inherited field check for this server class paired with this Java class.
     */
    public static void checkAllFieldsValid (Database db) throws CacheException  {
        checkAllFieldsValid (db, className, GlobalMetrics.class);
    }

    /**
     * Runs the inherited method check for the same server-class and Java-class pair.
     */
    public static void checkAllMethods (Database db) throws CacheException  {
        checkAllMethods (db, className, GlobalMetrics.class);
    }

    /**
     * Passes the literal "BlkAlloc" with the triple (2, 0, 2) to checkZobjValid. The getter and
     * setter repeat the same literal, so renaming the property means editing all three methods.
     */
    public static void validateBlkAlloc(Database db) throws CacheException  {
        checkZobjValid(db,className,"BlkAlloc",blkAllocNode,blkAllocSub,blkAllocSetNode);
    }

    /**
     * Reads with getProperty(2, 0, 0, "BlkAlloc") and converts the returned Dataholder with
     * getInteger(). The set node plays no part in reading.
     */
    public Integer getBlkAlloc() throws CacheException  {
        Integer value = mInternal.getProperty (blkAllocNode, blkAllocSub, 0,"BlkAlloc").getInteger();
        return value;
    }

    /**
     * setBlkAlloc(7) wraps 7 in a Dataholder and calls setProperty(2, 0, 2, 0, "BlkAlloc",
     * holder). That is the getter's node and subscript, followed by the set node.
     */
    public void setBlkAlloc(Integer value) throws CacheException  {
        Dataholder dh = new Dataholder(value);
        mInternal.setProperty (blkAllocNode, blkAllocSub, blkAllocSetNode, 0, "BlkAlloc", dh);
    }

    /**
     * Same pattern with the triple (3, 0, 3) under the name "BpntBlkBuf".
     */
    public static void validateBpntBlkBuf(Database db) throws CacheException  {
        checkZobjValid(db,className,"BpntBlkBuf",bpntBlkBufNode,bpntBlkBufSub,bpntBlkBufSetNode);
    }

    public Integer getBpntBlkBuf() throws CacheException  {
        Integer value = mInternal.getProperty (bpntBlkBufNode, bpntBlkBufSub, 0,"BpntBlkBuf").getInteger();
        return value;
    }

    /**
     * For example, setBpntBlkBuf(12) leads to setProperty(3, 0, 3, 0, "BpntBlkBuf", holder of 12).
     */
    public void setBpntBlkBuf(Integer value) throws CacheException  {
        Dataholder dh = new Dataholder(value);
        mInternal.setProperty (bpntBlkBufNode, bpntBlkBufSub, bpntBlkBufSetNode, 0, "BpntBlkBuf", dh);
    }

    public static void validateBpntBlkRd(Database db) throws CacheException  {
        checkZobjValid(db,className,"BpntBlkRd",bpntBlkRdNode,bpntBlkRdSub,bpntBlkRdSetNode);
    }

    /**
     * Reads node 4, subscript 0, through the same getProperty path as every other getter.
     */
    public Integer getBpntBlkRd() throws CacheException  {
        Integer value = mInternal.getProperty (bpntBlkRdNode, bpntBlkRdSub, 0,"BpntBlkRd").getInteger();
        return value;
    }

    public void setBpntBlkRd(Integer value) throws CacheException  {
        Dataholder dh = new Dataholder(value);
        mInternal.setProperty (bpntBlkRdNode, bpntBlkRdSub, bpntBlkRdSetNode, 0, "BpntBlkRd", dh);
    }

    /**
     * Hands (5, 0, 5) and "BpntBlkWt" to checkZobjValid.
     */
    public static void validateBpntBlkWt(Database db) throws CacheException  {
        checkZobjValid(db,className,"BpntBlkWt",bpntBlkWtNode,bpntBlkWtSub,bpntBlkWtSetNode);
    }

    public Integer getBpntBlkWt() throws CacheException  {
        Integer value = mInternal.getProperty (bpntBlkWtNode, bpntBlkWtSub, 0,"BpntBlkWt").getInteger();
        return value;
    }

    public void setBpntBlkWt(Integer value) throws CacheException  {
        Dataholder dh = new Dataholder(value);
        mInternal.setProperty (bpntBlkWtNode, bpntBlkWtSub, bpntBlkWtSetNode, 0, "BpntBlkWt", dh);
    }

    public static void validateDataBlkBuf(Database db) throws CacheException  {
        checkZobjValid(db,className,"DataBlkBuf",dataBlkBufNode,dataBlkBufSub,dataBlkBufSetNode);
    }

    /**
     * Reads node 6, subscript 0. The Integer comes straight from the Dataholder's getInteger(),
     * without any local conversion.
     */
    public Integer getDataBlkBuf() throws CacheException  {
        Integer value = mInternal.getProperty (dataBlkBufNode, dataBlkBufSub, 0,"DataBlkBuf").getInteger();
        return value;
    }

    public void setDataBlkBuf(Integer value) throws CacheException  {
        Dataholder dh = new Dataholder(value);
        mInternal.setProperty (dataBlkBufNode, dataBlkBufSub, dataBlkBufSetNode, 0, "DataBlkBuf", dh);
    }

    public static void validateDataBlkRd(Database db) throws CacheException  {
        checkZobjValid(db,className,"DataBlkRd",dataBlkRdNode,dataBlkRdSub,dataBlkRdSetNode);
    }

    public Integer getDataBlkRd() throws CacheException  {
        Integer value = mInternal.getProperty (dataBlkRdNode, dataBlkRdSub, 0,"DataBlkRd").getInteger();
        return value;
    }

    /**
     * Writes through setProperty(7, 0, 7, 0, "DataBlkRd", holder). The value is boxed as given, so
     * a null Integer is passed into the Dataholder constructor unchanged.
     */
    public void setDataBlkRd(Integer value) throws CacheException  {
        Dataholder dh = new Dataholder(value);
        mInternal.setProperty (dataBlkRdNode, dataBlkRdSub, dataBlkRdSetNode, 0, "DataBlkRd", dh);
    }

    /**
     * Validates the triple (8, 0, 8) for "DataBlkWt".
     */
    public static void validateDataBlkWt(Database db) throws CacheException  {
        checkZobjValid(db,className,"DataBlkWt",dataBlkWtNode,dataBlkWtSub,dataBlkWtSetNode);
    }

    public Integer getDataBlkWt() throws CacheException  {
        Integer value = mInternal.getProperty (dataBlkWtNode, dataBlkWtSub, 0,"DataBlkWt").getInteger();
        return value;
    }

    public void setDataBlkWt(Integer value) throws CacheException  {
        Dataholder dh = new Dataholder(value);
        mInternal.setProperty (dataBlkWtNode, dataBlkWtSub, dataBlkWtSetNode, 0, "DataBlkWt", dh);
    }

    /**
     * Validates the triple (9, 0, 9) for "DirBlkBuf". The directory-block group continues with
     * nodes 10 and 11.
     */
    public static void validateDirBlkBuf(Database db) throws CacheException  {
        checkZobjValid(db,className,"DirBlkBuf",dirBlkBufNode,dirBlkBufSub,dirBlkBufSetNode);
    }

    public Integer getDirBlkBuf() throws CacheException  {
        Integer value = mInternal.getProperty (dirBlkBufNode, dirBlkBufSub, 0,"DirBlkBuf").getInteger();
        return value;
    }

    public void setDirBlkBuf(Integer value) throws CacheException  {
        Dataholder dh = new Dataholder(value);
        mInternal.setProperty (dirBlkBufNode, dirBlkBufSub, dirBlkBufSetNode, 0, "DirBlkBuf", dh);
    }

    public static void validateDirBlkRd(Database db) throws CacheException  {
        checkZobjValid(db,className,"DirBlkRd",dirBlkRdNode,dirBlkRdSub,dirBlkRdSetNode);
    }

    /**
     * Reads node 10, subscript 0, under the name "DirBlkRd".
     */
    public Integer getDirBlkRd() throws CacheException  {
        Integer value = mInternal.getProperty (dirBlkRdNode, dirBlkRdSub, 0,"DirBlkRd").getInteger();
        return value;
    }

    public void setDirBlkRd(Integer value) throws CacheException  {
        Dataholder dh = new Dataholder(value);
        mInternal.setProperty (dirBlkRdNode, dirBlkRdSub, dirBlkRdSetNode, 0, "DirBlkRd", dh);
    }

    public static void validateDirBlkWt(Database db) throws CacheException  {
        checkZobjValid(db,className,"DirBlkWt",dirBlkWtNode,dirBlkWtSub,dirBlkWtSetNode);
    }

    public Integer getDirBlkWt() throws CacheException  {
        Integer value = mInternal.getProperty (dirBlkWtNode, dirBlkWtSub, 0,"DirBlkWt").getInteger();
        return value;
    }

    /**
     * setDirBlkWt(0) writes a zero through setProperty(11, 0, 11, 0, "DirBlkWt", holder).
     */
    public void setDirBlkWt(Integer value) throws CacheException  {
        Dataholder dh = new Dataholder(value);
        mInternal.setProperty (dirBlkWtNode, dirBlkWtSub, dirBlkWtSetNode, 0, "DirBlkWt", dh);
    }

    public static void validateJrnEntry(Database db) throws CacheException  {
        checkZobjValid(db,className,"JrnEntry",jrnEntryNode,jrnEntrySub,jrnEntrySetNode);
    }

    /**
     * Reads node 12, subscript 0, under the name "JrnEntry".
     */
    public Integer getJrnEntry() throws CacheException  {
        Integer value = mInternal.getProperty (jrnEntryNode, jrnEntrySub, 0,"JrnEntry").getInteger();
        return value;
    }

    public void setJrnEntry(Integer value) throws CacheException  {
        Dataholder dh = new Dataholder(value);
        mInternal.setProperty (jrnEntryNode, jrnEntrySub, jrnEntrySetNode, 0, "JrnEntry", dh);
    }

    public static void validateKills(Database db) throws CacheException  {
        checkZobjValid(db,className,"Kills",killsNode,killsSub,killsSetNode);
    }

    public Integer getKills() throws CacheException  {
        Integer value = mInternal.getProperty (killsNode, killsSub, 0,"Kills").getInteger();
        return value;
    }

    /**
     * setKills(5) produces setProperty(13, 0, 13, 0, "Kills", holder of 5). getKills would then
     * read node 13, subscript 0.
     */
    public void setKills(Integer value) throws CacheException  {
        Dataholder dh = new Dataholder(value);
        mInternal.setProperty (killsNode, killsSub, killsSetNode, 0, "Kills", dh);
    }

    /**
     * Validates (14, 0, 14); the map-block properties occupy nodes 14 to 16.
     */
    public static void validateMapBlkBuf(Database db) throws CacheException  {
        checkZobjValid(db,className,"MapBlkBuf",mapBlkBufNode,mapBlkBufSub,mapBlkBufSetNode);
    }

    public Integer getMapBlkBuf() throws CacheException  {
        Integer value = mInternal.getProperty (mapBlkBufNode, mapBlkBufSub, 0,"MapBlkBuf").getInteger();
        return value;
    }

    public void setMapBlkBuf(Integer value) throws CacheException  {
        Dataholder dh = new Dataholder(value);
        mInternal.setProperty (mapBlkBufNode, mapBlkBufSub, mapBlkBufSetNode, 0, "MapBlkBuf", dh);
    }

    public static void validateMapBlkRd(Database db) throws CacheException  {
        checkZobjValid(db,className,"MapBlkRd",mapBlkRdNode,mapBlkRdSub,mapBlkRdSetNode);
    }

    /**
     * Reads node 15, subscript 0, under the name "MapBlkRd".
     */
    public Integer getMapBlkRd() throws CacheException  {
        Integer value = mInternal.getProperty (mapBlkRdNode, mapBlkRdSub, 0,"MapBlkRd").getInteger();
        return value;
    }

    public void setMapBlkRd(Integer value) throws CacheException  {
        Dataholder dh = new Dataholder(value);
        mInternal.setProperty (mapBlkRdNode, mapBlkRdSub, mapBlkRdSetNode, 0, "MapBlkRd", dh);
    }

    public static void validateMapBlkWt(Database db) throws CacheException  {
        checkZobjValid(db,className,"MapBlkWt",mapBlkWtNode,mapBlkWtSub,mapBlkWtSetNode);
    }

    public Integer getMapBlkWt() throws CacheException  {
        Integer value = mInternal.getProperty (mapBlkWtNode, mapBlkWtSub, 0,"MapBlkWt").getInteger();
        return value;
    }

    /**
     * Writes with set node 16, equal to its node, as in every setter here.
     */
    public void setMapBlkWt(Integer value) throws CacheException  {
        Dataholder dh = new Dataholder(value);
        mInternal.setProperty (mapBlkWtNode, mapBlkWtSub, mapBlkWtSetNode, 0, "MapBlkWt", dh);
    }

    public static void validateNcacheHit(Database db) throws CacheException  {
        checkZobjValid(db,className,"NcacheHit",ncacheHitNode,ncacheHitSub,ncacheHitSetNode);
    }

    /**
     * Reads node 17, subscript 0. Hit and miss counts sit at adjacent nodes 17 and 18, each read
     * separately, so a ratio needs two server reads that are not taken together.
     */
    public Integer getNcacheHit() throws CacheException  {
        Integer value = mInternal.getProperty (ncacheHitNode, ncacheHitSub, 0,"NcacheHit").getInteger();
        return value;
    }

    public void setNcacheHit(Integer value) throws CacheException  {
        Dataholder dh = new Dataholder(value);
        mInternal.setProperty (ncacheHitNode, ncacheHitSub, ncacheHitSetNode, 0, "NcacheHit", dh);
    }

    public static void validateNcacheMiss(Database db) throws CacheException  {
        checkZobjValid(db,className,"NcacheMiss",ncacheMissNode,ncacheMissSub,ncacheMissSetNode);
    }

    public Integer getNcacheMiss() throws CacheException  {
        Integer value = mInternal.getProperty (ncacheMissNode, ncacheMissSub, 0,"NcacheMiss").getInteger();
        return value;
    }

    /**
     * Writes node 18 under the name "NcacheMiss".
     */
    public void setNcacheMiss(Integer value) throws CacheException  {
        Dataholder dh = new Dataholder(value);
        mInternal.setProperty (ncacheMissNode, ncacheMissSub, ncacheMissSetNode, 0, "NcacheMiss", dh);
    }

    /**
     * Validates (19, 0, 19). The three "NetGlo" properties take nodes 19, 20 and 21.
     */
    public static void validateNetGloKill(Database db) throws CacheException  {
        checkZobjValid(db,className,"NetGloKill",netGloKillNode,netGloKillSub,netGloKillSetNode);
    }

    public Integer getNetGloKill() throws CacheException  {
        Integer value = mInternal.getProperty (netGloKillNode, netGloKillSub, 0,"NetGloKill").getInteger();
        return value;
    }

    public void setNetGloKill(Integer value) throws CacheException  {
        Dataholder dh = new Dataholder(value);
        mInternal.setProperty (netGloKillNode, netGloKillSub, netGloKillSetNode, 0, "NetGloKill", dh);
    }

    public static void validateNetGloRef(Database db) throws CacheException  {
        checkZobjValid(db,className,"NetGloRef",netGloRefNode,netGloRefSub,netGloRefSetNode);
    }

    /**
     * Reads node 20, subscript 0, under the name "NetGloRef".
     */
    public Integer getNetGloRef() throws CacheException  {
        Integer value = mInternal.getProperty (netGloRefNode, netGloRefSub, 0,"NetGloRef").getInteger();
        return value;
    }

    public void setNetGloRef(Integer value) throws CacheException  {
        Dataholder dh = new Dataholder(value);
        mInternal.setProperty (netGloRefNode, netGloRefSub, netGloRefSetNode, 0, "NetGloRef", dh);
    }

    public static void validateNetGloSet(Database db) throws CacheException  {
        checkZobjValid(db,className,"NetGloSet",netGloSetNode,netGloSetSub,netGloSetSetNode);
    }

    public Integer getNetGloSet() throws CacheException  {
        Integer value = mInternal.getProperty (netGloSetNode, netGloSetSub, 0,"NetGloSet").getInteger();
        return value;
    }

    /**
     * The method is named setNetGloSet after the property "NetGloSet", and its set-node field is
     * netGloSetSetNode (21). It writes via setProperty(21, 0, 21, 0, "NetGloSet", holder).
     */
    public void setNetGloSet(Integer value) throws CacheException  {
        Dataholder dh = new Dataholder(value);
        mInternal.setProperty (netGloSetNode, netGloSetSub, netGloSetSetNode, 0, "NetGloSet", dh);
    }

    /**
     * Validates (22, 0, 22) for "NetReqSent".
     */
    public static void validateNetReqSent(Database db) throws CacheException  {
        checkZobjValid(db,className,"NetReqSent",netReqSentNode,netReqSentSub,netReqSentSetNode);
    }

    public Integer getNetReqSent() throws CacheException  {
        Integer value = mInternal.getProperty (netReqSentNode, netReqSentSub, 0,"NetReqSent").getInteger();
        return value;
    }

    public void setNetReqSent(Integer value) throws CacheException  {
        Dataholder dh = new Dataholder(value);
        mInternal.setProperty (netReqSentNode, netReqSentSub, netReqSentSetNode, 0, "NetReqSent", dh);
    }

    /**
     * Validates (23, 0, 23). The "OthBlk" properties use nodes 23 to 25.
     */
    public static void validateOthBlkBuf(Database db) throws CacheException  {
        checkZobjValid(db,className,"OthBlkBuf",othBlkBufNode,othBlkBufSub,othBlkBufSetNode);
    }

    public Integer getOthBlkBuf() throws CacheException  {
        Integer value = mInternal.getProperty (othBlkBufNode, othBlkBufSub, 0,"OthBlkBuf").getInteger();
        return value;
    }

    public void setOthBlkBuf(Integer value) throws CacheException  {
        Dataholder dh = new Dataholder(value);
        mInternal.setProperty (othBlkBufNode, othBlkBufSub, othBlkBufSetNode, 0, "OthBlkBuf", dh);
    }

    public static void validateOthBlkRd(Database db) throws CacheException  {
        checkZobjValid(db,className,"OthBlkRd",othBlkRdNode,othBlkRdSub,othBlkRdSetNode);
    }

    /**
     * Reads node 24, subscript 0, under the name "OthBlkRd".
     */
    public Integer getOthBlkRd() throws CacheException  {
        Integer value = mInternal.getProperty (othBlkRdNode, othBlkRdSub, 0,"OthBlkRd").getInteger();
        return value;
    }

    public void setOthBlkRd(Integer value) throws CacheException  {
        Dataholder dh = new Dataholder(value);
        mInternal.setProperty (othBlkRdNode, othBlkRdSub, othBlkRdSetNode, 0, "OthBlkRd", dh);
    }

    public static void validateOthBlkWt(Database db) throws CacheException  {
        checkZobjValid(db,className,"OthBlkWt",othBlkWtNode,othBlkWtSub,othBlkWtSetNode);
    }

    public Integer getOthBlkWt() throws CacheException  {
        Integer value = mInternal.getProperty (othBlkWtNode, othBlkWtSub, 0,"OthBlkWt").getInteger();
        return value;
    }

    /**
     * Writes node 25 with set node 25 under the name "OthBlkWt".
     */
    public void setOthBlkWt(Integer value) throws CacheException  {
        Dataholder dh = new Dataholder(value);
        mInternal.setProperty (othBlkWtNode, othBlkWtSub, othBlkWtSetNode, 0, "OthBlkWt", dh);
    }

    public static void validateRefs(Database db) throws CacheException  {
        checkZobjValid(db,className,"Refs",refsNode,refsSub,refsSetNode);
    }

    /**
     * Reads node 26, subscript 0, under the name "Refs".
     */
    public Integer getRefs() throws CacheException  {
        Integer value = mInternal.getProperty (refsNode, refsSub, 0,"Refs").getInteger();
        return value;
    }

    public void setRefs(Integer value) throws CacheException  {
        Dataholder dh = new Dataholder(value);
        mInternal.setProperty (refsNode, refsSub, refsSetNode, 0, "Refs", dh);
    }

    /**
     * Validates (27, 0, 27). The "RouBlk" properties use nodes 27 to 29.
     */
    public static void validateRouBlkBuf(Database db) throws CacheException  {
        checkZobjValid(db,className,"RouBlkBuf",rouBlkBufNode,rouBlkBufSub,rouBlkBufSetNode);
    }

    public Integer getRouBlkBuf() throws CacheException  {
        Integer value = mInternal.getProperty (rouBlkBufNode, rouBlkBufSub, 0,"RouBlkBuf").getInteger();
        return value;
    }

    public void setRouBlkBuf(Integer value) throws CacheException  {
        Dataholder dh = new Dataholder(value);
        mInternal.setProperty (rouBlkBufNode, rouBlkBufSub, rouBlkBufSetNode, 0, "RouBlkBuf", dh);
    }

    public static void validateRouBlkRd(Database db) throws CacheException  {
        checkZobjValid(db,className,"RouBlkRd",rouBlkRdNode,rouBlkRdSub,rouBlkRdSetNode);
    }

    /**
     * Reads node 28, subscript 0, under the name "RouBlkRd".
     */
    public Integer getRouBlkRd() throws CacheException  {
        Integer value = mInternal.getProperty (rouBlkRdNode, rouBlkRdSub, 0,"RouBlkRd").getInteger();
        return value;
    }

    public void setRouBlkRd(Integer value) throws CacheException  {
        Dataholder dh = new Dataholder(value);
        mInternal.setProperty (rouBlkRdNode, rouBlkRdSub, rouBlkRdSetNode, 0, "RouBlkRd", dh);
    }

    public static void validateRouBlkWt(Database db) throws CacheException  {
        checkZobjValid(db,className,"RouBlkWt",rouBlkWtNode,rouBlkWtSub,rouBlkWtSetNode);
    }

    public Integer getRouBlkWt() throws CacheException  {
        Integer value = mInternal.getProperty (rouBlkWtNode, rouBlkWtSub, 0,"RouBlkWt").getInteger();
        return value;
    }

    /**
     * setRouBlkWt(3) leads to setProperty(29, 0, 29, 0, "RouBlkWt", holder of 3).
     */
    public void setRouBlkWt(Integer value) throws CacheException  {
        Dataholder dh = new Dataholder(value);
        mInternal.setProperty (rouBlkWtNode, rouBlkWtSub, rouBlkWtSetNode, 0, "RouBlkWt", dh);
    }

    public static void validateSets(Database db) throws CacheException  {
        checkZobjValid(db,className,"Sets",setsNode,setsSub,setsSetNode);
    }

    /**
     * Reads node 30, subscript 0, under the name "Sets".
     */
    public Integer getSets() throws CacheException  {
        Integer value = mInternal.getProperty (setsNode, setsSub, 0,"Sets").getInteger();
        return value;
    }

    public void setSets(Integer value) throws CacheException  {
        Dataholder dh = new Dataholder(value);
        mInternal.setProperty (setsNode, setsSub, setsSetNode, 0, "Sets", dh);
    }

    /**
     * Validates (31, 0, 31) for "TotBlkRd". This value is stored and read on its own; nothing here
     * sums the other read counts into it.
     */
    public static void validateTotBlkRd(Database db) throws CacheException  {
        checkZobjValid(db,className,"TotBlkRd",totBlkRdNode,totBlkRdSub,totBlkRdSetNode);
    }

    public Integer getTotBlkRd() throws CacheException  {
        Integer value = mInternal.getProperty (totBlkRdNode, totBlkRdSub, 0,"TotBlkRd").getInteger();
        return value;
    }

    public void setTotBlkRd(Integer value) throws CacheException  {
        Dataholder dh = new Dataholder(value);
        mInternal.setProperty (totBlkRdNode, totBlkRdSub, totBlkRdSetNode, 0, "TotBlkRd", dh);
    }

    /**
     * Validates (32, 0, 32). The "UpntBlk" properties take the last nodes, 32 to 34.
     */
    public static void validateUpntBlkBuf(Database db) throws CacheException  {
        checkZobjValid(db,className,"UpntBlkBuf",upntBlkBufNode,upntBlkBufSub,upntBlkBufSetNode);
    }

    public Integer getUpntBlkBuf() throws CacheException  {
        Integer value = mInternal.getProperty (upntBlkBufNode, upntBlkBufSub, 0,"UpntBlkBuf").getInteger();
        return value;
    }

    public void setUpntBlkBuf(Integer value) throws CacheException  {
        Dataholder dh = new Dataholder(value);
        mInternal.setProperty (upntBlkBufNode, upntBlkBufSub, upntBlkBufSetNode, 0, "UpntBlkBuf", dh);
    }

    public static void validateUpntBlkRd(Database db) throws CacheException  {
        checkZobjValid(db,className,"UpntBlkRd",upntBlkRdNode,upntBlkRdSub,upntBlkRdSetNode);
    }

    /**
     * Reads node 33, subscript 0, under the name "UpntBlkRd".
     */
    public Integer getUpntBlkRd() throws CacheException  {
        Integer value = mInternal.getProperty (upntBlkRdNode, upntBlkRdSub, 0,"UpntBlkRd").getInteger();
        return value;
    }

    public void setUpntBlkRd(Integer value) throws CacheException  {
        Dataholder dh = new Dataholder(value);
        mInternal.setProperty (upntBlkRdNode, upntBlkRdSub, upntBlkRdSetNode, 0, "UpntBlkRd", dh);
    }

    public static void validateUpntBlkWt(Database db) throws CacheException  {
        checkZobjValid(db,className,"UpntBlkWt",upntBlkWtNode,upntBlkWtSub,upntBlkWtSetNode);
    }

    public Integer getUpntBlkWt() throws CacheException  {
        Integer value = mInternal.getProperty (upntBlkWtNode, upntBlkWtSub, 0,"UpntBlkWt").getInteger();
        return value;
    }

    /**
     * Writes node 34, the highest in the class. A new property appended after it would take the
     * next number only if its triple were declared to match.
     */
    public void setUpntBlkWt(Integer value) throws CacheException  {
        Dataholder dh = new Dataholder(value);
        mInternal.setProperty (upntBlkWtNode, upntBlkWtSub, upntBlkWtSetNode, 0, "UpntBlkWt", dh);
    }

    /**
     * Sends invalid as the only argument to the server's %ClassName and returns the result as a
     * String. Every runClassMethod call in this class passes 0 as its last argument.
     */
    static public String getClassName(Database db,Boolean invalid) throws CacheException  {
        Dataholder[] temp = new Dataholder[1];
        temp [0] = new Dataholder(invalid);
        return db.runClassMethod(className,"%ClassName", temp, 0).getString();
    }

    /**
     * Passes byname to %Extends and returns the answer through getInteger(), so callers get an
     * Integer, not a Boolean.
     */
    static public Integer extendsClass(Database db,String byname) throws CacheException  {
        Dataholder[] temp = new Dataholder[1];
        temp [0] = new Dataholder(byname);
        return db.runClassMethod(className,"%Extends", temp, 0).getInteger();
    }

    /**
     * Calls %GetParameter with an empty argument array, the same server method that getParameter
     * calls with a name. What comes back without a name is decided on the server.
     */
    static public String getParameters(Database db) throws CacheException  {
        Dataholder[] temp = new Dataholder[0];
        return db.runClassMethod(className,"%GetParameter", temp, 0).getString();
    }

    /**
     * Passes pname as the single argument to %GetParameter and returns the value as a String.
     */
    static public String getParameter(Database db,String pname) throws CacheException  {
        Dataholder[] temp = new Dataholder[1];
        temp [0] = new Dataholder(pname);
        return db.runClassMethod(className,"%GetParameter", temp, 0).getString();
    }

    /**
     * Sends otherClassname to %IsA and returns the result through getInteger(), like extendsClass.
     */
    static public Integer isA(Database db,String otherClassname) throws CacheException  {
        Dataholder[] temp = new Dataholder[1];
        temp [0] = new Dataholder(otherClassname);
        return db.runClassMethod(className,"%IsA", temp, 0).getInteger();
    }

    /**
     * Calls %PackageName with no arguments and returns its String result.
     */
    static public String getPackageName(Database db) throws CacheException  {
        Dataholder[] temp = new Dataholder[0];
        return db.runClassMethod(className,"%PackageName", temp, 0).getString();
    }

    /**
     * Runs LogicalToOdbc with an empty argument array, while logicalToOdbc below passes one value
     * to the same server method.
     */
    static public String getLogicalToOdbc(Database db) throws CacheException  {
        Dataholder[] temp = new Dataholder[0];
        return db.runClassMethod(className,"LogicalToOdbc", temp, 0).getString();
    }

    /**
     * Passes LogicalValue as the only argument to LogicalToOdbc and returns the converted value as
     * a String.
     */
    static public String logicalToOdbc(Database db,String LogicalValue) throws CacheException  {
        Dataholder[] temp = new Dataholder[1];
        temp [0] = new Dataholder(LogicalValue);
        return db.runClassMethod(className,"LogicalToOdbc", temp, 0).getString();
    }

    /**
     * Runs OdbcToLogical with no arguments, mirroring getLogicalToOdbc.
     */
    static public String getOdbcToLogical(Database db) throws CacheException  {
        Dataholder[] temp = new Dataholder[0];
        return db.runClassMethod(className,"OdbcToLogical", temp, 0).getString();
    }

    /**
     * Passes OdbcValue to OdbcToLogical and returns the String result. This is the reverse
     * direction of logicalToOdbc, handled entirely on the server.
     */
    static public String odbcToLogical(Database db,String OdbcValue) throws CacheException  {
        Dataholder[] temp = new Dataholder[1];
        temp [0] = new Dataholder(OdbcValue);
        return db.runClassMethod(className,"OdbcToLogical", temp, 0).getString();
    }
}
