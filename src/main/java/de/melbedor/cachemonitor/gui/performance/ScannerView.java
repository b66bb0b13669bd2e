/*
 * Builds the scanner layout only and attaches no listeners; the package-private controls can be
 * reached only by code in this package.
 */
package de.melbedor.cachemonitor.gui.performance;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * View of the SQL scanner: namespace, Start and Stop above one result tree per scan. The tab order
 * is the one SqlScannerTab relies on: constraints, cached queries, redundant indexes.
 */
final class ScannerView extends JPanel
{
  JTabbedPane tabbedPane = new JTabbedPane();
  JTree indexTree = newTree();
  JTree cachedQueriesTree = newTree();
  JTree redundantTree = newTree();
  JComboBox namespaceBox = new JComboBox();
  JButton startButton = new JButton("Start");
  JButton stopButton = new JButton("Stop");

  ScannerView()
  {
    super(new BorderLayout());
    JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
    top.add(new JLabel("Namespace"));
    top.add(namespaceBox);
    top.add(startButton);
    top.add(stopButton);
    // Stop is disabled at first, so only Start can be pressed.
    stopButton.setEnabled(false);
    tabbedPane.add("FK constraints without index", new JScrollPane(indexTree));
    tabbedPane.add("JOINs of cached queries", new JScrollPane(cachedQueriesTree));
    tabbedPane.add("Redundant indexes", new JScrollPane(redundantTree));
    add(top, BorderLayout.NORTH);
    add(tabbedPane, BorderLayout.CENTER);
  }

  private static JTree newTree()
  {
    // Each tree starts with an empty, hidden root; children added to it show as top-level nodes,
    // and root handles let those be expanded.
    JTree tree = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode()));
    tree.setRootVisible(false);
    tree.setShowsRootHandles(true);
    return tree;
  }
}
