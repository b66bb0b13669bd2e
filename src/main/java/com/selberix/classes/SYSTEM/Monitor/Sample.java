/*
 * Gives Java code a typed handle on the server class held in className. Static methods open,
 * delete, test for and query stored instances by Id or Oid, and a long run of static wrappers call
 * the server's class methods by name through Database.runClassMethod, with arguments and results
 * wrapped in Dataholder. Instance getters and setters read and write nine properties through the
 * inherited mInternal object, each addressed by a fixed slot, subscript and index kept in private
 * static fields. The class declares no instance fields of its own, so everything per object lives
 * in mInternal.
 */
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
 * The static methods never touch an instance and reach the server only through the Database passed
 * in, so they can be called without holding a Sample; the getters and setters need an object built
 * by one of the two constructors.
 */
public class Sample extends Persistent {


    /**
     * Every open, delete, exists, check and runClassMethod call below passes this name to pick the
     * server class, so changing it redirects all of them at once; getExtentQuery spells its query
     * name separately and would not follow.
     */
    private static String className = "%SYSTEM.Monitor.Sample";
    /**
     * Client coordinates: getters pass slot and subscript, while setters and checkClientValid also
     * pass the index. Each later property repeats this three-field pattern, and each triple is
     * only ever used together with that property's name string.
     */
    private static int clientSlot = 4;
    private static int clientSubscript = 0;
    private static int clientIndex = 3;
    private static int collectionSlot = 6;
    private static int collectionSubscript = 0;
    private static int collectionIndex = 4;
    /**
     * Coordinates for the property the calls name "Glo", reached through getGlobalMetrics and
     * setGlobalMetrics.
     */
    private static int globalMetricsSlot = 8;
    private static int globalMetricsSubscript = 0;
    private static int globalMetricsIndex = 5;
    private static int globalSlot = 10;
    private static int globalSubscript = 0;
    private static int globalIndex = 6;
    private static int processSlot = 12;
    private static int processSubscript = 0;
    private static int processIndex = 7;
    private static int routineSlot = 14;
    private static int routineSubscript = 0;
    private static int routineIndex = 8;
    /**
     * The slots are literal values, not computed from their neighbours: object properties sit two
     * apart (4, 6 ... 14), then SampleTime takes 15 and the rest go on at 17 and 19, so each value
     * must be copied exactly.
     */
    private static int sampleTimeSlot = 15;
    private static int sampleTimeSubscript = 0;
    private static int sampleTimeIndex = 9;
    private static int serverSlot = 17;
    private static int serverSubscript = 0;
    private static int serverIndex = 10;
    /**
     * Coordinates for the property named "Stat", which the Java accessors expose as
     * GeneralMetrics.
     */
    private static int generalMetricsSlot = 19;
    private static int generalMetricsSubscript = 0;
    private static int generalMetricsIndex = 11;

    /**
     * Wraps an existing server object as it is, without making a server call here.
     */
    public Sample(CacheObject cacheobject) throws CacheException {
        super(cacheobject);
    }

    /**
     * Asks the server for a new object of className. The cast means database must be a
     * SysDatabase; any other Database implementation fails with ClassCastException before the
     * server is contacted.
     */
    public Sample(Database database) throws CacheException {
        super(((SysDatabase) database).newCacheObject(className));
    }

    /**
     * Opens the stored object whose Id, turned into a string by toString, matches. The result is
     * typed only as RegisteredObject, so callers cast it to Sample themselves.
     */
    public static RegisteredObject openSample(Database database, Id id) throws CacheException {
        return (RegisteredObject) ((SysDatabase) database).openCacheObject(className, id.toString()).newJavaInstance();
    }

    /**
     * Same as openSample, but also hands the server a version number; what that version selects is
     * decided by the server call.
     */
    public static RegisteredObject openSampleAtVersion(Database database, Id id, int version) throws CacheException {
        return (RegisteredObject) ((SysDatabase) database).openCacheObject(className, id.toString(), version).newJavaInstance();
    }

