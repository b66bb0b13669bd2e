/*
 * Creates two tables in the PLANTEST namespace of a local server, asks
 * CacheUtilities.getExecutionPlan for the plan of a join between them, reads the returned
 * character stream line by line and checks that the plan names both tables. The database is closed
 * even when a step fails.
 */
package de.melbedor.cachemonitor.core;

import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.sql.Statement;

import org.junit.Test;

import com.selberix.classes.CharacterStream;
import com.selberix.objects.CacheDatabase;
import com.selberix.objects.Database;

public class CacheUtilitiesTest {

    @Test
    public void executionPlanOfAJoinNamesBothTables() throws Exception {
        Database db = CacheDatabase.getDatabase("jdbc:Cache://localhost:1972/PLANTEST", "_SYSTEM", "SYS");
        try {
            Statement st = db.createStatement();
            st.execute("CREATE TABLE Article (ArticleID INT PRIMARY KEY, Code INT)");
            st.execute("CREATE TABLE ArticleFile (FileID INT PRIMARY KEY, ArticleID INT)");
            CharacterStream cs = CacheUtilities.getExecutionPlan(db,
                    "SELECT * FROM Article INNER JOIN ArticleFile ON ArticleFile.ArticleID=Article.ArticleID WHERE Article.Code=3333");
            StringBuilder plan = new StringBuilder();
            BufferedReader reader = new BufferedReader(cs.getReader());
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                plan.append(line).append('\n');
            }
            String text = plan.toString().toUpperCase();
            assertTrue(plan.toString(), text.contains("ARTICLEFILE"));
            // Removing every ARTICLEFILE first proves ARTICLE appears on its own and not only
            // inside the longer name; upper-casing the plan makes case irrelevant.
            assertTrue(plan.toString(), text.replace("ARTICLEFILE", "").contains("ARTICLE"));
        } finally {
            db.close();
        }
    }
}
