/*
 * Holds four values with no checks or logic; the no-argument constructor leaves origin, sql and
 * source null until their setters run.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import java.util.Date;

/**
 * One executed statement in the SQL history: where it came from, the SQL, its source text and
 * when it ran. A JavaBean, so EventLog can store it with XMLEncoder.
 */
public final class QueryEvent {
    private String origin;
    private String sql;
    private String source;
    /**
     * Both constructors set this to the creation time; setDate can replace it with another moment.
     */
    private Date date = new Date();

    public QueryEvent() {
    }

    public QueryEvent(String origin, String sql, String source) {
        this.origin = origin;
        this.sql = sql;
        this.source = source;
    }

    public String getOrigin() { return origin; }
    public void setOrigin(String origin) { this.origin = origin; }
    public String getSql() { return sql; }
    public void setSql(String sql) { this.sql = sql; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public Date getDate() { return date; }
    public void setDate(Date date) { this.date = date; }
}
