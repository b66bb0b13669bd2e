/*
 * Java proxy for the server class %SYSTEM.Monitor.ProcessSample, which it reaches only through a
 * Database that must be a SysDatabase for the casts to succeed. Static helpers open, delete and
 * test stored instances by id. Instance getters and setters move the Glo, Pid, Sample and Stat
 * properties in and out of the wrapped object through fixed node, piece and slot positions. The
 * remaining static methods each build a Dataholder argument array and call a server class method
 * by name through runClassMethod. Most of these pass the returned status to db.parseStatus; the
 * rest return the converted result value.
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

public class ProcessSample extends Persistent {
/**
 * Every open, delete, exists, validation and class-method call uses this name, so changing it
 * points the whole proxy at another server class.
 */
private static String className = "%SYSTEM.Monitor.ProcessSample";
/**
 * Each property has a node, slot and piece triple that locates it in the object. Getters pass only
 * node and piece, setters also pass the slot, and checkZobjValid is given all three, so these
 * values must agree across all three uses.
 */
private static int gloNode, gloSlot, gloPiece;
static {
 gloSlot = 3;
 gloNode = 4;
 gloPiece = 0;
};
private static int pidNode, pidSlot, pidPiece;
static {
 pidSlot = 4;
 pidNode = 5;
 pidPiece = 0;
};
private static int sampleNode, sampleSlot, samplePiece;
static {
 sampleSlot = 5;
 sampleNode = 7;
 samplePiece = 0;
};
private static int statNode, statSlot, statPiece;
static {
 statSlot = 6;
 statNode = 9;
 statPiece = 0;
};
/**
 * Wraps an object that is already open; getCacheClass and the property accessors all work through
 * the wrapped mInternal.
 */
public ProcessSample(CacheObject iobj) throws CacheException {
super(iobj);
}
/**
 * Asks the database for a new object of className; a Database that is not a SysDatabase fails here
 * with a ClassCastException.
 */
public ProcessSample(Database db) throws CacheException {
super(((SysDatabase)db).newCacheObject(className));
}
/**
 * Opens the stored object by its id string and converts it to its Java instance. The catch
 * rethrows the same exception, so a failure reaches the caller unchanged.
 */
static public RegisteredObject openById(Database db, Id oid) throws CacheException {
try{
return (RegisteredObject)((SysDatabase)db).openCacheObject(className,
																oid.toString()).newJavaInstance();
}catch(CacheException ex) {
throw ex;}
}
/**
 * Same as openById, but passes the concurrency value through to the open call.
 */
static public RegisteredObject openByIdMode(Database db, Id oid, int concurrency) throws CacheException {
try{
return (RegisteredObject)((SysDatabase)db).openCacheObject(className,
																oid.toString(),
																concurrency).newJavaInstance();
}catch(CacheException ex) {
throw ex;}
}
/**
 * Unlike openById, this takes an Oid and passes its raw data rather than a string form of an id.
 */
static public RegisteredObject _open(Database db, Oid oid) throws CacheException {
try{
return (RegisteredObject)((SysDatabase)db).openCacheObject(className,
																oid.getData()).newJavaInstance();
}catch(CacheException ex) {
throw ex;}
}
static public RegisteredObject _open(Database db, Oid oid, int concurrency) throws CacheException {
try{
return (RegisteredObject)((SysDatabase)db).openCacheObject(className,
																oid.getData(),
																concurrency).newJavaInstance();
}catch(CacheException ex) {
throw ex;}
}
/**
 * Deletes directly through SysDatabase, without running the %Delete class method used by
 * deleteByOid.
 */
static public void deleteById(Database db, Id oid) throws CacheException {
try{
((SysDatabase)db).deleteObject(className,
										oid);
}catch(CacheException ex) {
throw ex;}
}
static public void deleteByIdMode(Database db, Id oid, int concurrency) throws CacheException {
try{
((SysDatabase)db).deleteObject(className,
										oid,
										concurrency);
}catch(CacheException ex) {
throw ex;}
}
/**
 * Only delegates to deleteById, so both names behave the same.
 */
