/*
 * Lets the user create, open and save a text file shown in a Swing editor pane, or held as a plain
 * string when no pane is given. The new, open and save-if-modified flows all pass through
 * confirmUnsavedChanges, and its result code decides whether to save first, save under a new name,
 * go on or stop. Loading and writing both tag the pane's Document with "file" and "modified"
 * properties and attach a listener that sets "modified" again on the next edit, so this state
 * lives in the Document rather than in this object. The path of the last written file is kept in
 * the application's preferences and sets where later file choosers start.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import de.melbedor.cachemonitor.gui.MainController;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.Document;
import javax.swing.undo.UndoManager;

/**
 * Dateioperationen (Neu, Öffnen, Speichern) für den Inhalt eines Editors.
 */
public final class SqlFileEditor {
  /**
   * Result codes shared by the prompt and the save methods; saveIfModified turns RESULT_SAVE and
   * RESULT_SAVE_AS into real saves, so its callers only see RESULT_PROCEED or RESULT_CANCEL.
   */
  public static final int RESULT_PROCEED = 0;
  public static final int RESULT_SAVE = 1;
  public static final int RESULT_SAVE_AS = 2;
  public static final int RESULT_CANCEL = 3;
  /**
   * Editor whose Document carries the file state; when it is null, loadFile and writeFile use the
   * content string instead.
   */
  private JEditorPane editorPane;
  /**
   * Taken from the MainController singleton's main window when each editor is constructed; every
   * dialog here uses it as its parent.
   */
  private Component parentComponent = MainController.getInstance().mainWindow;
  /**
   * Text buffer used only without an editor pane: loadFile fills it and writeFile writes it out.
   */
  private String content;

  public SqlFileEditor(JEditorPane fileEditorPane) {
    editorPane = fileEditorPane;
  }

  public SqlFileEditor() {
  }

  /**
   * Fragt den Benutzer, ob ungespeicherte Änderungen am aktuellen Dokument gespeichert werden sollen
   * 
   * @return {@link #RESULT_PROCEED}, wenn kein Editor gesetzt ist, das Dokument nicht verändert wurde
   *         oder der Benutzer die Änderungen verwerfen will.
   *         {@link #RESULT_SAVE} wenn die Speicherdatei bekannt ist und der Benutzer speichern will.
   *         {@link #RESULT_SAVE_AS} wenn der Benutzer unter einem neuen Namen speichern will.
   *         Ansonsten {@link #RESULT_CANCEL}
   */
  private int confirmUnsavedChanges() {
    // Starts as RESULT_PROCEED, so a missing pane or an unmodified document lets the caller go on
    // without any prompt.
    int result = RESULT_PROCEED;
    if (editorPane != null) {
      Document document = editorPane.getDocument();
      // A document that never went through loadFile or writeFile has no "modified" property. It
      // counts as modified once it holds any text.
      Boolean modified = (Boolean) document.getProperty("modified");
      if (modified == null) modified = document.getLength() > 0;
      if (modified) {
        File file = (File) document.getProperty("file");
        // Without a known file only Save As is offered; closing the dialog returns an index
        // outside 0 and 1, which lands in the default branch and cancels.
        if (file == null) {
          String question = "Document was modified, save it?";
          String[] options = { "Save As...", "Discard", "Cancel" };
          // The last option, Cancel, is the preselected button.
          switch (JOptionPane.showOptionDialog(parentComponent, question, "File modified",
              JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options,
              options[options.length - 1])) {
            case 0:
              result = RESULT_SAVE_AS;
              break;
            case 1:
              result = RESULT_PROCEED;
              break;
            default:
              result = RESULT_CANCEL;
          }
        } else {
          String question = "File '" + file.getName() + "' was modified, save it?";
          String[] options = { "Save", "Save As...", "Discard", "Cancel" };
          // Same mapping with Save added first: index 0 saves to the known file, 1 asks for a new
          // name, 2 discards, and anything else, including closing the window, cancels.
          switch (JOptionPane.showOptionDialog(parentComponent, question, "File modified",
              JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options,
              options[options.length - 1])) {
            case 0:
              result = RESULT_SAVE;
              break;
            case 1:
              result = RESULT_SAVE_AS;
              break;
            case 2:
              result = RESULT_PROCEED;
              break;
            default:
              result = RESULT_CANCEL;
          }
        }
      } else {
        result = RESULT_PROCEED;
      }
    }
    return result;
  }

