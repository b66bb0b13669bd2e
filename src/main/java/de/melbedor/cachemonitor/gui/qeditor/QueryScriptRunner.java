/*
 * Runs a SQL script against one JDBC connection and shows the outcome in a SqlEditorPanel, either
 * as text or as grid tables. The constructor reads the display options from properties of the
 * editor's document and prepares the result area. run() starts an elapsed-time reporter on the
 * shared executor and builds a QueryRunner with a row limit. It then parses and executes the
 * script and renders either text output or table models plus update and error messages. cancel()
 * stops the runner and the reporter and sets the flag holder that the QueryRunner was given. The
 * status line is kept as two parts, a prefix and a suffix, updated under a lock.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import de.melbedor.cachemonitor.gui.CacheGateway;
import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.metaengine.ExecutionLog;
import de.melbedor.cachemonitor.metaengine.FlagHolder;
import de.melbedor.cachemonitor.metaengine.QueryResult;
import de.melbedor.cachemonitor.metaengine.QueryRunner;

import java.sql.Connection;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.text.Document;

/**
 * A  class that runs Script containing Selects/Updates/Inserts/Deletes/DropTables/Creates..
 *
 */
public final class QueryScriptRunner
    implements Runnable
{
    private SqlEditorPanel editor;
    /**
     * The same object is passed to the QueryRunner in run(), so a flag set by cancel() before the
     * runner exists is still seen by it.
     */
    private final FlagHolder cancelToken = new FlagHolder();
    /**
     * Stays null until run() builds it, which is why cancel() checks for null.
     */
    private QueryRunner execution = null;
    private Connection connection;
    private boolean textResults;
    private boolean resultsInNewTab = false;
    private String script = "";
    private String statusPrefix = "";
    private String statusSuffix = "";
    /**
     * Guards statusPrefix and statusSuffix so that each setStatusText call combines a matching
     * pair.
     */
    private Object statusLock = new Object();
    private boolean blockedFetch;
    private ElapsedTimeReporter queryTask;

    /**
     * Creates a new QueryScriptRunner object.
     *
     * @param  editor
     * @param  connection
     * @param  script
     */
    public QueryScriptRunner(SqlEditorPanel editor, Connection connection, String script)
    {
        this.editor = editor;
        this.connection = connection;
        this.script = script;
        // The three document properties must hold Boolean values; a missing one makes the unboxing
        // below throw a NullPointerException. The grid flag is inverted to get textResults.
        Document d = editor.sqlEditor.getDocument();
        Boolean rnt = (Boolean) d.getProperty("RESULTINNEWTAB");
        textResults = !((Boolean) d.getProperty("RESULTASGRID")).booleanValue();
        blockedFetch = ((Boolean) d.getProperty("USEBLOCKEDFETCH")).booleanValue();
        resultsInNewTab = rnt.booleanValue();
        // A new tab gets a fresh result editor; otherwise the existing results are cleared before
        // the script runs.
        if (resultsInNewTab)
        {
            editor.createResultEditor();
        }
        else
        {
            editor.clearAll();
        }
    }

    /**
     * Sets the first or the second part of the status text.
     *
     * @param  status
     * @param  suffix
     */
    public void appendStatus(String status, boolean suffix)
    {
        // A null status leaves both parts unchanged.
        if (status == null)
            return;
        synchronized (statusLock)
        {
            // The other part is kept, so appendStatus(" Parsing ...", false) with suffix "x" shows
            // " Parsing ... x".
            if (!suffix)
            {
                statusPrefix = status;
            }
            else
            {
                statusSuffix = status;
            }
            editor.setStatusText(statusPrefix + " " + statusSuffix);
        }
    }

    /**
     * Cancels the running query.
     */
    public void cancel()
    {
        // The QueryRunner is cancelled and the reporter stopped first; the flag is set last.
        CacheGateway.getInstance().setStatus("canceling query");
        if (execution != null)
        {
            execution.cancel();
        }
        if (queryTask != null)
            queryTask.stop();
        editor.disableCancel();
        cancelToken.setFlag(true);
    }

    /**
     * When an object implementing interface <code>Runnable</code> is used to create a thread, starting the thread
     * causes the object's <code>run</code> method to be called in that separately executing thread.
     * <p><p/>
     * The general contract of the method <code>run</code> is that it may take any action whatsoever.
     */
    public void run()
    {
        // A null or empty script returns before setExecuting(true), so the editor's state is not
        // touched.
        long start = System.currentTimeMillis();
        if (script == null)
            return;
        if (script.length() < 1)
            return;
        editor.setExecuting(true);
        // Created before the try block so the finally clause can always stop it.
        queryTask = new ElapsedTimeReporter(this, start);
        MainController.getInstance().getExecutor().execute(queryTask);
        appendStatus(" Preparing script ...", false);
        // A blank field gives -1. Text that is not a number falls back to 100; because the text is
        // not trimmed before parsing, " 50 " also gives 100.
        String limitField = editor.resultLimitField.getText();
        int limit = -1;
        if ((limitField != null) && (limitField.trim().length() > 0))
        {
            try
            {
                limit = Integer.parseInt(limitField);
            }
            catch (NumberFormatException nfe)
            {
                limit = 100;
            }
        }
        execution = new QueryRunner(connection, this, cancelToken, textResults, resultsInNewTab, limit, blockedFetch);
        try
        {
            // Clears earlier output before execution starts.
            if (textResults)
            {
                editor.setResultText("");
            }
            else
            {
                editor.clearAll();
            }
            appendStatus(" Parsing ...", false);
            execution.addStatement(script);
            appendStatus(" Executing ...", false);
            execution.executeAll();
            if (textResults)
            {
                appendStatus(" Preparing text results ...", false);
                // The text area is emptied again, and writeOutput then fills the result document
                // through an OutputTarget.
                editor.setResultText("");
                Document resultDoc = editor.getResultDocument();
                OutputTarget target = new OutputTarget(resultDoc);
                execution.writeOutput(target);
                target = null;
            }
            else
            {
                appendStatus(" Preparing grid results ...", false);
                // Each log that has an error adds its message and skips its other messages.
                // Otherwise a QueryResult becomes a table model, and any other message is cast to
                // Integer; a message of another type throws ClassCastException, which the catch
                // below handles.
                List results = execution.getResults();
                List models = new ArrayList();
                boolean hasUpdate = false;
                for (int i = 0; i < results.size(); i++)
                {
                    ExecutionLog report = (ExecutionLog) results.get(i);
                    if (report.error != null)
                    {
                        StringBuffer errorMessage = new StringBuffer();
                        execution.appendError(errorMessage, report);
                        editor.appendMessage(errorMessage.toString());
                        continue;
                    }
                    Integer count = null;
                    for (int j = 0; j < report.messages.size(); j++)
                    {
                        Object mes = report.messages.get(j);
                        if (mes instanceof QueryResult)
                        {
                            QueryResult q = (QueryResult) mes;
                            ResultSetTableModel rstm = new ResultSetTableModel();
                            rstm.setQuery(q);
                            models.add(rstm);
                        }
                        else
                        {
                            count = (Integer) mes;
                            StringBuilder updateMessage = new StringBuilder();
                            // With count 3 and a runtime of 12 ms, this builds "\n 3 records
                            // affected \n\n <timestamp > <Runtime: 12/ms> \n".
                            updateMessage.append("\n").append(" ").append(count).append(
                                " records affected \n\n");
                            updateMessage.append(" <").append(QueryRunner.dateFormat.format(report.timestamp)).append(
                                " > " + "<Runtime: ").append(
                                report.durationMillis).append(
                                "/ms> ").append("\n");
                            editor.appendMessage(updateMessage.toString());
                            hasUpdate = true;
                        }
                    }
                }
                if (resultsInNewTab)
                {
                    // In a new tab, the result panel is created only after all models are
                    // collected.
                    editor.createResultPanel();
                }
                editor.showResults(models);
                // The message view is brought forward only when there were errors or update
                // counts.
                if (execution.getErrorCount() > 0 || hasUpdate)
                    editor.showMessages();
            }
            if (execution.getErrorCount() > 0)
            {
                // Uses a short date, a long time and the error count, for example "<date time>
                // Finished - (2) Errors".
                appendStatus(" <" + DateFormat.getDateTimeInstance(DateFormat.SHORT,
                    DateFormat.LONG).format(new Date()) + "> Finished - (" + execution.getErrorCount() + ") Errors",
                    false);
            }
            else
            {
                appendStatus(" <" + DateFormat.getDateTimeInstance(DateFormat.SHORT,
                    DateFormat.LONG).format(new Date()) + "> Finished ", false);
            }
        }
        catch (Exception ex)
        {
            // Any failure in parsing, execution or rendering shows an error dialog and puts the
            // exception message into the text result.
            ErrorHandler.showException(ex);
            editor.setResultText(ex.getMessage());
        }
        finally
        {
            // Runs even after an exception, so the reporter always stops and the editor always
            // leaves the executing state.
            queryTask.stop();
            editor.setExecuting(false);
        }
    }
}
