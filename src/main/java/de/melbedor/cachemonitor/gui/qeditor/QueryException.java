package de.melbedor.cachemonitor.gui.qeditor;

/**
 * A checked exception with a detail message.
 */
public class QueryException extends Exception {

    /**
     * Carries only a detail message, with no cause.
     */
    public QueryException(String message) {
        super(message);
    }
}
