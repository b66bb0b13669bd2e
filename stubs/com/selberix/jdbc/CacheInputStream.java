// Stand-in for the vendor JDBC driver's stream value of long text and binary columns.
package com.selberix.jdbc;

import java.io.FilterInputStream;
import java.io.InputStream;

public class CacheInputStream extends FilterInputStream
{
    public CacheInputStream(InputStream in)
    {
        super( in );
    }
}
