// Stand-in for the vendor object binding's value holder: one argument or result value.
package com.selberix.cache;

import com.selberix.objects.SList;

import java.sql.Timestamp;

public class Dataholder
{
    private final Object value;

    public Dataholder(Object value)
    {
        this.value = value;
    }

    public Dataholder(int type, Object value)
    {
        this( value );
    }

    public static Dataholder create(Object value)
    {
        return new Dataholder( value );
    }

    public Object getObject()
    {
        return value;
    }

    public String getString()
    {
        return value == null ? null : value.toString();
    }

    public Integer getInteger()
    {
        return value == null ? null : Integer.valueOf( value.toString() );
    }

    public Boolean getBoolean()
    {
        return value == null || value instanceof Boolean ? (Boolean) value : Boolean.valueOf( "1".equals( value.toString() ) );
    }

    public SList getSList()
    {
        return (SList) value;
    }

    public Timestamp getTimestamp()
    {
        return (Timestamp) value;
    }

    public CacheObject getCacheObject()
    {
        return (CacheObject) value;
    }

    public String toString()
    {
        return value == null ? "" : value.toString();
    }
}
