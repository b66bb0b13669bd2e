/*
 * Thin wrapper over a DOM Node that gives the tag name, the text, the child list and attribute
 * lookup.
 */
package de.melbedor.cachemonitor.core.xml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An element or a text node of a parsed document; a text node has no tag name.
 */
public final class XmlElement {
    private final Node node;

    public XmlElement(Node node) {
        this.node = node;
    }

    public NodeList getChildren() {
        return node.getChildNodes();
    }

    public String getTagName() {
        return node.getNodeType() == Node.ELEMENT_NODE ? node.getNodeName() : null;
    }

    public String getText() {
        return node.getTextContent();
    }

    public String getAttribute(String name, String defaultValue) {
        // DOM's getAttribute returns "" for a missing attribute, so hasAttribute is checked first
        // and the default is returned only when the attribute is truly absent.
        if (!(node instanceof Element) || !((Element) node).hasAttribute(name)) return defaultValue;
        return ((Element) node).getAttribute(name);
    }
}
