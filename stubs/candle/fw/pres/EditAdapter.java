// Stand-in for the host framework's editor that a dialog hands Help on to.
package candle.fw.pres;

public interface EditAdapter
{
  void editHelp(EditEvent e);
}
