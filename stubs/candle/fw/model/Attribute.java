// Stand-in for the host framework's column metadata; the column id is property "-16003".
package candle.fw.model;

public class Attribute extends PBasedModel
{
}
