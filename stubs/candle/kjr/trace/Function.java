// Stand-in for the host framework's tracing: one traced call; prints to standard error when
// tracing is on.
package candle.kjr.trace;

public class Function
{
  private final String name;

  Function(String name)
  {
    this.name = name;
  }

  public void exit()
  {
  }

  public <T> T exitFunction(T value)
  {
    return value;
  }

  public boolean isTracing(int traceClass)
  {
    return Unit.TRACING;
  }

  public void print(String text)
  {
    if (Unit.TRACING)
      System.err.println(name + ": " + text);
  }

  public void print(Throwable error, boolean brief)
  {
    if (Unit.TRACING)
    {
      System.err.println(name + ": " + error);
      if (!brief)
        error.printStackTrace();
    }
  }
}
