package de.melbedor.cachemonitor.gui.qeditor;

import java.awt.Color;
import java.awt.Font;

import org.netbeans.editor.I;
import org.netbeans.editor.bl;
import org.netbeans.editor.bl$5;
import org.netbeans.editor.cY;
import org.netbeans.editor.eH;
import org.netbeans.editor.gm;

/**
 * Picks the display style for each SQL token id.
 */
final class SqlTokenColors extends bl$5 {
   /**
    * The bold and italic variants are derived once from the same base font.
    */
   private static final Font boldFont = eH.B.deriveFont(Font.BOLD);
   private static final Font italicFont = eH.B.deriveFont(Font.ITALIC);
   private static final cY greenStyle = new cY(boldFont, 2, new Color(70, 177, 59), null);
   private static final cY purpleStyle = new cY(boldFont, 2, new Color(128, 0, 255), null);
   private static final cY redStyle = new cY(null, 2, Color.red, null);
   private static final cY blueStyle = new cY(boldFont, 2, Color.blue, null);
   private static final cY darkGreenStyle = new cY(boldFont, 2, new Color(0, 155, 55), null);

   private static final cY blackStyle = new cY(null, Color.black, null);
   private static final cY grayItalicStyle = new cY(italicFont, 2, Color.gray, null);

   /**
    * Gets the style for the given token
    *
    * @param context the requesting context
    * @param token   the requested token to determine style for
    * @param debug   if true, the default coloring is returned for every token
    * @return the coloring for the token, or null for unknown token ids
    */
   @Override
   public final Object a(I context, gm token, boolean debug) {
      if (!debug) {
         // Token ids 1 to 8 each map to a fixed style; any other id returns null.
         switch (token.c()) {
            case 1:
               return blackStyle;
            case 2:
               return blackStyle;
            case 3:
               return grayItalicStyle;
            case 4:
               return greenStyle;
            case 5:
               return blueStyle;
            case 6:
               return purpleStyle;
            case 7:
               return redStyle;
            case 8:
               return darkGreenStyle;
            default:
               return null;
         }
      }
      switch (token.c()) {
      }
      // In debug mode every token gets bl.b.
      return bl.b;
   }

   /**
    * Create new SqlTokenColors, using <code>CacheSqlTokens.INSTANCE</code> as the token context.
    */
   public SqlTokenColors() {
      // The token ids handled in a() come from CacheSqlTokens.INSTANCE.
      super(CacheSqlTokens.INSTANCE);
   }
}
