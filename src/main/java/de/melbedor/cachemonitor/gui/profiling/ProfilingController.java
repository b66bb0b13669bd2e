/*
 * Shows profiling statistics in five tables that refresh once a second. getNodeView builds the
 * view, a LineData source and five table models in one go, then starts a Swing timer. Each tick
 * the timer copies fixed lines of LineData into the models. refresh stops the timer and drops the
 * view, so the next getNodeView builds everything again.
 */
package de.melbedor.cachemonitor.gui.profiling;

import de.melbedor.cachemonitor.core.LineData;
import de.melbedor.cachemonitor.core.CacheStatsParser;
import de.melbedor.cachemonitor.gui.StringTableModel;
import de.melbedor.cachemonitor.gui.AbstractNodeView;
import de.melbedor.cachemonitor.gui.MonitorTreeNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * controller for gathering and presenting profiling-data 
 *
 */
public final class ProfilingController extends AbstractNodeView {

	private ProfilingView view;
	private Timer refreshTimer;
	private StringTableModel overviewModel;
	private StringTableModel globalModel;
	private StringTableModel diskModel;
	private StringTableModel routineModel;
	private StringTableModel otherModel;
	/**
	 * Data source read by both initModels and every timer tick.
	 */
	private LineData statsCollector;
	
	public ProfilingController() {
		this.node=new ProfilingTab();
	}

	public JComponent getNodeView(MonitorTreeNode node) {
		if (view==null) {
			view=new ProfilingView();
			statsCollector=new LineData();
			// Must run before startTimer, because refreshModels writes into the models that this
			// creates.
			initModels();
			startTimer();
		}
		return view;
	}


	
	public void refresh() {
		if (view==null) return;
		// Stopping the timer keeps ticks from writing into models of a view that is no longer
		// shown.
		if (refreshTimer!=null) refreshTimer.stop();
		view=null;
	}
	private void startTimer() {
		// A javax.swing.Timer fires on the event dispatch thread, so setting the table models here
		// needs no extra locking.
		refreshTimer = new Timer(1000,new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refreshModels();
			}});
		refreshTimer.start();
	}
	private void refreshModels() {
		statsCollector.close();
		globalModel.setRows(statsCollector.getLineFields(4));
		diskModel.setRows(statsCollector.getLineFields(5));
		routineModel.setRows(statsCollector.getLineFields(6));
		otherModel.setRows(statsCollector.getLineFields(7));
		overviewModel.setRows(statsCollector.getLineEntries(1));
	}

	/**
	 * Each model gets the column names that match its line and its first rows, and is then
	 * attached to its pane's table.
	 */
	private void initModels() {
		globalModel=new StringTableModel(CacheStatsParser.GLOBAL_COLUMNS);
		globalModel.setRows(statsCollector.getLineFields(4));
		view.globalPane.table.setModel(globalModel);
		
		diskModel=new StringTableModel(CacheStatsParser.PHYSICAL_COLUMNS);
		diskModel.setRows(statsCollector.getLineFields(5));
		view.diskPane.table.setModel(diskModel);

		routineModel=new StringTableModel(CacheStatsParser.JOB_COLUMNS);
		routineModel.setRows(statsCollector.getLineFields(6));
		view.routinePane.table.setModel(routineModel);

		otherModel=new StringTableModel(CacheStatsParser.PROCESS_SUMMARY_COLUMNS);
		otherModel.setRows(statsCollector.getLineFields(7));
		view.otherPane.table.setModel(otherModel);

		overviewModel=new StringTableModel(CacheStatsParser.PROCESS_HEADER_COLUMNS);
		overviewModel.setRows(statsCollector.getLineEntries(1));
		view.overviewPane.table.setModel(overviewModel);
	}

	
}
