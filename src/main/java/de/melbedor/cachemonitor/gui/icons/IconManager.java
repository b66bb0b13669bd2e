/*
 * Loads the application's icons once, in a static initializer that runs when the class is first
 * used. The icons are exposed as public static fields that other classes read directly. Each image
 * is looked up as a class resource named relative to this class's package, so the files must sit
 * beside the class on the classpath. All loading happens in one try block: a failure stops the
 * sequence and is reported through ErrorHandler, and it leaves that icon and every later one null.
 */
package de.melbedor.cachemonitor.gui.icons;

import de.melbedor.cachemonitor.gui.ErrorHandler;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Initializes icons and provides access to them.
 * 
 */
public final class IconManager {

    /** Icon for the open action. */
    public static Icon openIcon;

    /** Icon for the close action. */
    public static Icon closeIcon;

    /**
     * Like every field here, this one is not final, so any class can replace it, and it stays null
     * if loading stops before its assignment.
     */
    public static Icon infoIcon;

    public static Icon saveIcon;

    public static Icon saveAsIcon;

    public static Icon saveResultsIcon;

    public static Icon serverIcon;

    public static Icon unregServerIcon;

    public static Icon regServerIcon;

    public static Icon copyToTableIcon;

    public static Icon refreshIcon;

    public static Icon showExecPlanIcon;

    public static Icon tablesIcon;

    public static Icon tableIcon;

    public static Icon indexesIcon;

    public static Icon columnIcon;

    public static Icon viewsIcon;

    public static Icon storedProceduresIcon;

    public static Icon queryIcon;

    public static Icon commitIcon;

    public static Icon rollbackIcon;

    public static Icon query32Icon;

    public static Icon tabCloseIcon;

    public static Icon tabCloseInactiveIcon;

    public static Icon titleIcon;

    public static Icon titleMiniIcon;

    public static Icon columnForeignIcon;

    public static Icon foreignKeyIcon;

    public static Icon columnPrimaryIcon;

    public static Icon columnIndexIcon;

    public static Icon runIcon;

    public static Icon runNextIcon;

    public static Icon runScriptIcon;

    public static Icon cancelIcon;

    public static Icon aboutIcon;

    public static Icon procedureIcon;

    public static Icon tableInfoIcon;

    public static Icon viewIcon;

    public static Icon catalogIcon;

    public static Icon schemaIcon;

    public static Icon databasesIcon;

    public static Icon cachedQueriesIcon;

    public static Icon maintenanceIcon;

    public static Icon workingSetsIcon;

    public static Icon openFolderIcon;

    /**
     * GlobalsNode uses this as its tree icon. It is assigned near the end of the block, so a load
     * failure on any earlier line leaves it null.
     */
    public static Icon closedFolderIcon;

    public static Icon removeIcon;

    public static Icon addIcon;

    public static Icon pinIcon;

    public static Icon optionsIcon;

    public static Icon editIcon;

    public static Icon filterIcon;

    public static Icon triggersIcon;

