// Stand-in for the host framework's tracing: the kinds of traced entry points.
package candle.kjr.trace;

public final class entryOf
{
  public static final int Public = 1;
}
