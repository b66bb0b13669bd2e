/*
 * A named node in a configuration tree, holding its servers and nested subgroups in arrays. Adding
 * copies an array into a new one that is one slot longer. Removing rebuilds the array from the
 * elements kept, and the getters hand out the stored arrays themselves.
 */
package de.melbedor.cachemonitor.config;

import java.util.ArrayList;
import java.util.List;

public final class Group
{
    private String    m_groupName;
    private Server[] m_servers = new Server[0];
    private Group[] m_groups = new Group[0];

    /**
     * Returns the live array, so changes the caller makes to its elements change this group.
     */
    public Group[] getGroups ()
    {
        return m_groups;
    }

    public void setGroups (final Group[] argGroups)
    {
        m_groups = argGroups;
    }

    /**
     * Copies into a new array one slot longer and puts the new group last; for example, length 2
     * becomes 3, with the new entry at index 2. Duplicates are not checked.
     */
    public void addGroup (final Group argGroup)
    {
        final Group[] m = m_groups;
        m_groups = new Group[m_groups.length + 1];
        System.arraycopy (m, 0, m_groups, 0, m.length);
        m_groups[m_groups.length - 1] = argGroup;
    }

    public Server[] getServers ()
    {
        return m_servers;
    }

    public void setServers (final Server[] argServers)
    {
        m_servers = argServers;
    }

    public void addServer (final Server argServer)
    {
        final Server[] m = m_servers;
        m_servers = new Server[m_servers.length + 1];
        System.arraycopy (m, 0, m_servers, 0, m.length);
        m_servers[m_servers.length - 1] = argServer;
    }

    public void setGroupName (final String string)
    {
        m_groupName = string;
    }

    public String getGroupName ()
    {
        return m_groupName;
    }
    
    /**
     * Keeps, in their original order, every server that does not equal the argument, so all
     * matching entries are removed. Server does not override equals here, so only the same object
     * matches. A null entry in the array would throw a NullPointerException.
     */
    public void remove(final Server argServer){
        final List m = new ArrayList();
        for (int indx = 0; indx < m_servers.length; indx++)
        {
            if( !m_servers[indx].equals(argServer)) {
                m.add(m_servers[indx]);
            }
        }
        m_servers = ( Server[] )m.toArray( new Server[m.size()] );
    }
    
    /**
     * Works like the server removal but on subgroups; Group also keeps Object identity equality,
     * so only the same object is removed.
     */
    public void remove(final Group argServer){
        final List m = new ArrayList();
        for (int indx = 0; indx < m_groups.length; indx++)
        {
            if( !m_groups[indx].equals(argServer)) {
                m.add(m_groups[indx]);
            }
        }
        m_groups = ( Group[] )m.toArray( new Group[m.size()] );
    }
}
