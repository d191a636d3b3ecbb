// Stand-in for the host framework's view base class: keeps the view's definition and model;
// the hooks the host calls do nothing unless a view overrides them.
package candle.fw.pres;

import candle.fw.model.InvalidObjException;
import candle.fw.model.MutablePBased;
import candle.fw.model.PBasedModel;

import javax.swing.JComponent;

public class PresentationAdapter implements Adapter
{
  private MutablePBased def;
  private PBasedModel model;

  public Object initialize(MutablePBased def) throws InvalidObjException
  {
    this.def = def;
    return this;
  }

  public Object getProperty(String key)
  {
    return def == null ? null : def.getProperty(key);
  }

  public Object getProperty(String key, Object defaultValue)
  {
    return def == null ? defaultValue : def.getProperty(key, defaultValue);
  }

  /** The view's state: the definition's "-1029" model. */
  public MutablePBased getState()
  {
    return (MutablePBased) getProperty("-1029");
  }

  public void setModel(PBasedModel model)
  {
    this.model = model;
  }

  public PBasedModel getModel()
  {
    return model;
  }

  public void updateComponentFromModel()
  {
    updateComponentFromModel(getModel());
  }

  public void updateComponentFromModel(PBasedModel model)
  {
  }

  public void updateComponentFromState()
  {
  }

  public void registerComponentListeners()
  {
  }

  public void deregisterComponentListeners()
  {
  }

  public boolean shouldActionBeEnabled(int actionId)
  {
    return true;
  }

  public void actionPerformed(ActionAdapterEvent e)
  {
  }

  public void setAccessibilityInfo(JComponent component, String name, String description)
  {
    component.getAccessibleContext().setAccessibleName(name);
    component.getAccessibleContext().setAccessibleDescription(description);
  }

  public Object getComponent()
  {
    return null;
  }

  public Object getLayoutComponent()
  {
    return null;
  }

  public void cleanup()
  {
  }
}
