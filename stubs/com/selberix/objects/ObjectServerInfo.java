// Stand-in for the vendor object binding's server description.
package com.selberix.objects;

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
