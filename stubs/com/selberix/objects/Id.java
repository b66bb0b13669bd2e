package com.selberix.objects;

// Stand-in for the vendor object binding's object id.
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
