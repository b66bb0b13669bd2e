/*
 * Builds a fixed table of SQL statement skeletons once, when the class loads, and looks them up by
 * their exact keyword. Each skeleton text ends with a GO line using CRLF line endings. In every
 * entry, the fourth argument equals the number of characters before the spot that follows the
 * leading keyword text and its space.
 */
package de.melbedor.cachemonitor.metaengine;

import java.util.HashMap;

public final class SqlTemplates
{
  public final static HashMap templates;
  
  static 
  {
    // An initial capacity of 40 leaves ample room for the twelve entries put below without the map
    // resizing.
    templates = new HashMap(40);
    
    // Worked offset: "SELECT * FROM " is 14 characters long, so 14 lands on the second of the two
    // spaces, the gap left empty before the GO line.
    templates.put("SELECT", new SqlTemplate("SELECT", 
                                           "SELECT * FROM  \r\nGO\r\n",
                                           " FROM ",
                                           14));
    templates.put("INSERT", new SqlTemplate("INSERT", 
                                           "INSERT INTO  (<COLUMNNAME>) VALUES(<VALUES>)\r\nGO\r\n",
                                           " INTO ",
                                           12));
    templates.put("UPDATE", new SqlTemplate("UPDATE",
                                           "UPDATE  SET <COLUMNNAME>=<VALUE> WHERE <CLAUSE>\r\nGO\r\n",
                                           " UPDATE ",
                                           7));
    templates.put("DELETE", new SqlTemplate("DELETE", 
                                           "DELETE FROM  WHERE <CLAUSE>\r\nGO\r\n",
                                           " FROM ",
                                           12));
    templates.put("CREATE", new SqlTemplate("CREATE", 
                                           "CREATE \r\nGO\r\n",
                                           " CREATE ",
                                           7));
    templates.put("DROP", new SqlTemplate("DROP", 
                                           "DROP \r\nGO\r\n",
                                           " DROP ",
                                           5));
    // Multi-word keys such as "DROP TABLE" sit beside "DROP"; lookups match whole keys only, so
    // the full text must be asked for.
    templates.put("DROP TABLE", new SqlTemplate("DROP TABLE", 
                                           "DROP TABLE \r\nGO\r\n",
                                           " TABLE ",
                                           11));
    templates.put("DROP INDEX", new SqlTemplate("DROP INDEX", 
                                           "DROP INDEX \r\nGO\r\n",
                                           " INDEX ",
                                           11));
    templates.put("ALTER", new SqlTemplate("ALTER", 
                                           "ALTER TABLE  \r\nGO\r\n",
                                           " TABLE ",
                                           12));
    templates.put("RENAME", new SqlTemplate("RENAME", 
                                           "RENAME TABLE  TO <NEWTABLENAME>\r\nGO\r\n",
                                           " TABLE ",
                                           13));
    // GRANT and REVOKE pass "--" as their third argument and have no empty gap; their numbers, 6
    // and 7, are just the keyword plus one space, landing on the first angle-bracket placeholder.
    templates.put("GRANT", new SqlTemplate("GRANT", 
                                           "GRANT <PRIVELAGE> ON <OBJECT> TO <USERNAME>\r\nGO\r\n",
                                           "--",
                                           6));
    
    
    templates.put("REVOKE", new SqlTemplate("REVOKE", 
                                           "REVOKE <PRIVELAGE> ON <OBJECT> TO <USERNAME>\r\nGO\r\n",
                                           "--",
                                           7));
  }
  
  /**
   * Lookup is exact and case-sensitive, so an unknown key such as "select" yields null; the cast
   * holds because every value put above is a SqlTemplate.
   */
  public static SqlTemplate getTemplate(String templateType)
  {
    return (SqlTemplate) templates.get(templateType);
  }
}
