package de.melbedor.cachemonitor.gui;

import com.l2fprod.common.swing.JTaskPane;

import de.melbedor.cachemonitor.gui.controls.ServerTree;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;

import org.jdesktop.swingx.JXTitledPanel;

public final class MainWindow extends JFrame
{
	/** The component which is currently showing the data */
	private JComponent contentComponent = null;

	/** Titled panel showing the current detail component */
	private JXTitledPanel detailPanel = new JXTitledPanel();

	/** Background panel for GUI */
	JPanel mainPanel;

	/** Panel holding the status bar */
	JPanel statusPanel = new JPanel();

	/** Main Application split */
	JSplitPane mainSplit = new JSplitPane();

	/** Left split between navigator and info panel */
	JSplitPane leftSplit = new JSplitPane();

	/** Navigator Panel with Title */
	JXTitledPanel navigatorPanel = new JXTitledPanel();

	/** Server Info Panel with Title */
	JXTitledPanel infoPanel = new JXTitledPanel();

	/** Server navigator tree */
	ServerTree serverTree = new ServerTree();

	/** Scroll pane for server tree */
	JScrollPane treeScroll = new JScrollPane(serverTree);

	/** Server info text */
	JTextPane serverInfoText = new JTextPane();

	/** Main Menu Bar */
	JMenuBar menuBar = new JMenuBar();

	/** Menu Items */
	public JMenuItem aboutMenuItem = new JMenuItem();
	public JMenuItem optionsMenuItem = new JMenuItem();
	public JMenuItem exitMenuItem = new JMenuItem();

	public JMenu fileMenu = new JMenu();
	public JMenu serverMenu = new JMenu();
	public JMenu viewMenu = new JMenu();
	public JMenu toolsMenu = new JMenu();
	public JMenu windowMenu = new JMenu();
	public JMenu helpMenu = new JMenu();

	/** Tab pane context menu */
	public JPopupMenu tabPopupMenu = new JPopupMenu();

	/** Progressbar on status panel */
	JProgressBar progressBar = new JProgressBar();

	/** Status Label */
	JLabel statusLabel = new JLabel();

	/** Container for work tabs. Is shown only if at least one work tab is open */
	public JTabbedPane tabbedPane = new JTabbedPane();

	/** Right component shown when no detail panel is active */
	JTaskPane propertyPane = new JTaskPane();

	public static final String APP_TITLE = "Caché Monitor 0.34";

	/** Listens to mouse clicks above the tabs */
	private final TabPopupListener tabPopupListener = new TabPopupListener(tabbedPane, tabPopupMenu);

	/** Closes the current editor on a shift-click */
	private final MouseAdapter tabClickListener = new MouseAdapter()
	{
		@Override
		public void mouseClicked(MouseEvent evt)
		{
			// Exact comparison: only a plain shift-click closes the editor. Shift together with
			// ctrl or alt does nothing.
			if (evt.getButton() == MouseEvent.BUTTON1 && evt.getModifiersEx() == InputEvent.SHIFT_DOWN_MASK)
			{
				MainController.getInstance().closeCurrentEditor();
			}
		}
	};

	/**
	 * Field initializers run in declaration order, so tabbedPane is already set here. Moving this
	 * above tabbedPane would pass null.
	 */
	private final TabChangeListener tabChangeListener = new TabChangeListener(tabbedPane);

