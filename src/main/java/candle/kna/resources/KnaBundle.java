package candle.kna.resources;

import candle.kjr.resource.Bundle;

/**
 * The view's resource bundle: strings in KnaBundle.properties, images and the Find panel's
 * definition beside it.
 */
public class KnaBundle
{
  /**
   * Made once when the class loads and shared by every caller.
   */
  private static final Bundle bundle = new Bundle("candle/kna/resources/KnaBundle");

  public static Bundle getBundle()
  {
    return bundle;
  }
}
