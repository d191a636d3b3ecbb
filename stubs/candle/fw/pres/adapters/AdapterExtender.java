// Stand-in for the host framework's view frame: a panel that holds the view's components.
package candle.fw.pres.adapters;

import candle.fw.pres.PresentationAdapter;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class AdapterExtender extends JPanel
{
  public AdapterExtender(PresentationAdapter adapter)
  {
    super(new BorderLayout());
  }

  public void registerComponentListeners()
  {
  }

  public void deregisterComponentListeners()
  {
  }

  public void updateComponentFromState()
  {
  }

  public void cleanup()
  {
    removeAll();
  }
}
