/*
 * Panel with five scrollable tables in tabs: overview, routine, global, disk and other.
 * ProfilingController sets their models through the package-private pane fields.
 */
package de.melbedor.cachemonitor.gui.profiling;

import java.awt.CardLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

public class ProfilingView extends JPanel {

    JTabbedPane tabs = new JTabbedPane();
    CardLayout cardLayout = new CardLayout();
    
    TablePane overviewPane = new TablePane();
    TablePane routinePane = new TablePane();
    TablePane globalPane = new TablePane();
    TablePane diskPane = new TablePane();
    TablePane otherPane = new TablePane();


    public ProfilingView() {
        try {
            buildLayout();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    void buildLayout() throws Exception {
        // The layout holds only one card, the tab pane, so that pane fills the whole panel.
        this.setLayout(cardLayout);
        this.add(tabs, "jTabbedPane1");
        tabs.add(overviewPane,"Process Status for Cache configuration (Overview)");
        tabs.add(routinePane,"Routine");
        tabs.add(globalPane,"Gobal");
        tabs.add(diskPane,"Disk");
        tabs.add(otherPane,"Other");
    }
    
    /**
     * Scroll pane that builds its own table in an instance initializer and places it in the
     * viewport.
     */
    static class TablePane extends JScrollPane {
    	JTable table=new JTable();{
    		// With auto-resize off, wide rows scroll sideways instead of squeezing the columns to
    		// the pane's width.
    		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    		this.getViewport().add(table,null);
    		
    	}
    }
    
}
