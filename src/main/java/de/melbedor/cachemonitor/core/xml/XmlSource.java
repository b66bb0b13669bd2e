/*
 * Wraps a string in a SAX InputSource over a StringReader; only fromString creates one, and
 * XmlDocumentBuilder reads input directly.
 */
package de.melbedor.cachemonitor.core.xml;

import java.io.StringReader;

import org.xml.sax.InputSource;

/**
 * The text an XmlDocumentBuilder reads.
 */
public final class XmlSource {
    final InputSource input;

    private XmlSource(InputSource input) {
        this.input = input;
    }

    public static XmlSource fromString(String xml) {
        return new XmlSource(new InputSource(new StringReader(xml)));
    }
}
