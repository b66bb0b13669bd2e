package de.melbedor.cachemonitor.gui;

import de.melbedor.cachemonitor.config.UserPreferences;
import de.melbedor.cachemonitor.gui.qeditor.QueryEditorFeature;
import de.melbedor.cachemonitor.gui.qeditor.SqlEditorKit;

import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.JEditorPane;
import javax.swing.UIManager;
import javax.swing.filechooser.FileView;

import org.netbeans.editor.b;
import org.netbeans.editor.df;
import org.netbeans.editor.eh;
import org.netbeans.editor.eu;
import org.netbeans.editor.fG;
import org.netbeans.modules.editor.S;
import org.netbeans.modules.editor.ao;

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
    MainController.getInstance().serverTree.loadPreferences(MainController.getInstance().userPreferences);

    //register Main Editor Kit for this MIME type which add support for Caché SQL
    JEditorPane.registerEditorKitForContentType("text/cache-sql", SqlEditorKit.class.getName());
    //replace default
    JEditorPane.registerEditorKitForContentType("text/plain", org.netbeans.modules.editor.plain.a.class.getName());

    //set a general font for JEditorPane
    UIManager.getDefaults().put("EditorPane.font", new Font("Monospaced", Font.PLAIN, 14));

    //localize GUI ;)
    ResourceBundle bundle = ResourceBundle.getBundle("org.netbeans.editor.Bundle");
    // Two status-bar keys get fixed short labels. Every other key goes to the bundle, and
    // getString throws MissingResourceException for a key the bundle lacks.
    fG.a(new MessageLocalizer() {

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

    b.a(new ao());

    eh.a(new S());

    //register the SQL editor kit again
    JEditorPane.registerEditorKitForContentType("text/cache-sql", SqlEditorKit.class.getName());
    
    //add the bundle lookup as localizer
    fG.a(bundleLookup);
    
    //register the initializers
    eu.a(new df(), 0);
    eu.a(new org.netbeans.editor.ext.at(), 0);
    eu.a(new org.netbeans.modules.editor.plain.d(), 0);
    eu.a(new QueryEditorFeature(), 0);
    eu.b();
    MainController.getInstance().actions.viewAction.initialize();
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
