/*
 * Lazily created singleton: getInstance builds it and loads the saved list; record, getEntries and
 * clearAll work on the entry list under its own lock; and close saves the list and drops the
 * instance. Adding and removing listeners and notifying them use the instance's monitor, which is
 * separate from the entry lock.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import de.melbedor.cachemonitor.gui.ErrorHandler;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The SQL history: the QueryEvents of all executed statements, at most 1000, read from
 * history.xml beside config.xml on first use and written back by close() at shutdown. Listeners
 * hear of each change on the event thread.
 */
public final class EventLog {
    private static final int MAX_SIZE = 1000;
    private static EventLog instance;
    private final List entries = new ArrayList();
    private final List listeners = new ArrayList();

    public static synchronized boolean hasInstance() {
        return instance != null;
    }

    public static synchronized EventLog getInstance() {
        if (instance == null) {
            instance = new EventLog();
            File file = getFile();
            if (file.exists()) {
                try {
                    XMLDecoder d = new XMLDecoder(new BufferedInputStream(new FileInputStream(file)));
                    // The file must hold one List written by close(); a read error is shown and
                    // the log starts empty.
                    instance.entries.addAll((List) d.readObject());
                    d.close();
                } catch (Exception e) {
                    ErrorHandler.showException(e);
                }
            }
        }
        return instance;
    }

    private static File getFile() {
        // The directory comes from the changeduserpath property, or else .cm in the user's home,
        // and is created if missing.
        String dir = System.getProperty("changeduserpath");
        if (dir == null || dir.length() == 0) dir = System.getProperty("user.home") + File.separator + ".cm";
        new File(dir).mkdirs();
        return new File(dir, "history.xml");
    }

    /** writes the history to its file; the next getInstance reads it again */
    public void close() {
        // Holding the class lock keeps getInstance from running between the save and the reset of
        // instance.
        synchronized (EventLog.class) {
            try {
                XMLEncoder e = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(getFile())));
                synchronized (entries) {
                    // Encodes a copy taken under the entry lock, so a concurrent record cannot
                    // change the list while it is written.
                    e.writeObject(new ArrayList(entries));
                }
                e.close();
            } catch (Exception ex) {
                ErrorHandler.showException(ex);
            }
            // Cleared even if saving failed, so the next getInstance reads the file again.
            instance = null;
        }
    }

    public void record(QueryEvent event) {
        synchronized (entries) {
            entries.add(event);
            // Adding the 1001st entry drops the oldest one, at index 0.
            if (entries.size() > MAX_SIZE) entries.remove(0);
        }
        fireChanged();
    }

    public Collection getEntries() {
        synchronized (entries) {
            // Returns a copy, so callers can iterate it while new entries are recorded.
            return new ArrayList(entries);
        }
    }

    public void clearAll() {
        synchronized (entries) {
            entries.clear();
        }
        fireChanged();
    }

    public synchronized void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeChangeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    private void fireChanged() {
        final ChangeEvent event = new ChangeEvent(this);
        // Notification is queued on the event thread, so record and clearAll may be called from
        // any thread; listeners are copied under the instance lock, so a listener may add or
        // remove listeners while it is being notified.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                Object[] all;
                synchronized (EventLog.this) {
                    all = listeners.toArray();
                }
                for (int i = 0; i < all.length; i++) ((ChangeListener) all[i]).stateChanged(event);
            }
        });
    }
}