static public void removeById(Database db, Id oid) throws CacheException {
try{
deleteById(db,
			 oid);
}catch(CacheException ex) {
throw ex;}
}
static public void removeByIdMode(Database db, Id oid, int concurrency) throws CacheException {
try{
deleteByIdMode(db,
					oid,
					concurrency);
}catch(CacheException ex) {
throw ex;}
}
static public boolean existsById(Database db, Id oid) throws CacheException {
try{
return ((SysDatabase)db).existsObject(className,
											oid);
}catch(CacheException ex) {
throw ex;}
}
/**
 * Boxes the primitive result of existsById.
 */
static public Boolean existsByIdBoxed(Database db, Id oid) throws CacheException {
try{
return new Boolean(existsById(db,
								oid));
}catch(CacheException ex) {
throw ex;}
}
static public String getCacheClassName(){
return className;
}
public CacheClass getCacheClass() throws CacheException{
return this.mInternal.getCacheClass();
}
/**
 * Passes this class's Java type together with className to the inherited check.
 */
static public void checkAllFieldsValid(Database db) throws CacheException{
checkAllFieldsValid(db, className, ProcessSample.class);
}
static public boolean exists(Database db, Oid oid) throws CacheException{
return Persistent.exists(db, oid, className);
}
static public void checkAllMethods(Database db) throws CacheException{
checkAllMethods(db, className, ProcessSample.class);
}
/**
 * Checks the Glo property against the same node, piece and slot used by getGlo and setGlo.
 */
static public void checkGloValid(Database db) throws CacheException{
checkZobjValid(db, className, "Glo", gloNode, gloPiece, gloSlot);
}
/**
 * The third argument is 1, as for the other object-valued properties, while the string property
 * Pid passes 0. When the property holds no object the getter returns null instead of creating an
 * instance.
 */
public GlobalMetrics getGlo() throws CacheException{
try{
CacheObject propValue = mInternal.getProperty(gloNode, gloPiece, 1,
		"Glo").getCacheObject();
if( propValue == null) { return null;}
return (GlobalMetrics)propValue.newJavaInstance();
}catch(CacheException ex) {
throw ex;}
}
/**
 * The value is wrapped in a Dataholder and written with the same flag of 1 that getGlo reads with.
 */
public void setGlo(GlobalMetrics Glo) throws CacheException{
try{
Dataholder propValue = new Dataholder(Glo);
mInternal.setProperty(gloNode, gloPiece, gloSlot,
					1,
					"Glo", propValue);
}catch(CacheException ex) {
throw ex;}
}
static public void checkPidValid(Database db) throws CacheException{
checkZobjValid(db, className, "Pid", pidNode, pidPiece, pidSlot);
}
/**
 * Unlike the object getters there is no null branch; the string comes straight from the returned
 * holder.
 */
public String getPid() throws CacheException{
try{
Dataholder propValue = mInternal.getProperty(pidNode, pidPiece, 0,
		"Pid");
return propValue.getString();
}catch(CacheException ex) {
throw ex;}
}
public void setPid(String Pid) throws CacheException{
try{
Dataholder propValue = new Dataholder(Pid);
mInternal.setProperty(pidNode, pidPiece, pidSlot,
					0,
					"Pid", propValue);
}catch(CacheException ex) {
throw ex;}
}
static public void checkSampleValid(Database db) throws CacheException{
checkZobjValid(db, className, "Sample", sampleNode, samplePiece, sampleSlot);
}
/**
 * Same pattern as getGlo, but for the Sample property at its own node and piece.
 */
public Sample getSample() throws CacheException{
try{
CacheObject propValue = mInternal.getProperty(sampleNode, samplePiece, 1,
		"Sample").getCacheObject();
if( propValue == null) { return null;}
return (Sample)propValue.newJavaInstance();
}catch(CacheException ex) {
throw ex;}
}
public void setSample(Sample Sample) throws CacheException{
try{
Dataholder propValue = new Dataholder(Sample);
mInternal.setProperty(sampleNode, samplePiece, sampleSlot,
					1,
					"Sample", propValue);
}catch(CacheException ex) {
throw ex;}
}
static public void checkStatValid(Database db) throws CacheException{
checkZobjValid(db, className, "Stat", statNode, statPiece, statSlot);
}
/**
 * Same pattern as getGlo, but for the Stat property at its own node and piece.
 */
