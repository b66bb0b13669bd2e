/*
 * Mutable holder for a query's result set, row and column lists, timing figures and row count;
 * only rows starts non-null.
 */
package de.melbedor.cachemonitor.metaengine;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public final class QueryResult {
    public ResultSet resultSet;
    public List rows = new ArrayList();
    public List columns;
    public long startTime;
    public long endTime;
    public long elapsedTime;
    public int rowCount;
}
