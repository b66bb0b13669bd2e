/*
 * Mutable record of one statement execution: its text, a timestamp, its duration, output,
 * messages, warning and error. Only messages starts non-null.
 */
package de.melbedor.cachemonitor.metaengine;

import java.sql.SQLWarning;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ExecutionLog {
    public Date timestamp;
    public List messages = new ArrayList();
    public String statement;
    public long durationMillis = 0;
    public StringBuffer output;
    public SQLWarning warning;
    public Exception error;
}
