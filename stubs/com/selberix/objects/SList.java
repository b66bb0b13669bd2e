package com.selberix.objects;

import java.util.ArrayList;

// Stand-in for the vendor object binding's server list value.
public class SList extends ArrayList<Object>
{
}
