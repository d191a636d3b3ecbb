// Stand-in for the host framework's own resource bundle (KfwBundle.properties beside it).
package candle.fw.resources;

import candle.kjr.resource.Bundle;

public class KfwBundle
{
  private static final Bundle bundle = new Bundle("candle/fw/resources/KfwBundle");

  public static Bundle getBundle()
  {
    return bundle;
  }
}
