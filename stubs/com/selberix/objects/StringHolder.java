// Stand-in for the vendor object binding's by-reference string argument.
package com.selberix.objects;

public class StringHolder
{
    public String value;

    public void set(String value)
    {
        this.value = value;
    }
}
