// Stand-in for the host framework's resource group: a tool's text, its short ("_S") and long
// ("_L") texts, and its icon.
package candle.fw.pres;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

public class ResourceGroup
{
  private final Map<String, String> texts = new HashMap<String, String>();
  private Icon icon;

  public void setText(String text)
  {
    setText("", text);
  }

  public void setText(String suffix, String text)
  {
    texts.put(suffix, text);
  }

  public String getText(String suffix)
  {
    return texts.get(suffix);
  }

  public void setIcon(Icon icon)
  {
    this.icon = icon;
  }

  public Icon getIcon()
  {
    return icon;
  }
}