  /**
   * Speichert bei Bedarf die aktuelle Datei
   * @return {@link #RESULT_PROCEED}, wenn fortgefahren werden kann.
   *         {@link #RESULT_CANCEL} wenn die Operation abgebrochen wurde oder die Datei nicht gespeichert
   *         werden konnte.
   */
  public int saveIfModified() {
    // The answer is turned into an actual save here; for example, choosing Save As and then
    // dismissing the file chooser yields RESULT_CANCEL.
    int result = confirmUnsavedChanges();
    switch (result) {
      case RESULT_SAVE:
        result = save();
        break;
      case RESULT_SAVE_AS:
        result = saveAs();
        break;
      default:
        // RESULT_PROCEED or RESULT_CANCEL do not need to be updated!
    }
    return result;
  }

  /**
   * Öffnet einen File Chooser und lässt den Benutzer eine Datei auswählen und für die Bearbeitung anlegen
   */
  public void newFile() {
    // Only discarding or a successful save reaches the chooser; every other outcome returns before
    // it is shown.
    int confirmResult = confirmUnsavedChanges();
    switch (confirmResult) {
      case RESULT_PROCEED:
        break; // continue with select dialog...
      // A save that was cancelled or failed stops here, so the edits are not replaced.
      case RESULT_SAVE:
        if (save() == RESULT_CANCEL) return;
        break;
      case RESULT_SAVE_AS:
        if (saveAs() == RESULT_CANCEL) return;
        break;
      case RESULT_CANCEL:
        return;
    }

    JFileChooser fileChooser = null;
    String dir = "";
    if (dir.length() > 0) {
      File file = new File(dir);
      if (file.exists()) {
        fileChooser = new JFileChooser(dir);
      } else {
        fileChooser = new JFileChooser();
      }
    } else {
      fileChooser = new JFileChooser();
    }
    FileFilter[] choosableFileFilters = new FileFilter[0];
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    // The chosen name gets .sql appended when it has no dot, so 'report' becomes 'report.sql'.
    if (fileChooser.showDialog(parentComponent, "New") == JFileChooser.APPROVE_OPTION) {
      File file = withDefaultExtension(fileChooser.getSelectedFile());
      try {
        // createNewFile returns false without throwing when the file already exists, so picking an
        // existing name goes on and loads that file's current contents.
        file.createNewFile();
      } catch (IOException e) {
        JOptionPane.showMessageDialog(parentComponent, "Failed to create new file.",
            "New", JOptionPane.INFORMATION_MESSAGE);
        return;
      }
      fileChooser.getFileFilter();
      // Loading points the document at this file and resets its modified state.
      loadFile(file);
    }
  }

  /**
   * Öffnet einen File Chooser und lässt den Benutzer eine Datei zur Bearbeitung auswählen
   */
  public void openFile() {
    int confirmResult = confirmUnsavedChanges();
    switch (confirmResult) {
      case RESULT_PROCEED:
        break; // continue with select dialog
      case RESULT_SAVE:
        if (save() == RESULT_CANCEL) return;
        break;
      case RESULT_SAVE_AS:
        if (saveAs() == RESULT_CANCEL) return;
        break;
      case RESULT_CANCEL:
        return;
    }

    JFileChooser fileChooser = null;
    // Starts in the last used path when it still exists on disk, and otherwise in the chooser's
    // default directory; the preference falls back to the user's home directory.
    String dir = getLastUsedPath();
    if (dir.length() > 0) {
      File file = new File(dir);
      if (file.exists()) {
        fileChooser = new JFileChooser(dir);
      } else {
        fileChooser = new JFileChooser();
      }
    } else {
      fileChooser = new JFileChooser();
    }
    FileFilter[] choosableFileFilters = new FileFilter[0];
    FileFilter existingFilter = null;
    if (existingFilter != null) {
      fileChooser.setFileFilter(existingFilter);
    }
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    if (fileChooser.showDialog(parentComponent, "Open") == JFileChooser.APPROVE_OPTION) {
      File file = fileChooser.getSelectedFile();
      // The selection is loaded without adding an extension, so a file with any name can be
      // opened.
      loadFile(file);
    }
  }

