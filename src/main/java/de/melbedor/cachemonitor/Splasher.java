/*
 * Shows the bundled splash image, runs the main controller with the same arguments, and closes the
 * splash once that main method returns.
 */
package de.melbedor.cachemonitor;

public final class Splasher
{
    public static void main (final String[] args)
    {
        SplashScreen.show (Splasher.class.getResource ("gui/icons/title_mini.gif"));
        SplashScreen.runMain ("de.melbedor.cachemonitor.gui.MainController", args);
        SplashScreen.hideSplash ();
    }
}
