/*
 * Two calls every result model must answer: flip between its data and metadata views, and release
 * its result.
 */
package de.melbedor.cachemonitor.gui.qeditor;

/**
 * A result grid model that can switch to showing its columns' metadata and release its result.
 */
public interface QueryResultModel {
    void toggleMetaMode();

    void close();
}