    /**
     * Opens by Oid, passing the Oid's raw data rather than an Id string.
     */
    public static RegisteredObject _open(Database database, Oid oid) throws CacheException {
        return (RegisteredObject) ((SysDatabase) database).openCacheObject(className, oid.getData()).newJavaInstance();
    }

    public static RegisteredObject _open(Database database, Oid oid, int version) throws CacheException {
        return (RegisteredObject) ((SysDatabase) database).openCacheObject(className, oid.getData(), version).newJavaInstance();
    }

    /**
     * Deletes one instance by Id through SysDatabase.deleteObject; unlike the %Delete wrappers
     * further down, no status is passed to parseStatus here.
     */
    public static void deleteSample(Database database, Id id) throws CacheException {
        ((SysDatabase) database).deleteObject(className, id);
    }

    public static void deleteSampleAtVersion(Database database, Id id, int version) throws CacheException {
        ((SysDatabase) database).deleteObject(className, id, version);
    }

    /**
     * Only delegates to deleteSample, so both names behave the same.
     */
    public static void removeSample(Database database, Id id) throws CacheException {
        deleteSample(database, id);
    }

    public static void removeSampleAtVersion(Database database, Id id, int version) throws CacheException {
        deleteSampleAtVersion(database, id, version);
    }

    /**
     * Asks the server whether an instance with this Id exists, again through the SysDatabase cast.
     */
    public static boolean existsSample(Database database, Id id) throws CacheException {
        return ((SysDatabase) database).existsObject(className, id);
    }

    /**
     * Boxes the result of existsSample and makes the same single server call.
     */
    public static Boolean existsSampleBoxed(Database database, Id id) throws CacheException {
        return new Boolean(existsSample(database, id));
    }

    public static String getCacheClassName() {
        return className;
    }

    /**
     * Reads the class description from the wrapped object, so unlike getCacheClassName it needs an
     * instance.
     */
    public CacheClass getCacheClass() throws CacheException {
        return mInternal.getCacheClass();
    }

    /**
     * Passes both the server class name and this Java class to the inherited check, so the two are
     * checked as a pair.
     */
    public static void checkAllFieldsValid(Database database) throws CacheException {
        checkAllFieldsValid(database, className, com.selberix.classes.SYSTEM.Monitor.Sample.class);
    }

    /**
     * Checks the Oid against this class name only.
     */
    public static boolean exists(Database database, Oid oid) throws CacheException {
        return exists(database, oid, className);
    }

    public static void checkAllMethods(Database database) throws CacheException {
        checkAllMethods(database, className, com.selberix.classes.SYSTEM.Monitor.Sample.class);
    }

    /**
     * Checks Client with the same name, slot, subscript and index that its accessors use; each
     * check…Valid method below does the same for its own property.
     */
    public static void checkClientValid(Database database) throws CacheException {
        checkZobjValid(database, className, "Client", clientSlot, clientSubscript, clientIndex);
    }

    /**
     * Reads with flag 1 and unwraps the value as an object. An empty property gives a null
     * CacheObject, so this returns null rather than a wrapper. Otherwise newJavaInstance builds
     * the Java object, and the cast fails with ClassCastException if that object is not a
     * RelationshipObject.
     */
    public RelationshipObject getClient() throws CacheException {
        CacheObject cacheobject = mInternal.getProperty(clientSlot, clientSubscript, 1, "Client").getCacheObject();
        if (cacheobject == null) {
            return null;
        } else {
            return (RelationshipObject) cacheobject.newJavaInstance();
        }
    }

    /**
     * Wraps the argument in a Dataholder and stores it with the write index; null is not checked
     * here and goes to the Dataholder constructor unchanged.
     */
    public void setClient(RelationshipObject relationshipobject) throws CacheException {
        Dataholder dataholder = new Dataholder(relationshipobject);
        mInternal.setProperty(clientSlot, clientSubscript, clientIndex, 1, "Client", dataholder);
    }

