/*
 * Returns a new XmlDocumentBuilder on every call, so builders are never shared.
 */
package de.melbedor.cachemonitor.core.xml;

/**
 * Creates the XML parser used for server answers such as execution plans.
 */
public final class XmlParserFactory {
    private XmlParserFactory() {
    }

    public static XmlDocumentBuilder newInstance() {
        return new XmlDocumentBuilder();
    }
}
