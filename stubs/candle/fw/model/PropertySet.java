// Stand-in for the host framework's property set: a plain property-based model.
package candle.fw.model;

public class PropertySet extends PBasedModel
{
}
