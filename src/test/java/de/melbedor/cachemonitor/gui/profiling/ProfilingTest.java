/*
 * Writes a statistics file into the user's home directory and checks that the Profiling view shows
 * its values and keeps its selection valid across refreshes. The file has a header and one line of
 * sequential numbers per column group, sized by the CacheStatsParser column arrays. A process
 * block with fixed-width fields follows between lines holding *.
 */
package de.melbedor.cachemonitor.gui.profiling;

import static de.melbedor.cachemonitor.gui.ManageTestSupport.*;
import static org.junit.Assert.*;

import de.melbedor.cachemonitor.core.CacheStatsParser;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

public class ProfilingTest {

    /**
     * Builds n comma-separated integers from first upward, e.g. values(3, 11) gives "11,12,13";
     * each group starts at a different tens value so a cell shows which line it came from.
     */
    private static String values(int n, int first) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(i == 0 ? "" : ",").append(first + i);
        return b.toString();
    }

    @Test
    public void statisticsFileIsShownEverySecond() throws Exception {
        server();
        // The first field is padded to nine characters, so the overview's first cell is expected
        // as "4711" plus five spaces, untrimmed.
        String process = String.format("%-9s%-10s%-10s%-10s%-10s%-10s%-10s%-10s%s", "4711", "100", "1", "2000", "3", "USER", "CacheSql1", "RUN", "TCP");
        File stats = new File(System.getProperty("user.home"), ".cm/cachestats.txt");
        stats.getParentFile().mkdirs();
        FileWriter out = new FileWriter(stats);
        out.write("1.0\n2026-12-15 01:00:00\n10\n" + values(CacheStatsParser.GLOBAL_COLUMNS.length, 11) + "\n"
            + values(CacheStatsParser.PHYSICAL_COLUMNS.length, 21) + "\n" + values(CacheStatsParser.JOB_COLUMNS.length, 31) + "\n"
            + values(CacheStatsParser.PROCESS_SUMMARY_COLUMNS.length, 41) + "\n*\n" + process + "\n*\n");
        out.close();

        ProfilingView view = (ProfilingView) select(child(child(server(), "Performance"), "Profiling"));
        // The first sleep lets at least one once-per-second refresh load the file; the second lets
        // another refresh replace the rows while row 0 is selected.
        Thread.sleep(1500);
        onEdt(() -> {
            assertEquals("11", view.globalPane.table.getValueAt(0, 0));
            assertEquals("41", view.otherPane.table.getValueAt(0, 0));
            assertEquals("4711     ", view.overviewPane.table.getValueAt(0, 0));
            view.overviewPane.table.setRowSelectionInterval(0, 0);
            return null;
        });
        Thread.sleep(1500);
        assertTrue("the selection stays within the refreshed rows",
            onEdt(() -> view.overviewPane.table.getSelectionModel().getMaxSelectionIndex() < view.overviewPane.table.getRowCount()));
    }
}
