/*
 * Contract for building a dialog from a title, a custom panel, buttons, modality, height, default
 * option and an action listener.
 */
package de.melbedor.cachemonitor.gui;

import java.awt.Dialog;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public interface DialogFactory {
  public Dialog createDialog(String title, JPanel customPanel, boolean modal, JButton[] buttons, boolean closeOnClick, int defaultOption, int height, ActionListener actionListener);
}
