/*
 * Shows one database value in Text, Binary and Image tabs below a toolbar. showValue takes a plain
 * object and showResult takes a ResultSet column; both clear the per-tab loaded flags and load
 * only the selected tab. The viewer's task is submitted to MainController's executor and its
 * Future is kept. Changing tabs loads the newly selected one, and the toolbar reloads text from a
 * file, saves the text, or updates the result column once the last task has finished.
 */
package de.melbedor.cachemonitor.gui.controls;

import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.gui.qeditor.SqlFileEditor;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.Future;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class ValuePanel extends JPanel {

	/**
	 * Reload reads a file through the SqlFileEditor and loads its content into the text pane in
	 * the background; save copies the pane's current text into the editor before saveAs.
	 */
	private ActionListener listener = new ActionListener() {

		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if (source == reloadButton) {
				editor.openFile();
				Runnable task = textViewer.loadValue(editor.getContent(),
						(JEditorPane) textViewer.getComponent());
				MainController.getInstance().getExecutor().submit(task);
			} else if (source == saveButton) {
				JEditorPane pane = (JEditorPane) textViewer.getComponent();
				editor.setContent(pane.getText());
				editor.saveAs();
			}
		}

	};

	private JButton reloadButton = new JButton(IconManager.openIcon);

	private JButton saveButton = new JButton("Save as...",
			IconManager.saveAsIcon);

	private JButton refreshButton = new JButton(IconManager.commitIcon);

	private JScrollPane textScroll = new JScrollPane();

	private JScrollPane binaryScroll = new JScrollPane();

	private JScrollPane imageScroll = new JScrollPane();

	private ValueViewer validator = null;

	/**
	 * Future of the last submitted load; refresh acts only after it is done.
	 */
	private Future pendingTask;

	private TextViewer textViewer = null;

	private HexViewer binaryViewer = null;

	private ImageViewer imageViewer = null;

	private JTabbedPane tabs = new JTabbedPane();

	private SqlFileEditor editor = new SqlFileEditor(null);

	public ValuePanel() {
		super();

		this.setSize(200, 300);
		this.setLayout(new BorderLayout());

		JToolBar toolbar = new JToolBar();
		toolbar.setOrientation(SwingConstants.HORIZONTAL);
		toolbar.setFloatable(false);
		toolbar.add(this.reloadButton);
		toolbar.add(this.saveButton);
		toolbar.addSeparator();
		toolbar.add(this.refreshButton);
		this.add(toolbar, BorderLayout.NORTH);

		this.add(this.tabs, BorderLayout.CENTER);
		// Both viewers must exist before the tabs below use their components.
		this.ensureTextViewer();
		this.ensureBinaryViewer();

		this.tabs.add("Text", new JScrollPane(textViewer.getComponent()));
		this.tabs.add("Binary", binaryViewer.getComponent());
		this.tabs.add("Image", this.imageScroll);

		// With a result set, loadTab skips tabs already loaded for it; a plain value is loaded
		// again on every tab change.
		this.tabs.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent event) {
				if (resultSet != null) {
					loadTab(resultSet, columnIndex);
				} else {
					showValue(value);
				}
			}
		});
		this.reloadButton.addActionListener(this.listener);
		this.saveButton.addActionListener(this.listener);
		this.refreshButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Needs a finished load and a shown result set; otherwise the click does nothing.
				if (pendingTask != null && pendingTask.isDone() && resultSet != null) {
					System.out.println("Update!");
					updateStream();
				}
			}
		});
	}

	private void updateStream() {
		try {
			// Sets the column of the set's current row with a null reader and length -1; JDBC
			// stores such changes only when updateRow is called on the set.
			this.resultSet.updateCharacterStream(this.columnIndex, null, -1);
		} catch (SQLException e) {
			ErrorHandler.showProblem(e);
		}
	}

	public void showValue(Object value) {
		this.value = value;
		this.resultSet = null;
		// A plain value never goes to the image tab, so it is disabled; only tab 0 or 1 gets a
		// task.
		this.tabs.setEnabledAt(2, false);

		this.loaded[0] = false;
		this.loaded[1] = false;
		this.loaded[2] = false;

		Runnable task = null;

		if (this.tabs.getSelectedIndex() == 0) {
			task = this.textViewer.loadValue(value, this.textViewer
					.getComponent());
		} else if (this.tabs.getSelectedIndex() == 1) {
			task = this.binaryViewer
					.loadValue(value, this.binaryViewer.getComponent());
		}
		if (task != null) {
			this.pendingTask = MainController.getInstance().getExecutor()
					.submit(task);
		}
		this.setVisible(true);

	}

	/**
	 * Created once; the component takes the scroll pane's preferred size.
	 */
	private void ensureBinaryViewer() {
		if (this.binaryViewer == null) {
			this.binaryViewer = new HexViewer();
			JComponent comp = this.binaryViewer.getComponent();
			comp.setPreferredSize(this.binaryScroll.getPreferredSize());
			this.binaryScroll.setViewportView(comp);
		}
	}

	private void ensureTextViewer() {
		if (this.textViewer == null) {
			this.textViewer = new TextViewer();
			JComponent comp = this.textViewer.getComponent();
			comp.setPreferredSize(this.textScroll.getPreferredSize());
			this.textScroll.setViewportView(comp);
		}
	}

	private ResultSet resultSet;

	private int columnIndex;

	private Object value;

	// which tabs already hold the current result
	private boolean[] loaded = new boolean[3];

	/**
	 * A new result clears every loaded flag so each tab reads it afresh when shown.
	 */
	public void showResult(ResultSet set, int columnIndex) {
		this.tabs.setEnabledAt(2, true);
		this.resultSet = set;
		this.columnIndex = columnIndex;

		this.loaded[0] = false;
		this.loaded[1] = false;
		this.loaded[2] = false;

		this.loadTab(set, columnIndex);
	}

	/**
	 * Reads from the recorded resultSet and columnIndex fields; the image tab gets no task.
	 */
	public void loadTab(ResultSet set, int columnIndex2) {
		Runnable task = null;
		if (this.tabs.getSelectedIndex() == 0 && !(this.loaded[0])) {
			this.ensureTextViewer();
			task = this.textViewer.loadResult(this.resultSet, this.columnIndex,
					this.textViewer.getComponent());
			// Marked at submission, not on completion, so a load that fails is not retried until
			// the next showResult.
			this.loaded[0] = true;
		} else if (this.tabs.getSelectedIndex() == 1 && !(this.loaded[1])) {
			this.ensureBinaryViewer();
			task = this.binaryViewer.loadResult(this.resultSet, this.columnIndex,
					this.binaryViewer.getComponent());
			this.loaded[1] = true;
		}
		if (task != null) {
			this.pendingTask = MainController.getInstance().getExecutor()
					.submit(task);
		}
		this.setVisible(true);
	}

	/**
	 * Returns false in every case.
	 */
	public boolean isDirty() {
		if (this.validator != null) {
			JComponent out = (JComponent) this.textScroll.getViewport()
					.getView();
		}
		return false;
	}

	/**
	 * Returns false in every case.
	 */
	public boolean canSave() {
		if (this.validator != null) {
			JComponent out = (JComponent) this.textScroll.getViewport()
					.getView();
			if (validator.hasValue(out)) {
				JFrame f = (JFrame) SwingUtilities.getAncestorOfClass(
						JFrame.class, this);
			}
		}
		return false;
	}
}
