package org.jdesktop.swingx.decorator;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Stand-in for the SwingX incubator class AbstractQuickSearcher, which no released SwingX holds;
 * only the members the project calls. Keys typed in the owner, or in any component inside it when
 * the searcher is made, build up a search text that is handed to search on every change. Backspace
 * drops the last character and Escape clears the text.
 */
public abstract class AbstractQuickSearcher extends KeyAdapter {
    protected Component owner;

    private String text;

    public AbstractQuickSearcher(String text, Component owner) {
        this.text = text;
        this.owner = owner;
        listenTo(owner);
    }

    private void listenTo(Component c) {
        c.addKeyListener(this);
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                listenTo(child);
            }
        }
    }

    @Override
    public void keyTyped(KeyEvent e) {
        char ch = e.getKeyChar();
        if (ch == KeyEvent.VK_ESCAPE) {
            text = "";
        } else if (ch == '\b') {
            text = text.substring(0, Math.max(0, text.length() - 1));
        } else if (Character.isISOControl(ch) || e.isControlDown() || e.isAltDown()) {
            return;
        } else {
            text += ch;
        }
        search(text);
    }

    public abstract void search(String text);
}
