package de.melbedor.cachemonitor.gui;

import de.melbedor.cachemonitor.config.UserPreferences;
import de.melbedor.cachemonitor.gui.qeditor.QueryEditorFeature;
import de.melbedor.cachemonitor.gui.qeditor.SqlEditorKit;

import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.JEditorPane;
import javax.swing.UIManager;
import javax.swing.filechooser.FileView;

import org.netbeans.editor.DialogSupport;
import org.netbeans.editor.BaseSettingsInitializer;
import org.netbeans.editor.ImplementationProvider;
import org.netbeans.editor.Settings;
import org.netbeans.editor.LocaleSupport;
import org.netbeans.modules.editor.NbImplementationProvider;
import org.netbeans.modules.editor.NbDialogSupport;

/**
 * A Runnable implementation that initializes the editor, doing some properties operations. This class prepares editor
 * for operation and sets some specific callback classes.
 */
final class EditorInitializer implements Runnable {

  private String configPath;
  private BundleLookup bundleLookup;

  EditorInitializer(String configPath) {
    this.bundleLookup = new BundleLookup("org.netbeans.editor.Bundle");
    this.configPath = configPath;
  }

  /**
   * Preferences must be loaded before serverTree reads them on the next line.
   */
  public void run() {
    //read user preferences
    MainController.getInstance().userPreferences = UserPreferences.load(configPath);
    MainController.getInstance().serverTree.loadTree(MainController.getInstance().userPreferences);

    //register Main Editor Kit for this MIME type which add support for Caché SQL
    JEditorPane.registerEditorKitForContentType("text/cache-sql", SqlEditorKit.class.getName());
    //replace default
    JEditorPane.registerEditorKitForContentType("text/plain", org.netbeans.modules.editor.plain.PlainKit.class.getName());

    //set a general font for JEditorPane
    UIManager.getDefaults().put("EditorPane.font", new Font("Monospaced", Font.PLAIN, 14));

    //localize GUI ;)
    ResourceBundle bundle = ResourceBundle.getBundle("org.netbeans.editor.Bundle");
    // Two status-bar keys get fixed short labels. Every other key goes to the bundle, and
    // getString throws MissingResourceException for a key the bundle lacks.
    LocaleSupport.addLocalizer(new MessageLocalizer() {

      public String localize(String key) {
        if ("status-bar-insert".equals(key)) {
          return "INS";
        } else if ("status-bar-overwrite".equals(key)) {
          return "OVR";
        } else {
          return bundle.getString(key);
        }
      }
    });

    DialogSupport.setDialogFactory(new NbDialogSupport());

    ImplementationProvider.registerDefault(new NbImplementationProvider());

    //register the SQL editor kit again
    JEditorPane.registerEditorKitForContentType("text/cache-sql", SqlEditorKit.class.getName());
    
    //add the bundle lookup as localizer
    LocaleSupport.addLocalizer(bundleLookup);
    
    //register the initializers
    Settings.addInitializer(new BaseSettingsInitializer(), Settings.CORE_LEVEL);
    Settings.addInitializer(new org.netbeans.editor.ext.ExtSettingsInitializer(), Settings.CORE_LEVEL);
    Settings.addInitializer(new org.netbeans.modules.editor.plain.NbPlainSettingsInitializer(), Settings.CORE_LEVEL);
    Settings.addInitializer(new QueryEditorFeature(), Settings.CORE_LEVEL);
    Settings.reset();
    MainController.getInstance().actions.viewAction.refreshName();
  }

  /**
   * Localizer backed by a resource bundle.
   */
  private class BundleLookup extends FileView implements MessageLocalizer {

    private ResourceBundle bundle;

    public BundleLookup(String bundleName) {
      this.bundle = ResourceBundle.getBundle(bundleName);
    }

    public String localize(String key) {
      return bundle.getString(key);
    }
  }
}