    /**
     * Initializes icons.
     * 
     */
    static {
        // The order of the assignments matters only on failure: lines before the failing one keep
        // their icons, and lines after it leave their fields null.
        try {
            // getResource returns null when a file is missing, and the ImageIcon URL constructor
            // then throws; the catch below turns that into an error report.
            openIcon = new ImageIcon(IconManager.class.getResource("open.png"));
            closeIcon = new ImageIcon(IconManager.class.getResource("close.gif"));
            saveIcon = new ImageIcon(IconManager.class.getResource("save.png"));
            infoIcon = new ImageIcon(IconManager.class.getResource("info.gif"));
            saveAsIcon = new ImageIcon(IconManager.class.getResource("saveas.png"));
            saveResultsIcon = new ImageIcon(IconManager.class.getResource("saveresults.png"));
            maintenanceIcon = new ImageIcon(IconManager.class.getResource("maintenance.gif"));
            serverIcon = new ImageIcon(IconManager.class.getResource("server.gif"));
            unregServerIcon = new ImageIcon(IconManager.class.getResource("unregserver.gif"));
            regServerIcon = new ImageIcon(IconManager.class.getResource("regserver.gif"));
            copyToTableIcon = new ImageIcon(IconManager.class.getResource("copy2table.gif"));
            refreshIcon = new ImageIcon(IconManager.class.getResource("refresh.gif"));
            showExecPlanIcon = new ImageIcon(IconManager.class.getResource("showexecplan.gif"));
            viewsIcon = new ImageIcon(IconManager.class.getResource("views.gif"));
            viewIcon = new ImageIcon(IconManager.class.getResource("view.gif"));
            tablesIcon = new ImageIcon(IconManager.class.getResource("tables.gif"));
            tableIcon = new ImageIcon(IconManager.class.getResource("table.gif"));
            tableInfoIcon = new ImageIcon(IconManager.class.getResource("tableInfo.gif"));
            indexesIcon = new ImageIcon(IconManager.class.getResource("indexes.gif"));
            storedProceduresIcon = new ImageIcon(IconManager.class.getResource("storedprocedures.gif"));
            queryIcon = new ImageIcon(IconManager.class.getResource("query.gif"));
            query32Icon = new ImageIcon(IconManager.class.getResource("query32.gif"));
            tabCloseIcon = new ImageIcon(IconManager.class.getResource("tabclose.gif"));
            tabCloseInactiveIcon = new ImageIcon(IconManager.class.getResource("tabcloseinactive.gif"));
            commitIcon = new ImageIcon(IconManager.class.getResource("commit.png"));
            rollbackIcon = new ImageIcon(IconManager.class.getResource("rollback.png"));
            columnIcon = new ImageIcon(IconManager.class.getResource("column.gif"));
            foreignKeyIcon = new ImageIcon(IconManager.class.getResource("foreignkey.gif"));
            columnForeignIcon = new ImageIcon(IconManager.class.getResource("columnforeign.gif"));
            columnPrimaryIcon = new ImageIcon(IconManager.class.getResource("columnprimary.gif"));
            columnIndexIcon = new ImageIcon(IconManager.class.getResource("columnindex.gif"));
            runIcon = new ImageIcon(IconManager.class.getResource("run.png"));
            runNextIcon = new ImageIcon(IconManager.class.getResource("run_next.png"));
            runScriptIcon = new ImageIcon(IconManager.class.getResource("runscript.png"));
            cancelIcon = new ImageIcon(IconManager.class.getResource("cancel.png"));
            cachedQueriesIcon = new ImageIcon(IconManager.class.getResource("cachedqueries.gif"));
            titleIcon = new ImageIcon(IconManager.class.getResource("title.gif"));
            titleMiniIcon = new ImageIcon(IconManager.class.getResource("title_mini.gif"));
            aboutIcon = new ImageIcon(IconManager.class.getResource("about.gif"));
            // Reads the same file as storedProceduresIcon but builds a separate ImageIcon, so the
            // two fields hold distinct objects showing the same image.
            procedureIcon = new ImageIcon(IconManager.class.getResource("storedprocedures.gif"));
            catalogIcon = new ImageIcon(IconManager.class.getResource("catalog.gif"));
            schemaIcon = new ImageIcon(IconManager.class.getResource("schema.gif"));
            databasesIcon = new ImageIcon(IconManager.class.getResource("databases.gif"));
            // Resource names inside a jar are case-sensitive, so mixed-case names such as this one
            // must match the file exactly.
            workingSetsIcon = new ImageIcon(IconManager.class.getResource("workingSets.png"));

            openFolderIcon = new ImageIcon(IconManager.class.getResource("openfolder.gif"));
            closedFolderIcon = new ImageIcon(IconManager.class.getResource("closedfolder.gif"));

            removeIcon = new ImageIcon(IconManager.class.getResource("remove.png"));
            addIcon = new ImageIcon(IconManager.class.getResource("add.png"));
            pinIcon = new ImageIcon(IconManager.class.getResource("pin.png"));
            optionsIcon = new ImageIcon(IconManager.class.getResource("options.gif"));
            editIcon = new ImageIcon(IconManager.class.getResource("edit.gif"));
            filterIcon = new ImageIcon(IconManager.class.getResource("filter.gif"));
            triggersIcon = new ImageIcon(IconManager.class.getResource("triggers.gif"));

        } catch (Exception e) {
            // The exception is caught inside class initialization, so it is reported once and the
            // class still loads; later reads of the unassigned fields return null rather than
            // raising an initialization error.
            ErrorHandler.showException(e);
        }
    }

}
