// Stand-in for the vendor object binding's server list value.
package com.selberix.objects;

public class SList
{
}
