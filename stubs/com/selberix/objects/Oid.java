// Stand-in for the vendor object binding's full object id (its bytes are the id text).
package com.selberix.objects;

public class Oid
{
    private byte[] data;

    public byte[] getData()
    {
        return data;
    }
}