public GeneralMetrics getStat() throws CacheException{
try{
CacheObject propValue = mInternal.getProperty(statNode, statPiece, 1,
		"Stat").getCacheObject();
if( propValue == null) { return null;}
return (GeneralMetrics)propValue.newJavaInstance();
}catch(CacheException ex) {
throw ex;}
}
public void setStat(GeneralMetrics Stat) throws CacheException{
try{
Dataholder propValue = new Dataholder(Stat);
mInternal.setProperty(statNode, statPiece, statSlot,
					1,
					"Stat", propValue);
}catch(CacheException ex) {
throw ex;}
}
/**
 * Argument 1 is marked mutable, so the result array holds the return value at index 0 and the
 * updated argument at index 1. For example, if BMEVerstr starts as "a" and the server changes it
 * to "b", BMEVerstr holds "b" afterwards and the boolean comes from index 0.
 */
static public Boolean checkBmeBuilt(Database db, StringHolder BMEVerstr) throws CacheException{
try{
Dataholder[] args = { Dataholder.create(BMEVerstr.value) };
int[] mutablePos = { 1 };
Dataholder[] Mutables = db.runClassMethod(className, "%BMEBuilt", mutablePos, args,
	 0);
BMEVerstr.set(Mutables[1].getString());
return Mutables[0].getBoolean();
}catch(CacheException ex) {
throw ex;}
}
/**
 * Calls %BuildIndices with no arguments; buildIndicesList calls it with a list of indices.
 */
static public void buildIndices(Database db) throws CacheException{
try{
Dataholder[] args = {  };
db.parseStatus(
              db. runClassMethod(className, "%BuildIndices", args,
	 0));
}catch(CacheException ex) {
throw ex;}
}
static public void buildIndicesList(Database db, SList indicesToIndex) throws CacheException{
try{
Dataholder[] args = { new Dataholder(indicesToIndex) };
db.parseStatus(
              db. runClassMethod(className, "%BuildIndices", args,
	 0));
}catch(CacheException ex) {
throw ex;}
}
/**
 * Calls %CheckUnique with no arguments; checkUniqueList calls it with a list of indices.
 */
static public void checkUnique(Database db) throws CacheException{
try{
Dataholder[] args = {  };
db.parseStatus(
              db. runClassMethod(className, "%CheckUnique", args,
	 0));
}catch(CacheException ex) {
throw ex;}
}
static public void checkUniqueList(Database db, SList indicesToCheck) throws CacheException{
try{
Dataholder[] args = { new Dataholder(indicesToCheck) };
db.parseStatus(
              db. runClassMethod(className, "%CheckUnique", args,
	 0));
}catch(CacheException ex) {
throw ex;}
}
/**
 * Returns the string result of %ClassName, with fullName passed as its only argument.
 */
static public String getClassNameFlag(Database db, Boolean fullName) throws CacheException{
try{
Dataholder[] args = { new Dataholder(fullName) };
Dataholder RetVal = db.runClassMethod(className, "%ClassName", args,
	 0);
return RetVal.getString();
}catch(CacheException ex) {
throw ex;}
}
/**
 * The three delete variants all call %Delete and differ only in their arguments: none, an Oid, or
 * an Oid plus a concurrency value.
 */
static public void deleteDefault(Database db) throws CacheException{
try{
Dataholder[] args = {  };
db.parseStatus(
              db. runClassMethod(className, "%Delete", args,
	 0));
}catch(CacheException ex) {
throw ex;}
}
static public void deleteByOid(Database db, Oid oid) throws CacheException{
try{
Dataholder[] args = { new Dataholder(oid) };
db.parseStatus(
              db. runClassMethod(className, "%Delete", args,
	 0));
}catch(CacheException ex) {
throw ex;}
}
static public void deleteByOidMode(Database db, Oid oid, Integer concurrency) throws CacheException{
try{
Dataholder[] args = { new Dataholder(oid),
	new Dataholder(concurrency) };
db.parseStatus(
              db. runClassMethod(className, "%Delete", args,
	 0));
}catch(CacheException ex) {
throw ex;}
}
/**
 * Positions 2 and 3 are mutable, so Mutables[1] maps to DelClassArray and Mutables[2] maps to
 * deletecount, while Mutables[0] is the status.
 */
