/*
 * Feeds the NetBeans editor settings. updateSettingsMap runs once per kit class and lets
 * SqlTokenColors contribute for every kit. Only for SqlEditorKit does it add the token context,
 * key bindings, popup actions, abbreviations, identifier acceptor and hyperlink provider. The
 * provider is stored in the settings map under HYPERLINK_PROVIDER, and the shared CTRL_CLICK
 * listener looks it up there on each click instead of holding a reference. Abbreviations come from
 * a flat array of key and expansion pairs.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.netbeans.editor.AcceptorFactory;
import org.netbeans.editor.BaseKit;
import org.netbeans.editor.MultiKeyBinding;
import org.netbeans.editor.Settings;
import org.netbeans.editor.SettingsNames;
import org.netbeans.editor.SettingsUtil;
import org.netbeans.editor.TokenContext;
import org.netbeans.editor.ext.ExtSettingsNames;
import org.netbeans.lib.editor.hyperlink.spi.HyperlinkProvider;

/**
 * Settings of the "text/cache-sql" kit: the SQL token colours, the key bindings and popup menu of
 * SqlEditorKit's actions, the SQL abbreviations, and the hyperlink provider that SqlEditorKit joins
 * to ctrl+click in each editor it installs into.
 */
public final class QueryEditorFeature extends Settings.AbstractInitializer {

  /** Settings name under which the kit finds the hyperlink provider. */
  static final String HYPERLINK_PROVIDER = "hyperlink-provider";

  /** Abbreviation and its expansion, expanded on space. */
  private static final String[] ABBREVIATIONS = { "se", "SELECT * FROM ", "sf", "SELECT * FROM ", "de", "DELETE FROM ",
      "ij", "INNER JOIN ", "lj", "LEFT OUTER JOIN ", "rj", "RIGHT OUTER JOIN ", "fr", "FROM ", "wh", "WHERE ",
      "od", "ORDER BY ", "dr", "DROP ", "cr", "CREATE INDEX IX_" };

  /** A ctrl+left click asks the kit's hyperlink provider for the word under the mouse. */
  static final MouseAdapter CTRL_CLICK = new MouseAdapter() {
    @Override
    public void mouseClicked(MouseEvent e) {
      JTextComponent editor = (JTextComponent) e.getSource();
      // Looked up on every click, so the listener uses whatever provider the SQL kit settings
      // currently hold; this is null when none is set.
      HyperlinkProvider provider = (HyperlinkProvider) Settings.getValue(SqlEditorKit.class, HYPERLINK_PROVIDER);
      // viewToModel can return -1 when the point maps to no position, and the offset check below
      // rejects such clicks.
      int offset = editor.viewToModel(e.getPoint());
      if (e.isControlDown() && SwingUtilities.isLeftMouseButton(e) && provider != null && offset >= 0
          && provider.isHyperlinkPoint(editor.getDocument(), offset)) {
        editor.setCaretPosition(offset);
        provider.performClickAction(editor.getDocument(), offset);
      }
    }
  };

  private final SqlTokenColors tokenColors = new SqlTokenColors();

  /**
   * Built once per initializer and given this initializer; the same instance is published each
   * time the settings are updated for the SQL kit.
   */
  private final QueryEditorHyperlinkProvider hyperlinkProvider = new QueryEditorHyperlinkProvider(this);

  public QueryEditorFeature() {
    super("cache-sql-settings-initializer");
  }

  public void updateSettingsMap(Class kitClass, Map settingsMap) {
    // the token colourings are stored for BaseKit, the other settings for the SQL kit only
    tokenColors.updateSettingsMap(kitClass, settingsMap);
    if (kitClass != SqlEditorKit.class) return;

    SettingsUtil.updateListSetting(settingsMap, SettingsNames.TOKEN_CONTEXT_LIST, new TokenContext[] { CacheSqlTokens.INSTANCE });
    SettingsUtil.updateListSetting(settingsMap, SettingsNames.KEY_BINDING_LIST, new MultiKeyBinding[] {
        new MultiKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK), SqlEditorKit.DUPLICATE_LINE_KEY),
        new MultiKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.SHIFT_DOWN_MASK), SqlEditorKit.INSERT_SEPARATOR_KEY),
        new MultiKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_DOWN_MASK), SqlEditorKit.SHOW_METADATA_KEY) });
    // the kit's own list hides ExtKit's, so it starts with the same entries
    SettingsUtil.updateListSetting(settingsMap, ExtSettingsNames.POPUP_MENU_ACTION_NAME_LIST, new String[] { BaseKit.cutAction,
        BaseKit.copyAction, BaseKit.pasteAction, null, BaseKit.removeSelectionAction, null,
        SqlEditorKit.REFORMAT_CODE_KEY, SqlEditorKit.DUPLICATE_LINE_KEY, SqlEditorKit.INSERT_SEPARATOR_KEY, null,
        SqlEditorKit.SHOW_TABLE_FIELDS_KEY, "Script Table", SqlEditorKit.SHOW_METADATA_KEY });

    // Pairs are read two at a time, so ABBREVIATIONS must have even length. "se" and "sf" both
    // expand to SELECT * FROM, and a repeated key would keep its last expansion.
    Map abbreviations = new HashMap();
    for (int i = 0; i < ABBREVIATIONS.length; i += 2) {
      abbreviations.put(ABBREVIATIONS[i], ABBREVIATIONS[i + 1]);
    }
    // put replaces any abbreviation map already in settingsMap rather than merging with it.
    settingsMap.put(SettingsNames.ABBREV_MAP, abbreviations);
    // table names such as ED_EMP are one word for the identifier at the caret
    settingsMap.put(SettingsNames.IDENTIFIER_ACCEPTOR, AcceptorFactory.JAVA_IDENTIFIER);
    // CTRL_CLICK finds the provider under this key through Settings.getValue(SqlEditorKit.class,
    // ...).
    settingsMap.put(HYPERLINK_PROVIDER, hyperlinkProvider);
  }
}
