// Stand-in for the host framework's text view: its default colours.
package candle.fw.pres.adapters;

import java.awt.Color;

public class TextAreaAdapter
{
  public static Color defaultFColor = Color.black;
  public static Color defaultBColor = Color.white;
}
