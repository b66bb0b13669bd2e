/*
 * Editor kit for the SQL editor. It names the content type, supplies the lexer, syntax support and
 * completion, and adds editing and query actions to the inherited action list. The actions are
 * shared static objects that find their per-editor state through properties of the target's
 * BaseDocument (SQLMAINCTRL, CONNECTION, SQLMAINPANEL), so those properties must be set on the
 * document before an action fires. install and deinstall attach and detach the ctrl+click mouse
 * listener from QueryEditorFeature.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import de.melbedor.cachemonitor.core.sqlformat.CommentDelimiter;
import de.melbedor.cachemonitor.core.sqlformat.SqlFormatter;
import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.gui.qeditor.actions.ScriptTableAction;
import de.melbedor.cachemonitor.gui.qeditor.actions.ShowMetaDataAction;
import de.melbedor.cachemonitor.gui.qeditor.actions.ToggleMetaDataAction;
import de.melbedor.cachemonitor.metaengine.ParsedStatement;
import de.melbedor.cachemonitor.metaengine.StatementList;
import de.melbedor.cachemonitor.metaengine.schema.DatabaseSchema;
import de.melbedor.cachemonitor.metaengine.schema.TableInfo;
import de.melbedor.cachemonitor.metaengine.scripting.TableScripts;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

import org.netbeans.editor.BaseDocument;
import org.netbeans.editor.Syntax;
import org.netbeans.editor.BaseAction;
import org.netbeans.editor.ext.ExtKit;
import org.netbeans.editor.ext.Completion;
import org.netbeans.editor.ext.ExtUtilities;
import org.netbeans.editor.Utilities;

public final class SqlEditorKit extends ExtKit {

    /**
     * Content type this kit reports through getContentType.
     */
    public static final String SQL_CONTENT_TYPE = "text/cache-sql";

    public static final String EXECUTE_ACTION_KEY = "executeaction";

    /**
     * Bound to F5. It hands the run to the SqlAnalyser stored in the document's SQLMAINCTRL
     * property, so that property must be present when the action fires.
     */
    public static final Action executeAction = new BaseAction(
	    EXECUTE_ACTION_KEY) {

	// Loaded from run.png beside IconManager's class; the next-query action loads the same image.
	private final Icon icon = new ImageIcon(IconManager.class
		.getResource("run.png"));

	{
	    /*
	     * Setting an action command that will be used as the name of the
	     * extended editor kit action. This name will be registered in the
	     * kit and used to search for an action when creating keymap to
	     * satisfy the action binding of keymap bindings.
	     */
	    putValue(Action.ACTION_COMMAND_KEY, EXECUTE_ACTION_KEY);
	    putValue(Action.SHORT_DESCRIPTION, "Execute Query (F5)");
	    putValue(Action.SMALL_ICON, icon);
	    putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("F5"));
	}

	@Override
	public void actionPerformed(ActionEvent evt, JTextComponent target) {

	    SqlAnalyser analyser = (SqlAnalyser) ((BaseDocument) target
			    .getDocument()).getProperty("SQLMAINCTRL");

		    analyser.executeStatement();

	}
    };

    public static final String EXECUTE_NEXT_ACTION_KEY = "executenextaction";

    /**
     * Bound to F7. Like executeAction, but it calls refreshAndExecute on the same SqlAnalyser.
     */
    public static final Action executeNextAction = new BaseAction(
	    EXECUTE_NEXT_ACTION_KEY) {

	private final Icon icon = new ImageIcon(IconManager.class
		.getResource("run.png"));

	{
	    /*
	     * Setting an action command that will be used as the name of the
	     * extended editor kit action. This name will be registered in the
	     * kit and used to search for an action when creating keymap to
	     * satisfy the action binding of keymap bindings.
	     */
	    putValue(Action.ACTION_COMMAND_KEY, EXECUTE_NEXT_ACTION_KEY);
	    putValue(Action.SHORT_DESCRIPTION, "Execute next query (F7)");
	    putValue(Action.SMALL_ICON, icon);
	    putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("F7"));
	}

	@Override
	public void actionPerformed(ActionEvent evt, JTextComponent target) {

	    SqlAnalyser analyser = (SqlAnalyser) ((BaseDocument) target
			    .getDocument()).getProperty("SQLMAINCTRL");

		    analyser.refreshAndExecute();

	}
    };

    public static final String DUPLICATE_LINE_KEY = "doublelineAction";

    /**
     * Copies the caret's line onto a new indented line below it. While the completion popup is
     * open, it instead lets the completion substitute its text, and refreshes the popup when
     * nothing was substituted.
     */
    public static final Action duplicateLineAction = new BaseAction(
	    DUPLICATE_LINE_KEY) {

	{
	    putValue(Action.SHORT_DESCRIPTION, "Duplicate line");
	    putValue("PopupMenuText", "Duplicate line");
	    putValue(Action.SHORT_DESCRIPTION, "Duplicate line");
	}

	@Override
	public void actionPerformed(ActionEvent evt, JTextComponent target) {

	    if (target != null) {
		Completion sup = ExtUtilities.getCompletion(target);
		if (sup != null && sup.isPaneVisible()) {
		    if (!sup.substituteText(true)) {
			sup.refresh(false);
		    }
		} else { // no completion
		    // Read-only or disabled editors get a beep and no change.
		    if (!target.isEditable() || !target.isEnabled()) {
			target.getToolkit().beep();
			return;
		    }

		    BaseDocument doc = (BaseDocument) target.getDocument();

		    // The atomic lock groups the read, the new line and the insert as one document change;
		    // atomicUnlock in finally releases it even when an offset is bad.
		    doc.atomicLock();
		    try {
			Caret caret = target.getCaret();
			int dot = caret.getDot();
			// Row bounds come from the caret offset, e.g. a caret in the line "SELECT 1" that
			// starts at 10 gives start 10 and end 18.
			int start = Utilities.getRowStart(target, dot);
			int end = Utilities.getRowEnd(target, dot);

			String lineString = doc.getText(start, end - start);
			// indentNewLine adds a line break with indentation at the row end and returns the
			// offset after it, which is where the copy goes.
			int insertPos = doc.getFormatter().indentNewLine((Document) doc, end);

			doc.insertString(insertPos, lineString, null);
			// The caret ends at the start of the copied text.
			caret.setDot(insertPos);

		    } catch (BadLocationException e) {
		    } finally {
			doc.atomicUnlock();
		    }
		}
	    }
	}
    };

    public static final String INSERT_SEPARATOR_KEY = "insertSQLSEPAction";

    /**
     * Puts the GO separator on a new line after the caret's line, then a further new line after
     * it, and leaves the caret there. Completion handling and the editable check match
     * duplicateLineAction.
     */
    public static final Action insertSeparatorAction = new BaseAction(
	    INSERT_SEPARATOR_KEY) {

	{
	    putValue(Action.SHORT_DESCRIPTION, "Insert SQL Statement seperator");
	    putValue("PopupMenuText", "Insert SQL Statement seperator");
	    putValue(Action.SHORT_DESCRIPTION, "Insert SQL Statement seperator");
	}

	@Override
	public void actionPerformed(ActionEvent evt, JTextComponent target) {

	    if (target != null) {
		Completion sup = ExtUtilities.getCompletion(target);
		if (sup != null && sup.isPaneVisible()) {
		    if (!sup.substituteText(true)) {
			sup.refresh(false);
		    }
		} else { // no completion
		    if (!target.isEditable() || !target.isEnabled()) {
			target.getToolkit().beep();
			return;
		    }

		    BaseDocument doc = (BaseDocument) target.getDocument();

		    doc.atomicLock();
		    try {
			// The trailing space is part of what is inserted; the caret target counts it.
			String separator = "GO ";
			Caret caret = target.getCaret();
			int dot = Utilities
				.getRowEnd(target, caret.getDot());

			int insertPos = doc.getFormatter().indentNewLine((Document) doc, dot);

			doc.insertString(insertPos, separator, null);
			// The caret target is measured from insertPos plus the separator's three characters,
			// so the second new line follows "GO ".
			caret.setDot(doc.getFormatter().indentNewLine((Document) doc, insertPos
							+ separator.length()));

		    } catch (BadLocationException e) {
		    } finally {
			doc.atomicUnlock();
		    }
		}
	    }
	}
    };

    public static final String SHOW_TABLE_FIELDS_KEY = "showTableFieldsAction";

    /**
     * Shows metadata for the table names under the selection or the caret. It uses the Connection
     * and SqlEditorPanel stored in the CONNECTION and SQLMAINPANEL document properties.
     */
    public static final Action showTableFieldsAction = new BaseAction(
	    SHOW_TABLE_FIELDS_KEY) {
	{
	    putValue(Action.SHORT_DESCRIPTION, "Show Tablefields");
	    putValue("PopupMenuText", "Show Tablefields");
	    putValue(Action.SHORT_DESCRIPTION, "Show Tablefields");
	}

	@Override
	public void actionPerformed(ActionEvent e, JTextComponent target) {
	    BaseDocument doc = (BaseDocument) target.getDocument();
	    Connection conn = (Connection) doc.getProperty("CONNECTION");
	    SqlEditorPanel panel = (SqlEditorPanel) doc
		    .getProperty("SQLMAINPANEL");

	    List possibleTables = new ArrayList();
	    String namespace = panel.getNamespace();
	    String filter = "";
	    String table = "";
	    // The default schema comes from the panel's schema combo box.
	    String schema = (String) panel.schemaField.getSelectedItem();
	    String selectedText = panel.sqlEditor.getSelectedText();
	    // A non-empty selection is taken as one trimmed name; otherwise SqlTableDescriber collects
	    // names from the item at the caret.
	    if (selectedText != null && selectedText.length() >= 1) {
		possibleTables.add(selectedText.trim());
	    } else {
		possibleTables = SqlTableDescriber
			.collectNames(SqlTableDescriber
				.findItemAtCaret(panel.sqlEditor));
	    }
	    String displayValue = "";
	    for (int i = 0; i < possibleTables.size(); i++) {
		table = (String) possibleTables.get(i);
		// A dotted name splits at its first dot, e.g. "Sample.Person" gives schema Sample and
		// table Person.
		int pos = table.indexOf('.');
		if (pos != -1) {
		    schema = table.substring(0, pos);
		    table = table.substring(pos + 1);
		}
		// The literal <TABLENAME> with no schema prefix loads the whole schema instead, and its
		// formatted text accumulates in displayValue across names.
		if (pos == -1 && table.equals("<TABLENAME>")) {
		    DatabaseSchema tableSchema = DatabaseSchema.load(conn,
			    namespace, schema);
		    if (tableSchema != null) {
			displayValue += (tableSchema.formatTable());
			panel.setResultText(displayValue);
		    }
		} else {
		    // For a table name, the table and its keys are loaded and scripted as a table
		    // definition. A SQLException is shown to the user, and the result text is then set to
		    // null.
		    TableInfo tableMetaData = TableInfo.loadTable(
			    conn, namespace, schema, table, true);
		    if (tableMetaData != null) {
			TableInfo.loadKeys(conn, tableMetaData);
			String ddlScript = null;
			try {
			    ddlScript = TableScripts.createTable(
				    conn, tableMetaData, "", "", "",
				    true);
			} catch (SQLException se) {
			    ErrorHandler.showProblem(se);
			}
			// Each table overwrites the result text, so with several names the last one stays
			// shown.
			panel.setResultText(ddlScript);
		    }
		}
	    }
	}
    };

    public static final String REFORMAT_CODE_KEY = "reformatCodeAction";

    /**
     * Reformats the selection, or else every statement of the whole text, with SqlFormatter.
     */
    public static final Action reformatCodeAction = new BaseAction(
	    REFORMAT_CODE_KEY) {
	{
	    putValue(SHORT_DESCRIPTION, "Reformat Code");
	    putValue("PopupMenuText", "Reformat Code");
	    putValue(SHORT_DESCRIPTION, "Reformat Code");
	}

	@Override
	public void actionPerformed(ActionEvent e, JTextComponent target) {
	    StringBuilder sb = new StringBuilder();
	    CommentDelimiter[] commentDelims = {
		    new CommentDelimiter("/*", "*/"),
		    new CommentDelimiter("--", "\n") };
	    SqlFormatter formatter = new SqlFormatter(";",
		    commentDelims);
	    String selectedText = target.getSelectedText();
	    // A selection alone is reformatted in place; otherwise the whole text is split into
	    // statements, each formatted and joined with GO lines between them.
	    if (selectedText != null && selectedText.length() >= 1) {
		target.replaceSelection(formatter
			.format(selectedText));
	    } else {
		StatementList sl = new StatementList(false);
		sl.parse(target.getText());
		List statements = sl.getStatements();
		for (int count = 0; count < statements.size(); count++) {
		    // the statements stay apart, as the separators are not part of ParsedStatement.sql
		    if (count > 0) sb.append(SqlAutoCompletion.BATCH_SEPARATOR).append(SqlAutoCompletion.NEWLINE);
		    sb.append(formatter
			    .format(((ParsedStatement) statements
				    .get(count)).sql));
		}
		// Replaces the whole document text with the joined result.
		target.setText(sb.toString());
	    }
	}
    };

    public static final String SHOW_METADATA_KEY = "showmetadata";

    public static final Action showMetadataAction = new ShowMetaDataAction();

    public static final String TOGGLE_METADATA_KEY = "togglemetadata";

    public static final Action toggleMetadataAction = new ToggleMetaDataAction();

    @Override
    protected Action[] createActions() {
	// augmentList lets entries here replace inherited actions of the same name and keeps the rest.
	Action[] actions = new Action[] { new ScriptTableAction(null),
		executeAction, executeNextAction, duplicateLineAction,
		showTableFieldsAction, reformatCodeAction, showMetadataAction,
		toggleMetadataAction, insertSeparatorAction };
	actions = TextAction.augmentList(super.createActions(), actions);
	return actions;
    }

    @Override
    public String getContentType() {
	return SQL_CONTENT_TYPE;
    }

    /**
     * Joins the hyperlink provider of QueryEditorFeature to ctrl+click in the editor.
     */
    @Override
    public void install(javax.swing.JEditorPane c) {
	super.install(c);
	// once per editor, though a kit may be installed into the same editor twice
	c.removeMouseListener(QueryEditorFeature.CTRL_CLICK);
	c.addMouseListener(QueryEditorFeature.CTRL_CLICK);
    }

    @Override
    public void deinstall(javax.swing.JEditorPane c) {
	c.removeMouseListener(QueryEditorFeature.CTRL_CLICK);
	super.deinstall(c);
    }

    @Override
    public Syntax createSyntax(Document doc) {
	// Each call builds a new instance, and the two factories below do the same for syntax support
	// and completion.
	return new SqlLexer();
    }

    @Override
    public org.netbeans.editor.SyntaxSupport createSyntaxSupport(BaseDocument doc) {
	return new SqlAutoCompletion(doc);
    }

    @Override
    public Completion createCompletion(
	    org.netbeans.editor.ext.ExtEditorUI manager) {
	return new CacheSqlCompletion(manager);
    }

}
