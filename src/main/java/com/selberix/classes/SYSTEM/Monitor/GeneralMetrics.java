/*
 * Reads and writes eighteen Integer properties of the server class named by cacheClassName, going
 * through the inherited mInternal handle. Each property is addressed by a static node, sub and ref
 * triple. Getters send node and sub, setters also send ref and wrap the value in a Dataholder, and
 * validate methods pass the whole triple to checkZobjValid. Instances are built by wrapping an
 * existing object, by asking a Database for a new one, or by opening one by Oid through _open or
 * openVersion. The static methods at the end run server class methods through
 * Database.runClassMethod and convert the reply to a String or an Integer.
 */
package com.selberix.classes.SYSTEM.Monitor;

import com.selberix.cache.Dataholder;
import com.selberix.classes.RegisteredObject;
import com.selberix.classes.SerialObject;

/**
 * Storage and the mInternal handle used by every accessor come from SerialObject. This class adds
 * only the property addresses and typed wrappers, and all of its own fields are static, so every
 * instance shares them.
 */
public class GeneralMetrics extends SerialObject implements java.io.Serializable
{
	//
	// Constants for class
	//

	private static String cacheClassName = "%SYSTEM.Monitor.GeneralMetrics";

	//
	// Property id's for Property BuffSent (BuffSent)
	//
	private static int buffSentNode = 2;
	/**
	 * For each property the node, sub and ref values go out together; sub is 0 for every property
	 * here and ref equals node, so BuffSent is 2, 0, 2. Getters read with node and sub only, while
	 * setters and validate methods also pass ref, so changing ref alone would affect writes and
	 * validation but not reads.
	 */
	private static int buffSentSub = 0;
	/**
	 * Only setBuffSent and validateBuffSent read this value; getBuffSent does not pass it.
	 */
	private static int buffSentRef = 2;

	//
	// Property id's for Property IJCMsgRd (IJCMsgRd)
	//
	private static int ijcMsgRdNode = 3;
	/**
	 * Node values run from 2 for BuffSent up to 19 for TermWrite, one per property in declaration
	 * order, so IJCMsgRd takes 3 and IJCMsgWt takes 4.
	 */
	private static int ijcMsgRdSub = 0;
	private static int ijcMsgRdRef = 3;

	//
	// Property id's for Property IJCMsgWt (IJCMsgWt)
	//
	private static int ijcMsgWtNode = 4;
	private static int ijcMsgWtSub = 0;
	private static int ijcMsgWtRef = 4;

	//
	// Property id's for Property IJCNetMsg (IJCNetMsg)
	//
	private static int ijcNetMsgNode = 5;
	/**
	 * Between properties only node and ref differ, and they move together, so IJCNetMsg uses 5 for
	 * both.
	 */
	private static int ijcNetMsgSub = 0;
	private static int ijcNetMsgRef = 5;

	//
	// Property id's for Property LockCom (LockCom)
	//
	private static int lockComNode = 6;
	private static int lockComSub = 0;
	private static int lockComRef = 6;

	//
	// Property id's for Property LockFail (LockFail)
	//
	private static int lockFailNode = 7;
	private static int lockFailSub = 0;
	private static int lockFailRef = 7;

	//
	// Property id's for Property LockSucc (LockSucc)
	//
	private static int lockSuccNode = 8;
	private static int lockSuccSub = 0;
	private static int lockSuccRef = 8;

	//
	// Property id's for Property NetLock (NetLock)
	//
	private static int netLockNode = 9;
	private static int netLockSub = 0;
	private static int netLockRef = 9;

	//
	// Property id's for Property Retransmit (Retransmit)
	//
	private static int retransmitNode = 10;
	private static int retransmitSub = 0;
	private static int retransmitRef = 10;

	//
	// Property id's for Property RtnFetch (RtnFetch)
	//
	private static int rtnFetchNode = 11;
	private static int rtnFetchSub = 0;
	/**
	 * RtnFetch at 11 sits between Retransmit at 10 and RtnLine at 12; no two properties share a
	 * triple.
	 */
	private static int rtnFetchRef = 11;

	//
	// Property id's for Property RtnLine (RtnLine)
	//
	private static int rtnLineNode = 12;
	private static int rtnLineSub = 0;
	private static int rtnLineRef = 12;

	//
	// Property id's for Property RtnLoad (RtnLoad)
	//
	private static int rtnLoadNode = 13;
	private static int rtnLoadSub = 0;
	private static int rtnLoadRef = 13;

