// Stand-in for the host framework's listener of toolbar actions.
package candle.fw.pres;

public interface ActionAdapterListener
{
  boolean shouldActionBeEnabled(int actionId);

  void actionPerformed(ActionAdapterEvent e);
}