  private File loadFile(File file) {
    // The buffer is sized from the file length read before opening, and new String(data) below
    // decodes it with the platform default charset.
    byte[] data = new byte[(int) file.length()];
    try {
      FileInputStream fin = new FileInputStream(file);
      // A read failure shows a message and leaves the editor as it is.
      fin.read(data);
      fin.close();
    } catch (IOException ex) {
      JOptionPane.showMessageDialog(parentComponent, "Failed to open '" + file.getAbsolutePath() + "'.",
          "Open", JOptionPane.INFORMATION_MESSAGE);
      return null;
    }
    try {
      // Without a pane the bytes only become the content string, and no document state is touched.
      if (editorPane == null) {
        content = new String(data);
      } else {
        // The text is set before the listener below is added, so loading itself does not count as
        // a modification.
        editorPane.setText(new String(data));
        editorPane.setCaretPosition(0);
        Document document = editorPane.getDocument();
        // These properties are what confirmUnsavedChanges and save read: "modified" decides
        // whether to prompt, and "file" lets save write without asking for a name.
        document.putProperty("modified", Boolean.FALSE);
        document.putProperty("created", Boolean.FALSE);
        document.putProperty("file", file);
        // One-shot listener: the first insert or removal sets "modified" to TRUE and unregisters
        // itself, so later edits do no extra work; attribute-only changes are ignored.
        document.addDocumentListener(new DocumentListener() {

          public void changedUpdate(DocumentEvent e) {
          }

          public void insertUpdate(DocumentEvent e) {
            markModified(e);
          }

          public void removeUpdate(DocumentEvent e) {
            markModified(e);
          }

          private void markModified(DocumentEvent e) {
            Document document = e.getDocument();
            document.putProperty("modified", Boolean.TRUE);
            document.removeDocumentListener(this);
          }
        });
        // A new UndoManager records edits made from here on and is stored as a document property
        // so it can be reached through the document.
        UndoManager undoManager = new UndoManager();
        document.addUndoableEditListener(undoManager);
        document.putProperty("undo-manager", undoManager);
      }
    } catch (Exception e) {
      // A failure while setting up the pane is reported but the file is still returned, whereas a
      // read failure returns null.
      JOptionPane.showMessageDialog(parentComponent,
          "Failed to create Editor for contents of '" + file.getAbsolutePath() + "'.",
          "Editor", JOptionPane.INFORMATION_MESSAGE);
    }
    return file;
  }

  /**
   * Speichert die aktuelle Datei
   * 
   * @return Ergebnis der Operation
   */
  public int save() {
    // Requires an editor pane, since the file comes from its document; with no recorded file the
    // call falls through to saveAs.
    Document document = editorPane.getDocument();
    File file = (File) document.getProperty("file");
    if (file == null) {
      return saveAs();
    }
    return writeFile(file);
  }

  /**
   * Speichert die aktuelle Datei nach der Auswahl des Dateinamens per Dialog
   * 
   * @return Ergebnis der Operation
   */
  public int saveAs() {
    JFileChooser fileChooser = null;
    // The last used path comes from preferences with the home directory as fallback; a path that
    // no longer exists leaves the chooser at its default directory.
    String dir = getLastUsedPath();
    File file2 = new File(dir);
    if (file2.exists()) {
      fileChooser = new JFileChooser(dir);
    } else {
      fileChooser = new JFileChooser();
    }
    FileFilter[] choosableFileFilters = new FileFilter[0];
    FileFilter existingFilter = null;
    if (existingFilter != null) {
      fileChooser.setFileFilter(existingFilter);
    }
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    if (fileChooser.showDialog(parentComponent, "Save As") == JFileChooser.APPROVE_OPTION) {
      File file = withDefaultExtension(fileChooser.getSelectedFile());
      // Overwriting an existing file needs explicit confirmation; any answer other than Yes,
      // including closing the dialog, cancels.
      if (file.exists()) {
        int result = JOptionPane.showConfirmDialog(parentComponent,
            "This file already exists. Do you want to overwrite it?", "Overwrite", JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE);
        if (result != JOptionPane.YES_OPTION) {
          return RESULT_CANCEL;
        }
      } else {
        try {
          // The file is created first because writeFile refuses any file whose canWrite is false,
          // which is the case for a path that does not exist yet.
          file.createNewFile();
        } catch (IOException e) {
          JOptionPane.showMessageDialog(parentComponent, "Failed to create new file.",
              "New File", JOptionPane.INFORMATION_MESSAGE);
          return RESULT_CANCEL;
        }
      }
      return writeFile(file);
    }
    // Dismissing the chooser also yields RESULT_CANCEL, so the calling operation stops.
    return RESULT_CANCEL;
  }

