// Stand-in for the host framework's toolbar: a JToolBar of actions, each shown with its icon and text.
package candle.fw.pres.adapters;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JToolBar;

public class ToolBarAdapter extends JToolBar
{
  protected JButton createActionComponent(Action action)
  {
    JButton button = super.createActionComponent(action);
    button.setHideActionText(false);
    button.setHorizontalTextPosition(JButton.RIGHT);
    button.setVerticalTextPosition(JButton.CENTER);
    return button;
  }
}
