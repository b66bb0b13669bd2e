// Stand-in for the vendor driver's machine information; the program only sets the name it reports.
package com.selberix;

public class MachineInfo
{
    private static String exeName = "";
}
