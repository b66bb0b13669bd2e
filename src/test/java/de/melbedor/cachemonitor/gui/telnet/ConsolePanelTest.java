/*
 * Selects the server's Management/Console node and checks that the panel shown uses a
 * BorderLayout.
 */
package de.melbedor.cachemonitor.gui.telnet;

import static de.melbedor.cachemonitor.gui.ManageTestSupport.*;
import static org.junit.Assert.*;

import java.awt.BorderLayout;

import javax.swing.JComponent;

import org.junit.Test;

public class ConsolePanelTest {

    @Test
    public void consoleNodeShowsItsPanel() throws Exception {
        JComponent view = select(child(child(server(), "Management"), "Console"));
        assertTrue(view.getLayout() instanceof BorderLayout);
    }
}
