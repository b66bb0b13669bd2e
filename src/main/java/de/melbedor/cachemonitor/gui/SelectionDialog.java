/*
 * Modal list dialog for picking one entry, with a message label on top, the list in the middle,
 * and Ok, Cancel and a hidden Refresh button at the bottom. Ok, Enter through the default button
 * and a double-click on the list close it as accepted; Cancel and closing the window close it as
 * cancelled. Since initComponents forces the dialog modal, a caller can show it, wait for
 * setVisible(true) to return and then read isCancelled and the list selection.
 */
package de.melbedor.cachemonitor.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public final class SelectionDialog extends JDialog
{
	private JPanel contentPanel = new JPanel();
	GridBagLayout layout = new GridBagLayout();
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	public JButton refreshButton = new JButton();
	public JList serverList = new JList();
	public JLabel messageLabel = new JLabel();
	/**
	 * Stays false unless Cancel or the window close button ended the dialog.
	 */
	private boolean cancelled=false;

	public SelectionDialog(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);

		try
		{
			initComponents();
			pack();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	@Override
	public void setVisible(boolean value)
	{
		// The focus request is queued so it runs once the dialog is on screen; a modal setVisible
		// does not return until the dialog closes.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				serverList.requestFocus();
			}
		});
		okButton.setDefaultCapable(true);
		// Enter triggers Ok whenever the dialog is shown.
		getRootPane().setDefaultButton(okButton);
		super.setVisible(value);
	}

	private void initComponents() throws Exception
	{
		// Fixed initial and preferred size of 400 by 400, which pack keeps as the preferred size.
		final Dimension orgDim = new Dimension(400, 400);
		setSize(orgDim);
		setPreferredSize(orgDim);
		serverList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		serverList.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseClicked(MouseEvent evt)
				{
					// A double-click accepts the entry clicked, which the first click already
					// selected.
					if (evt.getClickCount() == 2)
					{
						onOk(null);
					}
				}
			});
		okButton.setDefaultCapable(true);
		getRootPane().setDefaultButton(okButton);
		contentPanel.setLayout(layout);
		okButton.setMaximumSize(new Dimension(100, 25));
		okButton.setMinimumSize(new Dimension(100, 25));
		okButton.setPreferredSize(new Dimension(4100, 25));
		okButton.setText("Ok");
		okButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					onOk(evt);
				}
			});
		cancelButton.setMaximumSize(new Dimension(100, 25));
		cancelButton.setMinimumSize(new Dimension(100, 25));
		cancelButton.setPreferredSize(new Dimension(100, 25));
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					onCancel(evt);
				}
			});
		refreshButton.setMaximumSize(new Dimension(100, 25));
		refreshButton.setMinimumSize(new Dimension(100, 25));
		refreshButton.setPreferredSize(new Dimension(100, 25));
		refreshButton.setText("Refresh");
		refreshButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					onRefresh(evt);
				}
			});
		// Closing is handled by the window listener below so that it is recorded as a cancel.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		messageLabel.setText("--Message--");
		// Forces modality whatever value was passed to the constructor.
		setModal(true);
		setTitle("Please select");
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// Refresh stays hidden until showRefreshButton is called.
		refreshButton.setVisible(false);
		// Row 4 holds the buttons in columns 0 to 2; only Ok takes horizontal weight, which pushes
		// it and Cancel to the right.
		contentPanel.add(refreshButton, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST,
																													 GridBagConstraints.NONE, new Insets(5, 5, 5, 25),
																													 0, 0));
		contentPanel.add(okButton, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST,
																											GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
		contentPanel.add(cancelButton, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST,
																													GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
		// The list spans all three columns in row 1 and takes all spare space in both directions.
		contentPanel.add(new JScrollPane(serverList), new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0,
																																				 GridBagConstraints.CENTER,
																																				 GridBagConstraints.BOTH,
																																				 new Insets(5, 5, 5, 5), 0, 0));
		contentPanel.add(messageLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
																													GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		addWindowListener(new WindowAdapter()
			{
				@Override
				public void windowClosing(WindowEvent evt)
				{
					setVisible(false);
					cancelled=true;
					dispose();
				}
			});
	}

	public void showRefreshButton()
	{
		refreshButton.setVisible(true);
	}

	private void onRefresh(ActionEvent evt)
	{
	}

	private void onCancel(ActionEvent evt)
	{
		setVisible(false);
		cancelled=true;
		dispose();
	}

	private void onOk(ActionEvent evt)
	{
		// Leaves cancelled false, which is how callers tell acceptance from cancelling.
		setVisible(false);
		dispose();
	}

	/**
	 * @return  true if cancelled, else false
	 */
	public boolean isCancelled()
	{
		return cancelled;
	}
}
