/*
 * Builds a SQL query workspace as a tabbed pane with three side tabs: Query, SQL History and Meta
 * Browser. The Query tab is a vertical split: on top, a toolbar plus a NetBeans-based editor for
 * "text/cache-sql"; below, result tabs holding Messages, an on-demand Results view (grid or text)
 * and an optional Execution Plan. Settings reach the editor's document as the properties
 * "undo-manager", "MAXRESULT" and "USEBLOCKEDFETCH", all set in initLayout. The result views are
 * created lazily by showResults, setResultText or getResultDocument, and removeResultView drops
 * them again. The constructor builds everything through initLayout. dispose tears the panel down
 * and nulls its fields, so the panel is not usable afterwards.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import de.melbedor.cachemonitor.gui.controls.InputField;
import de.melbedor.cachemonitor.gui.controls.ResultTablePane;
import de.melbedor.cachemonitor.gui.controls.TextIcon;
import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.gui.qeditor.eplan.PlanPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.JTextComponent;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

import org.jdesktop.swingx.util.OS;
import org.netbeans.editor.BaseDocument;
import org.netbeans.editor.BaseAction;
import org.netbeans.editor.Settings;
import org.netbeans.editor.ext.FindDialogSupport;
import org.netbeans.editor.ext.KeyEventBlocker;
import org.netbeans.editor.Utilities;
import org.netbeans.modules.editor.plain.PlainKit;

public final class SqlEditorPanel extends JTabbedPane {

    JPanel editorPanel = new JPanel();
    

    /**
     * Popup with the output, tab, plan, auto-commit and fetch options. SettingsMenuListener shows
     * it below settingsButton.
     */
    final JPopupMenu settingsMenu = new JPopupMenu("Einstellungen");

    JLabel namespaceLabel = new JLabel();

    JLabel intelliSchemaLabel = new JLabel();

    JLabel resultLimitLabel = new JLabel();

    InputField schemaField = new InputField();

    JTextField resultLimitField = new JTextField();

    InputField namespaceField = new InputField();

    /**
     * Public so that callers can reach the editor directly. initLayout installs the editor kit
     * registered for this content type.
     */
    public JEditorPane sqlEditor = new JEditorPane("text/cache-sql", "");

    JButton runButton = new JButton();

    JButton runScriptButton = new JButton();

    JButton explainButton = new JButton();

    JButton beginButton = new JButton();

    JButton cancelButton = new JButton();

    JButton commitButton = new JButton();

    JButton rollbackButton = new JButton();

    JButton newButton = new JButton();

    JButton openButton = new JButton();

    JButton saveButton = new JButton();

    JButton closeButton = new JButton();

    JButton settingsButton = new JButton(IconManager.optionsIcon);

    /**
     * Bottom tabs of the Query view. Messages is always present, Results is inserted at index 0
     * when needed, and Execution Plan is appended.
     */
    JTabbedPane resultTabs = new JTabbedPane();
    /**
     * Text result view. It stays null until createResultEditor runs, and appendMessage uses that
     * null state to decide where messages go.
     */
    private JEditorPane resultEditor;
    private JScrollPane resultScroll;

    /**
     * Created on first use by setExecutionPlanVisible and kept for reuse after its tab is removed.
     */
    public PlanPanel executionPlanPanel;

    
    JToolBar toolBar = new JToolBar();

    QueryHistoryPanel historyPanel = new QueryHistoryPanel();

    SchemaBrowserPane metaBrowserPanel = new SchemaBrowserPane();

    /**
     * Both radio items sit in one ButtonGroup, so at most one output mode is selected. initLayout
     * preselects neither.
     */
    JRadioButtonMenuItem resultsInGridItem = new JRadioButtonMenuItem("Results in Grid");

    JRadioButtonMenuItem resultsInTextItem = new JRadioButtonMenuItem("Results in Text");
    /**
     * setExecuting reads this item to decide whether to touch the commit and rollback actions.
     */
    JCheckBoxMenuItem autoCommitItem = new JCheckBoxMenuItem("Auto Commit");
    JCheckBoxMenuItem resultsInNewTabItem = new JCheckBoxMenuItem("Results in new Tab");
    JCheckBoxMenuItem showExecPlanItem = new JCheckBoxMenuItem("Show Executionplan");
    JCheckBoxMenuItem blockedFetchItem = new JCheckBoxMenuItem("Use blocked fetch");

    JSplitPane splitPane = new JSplitPane();
    JEditorPane messageArea = new JEditorPane();
    private JScrollPane messageScroll = new JScrollPane(messageArea);

    /**
     * Exceptions from initLayout are printed and swallowed, so a failure leaves a partly built
     * panel.
     */
    public SqlEditorPanel() {
        try {
            initLayout();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The order matters here. The three tab icons are disposed while the tabs from initLayout
     * still exist. The status-bar listener is removed while sqlEditor is still set. Clearing the
     * document property map drops the undo manager, MAXRESULT and USEBLOCKEDFETCH.
     */
    void dispose() {

        ((TextIcon) getIconAt(0)).dispose();
        ((TextIcon) getIconAt(1)).dispose();
        ((TextIcon) getIconAt(2)).dispose();


        remove(splitPane);
        remove(historyPanel);
        remove(metaBrowserPanel);
        getActionMap().clear();
        getInputMap().clear();
        sqlEditor.getActionMap().clear();
        sqlEditor.getInputMap().clear();

        ((Map) ((BaseDocument) sqlEditor.getDocument()).getDocumentProperties()).clear();
        
        // Autocomplete-Popup-Label:
        JLabel autoCompleteToggleLabel = Utilities.getEditorUI(sqlEditor).getStatusBar().getCellByName("autocompletepopup");
        // The status bar may have no "autocompletepopup" cell, hence the null check.
        if (null != autoCompleteToggleLabel) {
            autoCompleteToggleLabel.removeMouseListener(autocompleteToggleListener);
        }
        autocompleteToggleListener = null;
        // The listener is unregistered before release drops its back-reference to this panel.
        settingsButton.removeActionListener(settingsListener);
        settingsListener.release();
        settingsListener = null;
        
        sqlEditor = null;
        namespaceField = null;
        schemaField = null;
        getActionMap().clear();
        getInputMap().clear();
        editorPanel.getActionMap().clear();
        editorPanel.getInputMap().clear();
        toolBar.removeAll();
        toolBar = null;
        splitPane.removeAll();
        splitPane = null;
        resultTabs.removeAll();
        historyPanel = null;
        editorPanel = null;
        metaBrowserPanel = null;
        removeAll();
    }

    /**
     * Creates the text result view on first use, so asking for the document also adds a Results
     * tab.
     */
    public Document getResultDocument() {
    	if (this.resultEditor == null) {
    		createResultEditor();
    	}
    	return this.resultEditor.getDocument();
    }
    
    /**
     * true disables run, script, explain and begin and enables cancel; false does the reverse.
     * Commit and rollback change only when auto-commit is off. Every button must have an Action,
     * because getAction() is dereferenced directly.
     */
    public void setExecuting(boolean b) {
        runButton.getAction().setEnabled(!b);
        runScriptButton.getAction().setEnabled(!b);
        explainButton.getAction().setEnabled(!b);
        beginButton.getAction().setEnabled(!b);
        cancelButton.getAction().setEnabled(b);
        if (!this.autoCommitItem.isSelected()) {
	        commitButton.getAction().setEnabled(!b);
	        rollbackButton.getAction().setEnabled(!b);
        }
    }

    public void disableCancel() {
        cancelButton.getAction().setEnabled(false);
    }

    /**
     * Inserts at the old end of the document and puts the caret at the start of the appended text.
     * Example: with a document length of 10, appending "abc" leaves the caret at 10, not 13.
     */
    public void appendText(String _text) {
        Document doc = this.sqlEditor.getDocument();
        int position = doc.getLength();
        try {
            doc.insertString(position, _text, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sqlEditor.setCaretPosition(position);
    }

    public void insertAtCaret(String _text) {
        BaseDocument doc = (BaseDocument) sqlEditor.getDocument();
        // The atomic lock makes the insertion one atomic edit, and finally always releases it. A
        // bad caret offset is ignored silently.
        doc.atomicLock();
        try {
            doc.insertString(sqlEditor.getCaret().getDot(), _text, null);
        } catch (BadLocationException ble) {
            return;
        } finally {
            doc.atomicUnlock();
        }
    }
    public void ignoreText(String _text) {}

    /**
     * Reads the status-bar cell "namespace", not namespaceField.
     */
    public String getNamespace() {
        return Utilities.getEditorUI(sqlEditor).getStatusBar().getText("namespace");
    }

    /**
     * Installs the editor kit before reading the document, because setEditorKit replaces the
     * pane's document. An undo manager attached earlier would sit on a discarded document.
     */
    void initLayout() throws Exception {

        toolBar.setFloatable(false);

        ButtonGroup outputGroup = new ButtonGroup();
        outputGroup.add(resultsInGridItem);
        outputGroup.add(resultsInTextItem);
        settingsMenu.add(resultsInGridItem);
        settingsMenu.add(resultsInTextItem);
        settingsMenu.addSeparator();
        settingsMenu.add(resultsInNewTabItem);
        settingsMenu.add(showExecPlanItem);
        settingsMenu.addSeparator();
        settingsMenu.add(autoCommitItem);
        settingsMenu.addSeparator();
        settingsMenu.add(blockedFetchItem);
        // settingsListener is already set here, since field initializers run before the
        // constructor body even though the field is declared at the end.
        settingsButton.addActionListener(settingsListener);

        sqlEditor.setContentType("text/cache-sql");
        
        EditorKit editorKit = JEditorPane.createEditorKitForContentType("text/cache-sql");
        editorKit.install(sqlEditor);
        sqlEditor.setEditorKit(editorKit);
        
        // Fetched after the kit is installed, so the wrapper component reflects the SQL kit's UI.
        JComponent sqlToolbar = Utilities.getEditorUI(sqlEditor).getExtComponent();
        
        Document document = sqlEditor.getDocument();
        UndoManager undoManager = new UndoManager();
        document.addUndoableEditListener(undoManager);
        // undo() reads this property back when it reverts an edit.
        document.putProperty("undo-manager", undoManager);
        
        editorPanel.setLayout(new GridBagLayout());
        intelliSchemaLabel.setText(" Intelli-Schema");
        namespaceLabel.setText(" Namespace");
        resultLimitLabel.setText("Result limit:");
        resultLimitField.setText("100");
        autoCommitItem.setToolTipText("Switch autocommit ON/OFF");
        
        // Equal preferred and maximum sizes keep these fields at 80x20 instead of stretching
        // across the toolbar.
        Dimension smallItem = new Dimension(80, 20);
        resultLimitField.setPreferredSize(smallItem);
        resultLimitField.setMaximumSize(smallItem);
        
        schemaField.setPreferredSize(smallItem);
        schemaField.setMaximumSize(smallItem);
        
        namespaceField.setPreferredSize(smallItem);
        namespaceField.setMaximumSize(smallItem);

        // die Knöpfe
        toolBar.add(newButton, null);
        toolBar.add(openButton, null);
        toolBar.add(saveButton, null);
        toolBar.add(closeButton, null);
        toolBar.addSeparator();
        toolBar.add(runButton, null);
        toolBar.add(runScriptButton, null);
        toolBar.add(explainButton, null);
        toolBar.add(beginButton, null);
        toolBar.add(cancelButton, null);
        toolBar.addSeparator();
        toolBar.add(commitButton, null);
        toolBar.add(rollbackButton, null);
        toolBar.addSeparator();
        toolBar.add(intelliSchemaLabel, null);
        toolBar.add(schemaField, null);
        toolBar.addSeparator();
        toolBar.add(resultLimitLabel, null);
        toolBar.add(resultLimitField, null);
        toolBar.addSeparator();
        toolBar.add(namespaceField, null);
        toolBar.addSeparator();
        toolBar.add(settingsButton, null);

        // Editor und Leiste zusammenfassen
        editorPanel.add(sqlToolbar, new GridBagConstraints(0, 1, 1, 1, 1, 1
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // The toolbar takes grid row 0 with no weight and fills horizontally. The editor component
        // takes row 1 with weight 1 in both directions and absorbs all extra space.
        editorPanel.add(toolBar, new GridBagConstraints(0, 0, 1, 1, 0, 0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        // Stores the field's text at this moment, "100", as a String. Later edits to the field do
        // not change this property here.
        document.putProperty("MAXRESULT", this.resultLimitField.getText()); 

        blockedFetchItem.setSelected(true);

        // Blocked fetch is selected first, so the property stores Boolean.TRUE.
        document.putProperty("USEBLOCKEDFETCH", this.blockedFetchItem.isSelected());
        
        // Meldungen:
        messageArea.setEditable(false);
        resultTabs.setTabPlacement(JTabbedPane.BOTTOM);
        resultTabs.addTab("Messages", IconManager.infoIcon, messageScroll, "Messages");
        
        
        // Alles zusammensetzen:
        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        splitPane.setBottomComponent(resultTabs);
        splitPane.setOneTouchExpandable(true);

        splitPane.setTopComponent(editorPanel);

        // The tabs are titled by TextIcon icons with null text. dispose casts the icons at indices
        // 0 to 2 back to TextIcon, so these three tabs must stay first.
        this.setTabPlacement(JTabbedPane.RIGHT);
        
        this.addTab(null, new TextIcon(this, "Query"), splitPane);
        this.addTab(null, new TextIcon(this, "SQL History"), historyPanel);
        this.addTab(null, new TextIcon(this, "Meta Browser"), metaBrowserPanel);
    }

    /**
     * Inserts a plain-text Results tab at index 0 and selects it. The shown callers first check
     * that resultEditor is null, because a second call would add a second tab.
     */
    public void createResultEditor() {
		this.resultEditor = new JEditorPane();
        this.resultEditor.setEditorKit(new PlainKit());
        this.resultScroll = new JScrollPane(this.resultEditor);
        this.resultTabs.insertTab("Results", IconManager.tablesIcon, resultScroll, "Results", 0);
		this.resultTabs.setSelectedIndex(0);
	}

    /**
     * Grid counterpart of createResultEditor: an empty BorderLayout panel inserted and selected as
     * the Results tab at index 0.
     */
    public void createResultPanel() {
        this.resultPanel = new JPanel();
        this.resultPanel.setLayout(new BorderLayout());
        this.resultTabs.insertTab("Results", IconManager.tablesIcon, resultPanel, "Results", 0);
		this.resultTabs.setSelectedIndex(0);
    }
    
    /**
     * Grid result view. It stays null until showResults creates it, and removeResultView(false)
     * resets it.
     */
    JPanel resultPanel = null;
    /**
     * Reuses the grid panel by clearing it. With zero models it stays empty but still gets
     * selected. Each list element must be a ResultSetTableModel, or the cast fails.
     */
    public void showResults(List tableModels) {
        if(resultPanel==null) {
            createResultPanel();
        } else {
            resultPanel.removeAll();
        }
        
        Font resultFont = getResultFont();

        int numResult = tableModels.size();
        if(numResult==0) {
            // nothing to do
        } else if(numResult<2) {
            // nur eine Tabelle
            final ResultTablePane pane = createResultGrid((ResultSetTableModel)tableModels.get(0), resultFont);
            resultPanel.add(pane, BorderLayout.CENTER);
            /* Spaltenbreiten später im Event-Thread anpassen */
            SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					pane.fitColumnsToData();
				} });

        } else {
            JPanel gridPanel = new JPanel();
            // One column and numResult equal-height rows, wrapped in a scroll pane below, so every
            // result set gets the same height.
            gridPanel.setLayout(new GridLayout(numResult, 1));
            
            // mehrere Resultsets
            for(int i = 0 ; i<numResult ; i++) {
                ResultSetTableModel tableModel = (ResultSetTableModel)tableModels.get(i);
                ResultTablePane table = createResultGrid(tableModel, resultFont);
                for(int col=0;col<tableModel.getColumnCount();col++) {
                    // Columns are looked up by header name. Duplicate names in one result set all
                    // resolve to the first match.
                    TableColumn column = table.getTable().getColumn(tableModel.getColumnName(col));
                    // Adds 11 pixels to the model's width; for example, a width of 89 becomes 100.
                    column.setPreferredWidth(tableModel.getColumnWidth(col)+11);
                }
                gridPanel.add(table);
            }
            resultPanel.add(new JScrollPane(gridPanel), BorderLayout.CENTER);
        }
        this.resultTabs.setSelectedComponent(resultPanel);
    }

	/**
	 * Cell selection with multiple intervals lets the user select rectangular cell blocks.
	 * AUTO_RESIZE_OFF keeps preferred column widths and gives horizontal scrolling instead of
	 * squeezing columns.
	 */
	private ResultTablePane createResultGrid(ResultSetTableModel tableModel, Font resultFont) {
		ResultTablePane table = new ResultTablePane(tableModel);
        table.getTable().setColumnSelectionAllowed(true);
        table.getTable().setCellSelectionEnabled(true);
        table.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.getTable().setFont(resultFont);
        table.getTable().getTableHeader().setFont(resultFont);
        table.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		return table;
	}

	/**
	 * Courier New on any non-macOS system and Helvetica on macOS, both plain at size 12. The parse
	 * cannot fail on "12", and 12 is also the fallback.
	 */
	private Font getResultFont() {
		String fontname = null;
        String fontsize = null;
        if (!OS.isMacOSX()) {
            fontname = "Courier New";
            fontsize = "12";
        } else {
            fontname = "Helvetica";
            fontsize = "12";
        }

        int iFontsize = 12;
        try {
            iFontsize = Integer.parseInt(fontsize);
        } catch (Exception ex) {
        }
        Font resultFont = new Font(fontname, Font.PLAIN, iFontsize);
		return resultFont;
	}

    public void setStatusText(String _status) {
    	Utilities.setStatusText(sqlEditor, _status);
    }

    // EditMenu-Methods
    public void cut() {
    	sqlEditor.cut();
    }

    public void copy() {
    	sqlEditor.copy();
    }

    public void paste() {
    	sqlEditor.paste();
    }

    public void undo() {
        // Creates a one-off BaseAction and invokes it at once on sqlEditor with a null event. It
        // beeps when the editor is disabled or read-only, or when the undo manager from initLayout
        // has nothing to undo.
        new BaseAction("undo",
                30) {
			static final long serialVersionUID = 8628586205035497612L;

            @Override
            public void actionPerformed(ActionEvent evt, JTextComponent target) {
                if ((target == null) || !target.isEditable() || !target.isEnabled()) {
                    target.getToolkit().beep();
                    return;
                }

                Document document = target.getDocument();
                UndoableEdit undoableEdit = (UndoableEdit) document.getProperty("undo-manager");
                if ((target == null) || (undoableEdit == null)) {
                    return;
                }

                try {
                    undoableEdit.undo();
                } catch (CannotUndoException e) {
                    target.getToolkit().beep();
                }
            }
        }.actionPerformed(null, this.sqlEditor);
    }

    public void find() {
        // One-off find action; its instance initializer sets a standard icon resource before it is
        // invoked on sqlEditor.
        new BaseAction("find",
                78) {
			static final long serialVersionUID = 719554648887497427L;

			{
                /* Jetzt wird ein Standard-Icon gesetzt */
                putValue("IconResource", "org/netbeans/modules/editor/resources/find");
            }

            public FindDialogSupport getFindSupport() {
                return FindDialogSupport.getFindDialogSupport();
            }

            @Override
            public void actionPerformed(ActionEvent evt, JTextComponent target) {
                if (target != null) {
                    getFindSupport().showFindDialog(new KeyEventBlocker(target, false));
                }
            }
        }.actionPerformed(null, this.sqlEditor);
    }

    public void replace() {
        // Same pattern as find, but opens the replace dialog and passes true to KeyEventBlocker.
        new BaseAction("replace",
                78) {
			static final long serialVersionUID = 1828017436079834384L;

			public FindDialogSupport getFindSupport() {
                return FindDialogSupport.getFindDialogSupport();
            }

            @Override
            public void actionPerformed(ActionEvent evt, JTextComponent target) {
                if (target != null) {
                    getFindSupport().showReplaceDialog(new KeyEventBlocker(target, true));
                }
            }
        }.actionPerformed(null, this.sqlEditor);
    }

	/**
	 * Replaces the whole text result, creating the text view first if needed.
	 */
	public void setResultText(String _result) {
		if(this.resultEditor == null) {
			createResultEditor();
		}
		this.resultEditor.setText(_result);
	}

	/**
	 * With no text result view, the message goes to messageArea through OutputTarget and the
	 * Messages tab is selected. Otherwise the message is inserted at offset 0, ahead of the result
	 * text, and the selected tab stays unchanged.
	 */
	public void appendMessage(String messageText) {
		if(this.resultEditor == null) {
			Document doc = messageArea.getDocument();
			OutputTarget ot = new OutputTarget(doc);
			ot.append(messageText);
			this.resultTabs.setSelectedComponent(messageScroll);
		} else {
			try {
				this.resultEditor.getDocument().insertString(0, messageText, null);
			} catch (BadLocationException e) {
				e.printStackTrace();
			}
		}
	}

	public void removeResultView(boolean isText) {
		// Nulling the reference makes the next text or grid output recreate and reinsert its
		// Results tab.
		if(isText) {
			this.resultTabs.remove(resultScroll);
			this.resultEditor = null;
		} else {
			this.resultTabs.remove(resultPanel);
			this.resultPanel = null;
		}
	}

	/** causes showing the tab with the message-viewer */
	public void showMessages() {
		this.resultTabs.setSelectedComponent(messageScroll);
	}

	/**
	 * show/Remove the Panel, that specifies the execution plan
	 */
	public void setExecutionPlanVisible(boolean _planVisible) {
		if (_planVisible) {
			if (null == this.executionPlanPanel) {
				this.executionPlanPanel = new PlanPanel();
			}
			// The index check stops repeated calls from adding a second Execution Plan tab.
			if (-1 == this.resultTabs.indexOfComponent(this.executionPlanPanel)) {
				this.resultTabs.addTab("Execution Plan", IconManager.showExecPlanIcon, this.executionPlanPanel);
			}
		} else {
			this.resultTabs.remove(this.executionPlanPanel);
		}
	}

	/**
	 * Empties the messages and any result views but keeps their tabs. invalidate and repaint are
	 * needed because removeAll alone does not redraw the grid panel.
	 */
	public void clearAll() {
		messageArea.setText("");
		if(this.resultPanel != null) {
			this.resultPanel.removeAll();
			this.resultPanel.invalidate();
			this.resultPanel.repaint();
		}
		if(this.resultEditor != null) {
			this.resultEditor.setText("");
		}		
	}

	public void clearMessages() {
		// Goes through appendMessage, so with no text result view it also selects the Messages
		// tab.
		appendMessage("");
	}



	/**
	 * Finds the first "GO " (with a trailing space) at or after the caret and returns without
	 * selecting if there is none. The selection starts after that GO and its whitespace and ends
	 * before the next "GO " or at the end of the text, with trailing whitespace trimmed. Example:
	 * for "GO SELECT 1\nGO X" with the caret at 0, start=3, the next GO is at 12, the end trims
	 * back from 11 to 11, and "SELECT 1" is selected.
	 */
	public void selectCurrentStatement() throws Exception {
        int selectionStart = this.sqlEditor.getCaretPosition();
        BaseDocument document = (BaseDocument) this.sqlEditor.getDocument();
		String text = document.getText(new int[] { 0, document.getLength() });
		int searchIndex = text.indexOf("GO ", selectionStart);
		if (-1 == searchIndex) return;
		
		searchIndex = searchIndex + 2;
		
		while ((searchIndex < text.length()) && (Character.isWhitespace(text.charAt(searchIndex)))) {
			searchIndex++;
		}
		
		int selectionEnd = text.indexOf("GO ", searchIndex + 2);
		// indexOf returns -1 when no later GO exists, so the selection runs to the end of the
		// text.
		if (selectionEnd < 1) {
			selectionEnd = text.length();
		} else {
			selectionEnd = selectionEnd - 1;
			while ((selectionEnd > 0) && (Character.isWhitespace(text.charAt(selectionEnd)))) {
				selectionEnd--;
			}
			selectionEnd++;
		}
		this.sqlEditor.select(searchIndex, selectionEnd);
	}

    /**
     * A double click flips the label and the SqlEditorKit "completion-auto-popup" setting
     * together. The state comes from the label text, so any text other than the exact ON string
     * switches the popup ON.
     */
    private MouseAdapter autocompleteToggleListener = new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
            if (e.getClickCount() == 2) {
                JLabel tb = (JLabel) e.getSource();
                if ("Autocomplete Popup: ON".equals(tb.getText())) {
                	tb.setText("Autocomplete Popup: OFF");
                	Settings.setValue(SqlEditorKit.class, "completion-auto-popup", Boolean.FALSE);
                } else {
                	tb.setText("Autocomplete Popup: ON");
                	Settings.setValue(SqlEditorKit.class, "completion-auto-popup", Boolean.TRUE);
                }
                
            }
        }
    };
	private SettingsMenuListener settingsListener = new SettingsMenuListener();

	/** Shows the settings menu below the settings button. */
	private class SettingsMenuListener implements ActionListener {
		/**
		 * Back-reference to the outer panel, nulled by release during dispose.
		 */
		private SqlEditorPanel editor = SqlEditorPanel.this;
		public void actionPerformed(ActionEvent e) {
            // The button's location is relative to its parent toolBar, so showing at y plus the
            // button height places the menu directly below the button.
            Point loc = editor.settingsButton.getLocation();
            editor.settingsMenu.show(editor.toolBar,(int)loc.getX(), (int)loc.getY() + editor.settingsButton.getHeight());
        }
		public void release() {
			editor = null;
		}
	}

	
}
