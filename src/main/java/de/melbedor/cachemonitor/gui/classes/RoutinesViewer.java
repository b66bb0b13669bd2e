/*
 * Shows the classes of a namespace in a table and, when a row is picked, lists that class's method
 * names in the editor pane. The panel is built lazily on the first getNodeView call. That call
 * fills the namespace combo, adds the listeners and loads the class list for the namespace of the
 * node's parent. After that, the refresh button and table selection drive refreshClassList and
 * showClassMethods. Both read the namespace combo and the server selected in MainController.
 * refresh drops the panel so that the next getNodeView rebuilds it.
 */
package de.melbedor.cachemonitor.gui.classes;

import com.selberix.objects.reflect.CacheMethod;

import de.melbedor.cachemonitor.config.Server;
import de.melbedor.cachemonitor.gui.AbstractNodeView;
import de.melbedor.cachemonitor.gui.CacheGateway;
import de.melbedor.cachemonitor.gui.DialogUtils;
import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.SqlEditorPanel;
import de.melbedor.cachemonitor.gui.namespaces.NamespaceNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;

import javax.swing.JComponent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

public final class RoutinesViewer extends AbstractNodeView {
    private SqlEditorPanel panel = null;

    public RoutinesViewer() {
        super();
        // The ClassesNode this viewer works with; it must be placed under a NamespaceNode before
        // the first getNodeView, because that call casts its parent.
        node = new ClassesNode();
    }

    @Override
    public void setValue(Object value) {
    }

    @Override
    public void setTreeNode(DefaultMutableTreeNode node) {
    }

	public JComponent getNodeView(final MonitorTreeNode node) {
        // The panel is built once and then reused on every later call until refresh sets it back
        // to null.
        if (this.panel == null) {
            this.panel = new SqlEditorPanel();
            this.panel.sqlEditor.setEditorKit(new org.netbeans.modules.editor.plain.PlainKit());
            DialogUtils.fillNamespaceCombo(this.panel.namespaceCombo);
            addListeners();

            // the namespace is taken from the parent of this viewer's own node
            String namespace = ((NamespaceNode) this.node.getParent()).toString();
            // The namespace is selected before refreshClassList so that the first load reads
            // classes from this namespace.
            this.panel.namespaceCombo.setSelectedItem(namespace);
            refreshClassList();
        }

        return this.panel;
    }

    private void addListeners() {
        this.panel.refreshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                refreshClassList();
            }
        });

        this.panel.resultTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                try {
                    // Adjusting events are ignored, so a drag-select loads methods only once, when
                    // the selection settles.
                    if (!e.getValueIsAdjusting()) {
                        showClassMethods();
                    }
                } catch (Exception ex) {
                    ErrorHandler.showException(ex);
                }
            }
        });
    }

    private void refreshClassList() {
        String namespace = (String) this.panel.namespaceCombo.getSelectedItem();
        // With no namespace selected, the table and node keep their previous contents.
        if (null != namespace) {
            try {
                Server server = MainController.getInstance().getSelectedServer();
                ResultSet rs = CacheGateway.getInstance().fetchClasses(server,
                    namespace);
                this.panel.resultTable.setResultSet(rs);
                // getRows is called after the result set is closed, so the table must already hold
                // the rows once setResultSet returns.
                rs.close();

                // The class rows are also stored on the node as its value.
                this.node.setValue(this.panel.resultTable.getRows());
                this.panel.resultTable.getColumnModel().getColumn(0)
                    .setPreferredWidth(250);
            } catch (Exception e) {
                ErrorHandler.showException(e);
            }
        }
    }

    private void showClassMethods() throws Exception {
        String namespace = (String) this.panel.namespaceCombo.getSelectedItem();

        final int row = this.panel.resultTable.getSelectedRow();
        // A row of -1 means nothing is selected, for example after the selection is cleared, so
        // the editor keeps its old text.
        if (row == -1) {
            return;
        }
        String classSelected = (String) this.panel.resultTable.getModel()
            .getValueAt(row, 0);
        System.out.println("classSelected = " + classSelected);
        Server server = MainController.getInstance().getSelectedServer();
        // Each selection opens the database for the combo's namespace and looks up the class by
        // the name in column 0 of the selected row.
        CacheMethod[] methods = CacheGateway.getInstance()
            .openDatabase(server, namespace)
            .getCacheClass(classSelected).getMethods();
        // For methods A and B, the editor shows "Methods of class \nA\nB\n", one name per line
        // with a trailing line break.
        StringBuilder builder = new StringBuilder();
        builder.append("Methods of class \n");
        for (int i = 0; i < methods.length; ++i) {
            builder.append(methods[i].getName()).append("\n");
        }
        this.panel.sqlEditor.setText(builder.toString());
    }


    @Override
    public void setSelected(boolean isSelected) {
        // nothing to do
    }

    @Override
    public void addChangeListener(ChangeListener listener) {
        // nothing to do
    }

    @Override
    public void removeChangeListener(ChangeListener listener) {
        // nothing to do
    }

    public void refresh() {
        if (this.panel == null) {
            return;
        }
        // After the table is cleared and the panel reference dropped, the next getNodeView builds
        // a fresh panel with new listeners and reloads the list; before the first build there is
        // nothing to clear.
        this.panel.resultTable.clear();
        this.panel = null;
    }

    @Override
    public String toString() {
        return "Routines";
    }
}
