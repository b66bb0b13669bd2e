// Stand-in for the vendor object binding's relationship collection (1-based).
package com.selberix.classes;

import java.util.List;

public class RelationshipObject
{
    private final List<?> elements;

    public RelationshipObject(List<?> elements)
    {
        this.elements = elements;
    }

    public int _count()
    {
        return elements.size();
    }

    public Object get(int index)
    {
        return elements.get( index - 1 );
    }
}
