package de.melbedor.cachemonitor.metaengine;

import com.selberix.jdbc.CacheConnection;

import de.melbedor.cachemonitor.gui.CacheGateway;
import de.melbedor.cachemonitor.gui.qeditor.EventLog;
import de.melbedor.cachemonitor.gui.qeditor.QueryEvent;
import de.melbedor.cachemonitor.gui.qeditor.QueryScriptRunner;
import de.melbedor.cachemonitor.gui.qeditor.OutputTarget;
import de.melbedor.cachemonitor.metaengine.schema.ColumnDef;
import de.melbedor.cachemonitor.metaengine.schema.ColumnType;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class QueryRunner 
{
	
  // ------- static constants ...
	
  public static final String NEWLINE="\n";

  static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	
  public static final String SPACE=" ";

  public static final String CRLF="\r\n";

  public static final String NEWLINE_ALT="\n";
  
  // -------- instance data ...
  
  private final StringBuffer out = new StringBuffer(30000);
  
  private boolean running = false;

  private int errorCount;  
  
  private QueryScriptRunner progress;
  
  private FlagHolder canceller;
  
  private CacheConnection connection = null;
  
  private Statement statement = null;
  
  boolean useFetchSize;
  boolean verbose;
  
  private boolean fetchAllRows;
  
  private int maxRows;
  
  /**
   * One ExecutionLog is kept per attempted statement, in execution order. This class never clears
   * the list, so writeOutput prints every run.
   */
  private List results = new ArrayList(25);
  
  private StatementList statements = null;

  /** total time needed for executing the statements */
  public long executionTime=0; 
  
  /**
   * rowsAffected and rowsSelected add up across all executeAll calls and are never reset here.
   */
  public int  rowsAffected =0; 
  
  public int  rowsSelected =0; 
  
  /**
   * DateFormat is not synchronized, so this shared instance must be used by one thread at a time.
   */
  public static final DateFormat dateFormat = DateFormat.getDateTimeInstance(
      DateFormat.SHORT, DateFormat.LONG); 
     
  /**
   * <code>QueryRunner</code> creates a QueryRunner that sets a hard
   * limit on how many rows will be returned by the SQL statement.
   *
   */
  public QueryRunner(Connection connection, QueryScriptRunner runner, 
      FlagHolder canceller, boolean doUseFetch, 
                     boolean verbose, int maxRows,
                     boolean receiveAllRows)
  {
    assert connection != null;
    this.progress = runner;
    this.canceller = canceller;
    this.connection = (CacheConnection) connection;
    this.maxRows = maxRows;
    this.statements = new StatementList (true);
    this.useFetchSize = doUseFetch;
    this.verbose = verbose; 
    // When useFetchSize is set, fetchAllRows keeps its default of false.
    if (useFetchSize) {
      receiveAllRows=false;
    } else {
      this.fetchAllRows=receiveAllRows;
    }
  }

  /**
   * <code>getLog</code> returns the log entries kept by the statement list.
   *
   * @return a <code>List</code> of log entries
   */
  public List getLog () {
    return statements.getLog();
  }

  public java.util.List getHistory () {
    return statements.getHistory ();
  }
  
  /**
   * <code>getErrorCount</code> returns the number of errors encountered
   * during execution of the query
   *
   * @return an <code>int</code>
   */
  public int getErrorCount()
  {
    return errorCount;
  }

  /**
   * <code>getResults</code> returns the execution logs of all executed
   * statements
   *
   * @return a <code>List</code> containing ExecutionLog objects
   */
  public List getResults()
  {
    return (results);
  }

  private synchronized void setRunning (boolean newVal) {
    running = newVal;
  }

  private synchronized boolean isRunning () {
    return (running);
  }

  /**
   * <code>cancel</code> cancels the currently running statement
   */
  public void cancel()
  {
    // The flag is read under the object lock. Any exception from the driver's cancel is ignored,
    // so cancel() never throws.
    try {
      if (isRunning())
        statement.cancel();
    } catch (Exception err) { }
  }
  
  /** write SQL execution (results) to an arbitrary output device
   * 
   * @param p the target of this method.
   */
  public void writeOutput (OutputTarget p) {
    if (p == null) return;
    String text = null;
    for (int i = 0; i < results.size(); i++) {
      ExecutionLog log = (ExecutionLog) results.get(i);
      int logSize =log.messages.size(); 
      if (log != null && log.output != null) {
        out.append (" DBMS_OUTPUT:").append(NEWLINE);
        out.append (" ------------"). append(NEWLINE);
        out.append (log.output);
        out.append (NEWLINE);
      }

      if (log.error != null) {
        appendError (out, log);
      } else if(logSize==0){
        out.append (" Command was executed successfully").append(NEWLINE).append(NEWLINE);
      }

      // Warnings ...
      SQLWarning wx = log.warning;
      if (wx != null){
        out.append(" Warnings: ---> ").append(NEWLINE);
        int counter=0;
        while (wx != null) {
          counter++;
          out.append("   W (" +counter +"): ").append(wx.getMessage()).append(NEWLINE);
          wx = wx.getNextWarning();
          // The counter is checked after the warning is written, so at most 11 warnings are
          // printed per statement.
          if (counter > 10) wx=null; // limit the number of warnings written
        }
        out.append("          <--- ").append(NEWLINE);
      }

      // The buffer starts at 30000 characters, and everything above 29000 is flushed to the
      // target. This keeps the buffer near its initial capacity for any result size; the same
      // check follows every cell and row below.
      if (out.length() > 29000) {
        p.append(out.toString());
        out.setLength(0);
      }
      // format Messages
      for (int j = 0; j < logSize; j++) {
        Object oMsg = log.messages.get(j);
        if (oMsg instanceof QueryResult) {
          int k, rowCount;
          QueryResult result = (QueryResult) oMsg;
          List columns = result.columns;
          List rows = result.rows;
          int  columnCount = 0;
          StringBuffer b1 = new StringBuffer();
          StringBuffer b2 = new StringBuffer();

          if (columns != null) columnCount=columns.size();

          if (rows != null) rowCount=rows.size();
          else              rowCount=0;

          for (int idx = 0; idx < columnCount ; idx++) {
            ColumnInfo c = (ColumnInfo) columns.get(idx);
            // The header and separator are padded to the same maxWidth and framed by one space on
            // each side, so they line up with the body cells.
            String header = padRight (c.name, SPACE, c.maxWidth);
            String sep = padRight("", "-", c.maxWidth);
            b1.append (SPACE).append(header).append(SPACE);
            b2.append (SPACE).append(sep).append(SPACE);
          }
          out.append(b1).append(NEWLINE);
          out.append(b2).append(NEWLINE);
          b1.setLength(0);
          b2.setLength(0);

          for (int rowIdx = 0; rowIdx < rowCount; rowIdx++) {
            List row1 = (List) rows.get(rowIdx);
            Object[] aColumns = columns.toArray();
            Object[] aRow = row1.toArray();
            if (aRow.length == 0) continue; // skip the "endOfData" marker

            for (k = 0; k < columnCount; k++) {
              ColumnInfo colInfo = (ColumnInfo)aColumns[k];
              Object oCell = aRow[k];
              int maxLen = colInfo.maxWidth;
              int nTabLen;

              out.append(SPACE);
              nTabLen = maxLen;
              if (oCell instanceof String) {
                text = (String) oCell;
              } else text = oCell.toString();
              // If the text is longer than maxWidth, no padding is added. For example, maxWidth 8
              // and "abc" give 5 padding spaces between the two framing spaces.
              nTabLen -= text.length();
              out.append(text);
              for (int m = 0; m < nTabLen; m++) {
                out.append(SPACE);
              }
              out.append(SPACE);
              if (out.length() > 29000) {
                p.append(out.toString());
                out.setLength(0);
              }
            }
            out.append(NEWLINE);
            if (out.length() > 29000) {
              p.append(out.toString());
              out.setLength(0);
            }
          }
          out.append(NEWLINE).append(SPACE).append(rowCount).append(" records selected ");
          out.append("<Fetch MetaData: ").append(result.endTime).append("/ms> <Runtime: ")
            .append(result.elapsedTime).append("/ms> ");
          out.append(NEWLINE).append(NEWLINE);
        } else {
          Integer count = (Integer) oMsg;
          out.append(NEWLINE).append(SPACE).append(count).append(" records affected ");
          out.append(NEWLINE).append(NEWLINE);
        }
      } // for j (read QueryResults)
      // Each log ends with its own footer and is flushed, so the buffer is empty when the next log
      // starts.
      out.append(" <").append(dateFormat.format (log.timestamp))
      .append(" > <Runtime: ").append(log.durationMillis).append("/ms> ").append(NEWLINE)
      .append(NEWLINE);
      p.append(out.toString());
      out.setLength(0);
    } // for i (results)
  }
  
  /** Appends a human-formatted 'SQL-Error' message to a StringBuffer 
   *  to be displayed in the OutputTarget.
   *  
   * @param b  the StringBuffer to write out to
   * @param log the ExecutionLog containing the erroneous statement(s).
   */
  public void appendError (StringBuffer b, ExecutionLog log) {
    
    // The error is cast to SQLException, and only the first chained exception is shown.
    String msg = log.error .getMessage ();
    SQLException nextMsg = ((SQLException) log.error).getNextException ();
    if (msg != null) {
      b.append(" Error: ").append(msg).append(NEWLINE).append(NEWLINE);
    } else {
      b.append(" Statement failed").append(NEWLINE).append(NEWLINE);
    }
    if (nextMsg != null) {
      b.append(" More exceptions ... ").append(nextMsg.getMessage ()).append(NEWLINE).append(NEWLINE);
    } 
    
  }
  
  /**
   * <code>getConnection</code> returns the connection associated with
   * the QueryRunner
   *
   * @return Connection associated with this QueryRunner
   */
  public Connection getConnection()
  {
    return ((Connection)connection);
  }

  public StatementList getStatements () {
    return statements;
  }

  /**
   * <code>addStatement</code> adds a single statement for future
   * executing.
   *
   * @param statement a <code>String</code> containing a single SQL
   * statement
   */
  public void addStatement (String statement) {
    statements.add(statement);
  }

  /**
   * <code>executeAll</code> is called to execute all previously added
   * statements.
   */
  public void executeAll () {
    long t1, t2;
    int statementsCount;
    t1 = System.currentTimeMillis ();
    List statementList = statements.entries();
    statementsCount = statementList.size();
    ExecutionLog tmpLog = null;
    for (int i=0;  i< statementsCount; i++)	{
      boolean keepOpen = false;
      try {
        tmpLog = new ExecutionLog();
        ParsedStatement stmt=(ParsedStatement) statementList.get(i);
	    String currentStatementText = stmt.sql;
        tmpLog.statement = currentStatementText;

        // The log is added before execution, so a statement that fails still appears in results
        // with its error.
        results.add(tmpLog);

        statement = connection.createStatement();
        // With useFetchSize the fetch size equals maxRows; otherwise it is 100 whenever maxRows is
        // positive. A maxRows of 0 means no row limit in JDBC.
        if (useFetchSize)
          statement.setFetchSize(maxRows);
        else {
          if (maxRows>0) statement.setFetchSize(100);
        }
        statement.setMaxRows(maxRows);

        long startTime=0;
        tmpLog.timestamp = new Date ();
        int rowCount = 0;
        boolean  isResultSet;
        startTime = System.currentTimeMillis ();
        if (progress != null) {
          progress.appendStatus(" Executing statement ("+(i+1) +" of "+ statementsCount +") ...", false);
        }

        // The running flag is set only around execute(), so cancel() touches the statement only
        // while a statement is being executed.
        setRunning (true);
        isResultSet = statement.execute(currentStatementText);
        setRunning (false);
        
		tmpLog.durationMillis = System.currentTimeMillis ()-startTime;
        		
        boolean done = false;
        // A cancel seen right after execute() ends the whole batch at once. No further logs are
        // written, and executionTime is not updated.
        if (canceller.getFlag()) {
          CacheGateway.getInstance().setBusy(false);
          return;
        }
        EventLog.getInstance().record(new QueryEvent("CM", currentStatementText, stmt.source));
        // The loop ends at the first update-count answer, so only the first update count of a
        // statement is logged. Result sets are fetched while the update count is -1.
        while (!done) {
          if ( ! isResultSet) {
            rowCount = statement.getUpdateCount();
            if (rowCount == -1) {
              done = true;
            } else {
              // Messages hold only Integer update counts and QueryResult objects; writeOutput
              // casts every non-QueryResult to Integer.
              tmpLog.messages.add(new Integer(rowCount));
              rowsAffected+=rowCount;
              done = true;
            }
          } else {
            rowCount = statement.getUpdateCount();
            if (rowCount == -1) {
              ResultSet rs = statement.getResultSet();
              if (rs != null) {
                QueryResult result =  fetchResultSet(rs, i+1, statementsCount);
                tmpLog.messages.add(result);
                rowsSelected+=result.rows.size();
                keepOpen = true;
              }
            }
          }

          isResultSet = statement.getMoreResults(Statement.KEEP_CURRENT_RESULT);

          if (canceller.getFlag()) {
            done = true;
            // Setting i to statementsCount ends the outer loop once this statement's warnings are
            // collected.
            i    = statementsCount ;
          }

        }
        // Warnings are cleared on both the statement and the connection, so the next log holds
        // only its own warnings.
        try {
          tmpLog.warning = statement.getWarnings();
          statement.clearWarnings();
          connection.clearWarnings();
        } catch (Exception e) { 
          // failures while reading the warnings are ignored
        }
      } catch (SQLException err) {
		  // A SQLException is recorded on this statement's log and counted, and the batch
		  // continues with the next statement. Other exceptions propagate.
		  err.printStackTrace();
        errorCount++;
        tmpLog.error = err;
      } finally {
        // A statement with a result set stays open: the result grid reads its metadata and
        // fetches further blocks from it. Any other statement is closed here.
        try {
          if (!keepOpen && statement != null) statement.close();
        } catch (SQLException e) { }
        statement = null;
      }

    }
    t2 = System.currentTimeMillis();
    executionTime = t2 - t1;
  } 

  /**
   * <code>fetchResultSet</code> retrieves the result set from the
   * server side
   *
   * @param rs a <code>ResultSet</code>
   * @param i current statement number
   * @param statementCount total number of statements (for progress
   * display usage)
   * @return a <code>QueryResult</code> containing the retrieved first rows (depending on fetchsize)
   * @exception SQLException if an error occurs
   */
  private final QueryResult fetchResultSet (ResultSet rs, int i, int statementCount) throws SQLException
  {
    QueryResult result = new QueryResult();
    long startTime;
    startTime = System.currentTimeMillis ();
    result.resultSet = rs;
    // endTime holds the time in milliseconds spent reading the metadata, not a clock time.
    // writeOutput prints it as "Fetch MetaData".
    result.columns = readColumns(rs.getMetaData());
    result.endTime = System.currentTimeMillis () - startTime;
    startTime = System.currentTimeMillis();
    boolean readMore = false;
    do {
      readMore = fetchRows (canceller, result, progress, result.rows, i, statementCount, fetchAllRows);
    } while (readMore);
    // Widths are grown by readRow for every cell, so they are shrunk only after all rows have been
    // read.
    for (int z=0;z<result.columns.size();z++) {
    	ColumnInfo ci=(ColumnInfo) result.columns.get(z);
        ci.shrinkWidths();
    }
      
    result.elapsedTime = System.currentTimeMillis() - startTime;
    return result;
  }
  
  /**
   * Fetching here runs without a canceller or progress output and with fetchAll set.
   */
  public final static QueryResult readResultSet (ResultSet rs) throws SQLException {
    QueryResult result = new QueryResult();
    result.resultSet = rs;
    result.columns = readColumns(rs.getMetaData());
    boolean readMore = false;
    do {
      readMore = fetchRows (null, result, null, result.rows, 1,1, true);
    } while (readMore);
    for (int z=0;z<result.columns.size();z++) {
    	ColumnInfo ci=(ColumnInfo) result.columns.get(z);
        ci.shrinkWidths();
    }
    return result;
  }

/**
 * This static methods fetches a QueryResult (ResultSet) from DB Server
 * 
 * @param canceller the FlagHolder controlling canceling this operation
 * @param result 	'wrapper' Object holding the ResultSet and its columns. Fetches new rows from the Server.
 * @param progress  receives the progress messages
 * @param rows  where to append the fetched rows 
 * @param idxStmt used in messages
 * @param statementCount used in messages
 * @param fetchAll if set, fetching stops once the fetch size or the row limit is reached
 * @return false once fetching has stopped
 * @throws SQLException if reading from the ResultSet fails
 */
	public static boolean fetchRows (FlagHolder canceller,
                               QueryResult    result,
                               QueryScriptRunner progress,
                               List rows,
                               int  idxStmt,
                               int  statementCount,
                               boolean fetchAll)
                               throws SQLException {
	
	  int fetchSize=result.resultSet.getFetchSize();

      boolean readMore = true;
      while (readMore) {
        if (progress !=null) {
          int n=rows.size();
          // Status is reported only at multiples of 500, such as 500, 1000 and 1500. The count is
          // taken before the next row is read.
          if (n>499 && n%500==0) { // just to get every 500th entry
            progress.appendStatus(
              " Retrieving row " + n +
              " for statement ("+ idxStmt +
              " of "+ statementCount +") ...", false);
          }
        }
        readMore = result.resultSet.next();
        if (readMore) {
          List aRow = readRow (result.columns, result.resultSet);
          rows.add(aRow);
        }
        if (canceller != null) {
          if (canceller.getFlag()) {
            readMore = false;
          }
        }
        // With fetchAll false, the loop ends only when next() returns false or the canceller is
        // set, and the fetch-size and row-limit checks below are never reached.
        if (fetchAll==false) { // keep reading without checking the limits
          continue;
        }
        
        // check for maxRows
        if (fetchSize == rows.size()) {
          if (result.rowCount == 0 || (readMore &&
              (result.rowCount > result.rows.size()+rows.size())) ) {
            // In this branch the result set stays open. Only the else branch closes it and sets it
            // to null.
            rows.add ( Collections.EMPTY_LIST); // add an "endOfData" marker
          } else {
            // no more rows expected
            result.resultSet.close();
            result.resultSet=null;
          }
          readMore = false;
        }
        // A rowCount of 0 means no limit, so only a positive rowCount can stop reading here.
        if (result.rowCount > 0 && result.rowCount <= rows.size()) {
          readMore = false;
          break; // stop once the row limit is reached
        }
      };
      
      return readMore;
    }
  
  /** reads the ColumnHeaders
   * 
   * @param md ResultSetMetaData of the ResultSet
   * @return List of ColumnInfos
   * @throws SQLException 
   */
  private static List readColumns (ResultSetMetaData md) throws SQLException {
    int columnCount = md.getColumnCount();
    List columns = new ArrayList(columnCount);
    for (int i = 0; i < columnCount; i++) {
      String columnName;
      int    sqlType;
      String sqlTypeName;
      columnName  = md.getColumnName(i + 1);
      sqlType     = md.getColumnType(i + 1);
      sqlTypeName = md.getColumnTypeName(i + 1);
      
      ColumnInfo col;
      boolean utf8=true;
      
      col = new ColumnInfo(columnName, sqlType, sqlTypeName, utf8);
      // The default value depends on the JDBC type code, while the column type is looked up by
      // type name.
      col.schemaColumn = ColumnDef.typeForSqlType (sqlTypeName, defaultValueForType (col.sqlType));
      if (col.schemaColumn == null) {
        System.out.println("Warning: No Column Info found for datatype: " + sqlTypeName);          
        // Unknown type names fall back to a String column type so that formatting still proceeds.
        col.schemaColumn = new ColumnType (String.class, 9, false);
      }
      columns.add(col);
    }

    return columns;
  } 

  /**
   * <code>readRow</code> reads a single row from the ResultSet by
   * walking over each column in order.
   *
   * @param columns a <code>List</code>
   * @param rs a <code>ResultSet</code>
   * @return a <code>List</code>
   */
  private static List readRow(List columns, ResultSet rs)
  {
    List row = new ArrayList(columns.size());
    for (int j = 0; j < columns.size(); j++) {
      
      // read primitive values from ResultSet and formats it as a String
      ColumnInfo info = (ColumnInfo)columns.get(j);
      Object obj;
      try {
        // wasNull tells a SQL NULL apart from a driver that returns null for a non-null value. The
        // latter is retried as a string.
        obj = rs.getObject(j + 1);
		if (rs.wasNull()) {
		  obj=null;
		} else if (obj==null) {
		  // just to make sure to print something
		  obj = rs.getString(j + 1);
		}
      } catch (Exception err) {
        // When getObject fails, the value is read as a string, and if that also fails the cell
        // shows "(err)".
        String value = "(err)";
        try {
          obj = rs.getString(j + 1);
        } catch (Exception getAllSuckersErr) {
          obj = value;
        }
      }
      
      SqlValue sobj = formatValue(info, obj);
      // The width is measured on the formatted text that writeOutput prints. For example, a NULL
      // cell counts 6 characters for "(null)".
      info.updateMaxWidth(sobj.toString().length());
      row.add(sobj);

    }

    return row;
  }

  private final static Double      ZERO_DOUBLE     = new Double  (0.0D);
  
  private final static Integer     ZERO_INTEGER    = new Integer (0);
  
  private final static String      EMPTY_STRING    = "";
  
  private final static BigDecimal  ZERO_DECIMAL    = new BigDecimal (0.0D);
  
  private final static Timestamp   ZERO_TIMESTAMP  = new Timestamp  (0l);
  
  private final static BigInteger  ZERO_BIG_INTEGER= new BigInteger ("0");
  
  private final static Time        ZERO_TIME       = new Time (0l);
  
  /** return a default value for a given sql Type
   * 
   * @param sqlType the sql Type
   * @return an Objects that contains a default value for a specific type (e.g. 0 for Integer)
   */
  private final static Object defaultValueForType (int sqlType) {
    Object o = null;
    switch (sqlType) {
    case Types.BIGINT:
      o=ZERO_BIG_INTEGER;
      break;
    case Types.DATE:
      o = ZERO_TIMESTAMP;
      break;
      case Types.FLOAT:
      o=ZERO_DOUBLE;
      break;
    case Types.CHAR:
      o=EMPTY_STRING;
      break;
    case Types.DECIMAL:
      o=ZERO_DECIMAL;
      break;
    case Types.DOUBLE:
      o=ZERO_DOUBLE;
      break;
    case Types.INTEGER:
      o=ZERO_BIG_INTEGER;
      break;
    case Types.NUMERIC:
      o=ZERO_DECIMAL;
      break;
    case Types.REAL:
      o=ZERO_DECIMAL;
      break;
    case Types.SMALLINT:
      o=ZERO_INTEGER;
      break;
    case Types.TINYINT:
      o=ZERO_INTEGER;
      break;
    case Types.TIME:
      o=ZERO_TIME;
      break;
    case Types.TIMESTAMP:
	  o=ZERO_TIMESTAMP;
      break;
    case Types.BINARY:
      o=EMPTY_STRING;
      break;
    case Types.VARBINARY:
      o=EMPTY_STRING;
      break;
    case Types.VARCHAR:
      o=EMPTY_STRING;
      break;
    case Types.BIT:
      o=Boolean.TRUE;
      break;
    case Types.ARRAY:
    case Types.DATALINK:
      o=EMPTY_STRING;
      break;
    case Types.DISTINCT:
      o=EMPTY_STRING;
      break;
    case Types.BLOB:
      o=null;
      break;
    case Types.CLOB:
      o=null;
      break;  
    case Types.LONGVARCHAR:
      o=EMPTY_STRING;
      break;
    case Types.JAVA_OBJECT:
      o=EMPTY_STRING;
      break;
    case Types.NULL:
	  o=EMPTY_STRING;
      break;
    case Types.LONGVARBINARY:
      o=EMPTY_STRING;
      break;
    case Types.OTHER:
      o=EMPTY_STRING;
    case Types.REF:
      o=EMPTY_STRING;
    case Types.STRUCT:
  	  o=EMPTY_STRING;
  	default: o=EMPTY_STRING;
  	}
  return o;
 }

  private final static String      NULL_TEXT       = "(null)";
  
  /**
   * <code>formatValue</code> returns a pretty-formatted default-value
   * or the formated value read from the DB. Also detects for their types
   *
   * @param columnInfo a <code>ColumnInfo</code> describing the column.
   *  
   * @param obj an <code>Object</code>
   * @return a <code>SqlValue</code>
   */
  private final static SqlValue formatValue(ColumnInfo columnInfo, Object obj)
  {
    Object formattedValue = null;
    String sqlTypeName = columnInfo.typeName;
    boolean isNull;
    // A NULL value is replaced by the text "(null)" and marked with isNull, so later steps never
    // see a null object.
    if (obj == null) {
      isNull = true;
      obj = NULL_TEXT;
    } else {
      isNull = false;
    }

    if (sqlTypeName == null) {
      return new SqlValue(obj, String.class, isNull);
    }

    if (obj == null) {
      return new SqlValue(obj, String.class, isNull);
    }

	// RAW values are shown as hex. A String is converted with getBytes(), which uses the platform
	// default charset.
	if ( sqlTypeName.equals ("RAW")) {
      // RAW SQL type will be formatted as hex output
	  if (!isNull) {
        if (obj instanceof byte[]) {
           formattedValue = bytesToHex((byte[]) obj);
        } else if (obj instanceof String) {
           formattedValue = bytesToHex( obj.toString().getBytes() );
        }
      }
    } else if (obj instanceof String) {
      // Trailing blanks are removed from strings, so fixed-width CHAR values do not widen their
      // column.
      formattedValue = trimTrailingSpaces( obj.toString() );
    } else if (obj instanceof byte[]) {
      formattedValue = bytesToHex((byte[]) obj);
    } else {
	  formattedValue = columnInfo.convertValue(obj);
    }
      
    // Every formatted value is wrapped with String as its class, whatever the SQL type.
    return new SqlValue(formattedValue, String.class, isNull);
  }

  public final static String bytesToHex(byte[] b) {
    StringBuilder sb = new StringBuilder(b.length * 2);
    for(int i = 0; i < b.length; i++) {
 	   // Each byte becomes two digits, high nibble first. Masking before the shift keeps negative
 	   // bytes in range, so byte -1 gives "ff" and 0x3c gives "3c".
 	   sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
 	   sb.append(HEX_DIGITS[ b[i] & 0x0f]);
    }
    return sb.toString();
  }

  public final static byte[] hexToBytes(String hexString) {
    // Two characters make one byte, so a trailing odd character is ignored. For example, "abc"
    // yields one byte.
    byte[] out = new byte[hexString.length() / 2];
    int i = 0;
    for(int j = 0; j<out.length; j++) {
      out[j] = (byte)( ((HEX_CHARS.indexOf( hexString.charAt(i++) ) & 0x0F) << 4)
          + (HEX_CHARS.indexOf( hexString.charAt(i++) ) & 0x0F));
    }
    return out;
  }
	
  public final static boolean isHex (String v) {
    boolean yesItIs = true;
    // An empty string counts as hex, because the loop never runs.
    for (int i =0; i < v.length(); i++) {
      int idx = HEX_CHARS.indexOf( v.charAt(i));
      if (idx == -1) {
        yesItIs = false;
        break;
      }
    }
    return yesItIs;
  }
  
  /**
   * A-F sit at indices 26 to 31, so masking an index with 0x0F maps them to 10 to 15, the same
   * values as a-f. For example, 'A' is at index 26 and 26 & 0x0F = 10.
   */
  private final static String HEX_CHARS = "0123456789abcdef          ABCDEF";

  /**
   * <code>padRight</code> returns the string <code>sub</code>
   * padded (right) to a length specified by <code>len</code>.
   *
   * @param sub a <code>String</code>
   * @param padStr a <code>String</code> appended once for each missing
   * character.
   * @param len an <code>int</code> indicating the length of the
   * returned string
   * @return a <code>String</code> padded to <code>len</code> characters
   */
  public final static String padRight(String sub, String padStr, int len)
  {
    String result = sub;
    // padStr is appended once per missing character, so a longer padStr overshoots len, and a sub
    // longer than len is returned unchanged. For example, padRight("id", " ", 5) gives "id   ".
    int padLen = result.length();
    for (int i = padLen; i < len; i++) {
      result = result + padStr;
    }

    return result;
  }
  
  public final static String trimTrailingSpaces (String s) {
    // Only ' ' counts as trailing space; tabs are kept. For example, "ab  " becomes "ab", and an
    // all-blank string becomes "".
    if (s==null) return null;
    String v=null;
    boolean stillTrailingSpaces=true;
    int     spaceCount=0;
    for (int i=s.length()-1;i>=0 && stillTrailingSpaces; i--) {
      if (s.charAt(i)==' ') {
        spaceCount++;
      } else {
        stillTrailingSpaces=false;
      }
    }
    
    if (spaceCount>0 && s.length()>0 ) {
      v=s.substring(0,s.length()-spaceCount);
    } else {
      v=s;
    }
    return v;
  }
  
}
