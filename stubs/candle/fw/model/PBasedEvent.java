// Stand-in for the host framework's model event: the model whose property changed.
package candle.fw.model;

import java.util.EventObject;

public class PBasedEvent extends EventObject
{
  public PBasedEvent(PBasedModel source)
  {
    super(source);
  }
}
