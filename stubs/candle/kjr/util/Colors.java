// Stand-in for the host framework's colour helpers.
package candle.kjr.util;

import java.awt.Color;

import javax.swing.UIManager;

public class Colors
{
  /** The look and feel's table background. */
  public static Color tableBackground()
  {
    Color color = UIManager.getColor("Table.background");
    return color != null ? color : Color.white;
  }
}
