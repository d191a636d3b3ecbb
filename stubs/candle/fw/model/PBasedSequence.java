// Stand-in for the host framework's sequence of values.
package candle.fw.model;

public interface PBasedSequence
{
  int size();

  Object at(int index);
}
