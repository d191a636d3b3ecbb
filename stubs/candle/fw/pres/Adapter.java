// Stand-in for the host framework's adapter type.
package candle.fw.pres;

public interface Adapter
{
}