	//
	// Property id's for Property SeqRead (SeqRead)
	//
	private static int seqReadNode = 14;
	private static int seqReadSub = 0;
	private static int seqReadRef = 14;

	//
	// Property id's for Property SeqWrt (SeqWrt)
	//
	private static int seqWrtNode = 15;
	private static int seqWrtSub = 0;
	private static int seqWrtRef = 15;

	//
	// Property id's for Property TermChRd (TermChRd)
	//
	private static int termChRdNode = 16;
	private static int termChRdSub = 0;
	private static int termChRdRef = 16;

	//
	// Property id's for Property TermChWrt (TermChWrt)
	//
	private static int termChWrtNode = 17;
	private static int termChWrtSub = 0;
	private static int termChWrtRef = 17;

	//
	// Property id's for Property TermRead (TermRead)
	//
	private static int termReadNode = 18;
	private static int termReadSub = 0;
	private static int termReadRef = 18;

	//
	// Property id's for Property TermWrite (TermWrite)
	//
	private static int termWriteNode = 19;
	private static int termWriteSub = 0;
	/**
	 * TermWrite closes the range at 19, giving eighteen distinct triples from 2 through 19 with
	 * none at 0 or 1.
	 */
	private static int termWriteRef = 19;

	////////////////////////////////////////////////////////////////////////////////
	//
	// Standard methods
	//
	//
	// This constructor creates a GeneralMetrics wrapping an existing CacheObject
	//
	public GeneralMetrics(com.selberix.cache.CacheObject cacheObj) throws com.selberix.objects.CacheException
	{
		// This constructor passes cacheObj straight to SerialObject and does no class-name check
		// itself, so no new server object is created here.
		super(cacheObj);
	}
	// This constructor creates a GeneralMetrics given a Database
	public GeneralMetrics(com.selberix.objects.Database database) throws com.selberix.objects.CacheException
	{
		// The database is cast to SysDatabase first, so any other Database implementation fails
		// with ClassCastException before newCacheObject runs. The new object is created for the
		// class named by cacheClassName.
		super(((com.selberix.cache.SysDatabase)database).newCacheObject(cacheClassName));
	}
	// This method opens a GeneralMetrics given an Oid
	public static RegisteredObject _open(com.selberix.objects.Database database, com.selberix.objects.Oid oid) throws com.selberix.objects.CacheException
	{
		// The object is located by the raw data of oid, a null oid fails in oid.getData(), and the
		// Java instance it produces is cast to RegisteredObject. A caller that needs the
		// GeneralMetrics type must cast again.
		return (RegisteredObject) ((com.selberix.cache.SysDatabase)database).openCacheObject(cacheClassName,oid.getData()).newJavaInstance();
	}
	// This method opens a particular version of a GeneralMetrics given an Oid
	public static RegisteredObject openVersion(com.selberix.objects.Database database, com.selberix.objects.Oid oid, int version) throws com.selberix.objects.CacheException
	{
		// This follows the same path as _open but passes version to openCacheObject as a third
		// argument; the version number is not checked on this side.
		return (RegisteredObject) ((com.selberix.cache.SysDatabase)database).openCacheObject(cacheClassName,oid.getData(),version).newJavaInstance();
	}
	// Get the internal cache class name
	public static String getCacheClassName() {return cacheClassName;}
	/**
	 * The reflected class comes from the wrapped object through mInternal, not from
	 * cacheClassName.
	 */
	public com.selberix.objects.reflect.CacheClass getCacheClass()
			throws com.selberix.objects.CacheException {return mInternal.getCacheClass();}
	public static void checkAllFieldsValid(com.selberix.objects.Database database) throws com.selberix.objects.CacheException
	{
		// This supplies the server class name and this Java class to the inherited three-argument
		// overload. The per-property validate methods below instead check one name and triple
		// each.
		checkAllFieldsValid(database, cacheClassName,GeneralMetrics.class);
	}
	public static  void checkAllMethods(com.selberix.objects.Database database) throws com.selberix.objects.CacheException
	{
		// This is the method counterpart of checkAllFieldsValid; both are static and need only a
		// Database, not an instance.
		checkAllMethods (database, cacheClassName, GeneralMetrics.class); 
	}  // end checkAllMethods 

			
	////////////////////////////////////////////////////////////////////////////////
	//
	// Property BuffSent
	//
	public static void validateBuffSent(com.selberix.objects.Database database) throws com.selberix.objects.CacheException
	{
		// The property name goes out as a literal, so renaming this Java method would not change
		// what is checked; the triple sent is 2, 0, 2.
		checkZobjValid(database, cacheClassName,
			 "BuffSent",
			 buffSentNode,
			 buffSentSub,
			 buffSentRef);}
	public Integer getBuffSent() throws com.selberix.objects.CacheException
	{
		// The Integer is obtained by calling getInteger() on the holder that getProperty returns;
		// a literal 0 and the name "BuffSent" follow the node and sub.
		return mInternal.getProperty(
			 buffSentNode,
			 buffSentSub,0,
			 "BuffSent").getInteger();
	} // end getBuffSent
	public void setBuffSent(Integer val) throws com.selberix.objects.CacheException
	{
		// The value, null included, is wrapped as given; this method adds no range or null check
		// before handing it to mInternal.
		Dataholder dh = new Dataholder(val);
		// Unlike the read, the write carries ref after node and sub, then a literal 0, the
		// property name and the holder.
		mInternal.setProperty(
			 buffSentNode,
			 buffSentSub,
			 buffSentRef,0,
			 "BuffSent",dh);
	}

