/*
 * Panel whose content is a single result table pane, set up by initTable before it is installed as
 * the content.
 */
package de.melbedor.cachemonitor.gui;

import de.melbedor.cachemonitor.gui.controls.ResultTablePane;

public final class ContentPanel extends BasePanel
{
	public ResultTablePane navigator = new ResultTablePane();

	public ContentPanel()
	{
		initTable();
		setContent(navigator);
	}
}
