/*
 * Holds the document of the last parse(); getRootElement() must come after a parse, because before
 * one the document is null.
 */
package de.melbedor.cachemonitor.core.xml;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Parses an XmlSource with the JDK's DOM parser and hands out its root element.
 */
public final class XmlDocumentBuilder {
    private Document document;

    public void parse(XmlSource source) throws Exception {
        document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source.input);
    }

    public XmlElement getRootElement() {
        return new XmlElement(document.getDocumentElement());
    }
}
