// Stand-in for the host framework's dialog base class: a JDialog with a client pane above a row
// of buttons.
package candle.fw.pres;

import candle.fw.pres.dialogs.EditButtonPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowListener;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class DialogAdapter
{
  protected JDialog dialog;
  protected Object appContext;
  private final JPanel clientPane = new JPanel(new BorderLayout());
  private final EditButtonPanel buttonPanel = new EditButtonPanel(this);

  /** options and sizable are the host's flags; this stand-in uses only modal. */
  public DialogAdapter(Container owner, boolean modal, int options, boolean sizable)
  {
    Window window = owner instanceof Window ? (Window) owner
        : owner == null ? null : SwingUtilities.getWindowAncestor(owner);
    dialog = new JDialog(window);
    dialog.setModal(modal);
    dialog.getContentPane().add(clientPane, BorderLayout.CENTER);
    dialog.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
  }

  public JPanel getClientPane()
  {
    return clientPane;
  }

  public EditButtonPanel getButtonPanel()
  {
    return buttonPanel;
  }

  public Window getWindow()
  {
    return dialog;
  }

  public void setTitle(String title)
  {
    dialog.setTitle(title);
  }

  public void setResizable(boolean resizable)
  {
    dialog.setResizable(resizable);
  }

  public void setVisible(boolean visible)
  {
    dialog.setVisible(visible);
  }

  public void addWindowListener(WindowListener listener)
  {
    dialog.addWindowListener(listener);
  }

  public void run()
  {
    dialog.setVisible(true);
  }

  public void close()
  {
    dialog.dispose();
  }

  /** Ends the dialog through cleanup(). */
  public void end()
  {
    cleanup();
  }

  public void cleanup()
  {
  }

  public void editClose(EditEvent e)
  {
    end();
  }

  public void editHelp(EditEvent e)
  {
  }

  public boolean updateClientFromModel()
  {
    return true;
  }

  /** The editor that the dialog belongs to; this host has none. */
  public Object getEditAdapter(Object context)
  {
    return null;
  }
}
