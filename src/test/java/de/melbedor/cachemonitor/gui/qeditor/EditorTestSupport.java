/*
 * Opens one query analyzer per test run, lazily and under the class lock, on namespace NS of the
 * server BrowseTestSupport.ready() supplies, and hands its SQL panel to the editor tests.
 * Connection, analyser and editor tab are created on the event thread; later calls reuse the
 * stored analyser, so all callers share one panel and whatever state earlier tests left in it.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import com.selberix.jdbc.CacheConnection;

import de.melbedor.cachemonitor.config.Server;
import de.melbedor.cachemonitor.gui.BrowseTestSupport;
import de.melbedor.cachemonitor.gui.CacheGateway;
import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.ManageTestSupport;

/**
 * Opens a query analyzer on namespace USER of the started program's server as the program does
 * (J64): a Caché connection, a SqlAnalyser, MainController.openEditor.
 */
final class EditorTestSupport {
  /**
   * Schema the editor tests pick in the panel's schema combo.
   */
  static final String SCHEMA = "SQLUSER";
  private static SqlAnalyser analyser;

  static synchronized SqlEditorPanel panel() throws Exception {
    if (analyser == null) {
      final Server server = BrowseTestSupport.ready().getServer();
      analyser = ManageTestSupport.onEdt(() -> {
        // The cast of null chooses the overload taking a CacheConnection; no existing connection
        // is passed.
        CacheConnection con = CacheGateway.getInstance().openCacheConnection(server, (CacheConnection) null, ManageTestSupport.NS);
        SqlAnalyser a = new SqlAnalyser(con, server, ManageTestSupport.NS);
        MainController.getInstance().openEditor(a);
        return a;
      });
    }
    return analyser.getSqlPanel();
  }
}
