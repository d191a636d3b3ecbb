// Stand-in for the host framework's attribute-name resolver: this host has no attribute names,
// so text comes back as given.
package candle.fw.util;

public class NamedAttributeHelper
{
  public static String resolveText(String text)
  {
    return text;
  }
}
