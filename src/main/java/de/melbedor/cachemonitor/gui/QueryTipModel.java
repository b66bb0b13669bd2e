/*
 * Tip-of-the-day model preloaded with fifteen HTML tips on the query editor's shortcuts and
 * features. The package-private constructor adds them one by one, with names "1" to "15", so only
 * code in this package can create it.
 */
package de.melbedor.cachemonitor.gui;

import org.jdesktop.swingx.tips.DefaultTip;
import org.jdesktop.swingx.tips.DefaultTipOfTheDayModel;

public class QueryTipModel extends DefaultTipOfTheDayModel {
	/**
	 * Each DefaultTip takes a name first and an HTML body second; the HTML markup lets tips use
	 * bold keys and line breaks.
	 */
	QueryTipModel() {
		this.add(new DefaultTip("1",
				"<html>You can double click a column header in a result grid to sort data</html>"));
		// GO as the query terminator also comes up in tips 4 and 11, so a change to the terminator
		// means editing all three texts.
		this.add(new DefaultTip("2",
				"<html>You can separate multiple queries by the query terminator <b>GO</b></html>"));
		this.add(new DefaultTip("3",
				"<html>You can search within a resultset with <b>[CTRL+F]</b></html>"));
		this.add(new DefaultTip("4",
				"<html><b>[SHIFT+ENTER]</b> insert the query terminator <b>GO</b></html>"));
		// Wrapped call formatting only; it adds the tip exactly like the one-line calls above.
		this
				.add(new DefaultTip(
						"5",
						"<html>You can navigate with an hyperlink from Query Editor to metadata details with <b>[CTRL+LEFT_MOUSE]</b></html>"));
		// The abbreviation table is plain text, so it has to be edited by hand to stay in step
		// with what the editor actually expands.
		this
				.add(new DefaultTip(
						"6",
						"<html>Caché Monitor supports SQL abbreviations, e.g<br>Type: <b>se[SPACE]</b> to complete to SELECT * FROM <br><br>The following abbreviations exists:<br><br>    SE = SELECT * FROM <br>    SF = SELECT * FROM <br>    de = DELETE FROM <br>    IJ = INNER JOIN <br>    LJ = LEFT OUTER JOIN <br>    RJ = RIGHT OUTER JOIN <br>    FR = FROM <br>    WH = WHERE <br>    OD = ORDER BY <br>    dr = DROP <br>    cr = CREATE INDEX IX_ </html>"));
		this
				.add(new DefaultTip(
						"7",
						"<html><b>[CTRL+Q]</b> open Query Analyzer on select Server, you must select namespace<br><b>[CTRL+O]</b> open Query Analyzer, you must select server and namespace</html>"));
		this
				.add(new DefaultTip(
						"8",
						"<html>Code completion can be triggered by pressing <b>[CTRL+SPACE]</b> or by typing a hotchar or keyword, such as '.' or ',' in an SELECT list</html>"));
		this
				.add(new DefaultTip(
						"9",
						"<html>Caché-SQL formatting can be executed from context menu to make your code, or the code of others, much easier to read (<b>Format SQL</b>).</html>"));
		// The shortcuts named in these tips are only text; nothing here binds any key.
		this
				.add(new DefaultTip(
						"10",
						"<html>You can quickly open a new query analyzer on the same server and namespace by pressing<b>[CTRL+N]</b> within an query analyzer</html>"));
		this
				.add(new DefaultTip(
						"11",
						"<html><b>[F5]</b> or <b>[CTRL+ENTER]</b> executes the selected query.<br>You only need to highlight the query or simple placing the cursor at any position between two query terminators (<b>GO</b>) to execute this one.</html>"));
		this
				.add(new DefaultTip(
						"12",
						"<html>You can apply a WHERE clause in Server Navigator on Tab 'Data' in grid to restrict rows.<br>To apply filter click the right mouse button and select Apply Filter or type to the filter box</html>"));
		this
				.add(new DefaultTip("13",
						"<html><b>[CTRL+F4]</b> close current Query Analyzer</html>"));
		this
				.add(new DefaultTip("14",
						"<html><b>[CTRL+D]</b> duplicates current line</html>"));
		// Last tip; a new one goes after it with the next name, "16".
		this
				.add(new DefaultTip(
						"15",
						"<html>The autocomplete popup can be enabled/disabled by doubleclicking on his field in statusbar</html>"));
	}
}
