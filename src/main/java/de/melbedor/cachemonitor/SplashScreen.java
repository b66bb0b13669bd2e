/*
 * Shows an image in a borderless window centred on the screen, then lets the caller run the real
 * program's main method and close the window afterwards. Only one splash exists at a time, held in
 * the static instance. Painting and mouse clicks happen on the event thread and set the shown
 * flag, then notify through the window's monitor. showImage can wait on that monitor until the
 * first paint or click. The expected call order is show or showImage, then runMain, then
 * hideSplash.
 */
package de.melbedor.cachemonitor;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

public class SplashScreen extends Window
{
    /**
     * The single live splash. It is null before showImage and again after hideSplash, and while it
     * is set, later showImage calls do nothing.
     */
    private static SplashScreen instance;
    private Image               image;
    /**
     * Becomes true on the first paint or on a click. A thread waiting in showImage checks it under
     * this window's monitor.
     */
    private boolean             shown = false;

    /**
     * The constructor blocks until the image is fully loaded, so getWidth and getHeight return
     * real pixel sizes rather than -1. An interruption is swallowed, and layout goes on with
     * whatever size is known by then.
     */
    private SplashScreen (final Frame frame, final Image image)
    {
        super (frame);
        this.image = image;
        // Wait until the image is loaded
        final MediaTracker tracker = new MediaTracker (this);
        tracker.addImage (image, 0);
        try
        {
            tracker.waitForID (0);
        }
        catch (final InterruptedException ex)
        {
            // Ignore...
        }
        // Determine the image size and center this window on the screen
        final int imageWidth = image.getWidth (this), imageHeight = image.getHeight (this);
        setSize (imageWidth, imageHeight);
        final Dimension
            screenSize = Toolkit.getDefaultToolkit ().getScreenSize (),
            size = new Dimension (imageWidth, imageHeight);
        // Centres the window: on a 1920x1080 screen with a 400x300 image, the location is
        // ((1920-400)/2, (1080-300)/2) = (760, 390).
        setLocation ((screenSize.width - size.width) / 2, (screenSize.height - size.height) / 2);
        // Listen on mouse click
        addMouseListener (new MouseAdapter ()
        {
            @Override
            public void mouseClicked (final MouseEvent e)
            {
                // Sets the flag and wakes any thread waiting in showImage before the window is
                // disposed, so a click also ends the wait. Only this window is disposed here; the
                // owner frame stays until hideSplash.
                synchronized (SplashScreen.this)
                {
                    shown = true;
                    SplashScreen.this.notifyAll ();
                }
                dispose ();
            }
        });
    }

    /**
     * Skips the background clear that the default update does before painting, so the image is
     * drawn straight over the old content.
     */
    @Override
    public void update (final Graphics g)
    {
        paint (g);
    }

    @Override
    public void paint (final Graphics g)
    {
        g.drawImage (image, 0, 0, this);
        // The first paint marks the splash as visible and wakes any waiter; later paints only
        // redraw the image.
        if (!shown)
        {
            shown = true;
            synchronized (this)
            {
                notifyAll ();
            }
        }
    }

    /**
     * Does nothing if a splash already exists or the image is null. A new, never-shown Frame
     * serves as the owner, so hideSplash can dispose both windows together. The caller waits only
     * when it is not the event thread, because the paint that sets the flag runs on that thread,
     * and only on a single-processor machine.
     */
    public static void showImage (final Image image)
    {
        if (instance == null && image != null)
        {
            final Frame frame = new Frame ();
            instance = new SplashScreen (frame, image);
            instance.show ();
            if (!EventQueue.isDispatchThread ())
            {
                if (Runtime.getRuntime ().availableProcessors () == 1)
                {
                    synchronized (instance)
                    {
                        // The loop rechecks the flag after each wake-up, and interruptions are
                        // ignored, so the wait ends only after a paint or click.
                        while (!instance.shown)
                        {
                            try
                            {
                                instance.wait ();
                            }
                            catch (final InterruptedException ex)
                            {
                                // Ignore this exception
                            }
                        }
                    }
                }
            }
        }
    }

    public static void show (final URL imageUrl)
    {
        // A null URL shows nothing. createImage can return before the image data has loaded; the
        // constructor's tracker then waits for it.
        if (imageUrl != null) showImage (Toolkit.getDefaultToolkit ().createImage (imageUrl));
    }

    public static void hideSplash ()
    {
        if (instance != null)
        {
            // Disposing the owner frame also disposes the splash window it owns. Clearing the
            // instance lets a later showImage create a new splash.
            instance.getOwner ().dispose ();
            instance = null;
        }
    }

    public static void runMain (final String classname, final String[] args)
    {
        try
        {
            // Looks up a public static main(String[]) and calls it with a null receiver. The args
            // array is wrapped in an Object[] so it arrives as one argument instead of being
            // spread out as varargs. The call returns when that main returns.
            Class.forName (classname).getMethod ("main", new Class[] { String[].class }).invoke (null,
                    new Object[] { args });
        }
        catch (final Exception ex)
        {
            // Every failure is rethrown as an InternalError with the original exception as its
            // cause: a missing class, a missing method, or an exception thrown by main itself,
            // which arrives wrapped in an InvocationTargetException.
            final InternalError ie = new InternalError ("Failed to invoke main method");
            ie.initCause (ex);
            throw ie;
        }
    }
}
