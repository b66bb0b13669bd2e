package org.netbeans.lib.editor.hyperlink.spi;

import javax.swing.text.Document;

/**
 * Stand-in for the NetBeans 5 editor's hyperlink SPI, which the NetBeans 4.0 editor library in use
 * does not have. It holds only the three calls the query editor makes; the query editor's own
 * settings initializer (QueryEditorFeature) joins the provider to ctrl+click.
 */
public interface HyperlinkProvider {

  boolean isHyperlinkPoint(Document doc, int offset);

  int[] getHyperlinkSpan(Document doc, int offset);

  void performClickAction(Document doc, int offset);
}
