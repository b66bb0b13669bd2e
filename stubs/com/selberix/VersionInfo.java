// Stand-in for the vendor driver's version information: the stand-in driver runs on embedded H2.
package com.selberix;

public class VersionInfo
{
    public static String getClientVersion()
    {
        return "stand-in on H2 " + org.h2.engine.Constants.FULL_VERSION;
    }
}
