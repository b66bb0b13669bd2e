package com.selberix.objects;

// Stand-in for the vendor object binding's full object id (its bytes are the id text).
public class Oid
{
    private final byte[] data;

    public Oid(byte[] data)
    {
        this.data = data;
    }

    public byte[] getData()
    {
        return data;
    }
}
