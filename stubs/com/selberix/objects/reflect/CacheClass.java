// Stand-in for the vendor object binding's class description: the methods a server class answers.
package com.selberix.objects.reflect;

public class CacheClass
{
    private final CacheMethod[] methods;

    public CacheClass(String... methodNames)
    {
        methods = new CacheMethod[methodNames.length];
        for (int i = 0; i < methods.length; i++)
        {
            methods[i] = new CacheMethod( methodNames[i] );
        }
    }

    public CacheMethod[] getMethods()
    {
        return methods;
    }
}
