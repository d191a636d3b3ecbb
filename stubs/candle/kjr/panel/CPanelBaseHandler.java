// Stand-in for the host framework's panel handler base: the hooks a CPanel calls on its handler.
package candle.kjr.panel;

public class CPanelBaseHandler
{
  CPanel panel;

  public void beforePanelBuilt(CPanelDialog dialog)
  {
  }

  public void afterPanelBuilt()
  {
  }

  public CPanel tPanel()
  {
    return panel;
  }

  public void setData(Object data)
  {
  }

  public void cleanup()
  {
  }
}
