/*
 * Carries one TreeNode through drag-and-drop inside the same JVM under a single object-reference
 * flavor; a drop target node can be stored on it with setTarget and read back with getTarget.
 */
package de.melbedor.cachemonitor.gui.controls;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Arrays;

import javax.swing.tree.TreeNode;

final class TreeNodeTransferable implements Transferable {

	public final static DataFlavor flavor = new DataFlavor(
			"application/x-java-jvm-local-objectref", "TreeNode");

	private TreeNode node;

	private TreeNode target;

	private DataFlavor[] flavors = new DataFlavor[] { TreeNodeTransferable.flavor };

	public TreeNodeTransferable(TreeNode node) {
		this.node = node;
	}

	public void setTarget(TreeNode target) {
		this.target = target;
	}

	public TreeNode getTarget() {
		return this.target;
	}

	public DataFlavor[] getTransferDataFlavors() {
		return this.flavors;
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return Arrays.asList(this.flavors).contains(flavor);
	}

	/**
	 * Returns the node for any flavor asked for, never throwing UnsupportedFlavorException.
	 */
	public synchronized Object getTransferData(DataFlavor flavor)
			throws UnsupportedFlavorException {
		return this.node;
	}

}