	////////////////////////////////////////////////////////////////////////////////
	//
	// Property IJCMsgRd
	//
	public static void validateIJCMsgRd(com.selberix.objects.Database database) throws com.selberix.objects.CacheException
	{
		// IJCMsgRd is checked at 3, 0, 3. Like every validate method here, it is static and can
		// run before any instance exists.
		checkZobjValid(database, cacheClassName,
			 "IJCMsgRd",
			 ijcMsgRdNode,
			 ijcMsgRdSub,
			 ijcMsgRdRef);}
	public Integer getIJCMsgRd() throws com.selberix.objects.CacheException
	{
		return mInternal.getProperty(
			 ijcMsgRdNode,
			 ijcMsgRdSub,0,
			 "IJCMsgRd").getInteger();
	} // end getIJCMsgRd
	public void setIJCMsgRd(Integer val) throws com.selberix.objects.CacheException
	{
		// A fresh Dataholder is built on each call, so repeated sets never share a holder.
		Dataholder dh = new Dataholder(val);
		mInternal.setProperty(
			 ijcMsgRdNode,
			 ijcMsgRdSub,
			 ijcMsgRdRef,0,
			 "IJCMsgRd",dh);
	}

	////////////////////////////////////////////////////////////////////////////////
	//
	// Property IJCMsgWt
	//
	public static void validateIJCMsgWt(com.selberix.objects.Database database) throws com.selberix.objects.CacheException
	{
		checkZobjValid(database, cacheClassName,
			 "IJCMsgWt",
			 ijcMsgWtNode,
			 ijcMsgWtSub,
			 ijcMsgWtRef);}
	public Integer getIJCMsgWt() throws com.selberix.objects.CacheException
	{
		return mInternal.getProperty(
			 ijcMsgWtNode,
			 ijcMsgWtSub,0,
			 "IJCMsgWt").getInteger();
	} // end getIJCMsgWt
	public void setIJCMsgWt(Integer val) throws com.selberix.objects.CacheException
	{
		Dataholder dh = new Dataholder(val);
		mInternal.setProperty(
			 ijcMsgWtNode,
			 ijcMsgWtSub,
			 ijcMsgWtRef,0,
			 "IJCMsgWt",dh);
	}

	////////////////////////////////////////////////////////////////////////////////
	//
	// Property IJCNetMsg
	//
	public static void validateIJCNetMsg(com.selberix.objects.Database database) throws com.selberix.objects.CacheException
	{
		checkZobjValid(database, cacheClassName,
			 "IJCNetMsg",
			 ijcNetMsgNode,
			 ijcNetMsgSub,
			 ijcNetMsgRef);}
	public Integer getIJCNetMsg() throws com.selberix.objects.CacheException
	{
		return mInternal.getProperty(
			 ijcNetMsgNode,
			 ijcNetMsgSub,0,
			 "IJCNetMsg").getInteger();
	} // end getIJCNetMsg
	public void setIJCNetMsg(Integer val) throws com.selberix.objects.CacheException
	{
		Dataholder dh = new Dataholder(val);
		mInternal.setProperty(
			 ijcNetMsgNode,
			 ijcNetMsgSub,
			 ijcNetMsgRef,0,
			 "IJCNetMsg",dh);
	}

