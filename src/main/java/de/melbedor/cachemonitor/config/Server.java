/*
 * A serializable bean holding one server's connection settings: logical name, host, port,
 * credentials, login timeout, default namespace, version, a timestamp and its namespaces. getUrl
 * builds a JDBC URL from host and port. The namespace names are cached lazily in a transient list,
 * which setNamespaces resets. The version checks work by string prefix on the stored version.
 */
package de.melbedor.cachemonitor.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class Server
    implements Serializable, Cloneable
{
    public static final String SRV_VERSION_50 = "5.0";
    public static final String SRV_VERSION_51 = "5.1";
    public static final String SRV_VERSION_52 = "5.2", SRV_VERSION_2007_1 = "2007.1";
    /**
     * The port is kept as a string with default 1972, and the other strings start as null.
     */
    private String logicalname, ip, port = "1972", passwd, user;
    private int loginTimeout = 3;
    private String defaultNamespace = "%CACHELIB";
    private boolean showSystemsObjects;
    private String serverversion;
    private Date m_cachetimestamp;
    private Namespace[] namespaces = new Namespace[0];
    /**
     * Because the cache is transient, it is null again after deserialization and is rebuilt on
     * first use.
     */
    private transient List namespacesAsStringList;

    /**
     * Resets the name cache so the next getNamespacesAsString reflects the new array. Changing
     * elements of the returned array in place does not reset the cache.
     */
    public void setNamespaces (final Namespace[] argNamespaces)
    {
        namespaces = argNamespaces;
        namespacesAsStringList = null;
    }

    public Namespace[] getNamespaces ()
    {
        return namespaces;
    }

    /**
     * A linear, case-insensitive search that returns the first match or null; for example, "user"
     * matches a namespace named "USER".
     */
    public Namespace getNamespace (final String namespacename)
    {
        for (final Namespace namespace : getNamespaces ())
            if (namespace.getNamespaceName ().equalsIgnoreCase (namespacename))
                return namespace;
        return null;
    }

    /**
     * Builds the list of names once and then returns the same cached list object on each call.
     */
    public List getNamespacesAsString ()
    {
        if (namespacesAsStringList == null)
        {
            namespacesAsStringList = new ArrayList ();
            for (final Namespace namespace : namespaces)
                namespacesAsStringList.add (namespace.getNamespaceName ());
        }
        return namespacesAsStringList;
    }

    public String getDefaultNamespace ()
    {
        return defaultNamespace;
    }

    public void setDefaultNamespace (final String argDefaultnamespace)
    {
        defaultNamespace = argDefaultnamespace;
    }

    public String getPort ()
    {
        return port;
    }

    public void setPort (final String argPort)
    {
        port = argPort;
    }

    public void setPasswd (final String argPasswd)
    {
        passwd = argPasswd;
    }

    public String getPasswd ()
    {
        return passwd;
    }

    public void setUser (final String argUser)
    {
        user = argUser;
    }

    public String getUser ()
    {
        return user;
    }

    public void setLogicalName (final String argLogicalname)
    {
        logicalname = argLogicalname;
    }

    public String getLogicalName ()
    {
        return logicalname;
    }

    public void setIP (final String argIp)
    {
        ip = argIp;
    }

    public String getIP ()
    {
        return ip;
    }

    /**
     * Example: host "localhost" with the default port gives a URL ending in "//localhost:1972/". A
     * null host or port appears as the text "null".
     */
    public String getUrl ()
    {
        return "jdbc:Cache://" + getIP () + ":" + getPort () + "/";
    }

    public boolean isShowSystemsObjects ()
    {
        return showSystemsObjects;
    }

    public void setShowSystemsObjects (final boolean argShowSystemsObjects)
    {
        showSystemsObjects = argShowSystemsObjects;
    }

    @Override
    public String toString ()
    {
        // Renders the server as its logical name, which is null if that has not been set.
        return logicalname;
    }

    @Override
    public Object clone ()
        throws CloneNotSupportedException
    {
        // Object.clone makes a shallow copy, so the clone shares the namespaces array and the Date
        // object with the original.
        final Object clone = super.clone ();
        return clone;
    }

    public int getLoginTimeout ()
    {
        return loginTimeout;
    }

    public void setLoginTimeout (final int argLoginTimeout)
    {
        loginTimeout = argLoginTimeout;
    }

    public Date getCachetimestamp ()
    {
        return m_cachetimestamp;
    }

    public void setCachetimestamp (final Date a_m_cachetimestamp)
    {
        m_cachetimestamp = a_m_cachetimestamp;
    }

    public String getServerversion ()
    {
        return serverversion;
    }

    public void setServerversion (final String a_serverversion)
    {
        serverversion = a_serverversion;
    }

    public boolean isServerVersionGreater50 ()
    {
        // True for any version starting with one of the four listed prefixes, including "5.0":
        // "5.2.3" gives true and "4.1" gives false. The version must be set first, or a
        // NullPointerException is thrown.
        return serverversion.startsWith ("5.0") || serverversion.startsWith ("5.1")
               || serverversion.startsWith ("5.2") || serverversion.startsWith ("2007.1");
    }

    public boolean isServerVersion5_X ()
    {
        // Matches only the 5.1 and 5.2 prefixes, so "5.0.1" gives false.
        return serverversion.startsWith ("5.1") || serverversion.startsWith ("5.2");
    }
}