    public static void checkCollectionValid(Database database) throws CacheException {
        checkZobjValid(database, className, "Collection", collectionSlot, collectionSubscript, collectionIndex);
    }

    /**
     * Same null-or-wrap pattern as getClient, but the result is cast to Collection.
     */
    public Collection getCollection() throws CacheException {
        CacheObject cacheobject = mInternal.getProperty(collectionSlot, collectionSubscript, 1, "Collection").getCacheObject();
        if (cacheobject == null) {
            return null;
        } else {
            return (Collection) cacheobject.newJavaInstance();
        }
    }

    public void setCollection(Collection collection) throws CacheException {
        Dataholder dataholder = new Dataholder(collection);
        mInternal.setProperty(collectionSlot, collectionSubscript, collectionIndex, 1, "Collection", dataholder);
    }

    public static void checkGlobalMetricsValid(Database database) throws CacheException {
        // The server-side name is "Glo" even though the Java methods say GlobalMetrics; keep the
        // string as it is if the Java names are edited.
        checkZobjValid(database, className, "Glo", globalMetricsSlot, globalMetricsSubscript, globalMetricsIndex);
    }

    public GlobalMetrics getGlobalMetrics() throws CacheException {
        CacheObject cacheobject = mInternal.getProperty(globalMetricsSlot, globalMetricsSubscript, 1, "Glo").getCacheObject();
        if (cacheobject == null) {
            return null;
        } else {
            return (GlobalMetrics) cacheobject.newJavaInstance();
        }
    }

    public void setGlobalMetrics(GlobalMetrics globalmetrics) throws CacheException {
        Dataholder dataholder = new Dataholder(globalmetrics);
        mInternal.setProperty(globalMetricsSlot, globalMetricsSubscript, globalMetricsIndex, 1, "Glo", dataholder);
    }

    public static void checkGlobalValid(Database database) throws CacheException {
        checkZobjValid(database, className, "Global", globalSlot, globalSubscript, globalIndex);
    }

    /**
     * Same pattern as getClient, for the Global slot.
     */
    public RelationshipObject getGlobal() throws CacheException {
        CacheObject cacheobject = mInternal.getProperty(globalSlot, globalSubscript, 1, "Global").getCacheObject();
        if (cacheobject == null) {
            return null;
        } else {
            return (RelationshipObject) cacheobject.newJavaInstance();
        }
    }

    public void setGlobal(RelationshipObject relationshipobject) throws CacheException {
        Dataholder dataholder = new Dataholder(relationshipobject);
        mInternal.setProperty(globalSlot, globalSubscript, globalIndex, 1, "Global", dataholder);
    }

    public static void checkProcessValid(Database database) throws CacheException {
        checkZobjValid(database, className, "Process", processSlot, processSubscript, processIndex);
    }

    /**
     * Same pattern as getClient, for the Process slot.
     */
    public RelationshipObject getProcess() throws CacheException {
        CacheObject cacheobject = mInternal.getProperty(processSlot, processSubscript, 1, "Process").getCacheObject();
        if (cacheobject == null) {
            return null;
        } else {
            return (RelationshipObject) cacheobject.newJavaInstance();
        }
    }

    public void setProcess(RelationshipObject relationshipobject) throws CacheException {
        Dataholder dataholder = new Dataholder(relationshipobject);
        mInternal.setProperty(processSlot, processSubscript, processIndex, 1, "Process", dataholder);
    }

    public static void checkRoutineValid(Database database) throws CacheException {
        checkZobjValid(database, className, "Routine", routineSlot, routineSubscript, routineIndex);
    }

    /**
     * Same pattern as getClient, for the Routine slot.
     */
    public RelationshipObject getRoutine() throws CacheException {
        CacheObject cacheobject = mInternal.getProperty(routineSlot, routineSubscript, 1, "Routine").getCacheObject();
        if (cacheobject == null) {
            return null;
        } else {
            return (RelationshipObject) cacheobject.newJavaInstance();
        }
    }

