/*
 * Serves text/plain content and makes a new PlainSyntax on each createSyntax call, whatever the
 * document.
 */
package org.netbeans.modules.editor.plain;

import javax.swing.text.Document;

import org.netbeans.editor.Syntax;
import org.netbeans.editor.ext.ExtKit;
import org.netbeans.editor.ext.plain.PlainSyntax;

/**
 * Stand-in for the NetBeans plain-text editor kit of the same name. The one in the NetBeans 4.0
 * editor module extends NbEditorKit, whose actions need the IDE's options folder and fail outside
 * the IDE (NullPointerException in BaseOptions.getOptions). This one is the editor library's ExtKit
 * with the library's plain-text syntax, for the "text/plain" editors of the program.
 */
public class PlainKit extends ExtKit {

  public static final String PLAIN_MIME_TYPE = "text/plain";

  public String getContentType() {
    return PLAIN_MIME_TYPE;
  }

  public Syntax createSyntax(Document doc) {
    return new PlainSyntax();
  }
}
