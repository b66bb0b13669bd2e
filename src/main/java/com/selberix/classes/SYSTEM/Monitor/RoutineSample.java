/*
 * Wraps the server-side persistent class named by cacheClassName as a Java object whose state
 * lives in the inherited mInternal. Each property getter or setter reaches its value through the
 * storage node, subscript and piece numbers kept in the static fields. Static helpers open, delete
 * or test stored objects through a SysDatabase cast of the connection. The remaining static
 * methods pack their arguments into Dataholder arrays and run a server class method by its
 * percent-prefixed name. Calls that yield a status pass it to connection.parseStatus instead of
 * returning it, and by-reference arguments are copied back into the caller's StringHolders.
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

public class RoutineSample extends Persistent {

	/**
	 * Every server call in this file is routed by this one name, so changing it retargets all of
	 * them; only getExtentQuery uses its own hard-coded query name.
	 */
	private static String cacheClassName = "%SYSTEM.Monitor.RoutineSample";
	// Storage node, subscript and piece of each property
	private static int directoryNode = 3, directorySubscript = 0, directoryPiece = 3;
	/**
	 * Getters pass only node and subscript, setters add the piece, and the validate methods pass
	 * all three to checkZobjValid, so a triple must stay consistent across its three uses.
	 */
	private static int gloNode = 5, gloSubscript = 0, gloPiece = 4;
	private static int routineNameNode = 6, routineNameSubscript = 0, routineNamePiece = 5;
	/**
	 * Glo, Sample and Stat are object-valued and are read and written with type flag 1, while
	 * Directory and RoutineName use flag 0 and come back as strings.
	 */
	private static int sampleNode = 8, sampleSubscript = 0, samplePiece = 6;
	private static int statNode = 10, statSubscript = 0, statPiece = 7;

	/**
	 * Wraps an internal object the caller already holds, without creating a new server object.
	 */
	public RoutineSample(CacheObject mInternal) throws CacheException {
		super(mInternal);
	}

	/**
	 * Creates a new server-side instance of cacheClassName, so the connection must really be a
	 * SysDatabase or the cast throws ClassCastException.
	 */
	public RoutineSample(Database connection) throws CacheException {
		super(((SysDatabase)connection).newCacheObject(cacheClassName));
	}

	/**
	 * Opens the stored object by the string form of its Id, then newJavaInstance builds the Java
	 * wrapper, which the caller must cast to the concrete type it expects.
	 */
	public static RegisteredObject openById(Database connection, Id cacheIdObject) throws CacheException {
		return (RegisteredObject)((SysDatabase)connection).openCacheObject(cacheClassName, cacheIdObject.toString()).newJavaInstance();
	}

	/**
	 * Same as openById, but forwards openFlags to the server open unchanged.
	 */
	public static RegisteredObject openByIdFlags(Database connection, Id cacheIdObject, int openFlags) throws CacheException {
		return (RegisteredObject)((SysDatabase)connection).openCacheObject(cacheClassName, cacheIdObject.toString(), openFlags).newJavaInstance();
	}

	/**
	 * Opens by the raw Oid data rather than by an Id string; the overload below adds openFlags.
	 */
	public static RegisteredObject _open(Database connection, Oid mInternalOid) throws CacheException {
		return (RegisteredObject)((SysDatabase)connection).openCacheObject(cacheClassName, mInternalOid.getData()).newJavaInstance();
	}

	public static RegisteredObject _open(Database connection, Oid mInternalOid, int openFlags) throws CacheException {
		return (RegisteredObject)((SysDatabase)connection).openCacheObject(cacheClassName, mInternalOid.getData(), openFlags).newJavaInstance();
	}

	/**
	 * Deletes by Id directly, without opening the object first.
	 */
	public static void deleteById(Database connection, Id cacheIdObject) throws CacheException {
		((SysDatabase)connection).deleteObject(cacheClassName, cacheIdObject);
	}

	public static void deleteByIdFlags(Database connection, Id cacheIdObject, int openFlags) throws CacheException {
		((SysDatabase)connection).deleteObject(cacheClassName, cacheIdObject, openFlags);
	}

	/**
	 * Plain alias of deleteById, kept alongside the remove-named API; removeByIdFlags below
	 * likewise forwards to deleteByIdFlags.
	 */
	public static void removeById(Database connection, Id cacheIdObject) throws CacheException {
		deleteById(connection, cacheIdObject);
	}

	public static void removeByIdFlags(Database connection, Id cacheIdObject, int openFlags) throws CacheException {
		deleteByIdFlags(connection, cacheIdObject, openFlags);
	}

	public static boolean existsById(Database connection, Id cacheIdObject) throws CacheException {
		return ((SysDatabase)connection).existsObject(cacheClassName, cacheIdObject);
	}

	/**
	 * Boxes the primitive result of existsById for callers that need a Boolean object.
	 */
	public static Boolean existsByIdBoxed(Database connection, Id cacheIdObject) throws CacheException {
		return new Boolean(existsById(connection, cacheIdObject));
	}

	public static String getCacheClassName() {
		return cacheClassName;
	}

	public CacheClass getCacheClass() throws CacheException {
		return mInternal.getCacheClass();
	}

	/**
	 * Runs the inherited field check with this class's server name and Java class, so the two are
	 * compared as a pair.
	 */
	public static void checkAllFieldsValid(com.selberix.objects.Database connection) throws CacheException {
		checkAllFieldsValid(connection, cacheClassName, RoutineSample.class);
	}

	public static boolean exists(com.selberix.objects.Database connection, Oid mInternalOid) throws CacheException {
		return exists(connection, mInternalOid, cacheClassName);
	}

	public static void checkAllMethods(com.selberix.objects.Database connection) throws CacheException {
		checkAllMethods(connection, cacheClassName, RoutineSample.class);
	}

	public static void validateDirectory(Database connection) throws CacheException {
		// Hands the property name and its full node, subscript, piece triple to the inherited
		// checkZobjValid; the other validate methods follow the same pattern.
		checkZobjValid(connection, cacheClassName, "Directory", directoryNode, directorySubscript, directoryPiece);
	}

	public String getDirectory() throws CacheException {
		// Flag 0 asks for a plain value, and getString converts it for the caller.
		return mInternal.getProperty(directoryNode, directorySubscript, 0, "Directory").getString();
	}

	public void setDirectory(String directory) throws CacheException {
		Dataholder holder = new Dataholder(directory);
		mInternal.setProperty(directoryNode, directorySubscript, directoryPiece, 0, "Directory", holder);
	}

	public static void validateGlo(Database connection) throws CacheException {
		checkZobjValid(connection, cacheClassName, "Glo", gloNode, gloSubscript, gloPiece);
	}

	public GlobalMetrics getGlo() throws CacheException {
		// Flag 1 asks for an object reference; an unset reference comes back as a null internal
		// object and yields null instead of a wrapper.
		CacheObject objectValue = mInternal.getProperty(gloNode, gloSubscript, 1, "Glo").getCacheObject();
		if (objectValue == null) return null;
		return (GlobalMetrics)(objectValue.newJavaInstance());
	}

	public void setGlo(GlobalMetrics glo) throws CacheException {
		// The wrapped GlobalMetrics is stored as a reference at the Glo node, subscript and piece.
		Dataholder holder = new Dataholder(glo);
		mInternal.setProperty(gloNode, gloSubscript, gloPiece, 1, "Glo", holder);
	}

	public static void validateRoutineName(Database connection) throws CacheException {
		checkZobjValid(connection, cacheClassName, "RoutineName", routineNameNode, routineNameSubscript, routineNamePiece);
	}

	public String getRoutineName() throws CacheException {
		return mInternal.getProperty(routineNameNode, routineNameSubscript, 0, "RoutineName").getString();
	}

	public void setRoutineName(String routineName) throws CacheException {
		Dataholder holder = new Dataholder(routineName);
		mInternal.setProperty(routineNameNode, routineNameSubscript, routineNamePiece, 0, "RoutineName", holder);
	}

	public static void validateSample(Database connection) throws CacheException {
		checkZobjValid(connection, cacheClassName, "Sample", sampleNode, sampleSubscript, samplePiece);
	}

	public Sample getSample() throws CacheException {
		// Same null rule as getGlo: no stored Sample yields null, otherwise the result is cast to
		// Sample.
		CacheObject objectValue = mInternal.getProperty(sampleNode, sampleSubscript, 1, "Sample").getCacheObject();
		if (objectValue == null) return null;
		return (Sample)(objectValue.newJavaInstance());
	}

	public void setSample(Sample sample) throws CacheException {
		Dataholder holder = new Dataholder(sample);
		mInternal.setProperty(sampleNode, sampleSubscript, samplePiece, 1, "Sample", holder);
	}

	public static void validateStat(Database connection) throws CacheException {
		checkZobjValid(connection, cacheClassName, "Stat", statNode, statSubscript, statPiece);
	}

	public GeneralMetrics getStat() throws CacheException {
		CacheObject objectValue = mInternal.getProperty(statNode, statSubscript, 1, "Stat").getCacheObject();
		if (objectValue == null) return null;
		return (GeneralMetrics)(objectValue.newJavaInstance());
	}

	public void setStat(GeneralMetrics stat) throws CacheException {
		Dataholder holder = new Dataholder(stat);
		mInternal.setProperty(statNode, statSubscript, statPiece, 1, "Stat", holder);
	}

	public static Boolean checkBmeBuilt(Database connection, StringHolder msg) throws CacheException {
		// By-reference call pattern: each mRefs entry is the 1-based position of an argument
		// passed by reference, here 1 for mArgs[0]. In the array that comes back, index 0 holds
		// the method's return value and index k holds the new value of reference k, so msg is read
		// from mArgs[1].
		Dataholder[] mArgs = new Dataholder[1];
		int[] mRefs = new int[1];
		// msg.value is read before the call, so msg itself must not be null.
		mArgs[0] = Dataholder.create(msg.value);
		mRefs[0] = 1;
		mArgs = connection.runClassMethod(cacheClassName, "%BMEBuilt", mRefs, mArgs, 0);
		msg.set(mArgs[1].getString());
		// The boolean return value is read only after msg has been updated from the result.
		return mArgs[0].getBoolean();
	}

	public static void buildIndices(Database connection) throws CacheException {
		Dataholder[] mArgs = new Dataholder[0];
		// This no-argument overload and the idxlist overload below call the same server method;
		// only the argument list differs.
		connection.parseStatus(connection.runClassMethod(cacheClassName, "%BuildIndices", mArgs, 0));
	}

	public static void buildIndices(Database connection, SList idxlist) throws CacheException {
		Dataholder[] mArgs = new Dataholder[1];
		mArgs[0] = new Dataholder(idxlist);
		connection.parseStatus(connection.runClassMethod(cacheClassName, "%BuildIndices", mArgs, 0));
	}

	public static void checkUnique(Database connection) throws CacheException {
		Dataholder[] mArgs = new Dataholder[0];
		connection.parseStatus(connection.runClassMethod(cacheClassName, "%CheckUnique", mArgs, 0));
	}

	public static void checkUnique(Database connection, SList idxlist) throws CacheException {
		Dataholder[] mArgs = new Dataholder[1];
		mArgs[0] = new Dataholder(idxlist);
		connection.parseStatus(connection.runClassMethod(cacheClassName, "%CheckUnique", mArgs, 0));
	}

	public static String getClassName(Database connection, Boolean fullname) throws CacheException {
		Dataholder[] mArgs = new Dataholder[1];
		mArgs[0] = new Dataholder(fullname);
		// The server returns a plain string here, so there is no status to parse.
		return connection.runClassMethod(cacheClassName, "%ClassName", mArgs, 0).getString();
	}

	public static void deleteAll(Database connection) throws CacheException {
		Dataholder[] mArgs = new Dataholder[0];
		// Calls %Delete with no arguments; the next two methods call the same server method with
		// an oid and then an oid plus concurrency.
		connection.parseStatus(connection.runClassMethod(cacheClassName, "%Delete", mArgs, 0));
	}

	public static void deleteByOid(Database connection, Oid oid) throws CacheException {
		Dataholder[] mArgs = new Dataholder[1];
		mArgs[0] = new Dataholder(oid);
		connection.parseStatus(connection.runClassMethod(cacheClassName, "%Delete", mArgs, 0));
	}

	/**
	 * Arguments are passed by position, so oid must stay first and concurrency second.
	 */
	public static void deleteByOidWithInt(Database connection, Oid oid, Integer concurrency) throws CacheException {
		Dataholder[] mArgs = new Dataholder[2];
		mArgs[0] = new Dataholder(oid);
		mArgs[1] = new Dataholder(concurrency);
		connection.parseStatus(connection.runClassMethod(cacheClassName, "%Delete", mArgs, 0));
	}

	/**
	 * concurrency goes by value, while both holders go by reference with positions 2 and 3.
	 */
	public static void deleteExtent(Database connection, Integer concurrency, StringHolder supressnotice, StringHolder skiptriggers) throws CacheException {
		Dataholder[] mArgs = new Dataholder[3];
		int[] mRefs = new int[2];
		mArgs[0] = new Dataholder(concurrency);
		mArgs[1] = Dataholder.create(supressnotice.value);
		mRefs[0] = 2;
		mArgs[2] = Dataholder.create(skiptriggers.value);
		mRefs[1] = 3;
		// Worked trace: with mRefs {2, 3}, the returned array has the status at index 0, the new
		// supressnotice at index 1 and the new skiptriggers at index 2.
		mArgs = connection.runClassMethod(cacheClassName, "%DeleteExtent", mRefs, mArgs, 0);
		supressnotice.set(mArgs[1].getString());
		skiptriggers.set(mArgs[2].getString());
		// The status is parsed only after both holders are updated, so their new values are set
		// before any failure is raised.
		connection.parseStatus(mArgs[0]);
	}

	/**
	 * Deletes by a String id through %DeleteId; the overload below adds concurrency as a second
	 * positional argument.
	 */
	public static void deleteByStringId(Database connection, String id) throws CacheException {
		Dataholder[] mArgs = new Dataholder[1];
		mArgs[0] = new Dataholder(id);
		connection.parseStatus(connection.runClassMethod(cacheClassName, "%DeleteId", mArgs, 0));
	}

	public static void deleteByStringIdWithInt(Database connection, String id, Integer concurrency) throws CacheException {
		Dataholder[] mArgs = new Dataholder[2];
		mArgs[0] = new Dataholder(id);
		mArgs[1] = new Dataholder(concurrency);
		connection.parseStatus(connection.runClassMethod(cacheClassName, "%DeleteId", mArgs, 0));
	}

	/**
	 * With no arguments %Exists returns a single Boolean for the call; existsByOid below passes an
	 * oid to the same method.
	 */
	public static Boolean extentExists(Database connection) throws CacheException {
		Dataholder[] mArgs = new Dataholder[0];
		return connection.runClassMethod(cacheClassName, "%Exists", mArgs, 0).getBoolean();
	}

	public static Boolean existsByOid(Database connection, Oid oid) throws CacheException {
		Dataholder[] mArgs = new Dataholder[1];
		mArgs[0] = new Dataholder(oid);
		return connection.runClassMethod(cacheClassName, "%Exists", mArgs, 0).getBoolean();
	}

	public static Boolean existsByStringId(Database connection, String id) throws CacheException {
		Dataholder[] mArgs = new Dataholder[1];
		mArgs[0] = new Dataholder(id);
		// Uses %ExistsId with a String id, unlike the static existsById, which goes through
		// SysDatabase with an Id object.
		return connection.runClassMethod(cacheClassName, "%ExistsId", mArgs, 0).getBoolean();
	}

	public static Integer isSubclassOf(Database connection, String class_) throws CacheException {
		Dataholder[] mArgs = new Dataholder[1];
		mArgs[0] = new Dataholder(class_);
		// Passes class_ as the sole argument and returns the server's integer result unchanged.
		return connection.runClassMethod(cacheClassName, "%Extends", mArgs, 0).getInteger();
	}

	public static String getParameter(Database connection) throws CacheException {
		Dataholder[] mArgs = new Dataholder[0];
		// The no-argument form and getParameterValue call the same %GetParameter method and differ
		// only in whether parmname is sent.
		return connection.runClassMethod(cacheClassName, "%GetParameter", mArgs, 0).getString();
	}

	public static String getParameterValue(Database connection, String parmname) throws CacheException {
		Dataholder[] mArgs = new Dataholder[1];
		mArgs[0] = new Dataholder(parmname);
		return connection.runClassMethod(cacheClassName, "%GetParameter", mArgs, 0).getString();
	}

	public static Integer isA(Database connection, String methodName) throws CacheException {
		Dataholder[] mArgs = new Dataholder[1];
		mArgs[0] = new Dataholder(methodName);
		// The argument named methodName is sent as the sole argument to %IsA, and the integer
		// result is returned unchanged.
		return connection.runClassMethod(cacheClassName, "%IsA", mArgs, 0).getInteger();
	}

	public static void killExtent(Database connection) throws CacheException {
		Dataholder[] mArgs = new Dataholder[0];
		// Takes no arguments and returns no value; any failure reaches the caller only through
		// parseStatus.
		connection.parseStatus(connection.runClassMethod(cacheClassName, "%KillExtent", mArgs, 0));
	}

	public static String getPackageName(Database connection) throws CacheException {
		Dataholder[] mArgs = new Dataholder[0];
		return connection.runClassMethod(cacheClassName, "%PackageName", mArgs, 0).getString();
	}

	public static void purgeIndices(Database connection) throws CacheException {
		Dataholder[] mArgs = new Dataholder[0];
		// The overload below restricts the call to idxlist, while this one sends no list.
		connection.parseStatus(connection.runClassMethod(cacheClassName, "%PurgeIndices", mArgs, 0));
	}

	public static void purgeIndices(Database connection, SList idxlist) throws CacheException {
		Dataholder[] mArgs = new Dataholder[1];
		mArgs[0] = new Dataholder(idxlist);
		connection.parseStatus(connection.runClassMethod(cacheClassName, "%PurgeIndices", mArgs, 0));
	}

	public static void beginSort(Database connection) throws CacheException {
		Dataholder[] mArgs = new Dataholder[0];
		// beginSort and endSort offer the same three argument shapes, so a caller can pass
		// matching arguments to each.
		connection.parseStatus(connection.runClassMethod(cacheClassName, "%SortBegin", mArgs, 0));
	}

	public static void beginSort(Database connection, SList idxlist) throws CacheException {
		Dataholder[] mArgs = new Dataholder[1];
		mArgs[0] = new Dataholder(idxlist);
		connection.parseStatus(connection.runClassMethod(cacheClassName, "%SortBegin", mArgs, 0));
	}

	public static void beginSortWithFlag(Database connection, SList idxlist, Integer updateidx) throws CacheException {
		Dataholder[] mArgs = new Dataholder[2];
		mArgs[0] = new Dataholder(idxlist);
		mArgs[1] = new Dataholder(updateidx);
		// idxlist must come before updateidx, since arguments are matched by position.
		connection.parseStatus(connection.runClassMethod(cacheClassName, "%SortBegin", mArgs, 0));
	}

	public static void endSort(Database connection) throws CacheException {
		Dataholder[] mArgs = new Dataholder[0];
		connection.parseStatus(connection.runClassMethod(cacheClassName, "%SortEnd", mArgs, 0));
	}

	public static void endSort(Database connection, SList idxlist) throws CacheException {
		Dataholder[] mArgs = new Dataholder[1];
		mArgs[0] = new Dataholder(idxlist);
		connection.parseStatus(connection.runClassMethod(cacheClassName, "%SortEnd", mArgs, 0));
	}

	public static void endSortWithFlag(Database connection, SList idxlist, Integer updateidx) throws CacheException {
		Dataholder[] mArgs = new Dataholder[2];
		mArgs[0] = new Dataholder(idxlist);
		mArgs[1] = new Dataholder(updateidx);
		// Mirrors beginSortWithFlag with the same positional order of idxlist, then updateidx.
		connection.parseStatus(connection.runClassMethod(cacheClassName, "%SortEnd", mArgs, 0));
	}

	public static CacheQuery getExtentQuery(Database connection) throws CacheException {
		// Builds a query over the server extent query named here, passing the two zero arguments
		// as given rather than deriving them from cacheClassName.
		return new CacheQuery(connection, "%SYSTEM_Monitor.RoutineSample_Extent", 0, 0);
	}
}
