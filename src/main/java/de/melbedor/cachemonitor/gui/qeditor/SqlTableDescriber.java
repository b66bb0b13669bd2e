/*
 * Builds a text description of database tables for an SqlEditorPanel and shows it in the panel's
 * result area and the editor status bar. describeTable takes table names from the editor
 * selection. With no selection, it takes them from the statement under the caret through
 * findItemAtCaret and collectNames. It then loads column, key and index details over the JDBC
 * connection stored in the document's "CONNECTION" property. The other static helpers strip
 * leading spaces from a string and cut a document down to its last lines.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.metaengine.StatementExecutor;
import de.melbedor.cachemonitor.metaengine.StatementList;
import de.melbedor.cachemonitor.metaengine.ParsedStatement;
import de.melbedor.cachemonitor.metaengine.schema.DatabaseSchema;
import de.melbedor.cachemonitor.metaengine.schema.IndexInfo;
import de.melbedor.cachemonitor.metaengine.schema.KeyInfo;
import de.melbedor.cachemonitor.metaengine.schema.TableInfo;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.text.Document;

import org.netbeans.editor.Utilities;

public final class SqlTableDescriber {


  private SqlEditorPanel owner = null;

  SqlTableDescriber(SqlEditorPanel owner) {
    this.owner = owner;
  }
  
  public void describeTable(boolean verbose) {
      List names = new ArrayList();
      String namespace = owner.getNamespace();
      String schemaName = "";
      String tableName = "";
      
      schemaName = (String) owner.schemaField.getSelectedItem();
      // A missing or "<Default>" schema choice falls back to SQUser; a dotted name below overrides
      // it.
      if (schemaName==null || schemaName.equals("<Default>"))
        schemaName = "SQUser";
      
      String table = owner.sqlEditor.getSelectedText();
      if (table == null || table.length() < 1) {
        ParsedStatement ps = SqlTableDescriber.findItemAtCaret(owner.sqlEditor);
        names = SqlTableDescriber.collectNames(ps);
      } else {
        names.add(table.trim());
      }
      
      String result = "";
      Connection c = (Connection) owner.sqlEditor.getDocument().getProperty("CONNECTION");
      for (int i=0;i<names.size();i++) {
        String name = (String) names.get(i);
        // Splits at the first dot: "SQUser.Person" gives schema SQUser and table Person.
        // schemaName is not reset, so a qualified name's schema also applies to later unqualified
        // names in the list.
        int pos = name.indexOf('.');
        if (pos != -1) {
          schemaName = name.substring(0, pos);
          tableName = name.substring(pos+1);
        } else {
          tableName = name;
        }
        
        // Only an unqualified <TABLENAME> placeholder takes the schema-wide path.
        if (pos == -1 && tableName.equals("<TABLENAME>")) {
          // describe all tables of the schema
          DatabaseSchema ds = DatabaseSchema.load(c, namespace, schemaName);
            if (ds != null) {
                result += ds.formatTable();
            }
        } else {
          // describe a single table
          TableInfo ti = TableInfo.loadTable(c, namespace, schemaName, tableName, true);
          if (ti != null) {
            // print table columns
            result += ti.toTableString();
             
            if (verbose || !verbose) {
              // Keys must be loaded into ti before ti.keys is read below.
              TableInfo.loadKeys(c, ti);
              
              // print table keys
              Iterator keys = ti.keys.iterator();
              result += " CONSTRAINTS:\n";
              while (keys.hasNext()) {
                KeyInfo ki = (KeyInfo) keys.next();
                // Type codes 0 to 3 get primary, foreign, unique and check labels; any other code
                // appends the key name with no label.
                if (ki.type == 0)
                  result += "\n  PRIMARY KEY: ";
                else if (ki.type == 1)
                  result += "\n  FOREIGN KEY: ";
                else if (ki.type == 2)
                  result += "\n  UNIQUE:      ";
                else if (ki.type == 3)
                  result += "\n  CHECK:       ";
                result += ki.name;
              }
              result += "\n\n";
              
              // print table indexes
              result += "\n  INDEXES: \n";              
              List indexes = ti.getIndexes();
              for (int j=0;j< indexes.size();j++) {
                 IndexInfo ii = (IndexInfo) indexes.get(j);
                 result += "\n   "+ii.indexSignature();
              }
            }
          }
        }
      }
      
      // print result
      if (result.length() > 0) {
        // The status text names only the last schema and table processed, even when several names
        // were described.
        owner.setResultText(result);
        Utilities.clearStatusText(owner.sqlEditor);
        Utilities.setStatusText(owner.sqlEditor, "Table "+schemaName+"."+tableName+" described");
      } else {
        Utilities.clearStatusText(owner.sqlEditor);
        Utilities.setStatusBoldText(owner.sqlEditor, "Table "+schemaName+"."+tableName+" does not exist ");
      }
    }

    /**
     * Returns the statement enclosing the caret position.
     */
    public static ParsedStatement findItemAtCaret(JEditorPane pane) {
        // Reparses the whole editor text on every call, then picks the statement that contains the
        // caret offset.
        StatementList sl = new StatementList(false);
        
        int pos = pane.getCaretPosition();
        sl.parse(pane.getText());
        ParsedStatement item = sl.statementAt(pos);
        return item;
    }

    /** 
     * Collects the names referenced by the given statement.
     */
    public static List collectNames(ParsedStatement item) {
      List result = new ArrayList();
      // With a null statement, the result is an empty list, so describeTable then finds nothing to
      // describe.
      if (item != null) {
        StatementExecutor se = new StatementExecutor();
        se.scanTables(item.text, 0);
        result = se.getTableNames();
      }
      return result;
    }
    
    
    /**
     * Removes leading spaces from a string.
     */
    public static String trimLeadingSpaces(String line) {
      if (line == null)
        return null;
      
      StringBuffer sb = new StringBuffer();
      // Stays true until the first non-space character. Only ' ' is skipped, so "  a b" becomes "a
      // b", while a leading tab ends the trimming.
      boolean notSubtract = true;
      for (int i=0;i<line.length();i++) {
        if (notSubtract) {
          if (line.charAt(i) != ' ') {
            notSubtract = false;
            sb.append(line.charAt(i));
          }
        } else {
          sb.append(line.charAt(i));
        }
      }
      return sb.toString();
    }
    
    /**
     * Removes all lines from document but the last number of lines.
     */
    public static void keepLastLines(Document doc, int numLines) {
      int pos = doc.getLength()-1;
      char c = ' ';
      for (int i=0;i<numLines;i++) {
        c = ' ';
        // pos is decremented after each read. Once a newline at index k is found, pos is k-1, and
        // the next line's scan starts just before that newline.
        while (c != '\n' && pos > 0) {
          try {
            c = doc.getText(pos, 1).charAt(0);
          } catch (Exception ex) {
            ErrorHandler.showException(ex);
          }
          pos--;
        }
      }
      try {
        // After a newline at k, pos+2 equals k+1, which removes everything up to and including
        // that newline. For "a\nb\nc" with numLines 1, the scan stops at k=3 with pos 2 and
        // removes 4 characters, leaving "c". If the scan reaches the start first, pos is 0 and
        // nothing is removed.
        doc.remove(0, c == '\n' ? pos + 2 : pos);
      } catch (Exception ex) {
        ErrorHandler.showException(ex);
      }
    }
}
