/*
 * Shows an EventLog's QueryEvents as a two-column tree table: the root, then one DayNode per
 * calendar day, then one HistoryEntryNode per event, with its time in the tree column and its SQL
 * beside it. Any change event from the log rebuilds the whole tree: clear, add each entry, then
 * fire one structure change for the root. groupsByDay maps a Date truncated to midnight to its
 * DayNode, and the single Calendar cal is reused for every truncation, so calls that use it must
 * not overlap.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.treetable.TreeTableModel;

final class QueryHistoryTreeModel extends AbstractTreeModel implements ChangeListener, TreeTableModel {
	private final DefaultMutableTreeNode root = new DefaultMutableTreeNode();
	private Calendar cal = Calendar.getInstance();
	private Map groupsByDay = new HashMap();
	private EventLog history = null;

	public QueryHistoryTreeModel(EventLog history) {
		this.history = history;
		this.history.addChangeListener(this);
		fireRootChanged();
	}

	void dispose() {
		this.history.removeChangeListener(this);
		this.history = null;
		this.groupsByDay.clear();
	}

	public Class getColumnClass(int index) {
		if (index == 0) {
			return TreeTableModel.class;
		}
		return String.class;
	}

	public int getColumnCount() {
		return 2;
	}

	public int getHierarchicalColumn() {
		return 0;
	}

	public String getColumnName(int index) {
		if (index == 0) {
			return "Day/Time";
		}
		if (index == 1) {
			return "SQL";
		}
		return "??";
	}

	public Object getValueAt(Object node, int index) {
		DefaultMutableTreeNode refNode = (DefaultMutableTreeNode) node;
		// The tree column draws this value: the node's toString, which is the day's label and count
		// or the entry's time.
		if (index == 0) {
			return refNode.toString();
		}
		// Day rows carry no other cell values.
		if (refNode instanceof DayNode) {
			return null;
		}
		// Entry rows hold the QueryEvent given to their HistoryEntryNode.
		QueryEvent he = (QueryEvent) refNode.getUserObject();
		if (index == 1) {
			return he.getSql();
		}
		return "????";
	}

	public boolean isCellEditable(Object object, int index) {
		return false;
	}

	public void setValueAt(Object object, Object object1, int i) {
	}

	@Override
	public void fireRootChanged() {
		rebuild(this.history.getEntries());
	}

	public void clear() {
		this.root.removeAllChildren();
		if (this.groupsByDay != null) {
			synchronized (this.groupsByDay) {
				this.groupsByDay.clear();
			}
		}
		fireTreeStructureChanged(new TreeModelEvent(this, new Object[] { getRoot() }, null, null));
	}

	/**
	 * A null collection leaves the tree empty, with clear having already fired the change;
	 * elements that are not QueryEvents are skipped.
	 */
	public void rebuild(Collection processedEntries) {
		clear();
		if (processedEntries == null) {
			return;
		}
		for (Object object : processedEntries) {
			if ((object instanceof QueryEvent) && object != null) {
				addEntry((QueryEvent) object);
			}
		}
		this.cal.setTime(new Date());
		truncateTime();
		fireTreeStructureChanged(new TreeModelEvent(this, new Object[] { getRoot() }, null, null));
	}

	public Object getRoot() {
		return this.root;
	}

	public Object getChild(Object parent, int index) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) parent;
		return node.getChildAt(index);
	}

	public int getChildCount(Object parent) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) parent;
		return node.getChildCount();
	}

	/**
	 * Only entry nodes are leaves; a day node counts as a branch even with no children.
	 */
	public boolean isLeaf(Object node) {
		return node instanceof HistoryEntryNode;
	}

	public void valueForPathChanged(TreePath path, Object newValue) {
	}

	public int getIndexOfChild(Object parent, Object child) {
		DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) parent;
		return parentNode.getIndex((TreeNode) child);
	}

	public void stateChanged(ChangeEvent e) {
		fireRootChanged();
	}

	/**
	 * Lookups go by the truncated key, so two times on one day, say 09:05:00.000 and 14:35:10.250,
	 * both map to that day's 00:00:00.000.
	 */
	private boolean hasDay(Date time) {
		if (this.groupsByDay.isEmpty()) {
			return false;
		}
		this.cal.setTime(time);
		truncateTime();
		Date truncated = this.cal.getTime();
		return this.groupsByDay.containsKey(truncated);
	}

	/**
	 * Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so cal is left at
	 * the start of its day.
	 */
	private void truncateTime() {
		this.cal.set(11, 0);
		this.cal.set(12, 0);
		this.cal.set(13, 0);
		this.cal.set(14, 0);
	}

	/**
	 * today is the day of year, read once when the class is first loaded. A day whose day of year
	 * equals it is labelled Today, one less is labelled Yesterday (day 44 when today is 45), and
	 * any other gets just yyyy.MM.dd.
	 */
	private static class DayNode extends DefaultMutableTreeNode {
		private static final SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
		private static Calendar calendar;
		private static int today;
		private String label = null;

		static {
			calendar = Calendar.getInstance();
			today = 0;
			calendar.setTime(new Date());
			today = calendar.get(6);
		}

		DayNode(Date day) {
			super(day);
			calendar.setTime(day);
			int doy = calendar.get(6);
			if (doy == today) {
				this.label = "Today (" + format.format(day) + ")";
			} else if (doy == today - 1) {
				this.label = "Yesterday (" + format.format(day) + ")";
			} else {
				this.label = format.format(day);
			}
		}

		/**
		 * Label, two spaces, then the current child count, so a day shown as Today (...)  3 grows
		 * as entries are added.
		 */
		@Override
		public String toString() {
			return this.label + "  " + getChildCount();
		}
	}

	/**
	 * The node keeps the untruncated date as its user object but is filed under the truncated one.
	 */
	private DayNode createDayNode(Date date) {
		this.cal.setTime(date);
		truncateTime();
		DayNode dayNode;
		synchronized (this.groupsByDay) {
			dayNode = new DayNode(date);
			this.groupsByDay.put(this.cal.getTime(), dayNode);
		}
		return dayNode;
	}

	private DayNode getDayNode(Date date) {
		this.cal.setTime(date);
		truncateTime();
		return (DayNode) this.groupsByDay.get(this.cal.getTime());
	}

	/**
	 * Day nodes are appended in order of first appearance, while each entry goes to index 0 of its
	 * day, so within a day the entry added last is shown first.
	 */
	private void addEntry(QueryEvent entry) {
		Date date = entry.getDate();
		DefaultMutableTreeNode dayNode = null;
		if (!hasDay(date)) {
			dayNode = createDayNode(date);
			this.root.add(dayNode);
		} else {
			dayNode = getDayNode(date);
		}
		HistoryEntryNode childNode = new HistoryEntryNode(entry);
		dayNode.insert(childNode, 0);
	}

	@Override
	protected void finalize() throws Throwable {
		this.history.removeChangeListener(this);
		super.finalize();
	}

	/**
	 * Shows the event time as HH:mm:ss with a leading space, and never accepts children.
	 */
	static class HistoryEntryNode extends DefaultMutableTreeNode {
		private static final SimpleDateFormat timeFormat = new SimpleDateFormat(" HH:mm:ss");
		private String text = null;

		HistoryEntryNode(QueryEvent entry) {
			super(entry);
			this.text = timeFormat.format(entry.getDate());
			setAllowsChildren(false);
		}

		@Override
		public boolean isLeaf() {
			return true;
		}

		@Override
		public String toString() {
			return this.text;
		}
	}
}
