// Stand-in for the host framework's dialog button row.
package candle.fw.pres.dialogs;

import candle.fw.pres.DialogAdapter;
import candle.fw.pres.EditEvent;

import com.objectspace.jgl.Array;

import java.awt.FlowLayout;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JPanel;

public class EditButtonPanel extends JPanel
{
  public static final int HELP = 8;
  public static final int CLOSE = 128;

  private final DialogAdapter owner;

  public EditButtonPanel(DialogAdapter owner)
  {
    super(new FlowLayout(FlowLayout.RIGHT));
    this.owner = owner;
  }

  /** Lays out the buttons given and, for each Integer, the host's standard button: CLOSE or HELP. */
  public void setButtonPanel(Array buttons)
  {
    removeAll();
    for (Enumeration each = buttons.elements(); each.hasMoreElements();)
    {
      Object item = each.nextElement();
      if (item instanceof JButton)
        add((JButton) item);
      else if (Integer.valueOf(CLOSE).equals(item))
      {
        JButton close = new JButton("Close");
        close.addActionListener(e -> owner.editClose(new EditEvent(owner)));
        add(close);
      }
      else if (Integer.valueOf(HELP).equals(item))
      {
        JButton help = new JButton("Help");
        help.addActionListener(e -> owner.editHelp(new EditEvent(owner)));
        add(help);
      }
    }
  }
}
