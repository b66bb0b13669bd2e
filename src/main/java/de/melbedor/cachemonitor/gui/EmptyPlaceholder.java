/*
 * An empty final class with no fields or methods.
 */
package de.melbedor.cachemonitor.gui;

public final class EmptyPlaceholder {
}