  private String getLastUsedPath() {
    // The key "lastUsedPath" holds the absolute path of the last file that writeFile wrote.
    return MainController.getInstance().nodePreferences.get("lastUsedPath",
        System.getProperty("user.home"));
  }

  private int writeFile(File file) {
    // The text comes from the pane when there is one, otherwise from content as set by loadFile or
    // setContent.
    String data = "";
    if (null == editorPane) {
      data = content;
    } else {
      data = editorPane.getText();
    }
    // Read-only or missing files are refused with a warning before any stream is opened, so the
    // file on disk stays as it was.
    if (!file.canWrite()) {
      JOptionPane.showMessageDialog(parentComponent,
          "The file '" + file.getAbsolutePath() + "' is read-only. Access was denied",
          "Access Denied", JOptionPane.WARNING_MESSAGE);
      return RESULT_CANCEL;
    }
    try {
      FileOutputStream fos = new FileOutputStream(file);
      // OutputStreamWriter encodes with the platform default charset, matching the decoding in
      // loadFile; closing it also flushes and closes fos.
      OutputStreamWriter osw = new OutputStreamWriter(fos);
      osw.write(data);
      osw.close();
      fos.flush();
      fos.close();
      // The path is recorded only after a successful write, so a failed save does not change where
      // the next chooser starts.
      MainController.getInstance().nodePreferences.put("lastUsedPath", file
          .getAbsolutePath());
    } catch (Exception ex) {
      JOptionPane.showMessageDialog(parentComponent, "Failed to save '" + file.getAbsolutePath() + "'.",
          "Save", JOptionPane.INFORMATION_MESSAGE);
      return RESULT_CANCEL;
    }
    // mark the Document as “unmodified”
    try {
      if (editorPane == null) {
        return RESULT_PROCEED;
      } else {
        Document document = editorPane.getDocument();
        // Leaves the same state as loadFile: the document now points at the written file, so a
        // later save writes there directly, and a new one-shot listener watches for the next edit.
        document.putProperty("modified", Boolean.FALSE);
        document.putProperty("created", Boolean.FALSE);
        document.putProperty("file", file);
        document.addDocumentListener(new DocumentListener() {

          public void changedUpdate(DocumentEvent e) {
          }

          public void insertUpdate(DocumentEvent e) {
            markModified(e);
          }

          public void removeUpdate(DocumentEvent e) {
            markModified(e);
          }

          private void markModified(DocumentEvent e) {
            Document document = e.getDocument();
            document.putProperty("modified", Boolean.TRUE);
            document.removeDocumentListener(this);
          }
        });
      }
    } catch (Exception e) {
      JOptionPane.showMessageDialog(parentComponent, "Failed to set document settings.",
          "Save", JOptionPane.INFORMATION_MESSAGE);
      return RESULT_CANCEL;
    }
    return RESULT_PROCEED;
  }

  private String getDefaultExtension() {
    return ".sql"; //$NON-NLS-1$
  }

  private File withDefaultExtension(File file) {
    String extension = getDefaultExtension();
    if (extension != null && extension.length() > 0) {
      // The comparison ignores case, so 'QUERY.SQL' is kept, 'query' becomes 'query.sql', and
      // 'query.txt' is kept because it already contains a dot.
      String name = file.getName().toUpperCase();
      if (!(name.endsWith(extension.toUpperCase())) && (name.indexOf('.') == -1)) {
        /*
         * only add the default extension to the file if there isn't an extension separator '.' in the filename already
         */
        file = new File(file.getParentFile(), file.getName() + extension);
      }
    }
    return file;
  }

  /**
   * Holds the loaded text when no editor pane is used; in that mode setContent supplies what
   * writeFile saves.
   */
  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }
}
