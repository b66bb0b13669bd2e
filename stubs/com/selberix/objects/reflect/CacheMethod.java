// Stand-in for the vendor object binding's method description.
package com.selberix.objects.reflect;

public class CacheMethod
{
    private final String name;

    public CacheMethod(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
