/*
 * Holds login data for one server and namespace and derives from them the label, connection string
 * and display name.
 */
package de.melbedor.cachemonitor.core;

import de.melbedor.cachemonitor.config.Server;
import de.melbedor.cachemonitor.gui.ErrorHandler;

/**
 * Each value is built on first request and cached. A failure shows the error and returns null,
 * and is tried again on the next call.
 */
public final class ServerDescriptor
{
    private Server server;
    private String namespace;
    private String username;
    private String password;
    private String defaultLabel;
    private String connectionUrl;
    private String displayName;

    public ServerDescriptor(Server server, String username, String password, String namespace)
    {
        this.server = server;
        this.username = username;
        this.password = password;
        this.namespace = namespace;
    }

    /**
     * Assigns a fixed string, so the lazy branch runs only on the first call.
     */
    public String getDefaultLabel()
    {
        if (null == defaultLabel)
        {
            try
            {
                defaultLabel = "??";
            }
            catch (Exception ex)
            {
                ErrorHandler.showException(ex);
            }
        }
        return defaultLabel;
    }


    /**
     * Appends the namespace directly to the server URL with no separator. A null server throws
     * inside the try, and the method then returns null.
     */
    public String getConnectionUrl()
    {
        if (null == connectionUrl)
        {
            try
            {
                connectionUrl = server.getUrl() + namespace;
            }
            catch (Exception ex)
            {
                ErrorHandler.showException(ex);
            }
        }
        return connectionUrl;
    }

    /**
     * Example: namespace USER on a server with logical name prod gives "USER@prod". A null
     * namespace yields "null@prod".
     */
    public String getDisplayName()
    {
        if (null == displayName)
        {
            try
            {
                displayName = namespace + "@" + server.getLogicalName();
            }
            catch (Exception ex)
            {
                ErrorHandler.showException(ex);
            }
        }
        return displayName;
    }
}
