// Stand-in for the host framework's table of registered view types, by id.
package candle.fw.pres;

import java.util.HashMap;
import java.util.Map;

public class AdapterTypeTable
{
  private static final Map<String, AdapterType> types = new HashMap<String, AdapterType>();

  public static void addAdapterType(AdapterType type)
  {
    types.put(type.getId(), type);
  }

  public static AdapterType getAdapterType(String id)
  {
    return types.get(id);
  }
}
