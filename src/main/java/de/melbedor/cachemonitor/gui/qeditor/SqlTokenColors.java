package de.melbedor.cachemonitor.gui.qeditor;

import java.awt.Color;
import java.awt.Font;

import org.netbeans.editor.TokenContextPath;
import org.netbeans.editor.SettingsUtil;
import org.netbeans.editor.Coloring;
import org.netbeans.editor.SettingsDefaults;
import org.netbeans.editor.TokenCategory;

/**
 * Picks the display style for each SQL token id.
 */
final class SqlTokenColors extends SettingsUtil.TokenColoringInitializer {
   /**
    * The bold and italic variants are derived once from the same base font.
    */
   private static final Font boldFont = SettingsDefaults.defaultFont.deriveFont(Font.BOLD);
   private static final Font italicFont = SettingsDefaults.defaultFont.deriveFont(Font.ITALIC);
   private static final Coloring greenStyle = new Coloring(boldFont, 2, new Color(70, 177, 59), null);
   private static final Coloring purpleStyle = new Coloring(boldFont, 2, new Color(128, 0, 255), null);
   private static final Coloring redStyle = new Coloring(null, 2, Color.red, null);
   private static final Coloring blueStyle = new Coloring(boldFont, 2, Color.blue, null);
   private static final Coloring darkGreenStyle = new Coloring(boldFont, 2, new Color(0, 155, 55), null);

   private static final Coloring blackStyle = new Coloring(null, Color.black, null);
   private static final Coloring grayItalicStyle = new Coloring(italicFont, 2, Color.gray, null);

   /**
    * Gets the style for the given token
    *
    * @param context the requesting context
    * @param token   the requested token to determine style for
    * @param debug   if true, the default coloring is returned for every token
    * @return the coloring for the token, or null for unknown token ids
    */
   @Override
   public final Object getTokenColoring(TokenContextPath context, TokenCategory token, boolean debug) {
      if (!debug) {
         // Token ids 1 to 8 each map to a fixed style; any other id returns null.
         switch (token.getNumericID()) {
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
      switch (token.getNumericID()) {
      }
      // In debug mode every token gets bl.b.
      return SettingsUtil.defaultPrintColoringEvaluator;
   }

   /**
    * Create new SqlTokenColors, using <code>CacheSqlTokens.INSTANCE</code> as the token context.
    */
   public SqlTokenColors() {
      // The token ids handled in a() come from CacheSqlTokens.INSTANCE.
      super(CacheSqlTokens.INSTANCE);
   }
}
