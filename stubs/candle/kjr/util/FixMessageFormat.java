// Stand-in for the host framework's message formatting: java.text.MessageFormat does the work.
package candle.kjr.util;

import java.text.MessageFormat;

public class FixMessageFormat
{
  public static String format(String pattern, Object[] arguments)
  {
    return MessageFormat.format(pattern, arguments);
  }
}
