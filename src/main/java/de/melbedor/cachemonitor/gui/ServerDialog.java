/*
 * Fixed-size dialog that edits one server connection: name, IP address, port, timeout, default
 * namespace, login, password and the system-objects flag. loadSettings copies a Server into the
 * fields before the dialog is shown, and saveSettings writes them back to a node's Server. Ok and
 * Cancel both hide the dialog and record the choice in cancelled, which the caller reads
 * afterwards. All the fields sit on one "General" tab, laid out with GridBagLayout.
 */
package de.melbedor.cachemonitor.gui;

import de.melbedor.cachemonitor.config.Server;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public final class ServerDialog extends JDialog {

  private JPanel mainPanel = new JPanel();
  /**
   * These components are package-private, so other classes in this package can reach them
   * directly.
   */
  JTabbedPane tabbedPane = new JTabbedPane();
  JPanel generalPanel = new JPanel();
  GridBagLayout generalLayout = new GridBagLayout();
  JLabel serverNameLabel = new JLabel();
  JTextField serverNameField = new JTextField();
  JLabel loginNameLabel = new JLabel();
  JTextField loginNameField = new JTextField();
  JLabel passwordLabel = new JLabel();
  JPasswordField passwordField = new JPasswordField();
  GridBagLayout mainLayout = new GridBagLayout();
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();
  JLabel ipAddressLabel = new JLabel();
  JTextField ipAddressField = new JTextField();
  JLabel portLabel = new JLabel();
  JLabel timeoutLabel = new JLabel();
  JTextField portField = new JTextField();
  JTextField timeoutField = new JTextField();
  JLabel headerLabel = new JLabel();
  /**
   * Starts true, and only the Ok button sets it to false; closing the window any other way leaves
   * it true.
   */
  public boolean cancelled = true;
  private static final Icon authenticateIcon = new ImageIcon(IconManager.class.getResource("authenticate.gif"));
  /**
   * Public so callers can read or preset the flag without going through loadSettings.
   */
  public JCheckBox showSystemsCheckBox = new JCheckBox();
  JTextField defaultNamespaceField = new JTextField();
  JLabel defaultNamespaceLabel = new JLabel();

  /**
   * A failure while building the components is only printed, so the dialog can still open partly
   * built.
   */
  public ServerDialog(Frame parent, String title, boolean modal) {
    super(parent, title, modal);
    try {
      initComponents();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public ServerDialog() {
    // A null parent, an empty title and a non-modal dialog.
    this(null, "", false);
  }

  private void initComponents() throws Exception {
    this.setSize(500, 400);
    this.setResizable(false);
    // Pressing Enter in any field fires Ok, which hides the dialog and marks it as accepted.
    this.getRootPane().setDefaultButton(okButton);

    mainPanel.setLayout(mainLayout);
    generalPanel.setLayout(generalLayout);
    serverNameLabel.setText("Server Name");
    loginNameLabel.setText("Login Name");
    passwordLabel.setText("Password");
    okButton.setMaximumSize(new Dimension(45, 23));
    okButton.setMinimumSize(new Dimension(80, 25));
    // Minimum and preferred size match, so GridBagLayout gives Ok a fixed 80x25 size.
    okButton.setPreferredSize(new Dimension(80, 25));
    okButton.setText("Ok");
    okButton.addActionListener(new ActionListener() {

      // The dialog is hidden and the flag is set in the same handler; nothing here saves the
      // values, which is left to a saveSettings call by the caller.
      public void actionPerformed(ActionEvent e) {
        ServerDialog.this.setVisible(false);
        ServerDialog.this.cancelled = false;
      }
    });
    cancelButton.setMinimumSize(new Dimension(80, 25));
    cancelButton.setPreferredSize(new Dimension(80, 25));
    cancelButton.setToolTipText("");
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        ServerDialog.this.setVisible(false);
        ServerDialog.this.cancelled = true;
      }
    });
    // If the IP field is empty when it gains focus and a server name is present, it copies the
    // name: typing "db01" as name and tabbing on fills IP with "db01". A typed IP is never
    // overwritten.
    ipAddressField.addFocusListener(new FocusAdapter() {

      public void focusGained(FocusEvent e) {
        if ((ipAddressField.getText() == null || ipAddressField.getText().length() < 1)
            && (serverNameField.getText() != null && serverNameField.getText().length() > 0)) {
          ipAddressField.setText(serverNameField.getText());
        }
      }
    });
    // Fields start empty so that a new server shows blank inputs until loadSettings fills them.
    serverNameField.setText("");
    loginNameField.setText("");
    passwordField.setText("");
    ipAddressLabel.setText("IP Address");
    ipAddressField.setText("");
    portLabel.setText("Port");
    headerLabel.setText("Server Connection Properties");
    headerLabel.setIcon(authenticateIcon);
    defaultNamespaceLabel.setText("Default Namespace");
    timeoutLabel.setText("Timeout (sec)");
    // Checked by default; loadSettings replaces this with the server's stored flag.
    showSystemsCheckBox.setSelected(true);
    showSystemsCheckBox.setSelectedIcon(null);
    showSystemsCheckBox.setText("Show system namespaces and system objects");
    getContentPane().add(mainPanel);
    // The tab pane spans both columns of row 0 and takes all the extra space, while the button row
    // below keeps its own height.
    mainPanel.add(tabbedPane, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(5, 5, 0, 5), 0, 0));
    generalPanel.add(headerLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(10, 10, 25, 10), 0, 0));
    // Ok has horizontal weight 1.0 and anchors EAST, so the spare width falls to its left and both
    // buttons end up on the right.
    mainPanel.add(okButton, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
    mainPanel.add(cancelButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(5, 5, 5, 5), 0, 0));
    // The General tab's rows, by gridy: 0 header, 1 server name, 2 IP, 3 port, 4 timeout, 5
    // default namespace, 6 login, 7 password, 8 checkbox; the order of the add calls does not
    // matter.
    generalPanel.add(serverNameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(5, 10, 0, 5), 0, 0));
    generalPanel.add(serverNameField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(5, 0, 0, 10), 0, 0));
    // The extra top inset of 15 on row 6 sets the login and password pair apart from the
    // connection fields.
    generalPanel.add(loginNameLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(15, 10, 0, 5), 0, 0));
    generalPanel.add(passwordLabel, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(5, 10, 0, 5), 0, 0));
    generalPanel.add(passwordField, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(5, 0, 0, 10), 0, 0));
    // Column 1 puts the checkbox under the text fields instead of under the labels.
    generalPanel.add(showSystemsCheckBox, new GridBagConstraints(1, 8, 1, 1, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
    generalPanel.add(ipAddressLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(0, 10, 0, 0), 0, 0));
    generalPanel.add(ipAddressField, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(5, 0, 0, 10), 0, 0));
    generalPanel.add(loginNameField, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(15, 0, 0, 10), 0, 0));
    generalPanel.add(portLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(0, 10, 0, 0), 0, 0));
    // Weight 0 with horizontal fill makes the port field take the column width that the weighted
    // fields above set.
    generalPanel.add(portField, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(5, 0, 0, 10), 0, 0));
    generalPanel.add(timeoutLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(0, 10, 0, 0), 0, 0));
    generalPanel.add(timeoutField, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(5, 0, 0, 10), 0, 0));
    generalPanel.add(defaultNamespaceLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(0, 10, 0, 0), 0, 0));
    generalPanel.add(defaultNamespaceField, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(5, 0, 0, 10), 0, 0));
    tabbedPane.add(generalPanel, "General");
  }

  /**
   * Setters run in field order. If the timeout text is empty or not an integer, the server keeps
   * its current timeout and all other fields are still written.
   */
  public void saveSettings(ServerNode node) {
    // The node's Server is changed in place, and the same object is then used to refresh the node.
    Server server = node.getServer();
    // Example: with a current timeout of 30, the text "abc" or "" keeps 30, while "15" gives 15.
    int timeout = server.getLoginTimeout();
    try {
      timeout = Integer.parseInt(timeoutField.getText());
    } catch (NumberFormatException e) {
      // Keep the current timeout.
    }
    server.setLogicalName(serverNameField.getText());
    server.setIP(ipAddressField.getText());
    server.setPort(portField.getText());
    server.setLoginTimeout(timeout);
    server.setUser(loginNameField.getText());
    server.setPasswd(passwordField.getText());
    server.setDefaultNamespace(defaultNamespaceField.getText());
    server.setShowSystemsObjects(showSystemsCheckBox.isSelected());
    // Comes after every setter, so the node refreshes from a fully updated server.
    node.updateFromServer();
  }

  /**
   * Mirror of saveSettings: the timeout goes in as decimal text, so 30 becomes "30", which
   * saveSettings parses back. The cancelled flag is not reset here.
   */
  public void loadSettings(Server server) {
    serverNameField.setText(server.getLogicalName());
    ipAddressField.setText(server.getIP());
    timeoutField.setText(String.valueOf(server.getLoginTimeout()));
    portField.setText(server.getPort());
    loginNameField.setText(server.getUser());
    passwordField.setText(server.getPasswd());
    defaultNamespaceField.setText(server.getDefaultNamespace());
    showSystemsCheckBox.setSelected(server.isShowSystemsObjects());
  }
}
