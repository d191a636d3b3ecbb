// Stand-in for the host framework's chart constants; the view reads none.
package candle.fw.pres.adapters;

public interface ChartConstants
{
}
