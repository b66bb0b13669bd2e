/*
 * Split pane whose left side scrolls either the plan tree or, as a fallback, an HTML editor pane,
 * and whose right side shows three tabs of index and selectivity tables only after
 * setTabsVisible(true). Its components are public fields that ExecPlanLoader fills directly: it
 * replaces the tree model, sets the editor text and hands result sets to the three table panes.
 * The editor pane is created lazily by setHtmlView, so it stays null until that method is first
 * called.
 */
package de.melbedor.cachemonitor.gui.qeditor.eplan;

import de.melbedor.cachemonitor.gui.controls.ResultTablePane;
import de.melbedor.cachemonitor.gui.TreeNodeRenderer;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Panel for showing textual execution plan in a tree view while
 * at the same time offering views in index statistics.
 *
 */
public final class PlanPanel extends JSplitPane {

    ///////////////////////////////////////////////////////////////////////////
    //
    // Members
    //
    ///////////////////////////////////////////////////////////////////////////

    public JTree tree = new JTree(new DefaultMutableTreeNode());
    public ResultTablePane indexes = new ResultTablePane();

    public JScrollPane scrollPane = new JScrollPane(tree);
    /**
     * This stays null until setHtmlView runs, so callers must call that method before they use the
     * pane.
     */
    public JEditorPane editorPane;

    public ResultTablePane calculatedSelectivity = new ResultTablePane();
    public ResultTablePane currentSelectivity = new ResultTablePane();

    public JTabbedPane tabs = new JTabbedPane();

    ///////////////////////////////////////////////////////////////////////////
    //
    // Constructor and initialization
    //
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Create a new PlanPanel.
     */
    public PlanPanel() {

        tree.setBorder(null);
        indexes.setBorder(null);
        tabs.setBorder(null);
        scrollPane.setBorder(null);

        tabs.addTab("Indexes", indexes);
        tabs.addTab("Current Selectivity", currentSelectivity);
        tabs.addTab("Calculated Selectivity", calculatedSelectivity);

        setOrientation(HORIZONTAL_SPLIT);
        setOneTouchExpandable(true);
        setLeftComponent(scrollPane);
        // The tabs stay out of the layout at first, and setTabsVisible adds them once metadata has
        // been loaded.
        setRightComponent(null);
        // A weight of 1.0 gives all extra width to the left component when the pane is resized.
        setResizeWeight(1.0);

        tree.setCellRenderer(new TreeNodeRenderer());
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    // Public API
    //
    ///////////////////////////////////////////////////////////////////////////

    private void onHyperlink(HyperlinkEvent e) {

        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            // Activated links scroll the editor to the anchor named by the link's description, so
            // references inside the HTML plan stay within the pane.
            editorPane.scrollToReference(e.getDescription());
        }
    }

    public void setTabsVisible(boolean flag) {

        if (flag) {
            setRightComponent(tabs);
        }
        else {
            setRightComponent(null);
        }
    }

    public void setHtmlView(boolean flag) {

        if (null == editorPane) {

            editorPane = new JEditorPane();
            editorPane.setContentType("text/html");

            editorPane.addHyperlinkListener(new HyperlinkListener() {

                    public void hyperlinkUpdate(HyperlinkEvent e) {
                        onHyperlink(e);
                    }
                });
        }

        if (flag) {
            // Both views share the one scroll pane, so switching only swaps its viewport, and the
            // tree keeps its model in the meantime.
            scrollPane.setViewportView(editorPane);
        }
        else {
            scrollPane.setViewportView(tree);
        }
    }
}