    public void setRoutine(RelationshipObject relationshipobject) throws CacheException {
        Dataholder dataholder = new Dataholder(relationshipobject);
        mInternal.setProperty(routineSlot, routineSubscript, routineIndex, 1, "Routine", dataholder);
    }

    public static void checkSampleTimeValid(Database database) throws CacheException {
        checkZobjValid(database, className, "SampleTime", sampleTimeSlot, sampleTimeSubscript, sampleTimeIndex);
    }

    /**
     * The only property read with flag 0. It is converted straight to a Timestamp, with no null
     * check and no newJavaInstance step, unlike the object getters.
     */
    public Timestamp getSampleTime() throws CacheException {
        return mInternal.getProperty(sampleTimeSlot, sampleTimeSubscript, 0, "SampleTime").getTimestamp();
    }

    /**
     * Stores with flag 0 to match getSampleTime.
     */
    public void setSampleTime(Timestamp timestamp) throws CacheException {
        Dataholder dataholder = new Dataholder(timestamp);
        mInternal.setProperty(sampleTimeSlot, sampleTimeSubscript, sampleTimeIndex, 0, "SampleTime", dataholder);
    }

    public static void checkServerValid(Database database) throws CacheException {
        checkZobjValid(database, className, "Server", serverSlot, serverSubscript, serverIndex);
    }

    /**
     * Same pattern as getClient, for the Server slot.
     */
    public RelationshipObject getServer() throws CacheException {
        CacheObject cacheobject = mInternal.getProperty(serverSlot, serverSubscript, 1, "Server").getCacheObject();
        if (cacheobject == null) {
            return null;
        } else {
            return (RelationshipObject) cacheobject.newJavaInstance();
        }
    }

    public void setServer(RelationshipObject relationshipobject) throws CacheException {
        Dataholder dataholder = new Dataholder(relationshipobject);
        mInternal.setProperty(serverSlot, serverSubscript, serverIndex, 1, "Server", dataholder);
    }

    /**
     * Checks the property "Stat", which the accessors below expose as GeneralMetrics.
     */
    public static void checkStatValid(Database database) throws CacheException {
        checkZobjValid(database, className, "Stat", generalMetricsSlot, generalMetricsSubscript, generalMetricsIndex);
    }

    public GeneralMetrics getGeneralMetrics() throws CacheException {
        CacheObject cacheobject = mInternal.getProperty(generalMetricsSlot, generalMetricsSubscript, 1, "Stat").getCacheObject();
        if (cacheobject == null) {
            return null;
        } else {
            return (GeneralMetrics) cacheobject.newJavaInstance();
        }
    }

    public void setGeneralMetrics(GeneralMetrics generalmetrics) throws CacheException {
        Dataholder dataholder = new Dataholder(generalmetrics);
        mInternal.setProperty(generalMetricsSlot, generalMetricsSubscript, generalMetricsIndex, 1, "Stat", dataholder);
    }

    /**
     * Calls %BMEBuilt with one by-reference argument. ai lists the 1-based positions of
     * by-reference arguments, here {1}. The reply array holds the method's return value at 0 and
     * the updated by-reference values after it, in ai order. So reply[1] is written back into
     * stringholder and reply[0] becomes the result. stringholder must be non-null, because its
     * value is read before the call.
     */
    public static Boolean checkBMEBuilt(Database database, StringHolder stringholder) throws CacheException {
        int ai[] = new int[1];
        Dataholder adataholder[] = new Dataholder[1];
        adataholder[0] = Dataholder.create(stringholder.value);
        ai[0] = 1;
        // This overload takes ai and returns the whole reply array, which replaces the argument
        // array built above.
        adataholder = database.runClassMethod(className, "%BMEBuilt", ai, adataholder, 0);
        stringholder.set(adataholder[1].getString());
        Boolean boolean1 = adataholder[0].getBoolean();
        return boolean1;
    }

