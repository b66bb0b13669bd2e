/*
 * Supplies listener bookkeeping and event dispatch for Swing tree models, and leaves the tree
 * shape to subclasses. Listeners sit in a copy-on-write Vector. Adding or removing builds a
 * modified clone and swaps it in, so a fire method already iterating the old vector is unaffected
 * if a listener registers or unregisters during dispatch. Each fire method hands one event to
 * every registered listener, in registration order.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;

public abstract class AbstractTreeModel implements TreeModel {

  /**
   * Null whenever no listener is registered, so each fire method skips dispatch with one check.
   * Transient, so listeners are not serialized with the model.
   */
  private transient Vector listeners;
  
  public AbstractTreeModel() {
    super();
  }

  public final void removeTreeModelListener(final TreeModelListener l) { 
    if (listeners != null && listeners.contains(l)) { 
      Vector v = (Vector)listeners.clone();
      v.removeElement(l); 
      listeners = v;
      // Dropping back to null after the last removal makes the emptied case the same as the
      // never-registered case.
      if (listeners.isEmpty()) listeners = null;
    }
  }

  public final void addTreeModelListener(final TreeModelListener l) {
    // A listener that is already present is ignored, so it gets each event once and a single
    // remove unregisters it.
    Vector v = listeners == null ? new Vector(2) : (Vector) listeners.clone();
    if (!v.contains(l)) {
      v.addElement(l);
      listeners = v;
    }
  }

  /*
   * fires a treeStructureChanged for complete model
   */
  public void fireRootChanged() {
    // The path holds only the root and the child arrays are null, which tells listeners that
    // everything below the root may have changed.
    fireTreeStructureChanged(new TreeModelEvent(this, new Object[]{ getRoot() }, null, null));
  }
  
  protected void fireTreeNodesChanged(final TreeModelEvent e) {
    if (listeners != null) {
      final Iterator i = listeners.iterator();
      TreeModelListener l;
      while (i.hasNext()) {
        try {
          l = (TreeModelListener) i.next();
          l.treeNodesChanged(e);
        } catch (Throwable t) {
          // exceptions from event handling should never be fatal
        }
      }
    }
  }
  
  protected void fireTreeNodesInserted(final TreeModelEvent e) {
    if (listeners != null) {
      final Iterator i = listeners.iterator();
      TreeModelListener l;
      while (i.hasNext()) {
        try {
          l = (TreeModelListener) i.next();
          l.treeNodesInserted(e);
        } catch (Throwable t) {
          // exceptions from event handling should never be fatal
        }
      }
    }
  }
 
  protected void fireTreeNodesRemoved(final TreeModelEvent e) {
    if (listeners != null) {
      final Iterator i = listeners.iterator();
      TreeModelListener l;
      while (i.hasNext()) {
        try {
          l = (TreeModelListener) i.next();
          l.treeNodesRemoved(e);
        } catch (Throwable t) {
          // exceptions from event handling should never be fatal
        }
      }
    }
  }

  protected void fireTreeStructureChanged(final TreeModelEvent e) {
    if (listeners != null) {
      final Iterator i = listeners.iterator();
      TreeModelListener l;
      while (i.hasNext()) {
        try {
          l = (TreeModelListener) i.next();
          l.treeStructureChanged(e);
        } catch (Throwable t) {
          // exceptions from event handling should never be fatal
        }
      }
    }
  }

}
