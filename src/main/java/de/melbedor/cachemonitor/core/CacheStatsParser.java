/*
 * Reads a fixed-layout statistics text file into public arrays and lists, then prints part of it.
 * load replaces the seven header arrays and reads the file line by line. Rows 1 to 7 each fill one
 * header array, and every later row other than "*" is cut into fixed-width process columns. A "*"
 * row closes the current group of process rows and appends it to processLists. load never clears
 * processLists, so a second call adds its groups after those of the first. printSummary reads the
 * state that load leaves behind.
 */
package de.melbedor.cachemonitor.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class CacheStatsParser {

    /**
     * Each label array sizes its matching value array below, and fillColumns copies exactly that
     * many parts into it. The three single-label headers therefore take whole lines.
     */
    public final static String[] FILE_VERSION_LABELS = {"File Version"}; //$NON-NLS-1$
    public final static String[] TIMESTAMP_LABELS = {"timestamp"}; //$NON-NLS-1$
    public final static String[] INTERVAL_LABELS = {"Interval loop"}; //$NON-NLS-1$
    /**
     * There are 26 names here, so row 4 of the file must split into at least 26 comma-separated
     * parts.
     */
    public final static String[] GLOBAL_COLUMNS = { "Global Refs", "Global Sets", //$NON-NLS-1$ //$NON-NLS-2$
            "Global Kills", "Journal Entries", "Blocks Allocated", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            "Net Global Refs", "Net Global Sets", "Net Global Kills", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            "Net Requests sent", "Net Cache Hits", "Net Cache Misses", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            "Net Locks", "M lines", "Routine Loads", "Routine Fetches", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            "Locks", "Successful Locks", "Failed Locks", "Terminal Reads", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            "Terminal Writes", "Terminal Read Char", "Terminal Write Char", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            "Sequential Read", "Sequential Write", "Net Retransmits", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            "Net buffers" }; //$NON-NLS-1$

    /**
     * There are 21 names here, which row 5 must supply.
     */
    public final static String[] PHYSICAL_COLUMNS = { "Physical Directory Reads", //$NON-NLS-1$
            "Physical U-Ptr Reads", "Physical B-Ptr Reads", //$NON-NLS-1$ //$NON-NLS-2$
            "Physical Data Reads", "Physical Routine Reads", //$NON-NLS-1$ //$NON-NLS-2$
            "Physical Map Reads", "Physical Other Reads", //$NON-NLS-1$ //$NON-NLS-2$
            "Physical Directory Writes", "Physical U-Ptr Writes", //$NON-NLS-1$ //$NON-NLS-2$
            "Physical B-Ptr Writes", "Physical Data Writes", //$NON-NLS-1$ //$NON-NLS-2$
            "Physical Routine Writes", "Physical Map Writes", //$NON-NLS-1$ //$NON-NLS-2$
            "Physical Other Writes", "Logical Directory Reads", //$NON-NLS-1$ //$NON-NLS-2$
            "Logical U-Ptr Reads", "Logical B-Ptr Reads", "Logical Data Reads", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            "Logical Routine Reads", "Logical Map Reads", "Logical Other Reads" }; //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * There are 14 names here, matched against row 6.
     */
    public final static String[] JOB_COLUMNS = { "Job InGlobal", "WD QueSize", //$NON-NLS-1$ //$NON-NLS-2$
            "Global AvailBufs", "Net GblJobs", "Que GAccess", "Que GAccUpd", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            "Que GBFAny", "Que GBFSpec", "Jrn FileSize", "Jrn EndOffset", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            "Tot Global Bufs", "GThrottle Cur", "GThrottle Max", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            "GThrottle Cnt" }; //$NON-NLS-1$

    /**
     * There are 6 names here, matched against row 7.
     */
    public final static String[] PROCESS_SUMMARY_COLUMNS = { "ProcessCount", //$NON-NLS-1$
            "CacheEfficiency", "LicenseType", "LicenseAvail", "LicenseMax", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            "LicenseMin" }; //$NON-NLS-1$

    /**
     * The nine headings match the nine slices that splitLine makes. Only this array's length is
     * used in the code shown.
     */
    public final static String[] PROCESS_HEADER_COLUMNS = { "PID", "Global", //$NON-NLS-1$ //$NON-NLS-2$
            "(Delta)", "Commands", "(Delta)", "Dir", "Routine", "State", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            "Device" };


    public String[] fileVersion = new String[FILE_VERSION_LABELS.length];
    public String[] timestamp = new String[TIMESTAMP_LABELS.length];
    public String[] intervalLoop = new String[INTERVAL_LABELS.length];
    public String[] globalRow = new String[GLOBAL_COLUMNS.length];
    public String[] physicalRow = new String[PHYSICAL_COLUMNS.length];
    public String[] jobRow = new String[JOB_COLUMNS.length];
    public String[] summaryRow = new String[PROCESS_SUMMARY_COLUMNS.length];
    /**
     * Each element is a List of String[] rows, one list for each block that ends with a "*" line.
     */
    public List processLists = new ArrayList();

    /**
     * A tab follows every element, including the last, so {"a","b"} gives "a\tb\t". A null element
     * is appended as "null".
     */
    public static String joinTabs(String[] pSrc) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < pSrc.length; i++) {
            buf.append(pSrc[i]).append('\t');
        }
        return buf.toString();
    }

    /**
     * The header arrays are replaced rather than cleared, so a reference taken from an earlier
     * load keeps its old values.
     */
    public void load(String pFile) throws Exception {
        fileVersion = new String[FILE_VERSION_LABELS.length];
        timestamp = new String[TIMESTAMP_LABELS.length];
        intervalLoop = new String[INTERVAL_LABELS.length];
        globalRow = new String[GLOBAL_COLUMNS.length];
        physicalRow = new String[PHYSICAL_COLUMNS.length];
        jobRow = new String[JOB_COLUMNS.length];
        summaryRow = new String[PROCESS_SUMMARY_COLUMNS.length];

        final BufferedReader aIn = new BufferedReader(new FileReader(new File(
                pFile)));
        List aLists = new ArrayList();
        String aLine;
        int aRowNum = 0;

        while ((aLine = aIn.readLine()) != null) {

            // Rows are counted from 1. The switch below sends rows 1 to 7 to the header arrays,
            // and rows 8 and later are process data.
            aRowNum++;
            // From row 8 on, splitLine cuts each non-separator line. That line must be at least 79
            // characters long, or substring throws.
            if (aRowNum > 7 && !aLine.equals("*")) { //$NON-NLS-1$
                aLists.add(splitLine(aLine));
            }
            // A "*" line stores the rows collected so far and starts a fresh list. Rows after the
            // last "*" never reach processLists.
            if (aLine.equals("*")) { //$NON-NLS-1$
                processLists.add(aLists);
                aLists = new ArrayList();
            }

            switch (aRowNum) {
            case 1:
                fillColumns(fileVersion, aLine);
                break;
            case 2:
                fillColumns(timestamp, aLine);
                break;
            case 3:
                fillColumns(intervalLoop, aLine);
                break;
            case 4:
                fillColumns(globalRow, aLine);
                break;
            case 5:
                fillColumns(physicalRow, aLine);
                break;
            case 6:
                fillColumns(jobRow, aLine);
                break;
            case 7:
                fillColumns(summaryRow, aLine);
                break;
            default:
                break;
            }
        }
        aIn.close();
    }

    /**
     * Only the first value of each single-label header is printed, and the global, physical, job
     * and summary rows are skipped. Each process row prints its padded slices back to back,
     * followed by ">".
     */
    public void printSummary() {
        System.out.println(FILE_VERSION_LABELS[0] + "=" + fileVersion[0]); //$NON-NLS-1$
        System.out.println(TIMESTAMP_LABELS[0] + "=" + timestamp[0]); //$NON-NLS-1$
        System.out.println(INTERVAL_LABELS[0] + "=" + intervalLoop[0]); //$NON-NLS-1$
        
        for (int l = 0; l < processLists.size(); l++) {
        	System.out.println("ProcessList No:" + (l + 1)); //$NON-NLS-1$
        	List aList = (List) processLists.get(l);
            for (int i = 0; i < aList.size(); i++) {
                String[] aRow = (String[]) aList.get(i);
                for (int j = 0; j < aRow.length; j++) {
                    System.out.print(aRow[j]);
                }
                System.out.println(">"); //$NON-NLS-1$
            }
            // println of "\n" writes two line breaks, which leaves a blank line between groups.
            System.out.println("\n"); //$NON-NLS-1$
        }
    }

    /**
     * The first column is characters 0 to 8 (9 wide), and the next seven columns are 10 characters
     * each. The last column runs from position 79 to the end. For example, characters 9 to 18
     * become the "Global" slice. Slices keep their padding spaces.
     */
    private String[] splitLine(String pLine) {
        String[] aSplLines = new String[PROCESS_HEADER_COLUMNS.length];
        aSplLines[0] = pLine.substring(0, 9);
        aSplLines[1] = pLine.substring(9, 19);
        aSplLines[2] = pLine.substring(19, 29);
        aSplLines[3] = pLine.substring(29, 39);
        aSplLines[4] = pLine.substring(39, 49);
        aSplLines[5] = pLine.substring(49, 59);
        aSplLines[6] = pLine.substring(59, 69);
        aSplLines[7] = pLine.substring(69, 79);
        aSplLines[8] = pLine.substring(79);
        return aSplLines;
    }

    /**
     * A single-slot array takes the line unsplit, so any commas stay in it. Otherwise the first
     * pColumn.length comma parts are copied and extra parts are ignored. Too few parts throw
     * ArrayIndexOutOfBoundsException. String.split drops trailing empty parts, so "a,b,," counts
     * as only two.
     */
    private void fillColumns(String[] pColumn, String pLine) {
        if (pColumn.length == 1) {
            pColumn[0] = pLine;
        } else {
            String[] aColumns = pLine.split(","); //$NON-NLS-1$
            for (int i = 0; i < pColumn.length; i++) {
                pColumn[i] = aColumns[i];
            }
        }
    }

}
