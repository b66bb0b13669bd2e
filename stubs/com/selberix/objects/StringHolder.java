package com.selberix.objects;

// Stand-in for the vendor object binding's by-reference string argument.
public class StringHolder
{
    public String value;

    public void set(String value)
    {
        this.value = value;
    }
}