    /**
     * Runs %BuildIndices with no arguments. The single reply is a status, which goes to
     * parseStatus and is not returned.
     */
    public static void buildIndices(Database database) throws CacheException {
        Dataholder adataholder[] = new Dataholder[0];
        Dataholder dataholder = database.runClassMethod(className, "%BuildIndices", adataholder, 0);
        database.parseStatus(dataholder);
    }

    /**
     * Differs from buildIndices only in sending the SList as the one argument; the same applies to
     * the other …FromList wrappers.
     */
    public static void buildIndicesFromList(Database database, SList slist) throws CacheException {
        Dataholder adataholder[] = new Dataholder[1];
        adataholder[0] = new Dataholder(slist);
        Dataholder dataholder = database.runClassMethod(className, "%BuildIndices", adataholder, 0);
        database.parseStatus(dataholder);
    }

    /**
     * Runs %CheckUnique with no arguments and passes the reply status to parseStatus.
     */
    public static void checkUnique(Database database) throws CacheException {
        Dataholder adataholder[] = new Dataholder[0];
        Dataholder dataholder = database.runClassMethod(className, "%CheckUnique", adataholder, 0);
        database.parseStatus(dataholder);
    }

    public static void checkUniqueFromList(Database database, SList slist) throws CacheException {
        Dataholder adataholder[] = new Dataholder[1];
        adataholder[0] = new Dataholder(slist);
        Dataholder dataholder = database.runClassMethod(className, "%CheckUnique", adataholder, 0);
        database.parseStatus(dataholder);
    }

    /**
     * Sends the Boolean as the only argument and returns the reply of %ClassName as a String; the
     * reply does not go through parseStatus.
     */
    public static String getClassName(Database database, Boolean boolean1) throws CacheException {
        Dataholder adataholder[] = new Dataholder[1];
        adataholder[0] = new Dataholder(boolean1);
        Dataholder dataholder = database.runClassMethod(className, "%ClassName", adataholder, 0);
        String s = dataholder.getString();
        return s;
    }

    /**
     * Sends %Delete with an empty argument list; deleteObjectByOid and deleteObjectWithFlag send
     * the same server method with one and two arguments.
     */
    public static void deleteExtent(Database database) throws CacheException {
        Dataholder adataholder[] = new Dataholder[0];
        Dataholder dataholder = database.runClassMethod(className, "%Delete", adataholder, 0);
        database.parseStatus(dataholder);
    }

    public static void deleteObjectByOid(Database database, Oid oid) throws CacheException {
        Dataholder adataholder[] = new Dataholder[1];
        adataholder[0] = new Dataholder(oid);
        Dataholder dataholder = database.runClassMethod(className, "%Delete", adataholder, 0);
        database.parseStatus(dataholder);
    }

    /**
     * The Oid goes first and the Integer second, matching the order in which the array is filled.
     */
    public static void deleteObjectWithFlag(Database database, Oid oid, Integer integer) throws CacheException {
        Dataholder adataholder[] = new Dataholder[2];
        adataholder[0] = new Dataholder(oid);
        adataholder[1] = new Dataholder(integer);
        Dataholder dataholder = database.runClassMethod(className, "%Delete", adataholder, 0);
        database.parseStatus(dataholder);
    }

    /**
     * The arguments are the Integer, then two by-reference strings at positions 2 and 3, so ai =
     * {2, 3}. The reply holds the status at 0 and the new values of arguments 2 and 3 at 1 and 2.
     * These are copied back into the holders before parseStatus examines the status, so the
     * holders are updated whatever the status says. Both holders must be non-null.
     */
    public static void deleteExtentWithParams(Database database, Integer integer, StringHolder stringholder, StringHolder stringholder1) throws CacheException {
        int ai[] = new int[2];
        Dataholder adataholder[] = new Dataholder[3];
        adataholder[0] = new Dataholder(integer);
        adataholder[1] = Dataholder.create(stringholder.value);
        ai[0] = 2;
        adataholder[2] = Dataholder.create(stringholder1.value);
        ai[1] = 3;
        adataholder = database.runClassMethod(className, "%DeleteExtent", ai, adataholder, 0);
        stringholder.set(adataholder[1].getString());
        stringholder1.set(adataholder[2].getString());
        database.parseStatus(adataholder[0]);
    }

