// Stand-in for the host framework's array of values.
package candle.fw.model;

import java.util.ArrayList;
import java.util.List;

public class PBasedArray implements PBasedSequence
{
  private final List<Object> items = new ArrayList<Object>();

  public void insert(int index, Object item)
  {
    items.add(index, item);
  }

  public int size()
  {
    return items.size();
  }

  public Object at(int index)
  {
    return items.get(index);
  }
}
