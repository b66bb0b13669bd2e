/*
 * Turns a statement's execution plan, read as XML through the gateway, into a tree of plan nodes
 * on the panel, and loads index and selectivity tables when an index step is selected. loadPlan
 * walks the plan's top-level elements and hands the plain-text step descriptions to addRowNodes
 * and createNode, which cut them at "For each row:" and at "Read" into nested nodes. The
 * constructor registers a selection listener, so selecting an IndexNode later sends its bracketed
 * map name to loadMetadata on a Foxtrot worker thread. When the XML cannot be parsed or the tree
 * cannot be built, the raw plan is shown in the panel's HTML editor instead of the tree.
 */
package de.melbedor.cachemonitor.gui.qeditor.eplan;

import com.selberix.jdbc.CacheConnection;

import de.melbedor.cachemonitor.config.Server;
import de.melbedor.cachemonitor.core.tools.NodeIterator;
import de.melbedor.cachemonitor.core.xml.XmlDocumentBuilder;
import de.melbedor.cachemonitor.core.xml.XmlElement;
import de.melbedor.cachemonitor.core.xml.XmlParserFactory;
import de.melbedor.cachemonitor.core.xml.XmlSource;
import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.CacheGateway;

import foxtrot.Task;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public final class ExecPlanLoader {

    ///////////////////////////////////////////////////////////////////////////
    //
    // Members
    //
    ///////////////////////////////////////////////////////////////////////////

    private PlanPanel panel;

    /**
     * The connection is used to read the plan; server and namespace are passed to the gateway's
     * metadata queries.
     */
    private Connection connection;
    private DatabaseMetaData metaData;
    private Server server;
    private String namespace;

    ///////////////////////////////////////////////////////////////////////////
    //
    // Constructor and initialization
    //
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Creates a new instance of ExecPlanLoader
     */
    public ExecPlanLoader(Server server, String namespace, PlanPanel panel, CacheConnection connection) {

        this.panel = panel;
        this.connection = connection;
        this.server = server;
        this.namespace = namespace;

        // The listener is attached to panel.tree itself, not to its model, so it keeps working
        // after loadPlan installs a new model.
        addListeners();
    }

    private void addListeners() {

        panel.tree.addTreeSelectionListener(new TreeSelectionListener() {

            public void valueChanged(TreeSelectionEvent e) {
                onSelectionChanged();
            }
        });
    }

    private void onSelectionChanged() {

        TreePath path = panel.tree.getSelectionPath();
        // The path is null when the selection is cleared, for example when loadPlan sets a new
        // model on the tree, and then there is nothing to load.
        if (null == path) {
            return;
        }

        final DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();

        try {

            // Only index steps carry a map name in brackets, which loadMetadata needs to find the
            // table.
            if (node instanceof IndexNode) {

                CacheGateway.getInstance().setStatus("fetch metadata");

                // Worker.post runs the task on a worker thread and returns only when it has
                // finished, while the event thread keeps dispatching, so the busy flag is reset
                // only after loading is done. Exceptions thrown by the task are rethrown here and
                // reach the catch below.
                foxtrot.Worker.post(
                    new Task() {

                    public Object run() throws Exception {
                        loadMetadata(node);
                        return null;
                    }
                });

                CacheGateway.getInstance().setBusy(false);
            }
        }
        catch (Exception ex) {
            ErrorHandler.showException(ex);
        }
    }

    private void loadMetadata(DefaultMutableTreeNode node) throws Exception {

        String text = node.toString();
        // For a label such as "Read index map [SQLUser.Person.NameIdx]", name is
        // "SQLUser.Person.NameIdx", temp is "SQLUser.Person", qualifier is "SQLUser" and table is
        // "Person". A label without brackets or dots makes substring throw, and the error is
        // reported by onSelectionChanged.
        String name = text.substring(text.indexOf("[") + 1, text.indexOf("]"));

        String temp = name.substring(0, name.lastIndexOf('.'));
        String qualifier = temp.substring(0, temp.indexOf('.'));
        String table = temp.substring(temp.lastIndexOf('.') + 1);

        // The three queries are skipped when the label text after its last dot equals "IDKEY"; the
        // tabs are still shown below, holding whatever they held before.
        if (!"IDKEY".equals(text.substring(text.lastIndexOf('.') + 1))) {

            // Each result set is handed to its table pane while still open and is closed right
            // afterwards.
            ResultSet rs = CacheGateway.getInstance().fetchIndexes(this.server, namespace, qualifier, table);
            panel.indexes.setResultSet(rs);
            rs.close();

            rs = CacheGateway.getInstance().fetchFieldCurrentSelectivity(this.server, namespace, qualifier, table);
            panel.currentSelectivity.setResultSet(rs);
            rs.close();

            rs = CacheGateway.getInstance().fetchFieldCalcSelectivity(this.server, namespace, qualifier, table);
            panel.calculatedSelectivity.setResultSet(rs);
            rs.close();

        }

        panel.setTabsVisible(true);
    }

    public void loadPlan(Server server, String namespace, String statement) {

        try {

            // A null or blank statement leaves the current tree and view as they are.
            if (statement == null || statement.trim().length() == 0) {
                return;
            }

            // Switching to the tree view also creates the editor pane on first use, which both
            // setText calls below rely on.
            panel.setHtmlView(false);
            String plan = CacheGateway.getInstance().readExecutionPlan(this.connection, namespace, statement);

            try {

                XmlDocumentBuilder builder = XmlParserFactory.newInstance();
                builder.parse(XmlSource.fromString(plan));

                XmlElement root = builder.getRootElement();
                // Only direct children of the root are visited, and each one adds top-level items
                // to the tree in document order.
                Iterator e = new NodeIterator(root.getChildren());

                Map moduleByName = new HashMap();
                DefaultMutableTreeNode newRoot = new ShowExecPlanNode("Main Module");
                DefaultTreeModel treeModel = new DefaultTreeModel(newRoot);

                panel.tree.setModel(treeModel);

                while (e.hasNext()) {

                    XmlElement item = (XmlElement) e.next();

                    if ("sql".equals(item.getTagName())) {
                        newRoot.add(new DefaultMutableTreeNode("SQL: " + item.getText()));
                    }
                    else if ("cost".equals(item.getTagName())) {
                        newRoot.add(new InfoNode("Relative cost: " + item.getAttribute("value", "")));

                    }
                    else if ("module".equals(item.getTagName())) {

                        // The module's text is split into For-each-row steps under a node labelled
                        // with its name attribute, or with "" when the attribute is absent.
                        String name = item.getAttribute("name", "");
                        moduleByName.put(name, item.getText());

                        ShowExecPlanNode moduleNode = new ShowExecPlanNode("Module " + name);
                        addRowNodes(item.getText(), moduleNode);
                        newRoot.add(moduleNode);
                    }
                    else {

                        // Elements without a tag name carry free text. The part before the first
                        // "For each row:" holds the top-level reads, and the rest nests under the
                        // last of them. For "Read master map A, looping. For each row: Read index
                        // map B", one node "Read master map [A]" is added with the child
                        // "looping.", and the loop section goes beneath it.
                        if (item.getTagName() == null) {

                            String text = item.getText();

                            int index = text.indexOf("For each row:");
                            if (index == -1) {
                                // With no loop in the text, all of it is reads, and addRowNodes
                                // receives an empty string and adds nothing.
                                index = text.length();
                            }
                            String[] reads = text.substring(0, index).split("Read");

                            DefaultMutableTreeNode parent = null;
                            for (int i = 0; i < reads.length; i++) {

                                String r = reads[i].trim();
                                if (r.length() == 0) {
                                    continue;
                                }

                                parent = createNode(r);
                                newRoot.add(parent);
                            }

                            addRowNodes(text.substring(index), parent);
                        }
                    }
                }

                // expand tree
                for (int i = 0; i < panel.tree.getRowCount(); i++) {
                    // getRowCount grows as rows are expanded, so expanding row i reveals its
                    // children at i+1 onward and the loop reaches every level of the tree.
                    panel.tree.expandRow(i);
                }

                // set xml
                panel.editorPane.setText(plan);
            }
            catch (Exception e) {

                // If parsing or tree building fails, the raw plan is shown in the HTML editor pane
                // in place of the tree.
                panel.setHtmlView(true);
                panel.editorPane.setText(plan);
            }
        }
        catch (Exception e) {
            // Failures in reading the plan itself, such as a database error, are reported to the
            // user here.
            ErrorHandler.showException(e);
        }
    }

    /**
     * Each "For each row:" section becomes a ForEachRowNode, and each nonblank piece between
     * "Read" words in that section becomes a child built by createNode. Scanner skips a leading
     * delimiter, so text that starts with "For each row:" yields no empty first section.
     */
    private void addRowNodes(String text, DefaultMutableTreeNode parent) {

        Scanner scValues = new Scanner(text);
        // The delimiter is a regular expression, but this phrase has no special characters, so it
        // matches literally.
        scValues.useDelimiter("For each row:");

        DefaultMutableTreeNode current = parent;
        while (scValues.hasNext()) {

            String js = scValues.next();
            DefaultMutableTreeNode for_each_node = new ForEachRowNode("For each row:");

            String[] reads = js.split("Read");
            for (int i = 0; i < reads.length; i++) {

                String r = reads[i].trim();
                if (r.length() == 0) {
                    continue;
                }

                DefaultMutableTreeNode node = createNode(r);
                for_each_node.add(node);
            }

            current.add(for_each_node);
            // Moving current down makes the next section a child of this one rather than a
            // sibling, so successive loops form a chain of nested nodes.
            current = for_each_node;
        }
    }

    /**
     * The pieces passed in have already lost their leading "Read", so createNode puts it back into
     * index labels.
     */
    private DefaultMutableTreeNode createNode(String value) {

        DefaultMutableTreeNode node = null;

        if (value.startsWith("master map")) {

            // Text after the first comma is split into one action child per comma-separated
            // clause.
            String[] s = value.split(",");
            int i = s[0].indexOf("master map") + "master map".length();

            if (i != -1) {

                String name = s[0].substring(i).trim();
                // For example, "master map SQLUser.Person.IDKEY, looping on ID" becomes IndexNode
                // "Read master map [SQLUser.Person.IDKEY]" with one child, "looping on ID".
                // loadMetadata later cuts the map name out of these brackets.
                node = new IndexNode("Read master map [" + name + "]");

                for (int k = 1; k < s.length; k++) {
                    node.add(new PlanActionNode(s[k].trim()));
                }
            }
            else {
                node = new IndexNode(value);
            }
        }
        else if (value.startsWith("index map")) {

            String[] s = value.split(",");
            int i = s[0].indexOf("index map") + "index map".length();

            if (i != -1) {

                String name = s[0].substring(i).trim();
                node = new IndexNode("Read index map [" + name + "]");

                for (int k = 1; k < s.length; k++) {
                    node.add(new PlanActionNode(s[k].trim()));
                }
            }
            else {
                node = new IndexNode(value);
            }
        }
        else {
            // Other steps also get brackets, but as PlanActionNodes, so selecting them loads no
            // metadata.
            node = new PlanActionNode("[" + value + "]");
        }

        return node;
    }
}