	////////////////////////////////////////////////////////////////////////////////
	//
	// Property LockCom
	//
	public static void validateLockCom(com.selberix.objects.Database database) throws com.selberix.objects.CacheException
	{
		checkZobjValid(database, cacheClassName,
			 "LockCom",
			 lockComNode,
			 lockComSub,
			 lockComRef);}
	public Integer getLockCom() throws com.selberix.objects.CacheException
	{
		return mInternal.getProperty(
			 lockComNode,
			 lockComSub,0,
			 "LockCom").getInteger();
	} // end getLockCom
	public void setLockCom(Integer val) throws com.selberix.objects.CacheException
	{
		Dataholder dh = new Dataholder(val);
		mInternal.setProperty(
			 lockComNode,
			 lockComSub,
			 lockComRef,0,
			 "LockCom",dh);
	}

	////////////////////////////////////////////////////////////////////////////////
	//
	// Property LockFail
	//
	public static void validateLockFail(com.selberix.objects.Database database) throws com.selberix.objects.CacheException
	{
		checkZobjValid(database, cacheClassName,
			 "LockFail",
			 lockFailNode,
			 lockFailSub,
			 lockFailRef);}
	public Integer getLockFail() throws com.selberix.objects.CacheException
	{
		return mInternal.getProperty(
			 lockFailNode,
			 lockFailSub,0,
			 "LockFail").getInteger();
	} // end getLockFail
	public void setLockFail(Integer val) throws com.selberix.objects.CacheException
	{
		Dataholder dh = new Dataholder(val);
		mInternal.setProperty(
			 lockFailNode,
			 lockFailSub,
			 lockFailRef,0,
			 "LockFail",dh);
	}

	////////////////////////////////////////////////////////////////////////////////
	//
	// Property LockSucc
	//
	public static void validateLockSucc(com.selberix.objects.Database database) throws com.selberix.objects.CacheException
	{
		checkZobjValid(database, cacheClassName,
			 "LockSucc",
			 lockSuccNode,
			 lockSuccSub,
			 lockSuccRef);}
	public Integer getLockSucc() throws com.selberix.objects.CacheException
	{
		// This class caches nothing, so each call to getLockSucc goes through
		// mInternal.getProperty again at node 8.
		return mInternal.getProperty(
			 lockSuccNode,
			 lockSuccSub,0,
			 "LockSucc").getInteger();
	} // end getLockSucc
	public void setLockSucc(Integer val) throws com.selberix.objects.CacheException
	{
		Dataholder dh = new Dataholder(val);
		mInternal.setProperty(
			 lockSuccNode,
			 lockSuccSub,
			 lockSuccRef,0,
			 "LockSucc",dh);
	}

	////////////////////////////////////////////////////////////////////////////////
	//
	// Property NetLock
	//
	public static void validateNetLock(com.selberix.objects.Database database) throws com.selberix.objects.CacheException
	{
		checkZobjValid(database, cacheClassName,
			 "NetLock",
			 netLockNode,
			 netLockSub,
			 netLockRef);}
	public Integer getNetLock() throws com.selberix.objects.CacheException
	{
		return mInternal.getProperty(
			 netLockNode,
			 netLockSub,0,
			 "NetLock").getInteger();
	} // end getNetLock
	public void setNetLock(Integer val) throws com.selberix.objects.CacheException
	{
		Dataholder dh = new Dataholder(val);
		mInternal.setProperty(
			 netLockNode,
			 netLockSub,
			 netLockRef,0,
			 "NetLock",dh);
	}

	////////////////////////////////////////////////////////////////////////////////
	//
	// Property Retransmit
	//
	public static void validateRetransmit(com.selberix.objects.Database database) throws com.selberix.objects.CacheException
	{
		checkZobjValid(database, cacheClassName,
			 "Retransmit",
			 retransmitNode,
			 retransmitSub,
			 retransmitRef);}
	public Integer getRetransmit() throws com.selberix.objects.CacheException
	{
		// Retransmit is read from node 10, sub 0.
		return mInternal.getProperty(
			 retransmitNode,
			 retransmitSub,0,
			 "Retransmit").getInteger();
	} // end getRetransmit
	public void setRetransmit(Integer val) throws com.selberix.objects.CacheException
	{
		Dataholder dh = new Dataholder(val);
		mInternal.setProperty(
			 retransmitNode,
			 retransmitSub,
			 retransmitRef,0,
			 "Retransmit",dh);
	}

