/*
 * Action that reloads a server's namespaces and then runs the properties and open actions again
 * for that server. It takes the server node from the event source when that is a ServerNode,
 * otherwise from the current tree selection. After the gateway loads the namespaces, it fires
 * events of its own, with the node as their source, at the shared main actions. Any exception
 * along the way goes to the error handler.
 */
package de.melbedor.cachemonitor.gui;

import de.melbedor.cachemonitor.config.Server;
import de.melbedor.cachemonitor.gui.fwActions.MainActions;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class RefreshServerAction extends AbstractAction {

  /**
   * Loaded once per class from the icon package's resources and shared by every instance.
   */
  private static final Icon refreshIcon = new ImageIcon(IconManager.class.getResource("refresh.gif"));

  public RefreshServerAction() {
    super();
    putValue(NAME, "Refresh Server");
    putValue(SHORT_DESCRIPTION, "Refresh cached metadata from Server, e.g. Namespace and schemas");
    putValue(SMALL_ICON, refreshIcon);
  }

  public void actionPerformed(ActionEvent evt) {
    // Lets other code refresh a given node by passing it as the event source, as this class does
    // itself for its follow-up actions.
    if (evt.getSource() instanceof ServerNode) {
      refreshServer((ServerNode) evt.getSource());
    } else {
      // The selected node must be a ServerNode; any other node type throws ClassCastException
      // here, before the try block.
      refreshServer((ServerNode) MainController.getInstance().serverTree.getSelectedNode());
    }
  }

  private void refreshServer(ServerNode node) {
    final StatusBar status = MainController.getInstance().statusBar;
    final Server server = node.getServer();

    try {
      status.setStatus("refreshing cached data for" + server.getLogicalName());
      //refresh Namespaces to get detailed metadata
      CacheGateway.getInstance().loadNamespaces(server);

      final MainActions actions = MainController.getInstance().actions;
      // The properties action and the open action each get an event with the node as source, id -1
      // and an empty command, in that order.
      actions.propertiesAction.actionPerformed(new ActionEvent(node, -1, ""));

      actions.openAction.actionPerformed(new ActionEvent(node, -1, ""));
    } catch (Exception ex) {
      ErrorHandler.showException(ex);
    }
  }
}
