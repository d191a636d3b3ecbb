// Stand-in for the host framework's error for an object that can't be made or initialised.
package candle.fw.model;

public class InvalidObjException extends Exception
{
  public InvalidObjException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
