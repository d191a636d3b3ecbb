// Stand-in for the host framework's window helpers.
package candle.fw.pres;

import java.awt.Container;
import java.awt.Frame;

import javax.swing.SwingUtilities;

public class WindowAdapter
{
  /** The frame that holds the component, or null when it is in none. */
  public static Frame getFrame(Container component)
  {
    return (Frame) SwingUtilities.getAncestorOfClass(Frame.class, component);
  }
}
