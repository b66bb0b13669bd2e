/*
 * Single callback that receives the result set being read together with each problem, leaving
 * display or collection to the implementer.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Receives the errors and warnings met while JdbcUtilities reads a result set.
 */
public interface WarningListener {
    void report(ResultSet rs, SQLException problem);
}