	////////////////////////////////////////////////////////////////////////////////
	//
	// Property RtnFetch
	//
	public static void validateRtnFetch(com.selberix.objects.Database database) throws com.selberix.objects.CacheException
	{
		checkZobjValid(database, cacheClassName,
			 "RtnFetch",
			 rtnFetchNode,
			 rtnFetchSub,
			 rtnFetchRef);}
	public Integer getRtnFetch() throws com.selberix.objects.CacheException
	{
		return mInternal.getProperty(
			 rtnFetchNode,
			 rtnFetchSub,0,
			 "RtnFetch").getInteger();
	} // end getRtnFetch
	public void setRtnFetch(Integer val) throws com.selberix.objects.CacheException
	{
		Dataholder dh = new Dataholder(val);
		mInternal.setProperty(
			 rtnFetchNode,
			 rtnFetchSub,
			 rtnFetchRef,0,
			 "RtnFetch",dh);
	}

	////////////////////////////////////////////////////////////////////////////////
	//
	// Property RtnLine
	//
	public static void validateRtnLine(com.selberix.objects.Database database) throws com.selberix.objects.CacheException
	{
		checkZobjValid(database, cacheClassName,
			 "RtnLine",
			 rtnLineNode,
			 rtnLineSub,
			 rtnLineRef);}
	public Integer getRtnLine() throws com.selberix.objects.CacheException
	{
		return mInternal.getProperty(
			 rtnLineNode,
			 rtnLineSub,0,
			 "RtnLine").getInteger();
	} // end getRtnLine
	public void setRtnLine(Integer val) throws com.selberix.objects.CacheException
	{
		Dataholder dh = new Dataholder(val);
		mInternal.setProperty(
			 rtnLineNode,
			 rtnLineSub,
			 rtnLineRef,0,
			 "RtnLine",dh);
	}

	////////////////////////////////////////////////////////////////////////////////
	//
	// Property RtnLoad
	//
	public static void validateRtnLoad(com.selberix.objects.Database database) throws com.selberix.objects.CacheException
	{
		checkZobjValid(database, cacheClassName,
			 "RtnLoad",
			 rtnLoadNode,
			 rtnLoadSub,
			 rtnLoadRef);}
	public Integer getRtnLoad() throws com.selberix.objects.CacheException
	{
		return mInternal.getProperty(
			 rtnLoadNode,
			 rtnLoadSub,0,
			 "RtnLoad").getInteger();
	} // end getRtnLoad
	public void setRtnLoad(Integer val) throws com.selberix.objects.CacheException
	{
		Dataholder dh = new Dataholder(val);
		mInternal.setProperty(
			 rtnLoadNode,
			 rtnLoadSub,
			 rtnLoadRef,0,
			 "RtnLoad",dh);
	}

	////////////////////////////////////////////////////////////////////////////////
	//
	// Property SeqRead
	//
	public static void validateSeqRead(com.selberix.objects.Database database) throws com.selberix.objects.CacheException
	{
		checkZobjValid(database, cacheClassName,
			 "SeqRead",
			 seqReadNode,
			 seqReadSub,
			 seqReadRef);}
	public Integer getSeqRead() throws com.selberix.objects.CacheException
	{
		// SeqRead is read from node 14; its setter below writes with ref 14 as well.
		return mInternal.getProperty(
			 seqReadNode,
			 seqReadSub,0,
			 "SeqRead").getInteger();
	} // end getSeqRead
	public void setSeqRead(Integer val) throws com.selberix.objects.CacheException
	{
		Dataholder dh = new Dataholder(val);
		mInternal.setProperty(
			 seqReadNode,
			 seqReadSub,
			 seqReadRef,0,
			 "SeqRead",dh);
	}

	////////////////////////////////////////////////////////////////////////////////
	//
	// Property SeqWrt
	//
	public static void validateSeqWrt(com.selberix.objects.Database database) throws com.selberix.objects.CacheException
	{
		checkZobjValid(database, cacheClassName,
			 "SeqWrt",
			 seqWrtNode,
			 seqWrtSub,
			 seqWrtRef);}
	public Integer getSeqWrt() throws com.selberix.objects.CacheException
	{
		return mInternal.getProperty(
			 seqWrtNode,
			 seqWrtSub,0,
			 "SeqWrt").getInteger();
	} // end getSeqWrt
	public void setSeqWrt(Integer val) throws com.selberix.objects.CacheException
	{
		Dataholder dh = new Dataholder(val);
		mInternal.setProperty(
			 seqWrtNode,
			 seqWrtSub,
			 seqWrtRef,0,
			 "SeqWrt",dh);
	}

