// Stand-in for the vendor object binding's object id.
package com.selberix.objects;

public class Id
{
    private final String id;

    public Id(String id)
    {
        this.id = id;
    }

    public String toString()
    {
        return id;
    }
}
