/*
 * Filters a DOM NodeList into XmlElement wrappers once, in the constructor, and then hands them
 * out in order through the Iterator methods; changes made to the DOM afterwards are not seen.
 */
package de.melbedor.cachemonitor.core.tools;

import de.melbedor.cachemonitor.core.xml.XmlElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Iterates the elements and non-blank text nodes of a DOM node list as XmlElements; comments and
 * the whitespace between elements are left out.
 */
public final class NodeIterator implements Iterator {
    private final List items = new ArrayList();
    private int next = 0;

    public NodeIterator(NodeList nodes) {
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            boolean text = n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE;
            // A text or CDATA node is kept only if it holds more than white space, so the
            // indentation between elements is skipped.
            if (n.getNodeType() == Node.ELEMENT_NODE || (text && n.getNodeValue().trim().length() > 0)) {
                items.add(new XmlElement(n));
            }
        }
    }

    public boolean hasNext() {
        return next < items.size();
    }

    public Object next() {
        if (!hasNext()) throw new java.util.NoSuchElementException();
        return items.get(next++);
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
