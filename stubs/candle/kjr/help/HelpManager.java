// Stand-in for the host framework's help browser, which is not rebuilt: it prints the topic asked for.
package candle.kjr.help;

public class HelpManager
{
  public static void loadTopic(String topic, Object context)
  {
    System.out.println("Help topic: " + topic);
  }
}
