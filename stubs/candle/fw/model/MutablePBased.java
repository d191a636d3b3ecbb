// Stand-in for the host framework's property-based object: properties by key.
package candle.fw.model;

public interface MutablePBased
{
  Object getProperty(String key);

  Object getProperty(String key, Object defaultValue);

  void putProperty(String key, Object value);
}
