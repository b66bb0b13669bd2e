/*
 * Shows a modal dialog that describes one index and lists the index metadata rows belonging to it.
 * showIndexInfo creates the dialog on first use, fills the header text and name field, and loads
 * the table's index metadata through a new JDBC connection. It filters that metadata down to the
 * chosen index, then blocks in setVisible until OK or Cancel hides the dialog. The buttons record
 * which one closed it in confirmed, read through isConfirmed.
 */
package de.melbedor.cachemonitor.gui.indexes;

import de.melbedor.cachemonitor.config.Server;
import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.CacheGateway;
import de.melbedor.cachemonitor.gui.DialogUtils;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.table.TableColumnModel;

import org.jdesktop.swingx.decorator.Filter;
import org.jdesktop.swingx.decorator.FilterPipeline;
import org.jdesktop.swingx.decorator.PatternFilter;

public final class IndexEditDialog {

	private JDialog dialog = null;
	private IndexEditorPanel panel = null;
	/**
	 * Set by the two button listeners on each close; closing the window any other way leaves the
	 * previous value, and it starts as false.
	 */
	private boolean confirmed = false;

	/**
	 * Header pieces; with index IDX, table T and namespace NS the text reads Edit index [IDX],
	 * then on a new line created on table T in namespace [NS].
	 */
	private static final String indexTitlePrefix = "Edit index [";
	private static final String createdOnTableText = "]\n" + "created on table ";
	private static final String inNamespaceText = " in namespace [";
	private static final String closingBracket = "]";

	public void showIndexInfo(String namespace, String table, String indexName) {
		ensureDialog();
		panel.tableInfoArea.setText(
			indexTitlePrefix
				+ indexName
				+ createdOnTableText
				+ table
				+ inNamespaceText
				+ namespace
				+ closingBracket);
		panel.indexNameField.setText(indexName);
		try {
			Server server = MainController.getInstance().getSelectedServer();
			// The namespace is passed as the catalog with a null schema, so all indexes of that
			// table name in the catalog are fetched. The quoted, anchored pattern then keeps only
			// rows whose name matches whole and literally, so IDX does not match IDX2 and dots are
			// not wildcards.
			ResultSet rs =
				CacheGateway
					.getInstance()
					.openJdbcConnection(server, namespace)
					.getMetaData()
					.getIndexInfo(namespace, null, table, false, false);
			panel.columnList.setResultSet(rs);
			rs.close();
			// Only the rows of the chosen index: model column 5 is INDEX_NAME.
			panel.columnList.getTable().setFilters(new FilterPipeline(new Filter[] {
				new PatternFilter("^" + Pattern.quote(indexName) + "$", 0, 5) }));
			// With TABLE_CAT gone the view starts TABLE_SCHEM, TABLE_NAME, NON_UNIQUE, so removing
			// view index 2 drops NON_UNIQUE, and TABLE_NAME at index 1 is widened.
			TableColumnModel tcm = panel.columnList.getColumnModel();
			tcm.removeColumn(tcm.getColumn(0));
			tcm.removeColumn(tcm.getColumn(2));
			tcm.getColumn(1).setPreferredWidth(250);
		} catch (Exception e1) {
			ErrorHandler.showException(e1);
		}
		// The dialog is shown even if loading failed; being modal, this call returns only after a
		// button or the window hides it.
		DialogUtils.centerDialog(dialog);
		dialog.setVisible(true);
	}

	public boolean isConfirmed() {
		return confirmed;
	}

	/**
	 * lazily creates the dialog
	 */
	private void ensureDialog() {
		// The panel doubles as the created-once flag, so the button listeners are attached only
		// once across repeated calls.
		if (null != panel) {
			return;
		}
		panel = new IndexEditorPanel();
		dialog =
			new JDialog(MainController.getInstance().mainWindow, "Edit Index", true);
		dialog.add(panel);
		dialog.setSize(600, 450);
		panel.tableInfoArea.setFont(panel.indexNameField.getFont());
		panel.tableLabel.setIcon(IconManager.indexesIcon);

		panel.cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dialog.setVisible(false);
				confirmed = false;
			}
		});

		panel.okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dialog.setVisible(false);
				confirmed = true;
			}
		});
	}
}
