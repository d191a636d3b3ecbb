// Stand-in for the host framework's global constants.
package candle.fw;

public interface FW_Globals
{
  String IBMCopyright = "Stand-in for the host framework's copyright notice.";
}