static public void deleteExtent(Database db, Integer concurrency, StringHolder DelClassArray, StringHolder deletecount) throws CacheException{
try{
Dataholder[] args = { new Dataholder(concurrency),
	 Dataholder.create(DelClassArray.value),
	 Dataholder.create(deletecount.value) };
int[] mutablePos = { 2, 3 };
Dataholder[] Mutables = db.runClassMethod(className, "%DeleteExtent", mutablePos, args,
	 0);
DelClassArray.set(Mutables[1].getString());
deletecount.set(Mutables[2].getString());
// Both holders are updated before the status is checked, so they carry the server's values even
// when parseStatus throws.
db.parseStatus(Mutables[0]);
}catch(CacheException ex) {
throw ex;}
}
/**
 * Calls %DeleteId with a plain id string rather than an Oid, optionally followed by a concurrency
 * value.
 */
static public void deleteByIdString(Database db, String id) throws CacheException{
try{
Dataholder[] args = { new Dataholder(id) };
db.parseStatus(
              db. runClassMethod(className, "%DeleteId", args,
	 0));
}catch(CacheException ex) {
throw ex;}
}
static public void deleteByIdStringMode(Database db, String id, Integer concurrency) throws CacheException{
try{
Dataholder[] args = { new Dataholder(id),
	new Dataholder(concurrency) };
db.parseStatus(
              db. runClassMethod(className, "%DeleteId", args,
	 0));
}catch(CacheException ex) {
throw ex;}
}
/**
 * Calls %Exists with no arguments; existsByOid passes an Oid instead.
 */
static public Boolean existsDefault(Database db) throws CacheException{
try{
Dataholder[] args = {  };
Dataholder RetVal = db.runClassMethod(className, "%Exists", args,
	 0);
return RetVal.getBoolean();
}catch(CacheException ex) {
throw ex;}
}
static public Boolean existsByOid(Database db, Oid oid) throws CacheException{
try{
Dataholder[] args = { new Dataholder(oid) };
Dataholder RetVal = db.runClassMethod(className, "%Exists", args,
	 0);
return RetVal.getBoolean();
}catch(CacheException ex) {
throw ex;}
}
/**
 * Despite its parameter name, this passes a plain id string to %ExistsId.
 */
static public Boolean existsByIdString(Database db, String oid) throws CacheException{
try{
Dataholder[] args = { new Dataholder(oid) };
Dataholder RetVal = db.runClassMethod(className, "%ExistsId", args,
	 0);
return RetVal.getBoolean();
}catch(CacheException ex) {
throw ex;}
}
/**
 * %Extends returns an Integer rather than a Boolean, and the value is passed back unchanged.
 */
static public Integer extendsClass(Database db, String name) throws CacheException{
try{
Dataholder[] args = { new Dataholder(name) };
Dataholder RetVal = db.runClassMethod(className, "%Extends", args,
	 0);
return RetVal.getInteger();
}catch(CacheException ex) {
throw ex;}
}
/**
 * Calls %GetParameter with no name; getParameterByName passes the parameter name.
 */
static public String getParameter(Database db) throws CacheException{
try{
Dataholder[] args = {  };
Dataholder RetVal = db.runClassMethod(className, "%GetParameter", args,
	 0);
return RetVal.getString();
}catch(CacheException ex) {
throw ex;}
}
static public String getParameterByName(Database db, String parameter) throws CacheException{
try{
Dataholder[] args = { new Dataholder(parameter) };
Dataholder RetVal = db.runClassMethod(className, "%GetParameter", args,
	 0);
return RetVal.getString();
}catch(CacheException ex) {
throw ex;}
}
/**
 * Like extendsClass, returns the Integer result of %IsA unchanged.
 */
