/*
 * Holds the root of the user configuration (the top-level groups and an animation flag) and stores
 * it as XML through java.beans XMLEncoder and XMLDecoder. The file is config.xml in a directory
 * that is either passed in or defaults to .cm under the user's home. Resolving the path creates a
 * default file with one group and one localhost server if none exists. When a custom directory is
 * used, it is recorded in the changeduserpath system property, and save later reads that property
 * to write back to the same place. getServer searches the whole group tree by logical name.
 */
package de.melbedor.cachemonitor.config;

import de.melbedor.cachemonitor.gui.ErrorHandler;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.logging.Level;

import org.jdesktop.swingx.error.ErrorInfo;

public final class UserPreferences
{

    private Group[] m_groups = new Group[0];
    private boolean showAnimation = true;

    public Group[] getGroups ()
    {
        return m_groups;
    }

    public void setGroups (final Group[] argGroups)
    {
        m_groups = argGroups;
    }

    public void setShowAnimation (final boolean argShowanimation)
    {
        showAnimation = argShowanimation;
    }

    public boolean getShowAnimation ()
    {
        return showAnimation;
    }


    /**
     * Returns the decoded preferences. A NoSuchElementException from decoding is treated as a
     * damaged or outdated file, which is replaced with the default setup. Any other failure is
     * reported and leaves the result null, so callers must handle null.
     */
    public static UserPreferences load (final String propertiesfile)
    {
        UserPreferences temp = null;
        try
        {
            final File uprf = getUserPreferencesFile ( propertiesfile );
            final XMLDecoder d =
                    new XMLDecoder ( new BufferedInputStream ( new FileInputStream ( uprf ) ) );
            temp = ( UserPreferences ) d.readObject ();
            d.close ();
        }
        catch ( final NoSuchElementException e )
        {
            final String errormsg = "The property file is damaged or older version\n"
                            + "the File 'config.xml' will be deleted and new created\n"
                            + "your configured servers get lost.\n"
                            + "You can backup this file NOW... before you press enter! Sorry!";
            // The dialog is shown before the file is overwritten, so the user can still copy the
            // old file while it is open.
            ErrorHandler.showIncident ( e, new ErrorInfo ( "Problem", errormsg,
                    ErrorHandler.VERSION_INFO, null, e, Level.SEVERE, null ) );
            temp = new UserPreferences ();

            final Group g = new Group ();
            final Group[] groups = new Group[1];
            groups[0] = g;
            g.setGroupName ( "Caché Server Group" );
            final Server server = new Server ();
            groups[0].setServers ( new Server[] { server } );
            server.setLogicalName ( "my localhost" );
            server.setIP ( "localhost" );
            server.setPort ( "1972" );
            temp.setGroups ( groups );
            // The overwrite goes to the directory in changeduserpath. getUserPreferencesFile set
            // that property when a non-empty path was given; otherwise it is null and the default
            // directory is used.
            temp.save ();
        }
        catch ( final Exception e )
        {
            ErrorHandler.showException ( e );
        }
        return temp;
    }

    /**
     * Synchronized so two saves of the same instance do not write at once. Resolving the path may
     * first create a default file, which the encoder then overwrites with this object.
     */
    public synchronized void save ()
    {
        try
        {
            final File uprf =
                    getUserPreferencesFile ( System.getProperty ( "changeduserpath" ) );
            final XMLEncoder e =
                    new XMLEncoder ( new BufferedOutputStream ( new FileOutputStream ( uprf ) ) );
            e.writeObject ( this );
            e.close ();

        }
        catch ( final Exception e )
        {
            ErrorHandler.showException ( e );
        }
    }

    
    /**
     * A non-empty argument is used as the directory and also stored as a system property for later
     * saves. mkdir creates only the last directory level; if its parent is missing, createNewFile
     * fails with an IOException.
     */
    private static File getUserPreferencesFile ( final String propertiesfile )
                    throws IOException
    {
        File userSpecificDir = null;
        if ( propertiesfile != null && propertiesfile.length () > 0 )
        {
            userSpecificDir = new File ( propertiesfile );
            System.getProperties ().put ( "changeduserpath", propertiesfile );
        }
        else
        {
            userSpecificDir =
                    new File ( System.getProperty ( "user.home" ) + File.separator + ".cm" );
        }
        if ( !userSpecificDir.exists () )
            userSpecificDir.mkdir ();

        final File ufil = new File ( userSpecificDir.getAbsolutePath () + File.separator
                        + "config.xml" );
        // A new file is filled with the default configuration at once, so a first load finds a
        // readable document rather than an empty file.
        if ( !ufil.exists () )
        {
            ufil.createNewFile ();

            // write a default configuration with one local server
            final UserPreferences temp = new UserPreferences ();
            final Group g = new Group ();
            temp.m_groups = new Group[1];
            temp.m_groups[0] = g;
            temp.m_groups[0].setGroupName ( "Caché Server Group" );
            final Server server = new Server ();
            temp.m_groups[0].setServers ( new Server[] { server } );
            server.setLogicalName ( "my localhost" );
            server.setIP ( "localhost" );
            server.setPort ( "1972" );
            final XMLEncoder e =
                    new XMLEncoder ( new BufferedOutputStream ( new FileOutputStream ( ufil ) ) );
            e.writeObject ( temp );
            e.close ();
        }
        return ufil;
    }

    /**
     * just a test
     */
    public static void main ( final String[] args )
    {
        final UserPreferences t = new UserPreferences ();
        final Group g = new Group ();
        t.m_groups = new Group[1];
        t.m_groups[0] = g;
        t.m_groups[0].setGroupName ( "df Group" );
        final Server server = new Server ();
        t.m_groups[0].setServers ( new Server[] { server } );
        server.setLogicalName ( "my localhost" );
        server.setIP ( "localhost" );
        t.setGroups ( t.m_groups );
        // Overwrites config.xml in the resolved directory with this one-group sample.
        t.save ();
    }

    public Server getServer ( final String logicalName )
    {
        return getServer ( this.m_groups, logicalName );
    }

    /**
     * Searches depth first: for each group, its own servers first, then its subgroups recursively,
     * before moving on to the next sibling, and the first match wins. For example, with group A
     * holding x, its subgroup holding y, and group B also holding y, the y inside A's subgroup is
     * returned.
     */
    private Server getServer ( final Group[] m_groups2, final String logicalName )
    {
        for ( int i = 0; i < m_groups2.length; i++ )
        {
            final Server s = getServer ( m_groups2[i].getServers (), logicalName );
            if ( s != null )
                return s;
            final Server _s = getServer ( m_groups2[i].getGroups (), logicalName );
            if ( _s != null )
                return _s;
        }
        return null;
    }

    private Server getServer ( final Server[] servers, final String logicalName )
    {
        for ( int i = 0; i < servers.length; i++ )
        {
            // Compares names exactly and case-sensitively. Every server reached must have a
            // logical name set, or a NullPointerException is thrown.
            if ( servers[i].getLogicalName ().equals ( logicalName ) )
            {
                return servers[i];
            }
        }
        return null;
    }
}
