package de.melbedor.cachemonitor.gui.qeditor;

import java.sql.DatabaseMetaData;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Name of a database object, optionally qualified with its catalog.
 */
public class DatabaseObjectName {

    private DatabaseMetaData metaData;
    private boolean caseSensitive = false;
    private String schema = null;
    private String type = null;
    private String remarks = null;
    private String name = null;
    private String alias = null;
    private String catalog = null;
    private transient Vector listeners;

    public DatabaseObjectName(DatabaseMetaData metaData, boolean caseSensitive) {
        this.metaData = metaData;
    }

    /**
     * Sets the access to the database metadata.
     */
    public void setMetaData(DatabaseMetaData metaData) {
        // A null argument is ignored and the previous metadata kept.
        if (metaData != null) {
            this.metaData = metaData;
        }
    }

    /**
     * Sets the database catalog of the object.
     */
    public void setCatalog(String catalogName) {
        this.catalog = catalogName;
    }

    /**
     * Sets the object name (unquoted).
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the object name (unquoted).
     */
    public String getName() {
        return this.name;
    }

    /**
     * Returns the optionally catalog-qualified name of the object (unquoted).
     */
    public String getQualifiedName() {
        final String catalog = getCatalog();
        // E.g. catalog "SALES" and name "ORDERS" give "SALES.ORDERS"; without a catalog the bare
        // name is returned.
        if (catalog != null) {
            return catalog + "." + getName();
        } else {
            return getName();
        }
    }

    /**
     * Returns the database catalog of this object.
     */
    public String getCatalog() {
        return this.catalog;
    }

    /**
     * Removes the specified ChangeListener from the list of listeners for this object.
     * <p/>
     * The listeners vector is copied on change, so running notifications are not affected.
     */
    public void removeChangeListener(ChangeListener l) {
        // Does nothing when no listener was ever added or l is not registered.
        if (listeners == null || !listeners.contains(l)) {
            return;
        } else {
            Vector v = (Vector) listeners.clone();
            v.removeElement(l);
            listeners = v;
        }
    }

    /**
     * Adds a ChangeListener to the list of listeners for this object.
     * If l is already registered, no action is performed.
     * <p/>
     * The listeners vector is copied on change, so running notifications are not affected.
     */
    public void addChangeListener(ChangeListener l) {
        // The vector is created lazily. The copy replaces the field only when l is new, so
        // duplicates are ignored.
        Vector v = listeners == null ? new Vector(2) : (Vector) listeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            listeners = v;
        }
    }

    /**
     * Notifies all listeners that have registered interest for notification on this event type.
     * Exceptions thrown by listeners are ignored.
     */
    protected void fireStateChanged(ChangeEvent e) {
        if (listeners != null) {
            // The loop keeps the vector it started with, so adds or removes during notification
            // replace the field without changing this pass.
            Vector l = listeners;
            int n = l.size();
            for (int i = 0; i < n; i++) {
                // One failing listener does not stop the rest from being notified.
                try {
                    ((ChangeListener) l.elementAt(i)).stateChanged(e);
                } catch (Throwable t) {
                    // Do nothing.
                }
            }
        }
    }
}
