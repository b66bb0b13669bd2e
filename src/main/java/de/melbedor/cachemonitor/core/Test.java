/*
 * Connects to a local database, asks CacheUtilities for the execution plan of a fixed join query
 * and prints the plan line by line to standard output. Any failure prints its stack trace.
 */
package de.melbedor.cachemonitor.core;

import com.selberix.classes.CharacterStream;
import com.selberix.objects.CacheDatabase;
import com.selberix.objects.Database;

import java.io.BufferedReader;
import java.sql.Connection;
import java.sql.Statement;

public class Test
{
	public static void main(String args[])
	{
		Statement stmt = null;
		String query = "jdbc:Cache://localhost:1972/LENK";
		String user = "_SYSTEM";
		String password = "sys";
		Connection lokalCon = null;
		try 
		{
			Database cacheConnect = CacheDatabase.getDatabase(query, user,password);
			printLine("Connected\n");

	
			CharacterStream cs = CacheUtilities.getExecutionPlan(cacheConnect, "SELECT * FROM WArt INNER JOIN WARtFil ON WArtFil.ArtikelID=WArt.ArtikelID WHERE WArt.artnrextern=3333");
			

			
			// Reads the plan as text until readLine returns null at the end of the stream.
			BufferedReader reader = new BufferedReader(cs.getReader());
			String plan = reader.readLine();
			while (null != plan)
			{
				printLine(plan);
				plan = reader.readLine();
			}
			
			// The connection is closed only after the whole plan has been printed.
			cacheConnect.close();
			printLine("\nDone");

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public static void printLine(String p_Line)
	{
		System.out.println(p_Line);
	}
}
