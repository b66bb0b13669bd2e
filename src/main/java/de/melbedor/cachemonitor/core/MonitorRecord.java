/*
 * A plain data record whose public fields are meant to be filled per column by FieldMapper
 * bindings. Every field except recordId is a wrapper or reference type, so it can hold null for a
 * NULL column.
 */
package de.melbedor.cachemonitor.core;

import java.sql.Date;
import java.sql.Time;

@SuppressWarnings("unused")
public final class MonitorRecord {
	/**
	 * recordId is a primitive long. Its binding skips NULL columns, so -1 stays whenever the
	 * column is NULL or is not bound.
	 */
	public long   recordId         = -1;
	/**
	 * Boolean fields also accept Integer columns, where any non-zero value means true. Integer
	 * fields need an Integer or BigInteger from the driver. A Long, for example, makes the
	 * reflective set throw IllegalArgumentException.
	 */
	public Boolean  primaryFlag         ;
	/**
	 * Time and Date are the java.sql types, so matching getObject results can be stored directly.
	 */
	public Time     startTime           ;
	public Integer  sizeValue           ;
	public Integer  countValue          ;
	public String   nameText            ;
	public Time     endTime             ;
	public Date     startDate           ;
	public String   descriptionText     ;
	public Date     endDate             ;
	public String   pathText            ;
	public String   hostText            ;
	public String   userText            ;
	public String   modeText            ;
	public String   stateText           ;
	public String   typeText            ;
	public String   kindText            ;
	public String   labelText           ;
	public Boolean  activeFlag          ;
	public Date     createdDate         ;
	public String   ownerText           ;
	public String   groupText           ;
	public Boolean  lockedFlag          ;
	public Integer  limitValue          ;
	public Integer  offsetValue         ;
	public Integer  totalValue          ;
	public Boolean  readOnlyFlag        ;
	public String   commentText         ;
	public String   codeText            ;
	public String   detailText          ;
	public String   extraText           ;
	public String   sourceText          ;
	public Integer  rankValue           ;
	public Boolean  deletedFlag         ;
	public String   versionText         ;
	public String   checksumText        ;
	public Integer  indexValue          ;
	public Boolean  compiledFlag        ;
	public Integer  weightValue         ;
	public String   signatureText       ;
	public Date     expiryDate          ;
	public String   tagText             ;
	public Integer  priorityValue       ;
	public Time     timeValue           ;
	public Integer  retryValue          ;
	public String   scopeText           ;
	public String   formatText          ;
	public Integer  sequenceValue       ;
	public String   noteText            ;	
}
