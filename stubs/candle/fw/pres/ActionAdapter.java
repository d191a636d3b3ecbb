// Stand-in for the host framework's toolbar action: pressing it tells its listener the action's
// id; it is enabled as the listener says.
package candle.fw.pres;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class ActionAdapter extends AbstractAction
{
  private ActionAdapterListener listener;
  private final int actionId;

  public ActionAdapter(ActionAdapterListener listener, int actionId, ResourceGroup group)
  {
    this.listener = listener;
    this.actionId = actionId;
    setResourceGroup(group);
    setEnabled(listener.shouldActionBeEnabled(actionId));
  }

  public ActionAdapter(ActionAdapterListener listener, int actionId, String text, Icon icon)
  {
    super(text, icon);
    this.listener = listener;
    this.actionId = actionId;
    putValue(SHORT_DESCRIPTION, text);
    setEnabled(listener.shouldActionBeEnabled(actionId));
  }

  /** The object the action belongs to; nothing in this host reads it back. */
  public void setObject(Object object)
  {
  }

  /** Shows the group's text, tooltip and icon. */
  public void setResourceGroup(ResourceGroup group)
  {
    putValue(NAME, group.getText(""));
    putValue(SHORT_DESCRIPTION, group.getText("_S"));
    putValue(LONG_DESCRIPTION, group.getText("_L"));
    putValue(SMALL_ICON, group.getIcon());
  }

  public void actionPerformed(ActionEvent e)
  {
    if (listener != null)
      listener.actionPerformed(new ActionAdapterEvent(this, actionId));
  }

  public void cleanup()
  {
    listener = null;
  }
}
