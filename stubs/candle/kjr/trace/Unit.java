// Stand-in for the host framework's tracing: one traced unit (class) of a package.
package candle.kjr.trace;

public class Unit
{
  /** Tracing is on only when the system property candle.trace is true. */
  static final boolean TRACING = Boolean.getBoolean("candle.trace");

  private final String name;

  public Unit(String name, String packageName, String version)
  {
    this.name = packageName + "." + name;
  }

  public Function entry(int kind, String method)
  {
    return new Function(name + "." + method);
  }
}
