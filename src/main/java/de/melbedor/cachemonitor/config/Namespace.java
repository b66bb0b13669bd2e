/*
 * Serializable bean holding a namespace's name and its schema list, each with a plain getter and
 * setter; the list is a raw List, so the compiler does not check its element type.
 */
package de.melbedor.cachemonitor.config;

import java.io.Serializable;
import java.util.List;

/**
 * One namespace of a server, stored with the server in config.xml; schemas stays null until the
 * schema names have been fetched once.
 */
public final class Namespace
    implements Serializable
{
    private String namespaceName;
    private List   schemas;

    public String getNamespaceName ()
    {
        return namespaceName;
    }

    public void setNamespaceName (final String argNamespaceName)
    {
        namespaceName = argNamespaceName;
    }

    public List getSchemas ()
    {
        return schemas;
    }

    public void setSchemas (final List argSchemas)
    {
        schemas = argSchemas;
    }
}