	/**
	 * Exceptions from building the layout are only printed, so the window is still created,
	 * possibly half built.
	 */
	public MainWindow()
	{
		try
		{
			initLayout();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Returns the content panel's map, so key bindings registered through the window act on the
	 * content pane. mainPanel is null until initLayout has run.
	 */
	public ActionMap getActionMap()
	{
		return mainPanel.getActionMap();
	}

	public InputMap getInputMap(int condition)
	{
		return mainPanel.getInputMap(condition);
	}

	private void initLayout() throws Exception
	{
		leftSplit.setOneTouchExpandable(true);
		mainSplit.setOneTouchExpandable(true);
		leftSplit.setContinuousLayout(true);
		mainSplit.setContinuousLayout(true);

		fileMenu.setText("File");
		serverMenu.setText("Server");
		viewMenu.setText("View");
		toolsMenu.setText("Tools");
		windowMenu.setText("Window");
		helpMenu.setText("Help");
		helpMenu.add(optionsMenuItem);
		helpMenu.add(aboutMenuItem);

		menuBar.add(fileMenu);
		menuBar.add(serverMenu);
		menuBar.add(viewMenu);
		menuBar.add(toolsMenu);
		menuBar.add(windowMenu);
		menuBar.add(helpMenu);

		setJMenuBar(menuBar);

		// Background panel and layout
		mainPanel = (JPanel) this.getContentPane();

		// The content pane doubles as mainPanel, so the rest of the layout is built directly on
		// it.
		mainPanel.setLayout(new BorderLayout());
		this.setSize(new Dimension(794, 549));
		this.setTitle(MainWindow.APP_TITLE);

		statusPanel.setMinimumSize(new Dimension(704, 25));
		statusPanel.setLayout(new GridBagLayout());
		leftSplit.setOrientation(JSplitPane.VERTICAL_SPLIT);

		serverInfoText.setText("<ServerInfo>");
		statusLabel.setToolTipText("");
		statusLabel.setText(" ");
		mainPanel.add(statusPanel, BorderLayout.SOUTH);
		// The label in column 0 has weightx 1.0 and takes all spare width. The progress bar in
		// column 1 keeps its preferred width at the right edge, whatever order the two are added
		// in.
		statusPanel.add(progressBar, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
																													 GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0,
																																																			0), 0, 0));
		statusPanel.add(statusLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
																												GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0,
																																																							0), 0, 0));
		mainPanel.add(mainSplit, BorderLayout.CENTER);
		mainSplit.add(leftSplit, JSplitPane.LEFT);
		leftSplit.add(navigatorPanel, JSplitPane.TOP);

		// Remove all borders
		leftSplit.setBorder(null);
		leftSplit.add(infoPanel, JSplitPane.BOTTOM);
		mainSplit.setBorder(null);
		leftSplit.setBorder(null);
		infoPanel.setBorder(null);
		navigatorPanel.setBorder(null);

		infoPanel.setPreferredSize(new Dimension(200, 250));
		treeScroll.setBorder(null);
		navigatorPanel.setContentContainer(treeScroll);
		navigatorPanel.setBorder(null);
		navigatorPanel.setTitle("Server Navigator");
		treeScroll.setPreferredSize(new Dimension(200, 300));
		treeScroll.setMaximumSize(new Dimension(200, 300));
		leftSplit.setMinimumSize(new Dimension(200, 200));
		// propertyPane is the right component at start-up, and showDetailPanel(null) puts it back.
		mainSplit.setRightComponent(propertyPane);
	}

	/**
	 * Components are compared by identity, so showing the same component again keeps its current
	 * title. A null component restores propertyPane and empties the detail panel.
	 */
	public void showDetailPanel(String title, JComponent component)
	{
		// Dont replace the content if the same content is called again
		if (contentComponent == component)
		{
			return;
		}
		else
		{
			// Recorded before either branch runs, so a later null call is recognised as a change.
			contentComponent = component;
		}

		if (null == component)
		{
			mainSplit.setRightComponent(propertyPane);
			detailPanel.setTitle("");
			Container cnt = detailPanel.getContentContainer();
			detailPanel.remove(cnt);
		}
		else
		{
			detailPanel.setContentContainer(component);
			detailPanel.setTitle(title);
			mainSplit.setRightComponent(detailPanel);
		}
	}

	/**
	 * Adds a tab to the workspace container
	 */
	public void addWorkTab(Icon icon, String title, JComponent c, String tooltip)
	{
		// A missing parent means tabbed mode is off. The first work tab moves the split view into
		// a tab at index 0 and registers the listeners once. removeWorkTab undoes all of this.
		if (tabbedPane.getParent() == null)
		{
			mainPanel.remove(mainSplit);
			mainPanel.add(tabbedPane, BorderLayout.CENTER);
			// The navigator always sits at index 0. TabPopupListener depends on this to skip it.
			tabbedPane.addTab("Server Navigator", mainSplit);

			// add a listener for context menu popup
			tabbedPane.addMouseListener(tabPopupListener);

			// add a listener for shift-clicks on the tabs
			tabbedPane.addMouseListener(tabClickListener);

			// add a listener to maintain keyboard focus after tab change
			tabbedPane.addChangeListener(tabChangeListener);
		}

		tabbedPane.addTab(title, icon, c, tooltip);
		tabbedPane.setSelectedComponent(c);
	}

	/**
	 * Removes a tab from the workspace container and restores the split view
	 * when only the navigator tab is left
	 */
	public void removeWorkTab(JComponent component)
	{
		tabbedPane.remove(component);

		// A count of 1 means only the navigator tab is left, so the window returns to split mode.
		if (tabbedPane.getTabCount() == 1)
		{
			mainPanel.remove(tabbedPane);
			// Adding mainSplit here takes it away from the tab pane. removeAll then leaves the
			// pane empty and without a parent, so the next addWorkTab rebuilds it.
			mainPanel.add(mainSplit, BorderLayout.CENTER);

			tabbedPane.removeAll();
			tabbedPane.removeMouseListener(tabPopupListener);
			tabbedPane.removeMouseListener(tabClickListener);
			tabbedPane.removeChangeListener(tabChangeListener);
		}
	}
}