    /**
     * Deletes by an Id given as a String through %DeleteId, unlike deleteSample, which uses
     * SysDatabase.deleteObject with an Id object.
     */
    public static void deleteObjectById(Database database, String s) throws CacheException {
        Dataholder adataholder[] = new Dataholder[1];
        adataholder[0] = new Dataholder(s);
        Dataholder dataholder = database.runClassMethod(className, "%DeleteId", adataholder, 0);
        database.parseStatus(dataholder);
    }

    public static void deleteObjectByIdWithFlag(Database database, String s, Integer integer) throws CacheException {
        Dataholder adataholder[] = new Dataholder[2];
        adataholder[0] = new Dataholder(s);
        adataholder[1] = new Dataholder(integer);
        Dataholder dataholder = database.runClassMethod(className, "%DeleteId", adataholder, 0);
        database.parseStatus(dataholder);
    }

    /**
     * %Exists with no arguments; the reply is read as a Boolean and returned without a status
     * check.
     */
    public static Boolean hasInstances(Database database) throws CacheException {
        Dataholder adataholder[] = new Dataholder[0];
        Dataholder dataholder = database.runClassMethod(className, "%Exists", adataholder, 0);
        Boolean boolean1 = dataholder.getBoolean();
        return boolean1;
    }

    /**
     * Same server method as hasInstances, with the Oid as the single argument.
     */
    public static Boolean hasObject(Database database, Oid oid) throws CacheException {
        Dataholder adataholder[] = new Dataholder[1];
        adataholder[0] = new Dataholder(oid);
        Dataholder dataholder = database.runClassMethod(className, "%Exists", adataholder, 0);
        Boolean boolean1 = dataholder.getBoolean();
        return boolean1;
    }

    /**
     * Checks by a String Id through %ExistsId rather than by Oid.
     */
    public static Boolean hasObjectId(Database database, String s) throws CacheException {
        Dataholder adataholder[] = new Dataholder[1];
        adataholder[0] = new Dataholder(s);
        Dataholder dataholder = database.runClassMethod(className, "%ExistsId", adataholder, 0);
        Boolean boolean1 = dataholder.getBoolean();
        return boolean1;
    }

    /**
     * Returns the reply of %Extends for the class name in s as an Integer, not a Boolean.
     */
    public static Integer getExtendsLevel(Database database, String s) throws CacheException {
        Dataholder adataholder[] = new Dataholder[1];
        adataholder[0] = new Dataholder(s);
        Dataholder dataholder = database.runClassMethod(className, "%Extends", adataholder, 0);
        Integer integer = dataholder.getInteger();
        return integer;
    }

    /**
     * Calls %GetParameter without a parameter name; getNamedParameter sends one.
     */
    public static String getParameter(Database database) throws CacheException {
        Dataholder adataholder[] = new Dataholder[0];
        Dataholder dataholder = database.runClassMethod(className, "%GetParameter", adataholder, 0);
        String s = dataholder.getString();
        return s;
    }

    public static String getNamedParameter(Database database, String s) throws CacheException {
        Dataholder adataholder[] = new Dataholder[1];
        adataholder[0] = new Dataholder(s);
        Dataholder dataholder = database.runClassMethod(className, "%GetParameter", adataholder, 0);
        String s1 = dataholder.getString();
        return s1;
    }

    /**
     * Like getExtendsLevel, but through %IsA; the reply is again read as an Integer.
     */
    public static Integer getIsA(Database database, String s) throws CacheException {
        Dataholder adataholder[] = new Dataholder[1];
        adataholder[0] = new Dataholder(s);
        Dataholder dataholder = database.runClassMethod(className, "%IsA", adataholder, 0);
        Integer integer = dataholder.getInteger();
        return integer;
    }

