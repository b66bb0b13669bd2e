package de.melbedor.cachemonitor.core;

import java.io.File;
import java.util.List;

public final class LineData
{
	private CacheStatsParser store = new CacheStatsParser();

	public List getLineEntries(int line)
	{
		// Returns null when no process lists were parsed; otherwise the list at that index.
		if (store.processLists.size() == 0) return null;
		return (List)store.processLists.get(line);
	}

	public String[] getLineFields(int line)
	{
		// Only lines 1 to 7 are mapped; any other value, including 0, throws.
		switch (line)
		{
			case 1: return store.fileVersion;
			case 2: return store.timestamp;
			case 3: return store.intervalLoop;
			case 4: return store.globalRow;
			case 5: return store.physicalRow;
			case 6: return store.jobRow;
			case 7: return store.summaryRow;
		}
		throw new IllegalArgumentException("line " + line + " not supported");
	}
	
	/**
	 * Reads the statistics file ~/.cm/cachestats.txt again. A fresh parser is used for every read,
	 * because load appends its blocks to processLists. Without a readable file the last data stay.
	 */
	public void close()
	{
		CacheStatsParser parser = new CacheStatsParser();
		try
		{
			parser.load(System.getProperty("user.home") + File.separator + ".cm" + File.separator + "cachestats.txt");
			store = parser;
		}
		catch (Exception e)
		{
		}
	}
}
