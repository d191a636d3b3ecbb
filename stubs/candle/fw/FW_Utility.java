// Stand-in for the host framework's utilities: the time conversion the view calls.
package candle.fw;

import java.text.DateFormat;
import java.util.Calendar;

public class FW_Utility
{
  /**
   * Turns a 16-digit CYYMMDDHHMMSSmmm time (century digit C: 0 is 19xx, 1 is 20xx) into text in
   * the short date and time form; style 2, the short form, is the only style asked for here.
   */
  public static String dateStringFromCTTime(String time, int style)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.set(1900 + 100 * digits(time, 0, 1) + digits(time, 1, 3), digits(time, 3, 5) - 1,
                 digits(time, 5, 7), digits(time, 7, 9), digits(time, 9, 11), digits(time, 11, 13));
    calendar.set(Calendar.MILLISECOND, digits(time, 13, 16));
    return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
                     .format(calendar.getTime());
  }

  private static int digits(String time, int from, int to)
  {
    return Integer.parseInt(time.substring(from, to));
  }
}
