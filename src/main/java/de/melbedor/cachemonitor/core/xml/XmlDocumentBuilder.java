package de.melbedor.cachemonitor.core.xml;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Parses an XmlSource with the JDK's DOM parser and hands out its root element.
 */
public final class XmlDocumentBuilder {
    private Document document;

    public void parse(XmlSource source) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // External entities and DTDs are not loaded.
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        document = factory.newDocumentBuilder().parse(source.input);
    }

    public XmlElement getRootElement() {
        return new XmlElement(document.getDocumentElement());
    }
}
