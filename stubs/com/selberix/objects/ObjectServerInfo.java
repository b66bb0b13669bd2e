package com.selberix.objects;

// Stand-in for the vendor object binding's server description.
public class ObjectServerInfo
{
    public String cacheSystemVersion;
    public String cacheObjectVersion;
    public String protocolServerVersion;
    public String protocolClientVersion;
    public String processNumber;
    public String isUnicode;
    public String clientVersionSupported;
}