	////////////////////////////////////////////////////////////////////////////////
	//
	// Property TermChRd
	//
	public static void validateTermChRd(com.selberix.objects.Database database) throws com.selberix.objects.CacheException
	{
		checkZobjValid(database, cacheClassName,
			 "TermChRd",
			 termChRdNode,
			 termChRdSub,
			 termChRdRef);}
	public Integer getTermChRd() throws com.selberix.objects.CacheException
	{
		return mInternal.getProperty(
			 termChRdNode,
			 termChRdSub,0,
			 "TermChRd").getInteger();
	} // end getTermChRd
	public void setTermChRd(Integer val) throws com.selberix.objects.CacheException
	{
		// A TermChRd write goes to node 16, sub 0, ref 16.
		Dataholder dh = new Dataholder(val);
		mInternal.setProperty(
			 termChRdNode,
			 termChRdSub,
			 termChRdRef,0,
			 "TermChRd",dh);
	}

	////////////////////////////////////////////////////////////////////////////////
	//
	// Property TermChWrt
	//
	public static void validateTermChWrt(com.selberix.objects.Database database) throws com.selberix.objects.CacheException
	{
		checkZobjValid(database, cacheClassName,
			 "TermChWrt",
			 termChWrtNode,
			 termChWrtSub,
			 termChWrtRef);}
	public Integer getTermChWrt() throws com.selberix.objects.CacheException
	{
		return mInternal.getProperty(
			 termChWrtNode,
			 termChWrtSub,0,
			 "TermChWrt").getInteger();
	} // end getTermChWrt
	public void setTermChWrt(Integer val) throws com.selberix.objects.CacheException
	{
		Dataholder dh = new Dataholder(val);
		mInternal.setProperty(
			 termChWrtNode,
			 termChWrtSub,
			 termChWrtRef,0,
			 "TermChWrt",dh);
	}

	////////////////////////////////////////////////////////////////////////////////
	//
	// Property TermRead
	//
	public static void validateTermRead(com.selberix.objects.Database database) throws com.selberix.objects.CacheException
	{
		checkZobjValid(database, cacheClassName,
			 "TermRead",
			 termReadNode,
			 termReadSub,
			 termReadRef);}
	public Integer getTermRead() throws com.selberix.objects.CacheException
	{
		return mInternal.getProperty(
			 termReadNode,
			 termReadSub,0,
			 "TermRead").getInteger();
	} // end getTermRead
	public void setTermRead(Integer val) throws com.selberix.objects.CacheException
	{
		Dataholder dh = new Dataholder(val);
		mInternal.setProperty(
			 termReadNode,
			 termReadSub,
			 termReadRef,0,
			 "TermRead",dh);
	}

	////////////////////////////////////////////////////////////////////////////////
	//
	// Property TermWrite
	//
	public static void validateTermWrite(com.selberix.objects.Database database) throws com.selberix.objects.CacheException
	{
		// TermWrite is the last property and is checked at 19, 0, 19.
		checkZobjValid(database, cacheClassName,
			 "TermWrite",
			 termWriteNode,
			 termWriteSub,
			 termWriteRef);}
	public Integer getTermWrite() throws com.selberix.objects.CacheException
	{
		return mInternal.getProperty(
			 termWriteNode,
			 termWriteSub,0,
			 "TermWrite").getInteger();
	} // end getTermWrite
	public void setTermWrite(Integer val) throws com.selberix.objects.CacheException
	{
		Dataholder dh = new Dataholder(val);
		mInternal.setProperty(
			 termWriteNode,
			 termWriteSub,
			 termWriteRef,0,
			 "TermWrite",dh);
	}

