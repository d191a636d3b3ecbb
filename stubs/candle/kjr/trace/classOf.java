// Stand-in for the host framework's tracing: the classes of trace output.
package candle.kjr.trace;

public final class classOf
{
  public static final int Error = 1;
  public static final int Detail = 2;
}
