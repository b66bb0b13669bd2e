/*
 * Checks the round trip of the user configuration: load on a fresh temporary home creates the
 * defaults, save writes the tree of groups, servers and namespaces, and a second load reads it
 * back. It also checks that load points the changeduserpath system property at that home, and that
 * main writes a test config there. The property is process-wide, so each test puts back the value
 * it found.
 */
package de.melbedor.cachemonitor.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class UserPreferencesTest
{
    /**
     * Read when JUnit builds the instance, which it does for each test, so restorePath returns the
     * property to its value from before that test.
     */
    private final String oldPath = System.getProperty ( "changeduserpath" );

    @After
    public void restorePath ()
    {
        // A null old value must be removed, because System.setProperty throws on a null value.
        if ( oldPath == null )
            System.getProperties ().remove ( "changeduserpath" );
        else
            System.setProperty ( "changeduserpath", oldPath );
    }

    @Test
    public void savesGroupsAndServersUnderHomePathAndLoadsThemBack () throws Exception
    {
        final String home = Files.createTempDirectory ( "cmhome" ).toString ();
        final UserPreferences prefs = UserPreferences.load ( home );
        // a new home gets the default group with the local server
        assertEquals ( "Caché Server Group", prefs.getGroups ()[0].getGroupName () );
        assertEquals ( "localhost", prefs.getServer ( "my localhost" ).getIP () );

        final Group nested = new Group ();
        nested.setGroupName ( "Test" );
        final Server server = new Server ();
        server.setLogicalName ( "prod" );
        server.setIP ( "10.0.0.1" );
        server.setUser ( "_SYSTEM" );
        final Namespace ns = new Namespace ();
        ns.setNamespaceName ( "USER" );
        ns.setSchemas ( new ArrayList ( Arrays.asList ( "SQLUser", "Sample" ) ) );
        server.setNamespaces ( new Namespace[] { ns } );
        nested.addServer ( server );
        prefs.getGroups ()[0].addGroup ( nested );
        prefs.save ();

        final UserPreferences loaded = UserPreferences.load ( home );
        assertEquals ( "Test", loaded.getGroups ()[0].getGroups ()[0].getGroupName () );
        final Server back = loaded.getServer ( "prod" );
        assertEquals ( "10.0.0.1", back.getIP () );
        assertEquals ( "_SYSTEM", back.getUser () );
        assertEquals ( Arrays.asList ( "USER" ), back.getNamespacesAsString () );
        // The namespace is saved as "USER" and looked up as "user", so the lookup must ignore
        // case.
        assertEquals ( Arrays.asList ( "SQLUser", "Sample" ), back.getNamespace ( "user" ).getSchemas () );
        assertNull ( loaded.getServer ( "unknown" ) );
        // Comparing the two config file paths proves that load set changeduserpath to the given
        // home.
        assertEquals ( new File ( home, "config.xml" ).getPath (), new File ( System.getProperty ( "changeduserpath" ), "config.xml" ).getPath () );
    }

    @Test
    public void mainWritesTheTestConfig () throws Exception
    {
        final String home = Files.createTempDirectory ( "cmhome" ).toString ();
        System.setProperty ( "changeduserpath", home );
        UserPreferences.main ( new String[0] );
        final UserPreferences loaded = UserPreferences.load ( home );
        assertEquals ( "df Group", loaded.getGroups ()[0].getGroupName () );
        assertEquals ( "localhost", loaded.getServer ( "my localhost" ).getIP () );
    }
}