	////////////////////////////////////////////////////////////////////////////////
	//
	// Class methods
	////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////
	//
	// method %ClassName
	//
	public static String queryClassName(com.selberix.objects.Database db,Boolean full) throws com.selberix.objects.CacheException 
	{
		// The array length equals the number of arguments sent to the server method, here one
		// holding full as a Boolean.
		Dataholder dh[] = new Dataholder[1];
		dh[0] = new Dataholder(full);
		// The call targets the class by cacheClassName, so no instance is needed, and the reply is
		// read as a String. Every class-method call in this class passes the same trailing 0.
		return db.runClassMethod(cacheClassName,
			"%ClassName",
			dh,0).getString();
	}
	////////////////////////////////////////////////////////////////////////////////
	//
	// method %Extends
	//
	public static Integer queryExtends(com.selberix.objects.Database db,String classname) throws com.selberix.objects.CacheException 
	{
		// classname is wrapped even if it is null; the %Extends reply is converted with
		// getInteger().
		Dataholder dh[] = new Dataholder[1];
		dh[0] = new Dataholder(classname);
		return db.runClassMethod(cacheClassName,
			"%Extends",
			dh,0).getInteger();
	}
	////////////////////////////////////////////////////////////////////////////////
	//
	// method %GetParameter
	//
	public static String getParameter(com.selberix.objects.Database db) throws com.selberix.objects.CacheException 
	{
		// An empty array sends %GetParameter no arguments at all; the overload below sends
		// parameterName instead.
		Dataholder dh[] = new Dataholder[0];
		return db.runClassMethod(cacheClassName,
			"%GetParameter",
			dh,0).getString();
	}
	public static String getParameter(com.selberix.objects.Database db,String parameterName) throws com.selberix.objects.CacheException 
	{
		Dataholder dh[] = new Dataholder[1];
		dh[0] = new Dataholder(parameterName);
		// This matches the zero-argument form except that the array carries one holder for
		// parameterName.
		return db.runClassMethod(cacheClassName,
			"%GetParameter",
			dh,0).getString();
	}
	////////////////////////////////////////////////////////////////////////////////
	//
	// method %IsA
	//
	public static Integer isA(com.selberix.objects.Database db,String classname) throws com.selberix.objects.CacheException 
	{
		// %IsA gets the same single-string argument as %Extends and also replies as an Integer.
		Dataholder dh[] = new Dataholder[1];
		dh[0] = new Dataholder(classname);
		return db.runClassMethod(cacheClassName,
			"%IsA",
			dh,0).getInteger();
	}
	////////////////////////////////////////////////////////////////////////////////
	//
	// method %PackageName
	//
	public static String getPackageName(com.selberix.objects.Database db) throws com.selberix.objects.CacheException 
	{
		Dataholder dh[] = new Dataholder[0];
		// %PackageName takes no arguments and its reply is read as a String.
		return db.runClassMethod(cacheClassName,
			"%PackageName",
			dh,0).getString();
	}
	////////////////////////////////////////////////////////////////////////////////
	//
	// method LogicalToOdbc
	//
	public static String logicalToOdbc(com.selberix.objects.Database db) throws com.selberix.objects.CacheException 
	{
		// LogicalToOdbc and OdbcToLogical each have a zero-argument form and a one-argument form
		// that sends DateStr.
		Dataholder dh[] = new Dataholder[0];
		return db.runClassMethod(cacheClassName,
			"LogicalToOdbc",
			dh,0).getString();
	}
	public static String logicalToOdbc(com.selberix.objects.Database db,String DateStr) throws com.selberix.objects.CacheException 
	{
		Dataholder dh[] = new Dataholder[1];
		dh[0] = new Dataholder(DateStr);
		// DateStr is passed through unconverted as a one-element array, and the reply is read as a
		// String.
		return db.runClassMethod(cacheClassName,
			"LogicalToOdbc",
			dh,0).getString();
	}
	////////////////////////////////////////////////////////////////////////////////
	//
	// method OdbcToLogical
	//
	public static String odbcToLogical(com.selberix.objects.Database db) throws com.selberix.objects.CacheException 
	{
		Dataholder dh[] = new Dataholder[0];
		return db.runClassMethod(cacheClassName,
			"OdbcToLogical",
			dh,0).getString();
	}
	public static String odbcToLogical(com.selberix.objects.Database db,String DateStr) throws com.selberix.objects.CacheException 
	{
		Dataholder dh[] = new Dataholder[1];
		dh[0] = new Dataholder(DateStr);
		// As with LogicalToOdbc, DateStr is wrapped as given with no format check on the Java
		// side.
		return db.runClassMethod(cacheClassName,
			"OdbcToLogical",
			dh,0).getString();
	}

}