static public Integer isA(Database db, String name) throws CacheException{
try{
Dataholder[] args = { new Dataholder(name) };
Dataholder RetVal = db.runClassMethod(className, "%IsA", args,
	 0);
return RetVal.getInteger();
}catch(CacheException ex) {
throw ex;}
}
/**
 * Calls %KillExtent with no arguments and passes its status to parseStatus.
 */
static public void killExtent(Database db) throws CacheException{
try{
Dataholder[] args = {  };
db.parseStatus(
              db. runClassMethod(className, "%KillExtent", args,
	 0));
}catch(CacheException ex) {
throw ex;}
}
/**
 * Returns the string result of %PackageName.
 */
static public String packageName(Database db) throws CacheException{
try{
Dataholder[] args = {  };
Dataholder RetVal = db.runClassMethod(className, "%PackageName", args,
	 0);
return RetVal.getString();
}catch(CacheException ex) {
throw ex;}
}
/**
 * Calls %PurgeIndices with no arguments; purgeIndicesList passes a list of indices.
 */
static public void purgeIndices(Database db) throws CacheException{
try{
Dataholder[] args = {  };
db.parseStatus(
              db. runClassMethod(className, "%PurgeIndices", args,
	 0));
}catch(CacheException ex) {
throw ex;}
}
static public void purgeIndicesList(Database db, SList indicesToPurge) throws CacheException{
try{
Dataholder[] args = { new Dataholder(indicesToPurge) };
db.parseStatus(
              db. runClassMethod(className, "%PurgeIndices", args,
	 0));
}catch(CacheException ex) {
throw ex;}
}
/**
 * The %SortBegin variants differ only in their arguments: none, a list of indices, or a list plus
 * a mode value.
 */
static public void sortBegin(Database db) throws CacheException{
try{
Dataholder[] args = {  };
db.parseStatus(
              db. runClassMethod(className, "%SortBegin", args,
	 0));
}catch(CacheException ex) {
throw ex;}
}
static public void sortBeginList(Database db, SList indicesToSort) throws CacheException{
try{
Dataholder[] args = { new Dataholder(indicesToSort) };
db.parseStatus(
              db. runClassMethod(className, "%SortBegin", args,
	 0));
}catch(CacheException ex) {
throw ex;}
}
static public void sortBeginListMode(Database db, SList indicesToSort, Integer GlobalLocMode) throws CacheException{
try{
Dataholder[] args = { new Dataholder(indicesToSort),
	new Dataholder(GlobalLocMode) };
db.parseStatus(
              db. runClassMethod(className, "%SortBegin", args,
	 0));
}catch(CacheException ex) {
throw ex;}
}
/**
 * The %SortEnd variants mirror the %SortBegin ones, with the last taking a mode value.
 */
static public void sortEnd(Database db) throws CacheException{
try{
Dataholder[] args = {  };
db.parseStatus(
              db. runClassMethod(className, "%SortEnd", args,
	 0));
}catch(CacheException ex) {
throw ex;}
}
static public void sortEndList(Database db, SList indicesToSort) throws CacheException{
try{
Dataholder[] args = { new Dataholder(indicesToSort) };
db.parseStatus(
              db. runClassMethod(className, "%SortEnd", args,
	 0));
}catch(CacheException ex) {
throw ex;}
}
static public void sortEndListMode(Database db, SList indicesToSort, Integer Mode) throws CacheException{
try{
Dataholder[] args = { new Dataholder(indicesToSort),
	new Dataholder(Mode) };
db.parseStatus(
              db. runClassMethod(className, "%SortEnd", args,
	 0));
}catch(CacheException ex) {
throw ex;}
}
/**
 * The query name uses the SQL form of the class, with an underscore between package and class,
 * plus the _Extent suffix; both numeric arguments are passed as 0.
 */
static public CacheQuery getExtentQuery(Database db) throws CacheException{
try{
return new CacheQuery(db, "%SYSTEM_Monitor.ProcessSample_Extent", 0, 0);
}catch(CacheException ex) {
throw ex;}
}
}
