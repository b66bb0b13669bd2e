/*
 * Swing panel that subclasses fill in: initTable() lays out the toolbar and result list in the top
 * of the split pane and adds the split pane to this panel, and setContent() fills the bottom. The
 * public fields let other code wire listeners and items onto the shared controls.
 */
package de.melbedor.cachemonitor.gui;

import de.melbedor.cachemonitor.gui.controls.ResultTablePane;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

/**
 * Navigator on top (namespace chooser, refresh button and the result list), content below, in a
 * vertical split pane. Subclasses call initTable() and then setContent().
 */
public class BasePanel extends JPanel
{
	public JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
	public ResultTablePane resultTable = new ResultTablePane();
	public JComboBox namespaceCombo = new JComboBox();
	public JButton refreshButton = new JButton(IconManager.refreshIcon);
	public NavigatorPanel topPanel = new NavigatorPanel();
	private JLabel namespaceLabel = new JLabel("Namespace: ");

	/**
	 * The top half of the split pane: toolbar above the result list.
	 */
	public class NavigatorPanel extends JPanel
	{
		NavigatorPanel()
		{
			super(new BorderLayout());
		}

		/**
		 * Detaches the result list's listeners, as TableFilterPanel.refresh does for its table.
		 */
		public void refresh()
		{
			resultTable.removeListeners();
		}
	}

	/**
	 * Builds the panel once; later calls return at once.
	 */
	public void initTable()
	{
		// A filled top panel marks the layout as built; without this check a second call would add
		// the toolbar and list again.
		if (topPanel.getComponentCount() > 0)
		{
			return;
		}
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		toolBar.add(namespaceLabel);
		// The toolbar's box layout stretches components up to their maximum size, so the combo's
		// width is capped at 250 pixels and its height kept at the preferred height.
		namespaceCombo.setMaximumSize(new Dimension(250, namespaceCombo.getPreferredSize().height));
		toolBar.add(namespaceCombo);
		toolBar.addSeparator();
		refreshButton.setToolTipText("Refresh");
		toolBar.add(refreshButton);
		topPanel.add(toolBar, BorderLayout.NORTH);
		topPanel.add(resultTable, BorderLayout.CENTER);
		splitPane.setTopComponent(topPanel);
		// The top half starts 200 pixels high.
		splitPane.setDividerLocation(200);
		setLayout(new BorderLayout());
		add(splitPane, BorderLayout.CENTER);
	}

	/**
	 * Puts the content into the bottom half.
	 */
	public void setContent(Component content)
	{
		splitPane.setBottomComponent(content);
	}

	/**
	 * The same panel for views that are per server: no namespace chooser.
	 */
	public void setupPlainView()
	{
		// The label and combo are only hidden, not removed, so the refresh button keeps its place
		// in the toolbar.
		namespaceLabel.setVisible(false);
		namespaceCombo.setVisible(false);
	}
}
