package de.melbedor.cachemonitor.gui.qeditor;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.netbeans.editor.BaseDocument;
import org.netbeans.editor.Utilities;
import org.netbeans.lib.editor.hyperlink.spi.HyperlinkProvider;

/**
 * Hyperlink provider for the query editor document.
 *
 */
class QueryEditorHyperlinkProvider implements HyperlinkProvider {
	final QueryEditorFeature feature;

	QueryEditorHyperlinkProvider(QueryEditorFeature feature) {
		this.feature = feature;
	}

	/**
	 * Determine whether the text at <code>offset</code>
	 * should have a hyperlink ability.
	 *
	 * @param doc         document to work with.
	 * @param offset offset of the potential hyperlink text.
	 * @return always true
	 */
	public boolean isHyperlinkPoint(Document doc, int offset) {
		// Every offset is treated as a possible link.
		return true;
	}

	/**
	 * Get the span of the hyperlink containing the <code>offset</code>.
	 *
	 * @param doc         document to work with.
	 * @param offset offset of the hyperlink text.
	 * @return [hspanStart, hspanEnd]; both are 0 if the span could not be determined.
	 */
	public int[] getHyperlinkSpan(Document doc, int offset) {
		final int[] coords = new int[2];
		try {
			// Both calls require doc to be an aa, otherwise the cast throws ClassCastException.
			final int start = Utilities.getWordStart((BaseDocument) doc, offset);
			final int end = Utilities.getWordEnd((BaseDocument) doc, offset);
			coords[0] = start;
			coords[1] = end;
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		return coords;
	}

	/**
	 * Activate the hyperlink.
	 *
	 * @param doc         document to work with.
	 * @param offset offset of the hyperlink action inside the text.
	 */
	public void performClickAction(Document doc, int offset) {
		((SqlAnalyser)doc.getProperty("SQLMAINCTRL")).refreshTables();
	}

}