    /**
     * Runs %KillExtent with no arguments and passes the reply status to parseStatus.
     */
    public static void killExtent(Database database) throws CacheException {
        Dataholder adataholder[] = new Dataholder[0];
        Dataholder dataholder = database.runClassMethod(className, "%KillExtent", adataholder, 0);
        database.parseStatus(dataholder);
    }

    /**
     * Returns the reply of %PackageName for this class as a String.
     */
    public static String getPackageName(Database database) throws CacheException {
        Dataholder adataholder[] = new Dataholder[0];
        Dataholder dataholder = database.runClassMethod(className, "%PackageName", adataholder, 0);
        String s = dataholder.getString();
        return s;
    }

    /**
     * Runs %PurgeIndices with no arguments and passes the reply status to parseStatus.
     */
    public static void purgeIndices(Database database) throws CacheException {
        Dataholder adataholder[] = new Dataholder[0];
        Dataholder dataholder = database.runClassMethod(className, "%PurgeIndices", adataholder, 0);
        database.parseStatus(dataholder);
    }

    public static void purgeIndicesFromList(Database database, SList slist) throws CacheException {
        Dataholder adataholder[] = new Dataholder[1];
        adataholder[0] = new Dataholder(slist);
        Dataholder dataholder = database.runClassMethod(className, "%PurgeIndices", adataholder, 0);
        database.parseStatus(dataholder);
    }

    /**
     * Each sort wrapper makes one separate server call, so any pairing of a %SortBegin with a
     * later %SortEnd is left to the caller.
     */
    public static void sortBegin(Database database) throws CacheException {
        Dataholder adataholder[] = new Dataholder[0];
        Dataholder dataholder = database.runClassMethod(className, "%SortBegin", adataholder, 0);
        database.parseStatus(dataholder);
    }

    public static void sortBeginFromList(Database database, SList slist) throws CacheException {
        Dataholder adataholder[] = new Dataholder[1];
        adataholder[0] = new Dataholder(slist);
        Dataholder dataholder = database.runClassMethod(className, "%SortBegin", adataholder, 0);
        database.parseStatus(dataholder);
    }

    /**
     * Sends the SList and then the Integer, in that order, as the two arguments.
     */
    public static void sortBeginWithFlag(Database database, SList slist, Integer integer) throws CacheException {
        Dataholder adataholder[] = new Dataholder[2];
        adataholder[0] = new Dataholder(slist);
        adataholder[1] = new Dataholder(integer);
        Dataholder dataholder = database.runClassMethod(className, "%SortBegin", adataholder, 0);
        database.parseStatus(dataholder);
    }

    public static void sortEnd(Database database) throws CacheException {
        Dataholder adataholder[] = new Dataholder[0];
        Dataholder dataholder = database.runClassMethod(className, "%SortEnd", adataholder, 0);
        database.parseStatus(dataholder);
    }

    public static void sortEndFromList(Database database, SList slist) throws CacheException {
        Dataholder adataholder[] = new Dataholder[1];
        adataholder[0] = new Dataholder(slist);
        Dataholder dataholder = database.runClassMethod(className, "%SortEnd", adataholder, 0);
        database.parseStatus(dataholder);
    }

    /**
     * The argument layout mirrors sortBeginWithFlag, but the call goes to %SortEnd.
     */
    public static void sortEndWithFlag(Database database, SList slist, Integer integer) throws CacheException {
        Dataholder adataholder[] = new Dataholder[2];
        adataholder[0] = new Dataholder(slist);
        adataholder[1] = new Dataholder(integer);
        Dataholder dataholder = database.runClassMethod(className, "%SortEnd", adataholder, 0);
        database.parseStatus(dataholder);
    }

    /**
     * The query name is the class name with the package dot written as an underscore plus the
     * suffix _Extent. It is typed out rather than built from className, so a rename of one needs
     * the other changed by hand.
     */
    public static CacheQuery getExtentQuery(Database database) throws CacheException {
        CacheQuery cachequery = new CacheQuery(database, "%SYSTEM_Monitor.Sample_Extent", 0, 0);
        return cachequery;
    }


}
