// Stand-in for the host framework's property-based model: properties by key, an id, the name of
// the class it describes, and listeners told of each change.
package candle.fw.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PBasedModel implements MutablePBased
{
  public interface Listener
  {
    void propertyAdded(PBasedEvent e);

    void propertyRemoved(PBasedEvent e);

    void propertyChanged(PBasedEvent e);
  }

  private String id;
  private String className;
  private final Map<String, Object> properties = new HashMap<String, Object>();
  private final List<Listener> listeners = new ArrayList<Listener>();

  public PBasedModel()
  {
  }

  public PBasedModel(String className)
  {
    this(null, className);
  }

  public PBasedModel(String id, String className)
  {
    this.id = id;
    this.className = className;
  }

  public String getId()
  {
    return id;
  }

  public String getClassName()
  {
    return className;
  }

  public Object getProperty(String key)
  {
    return properties.get(key);
  }

  public Object getProperty(String key, Object defaultValue)
  {
    return properties.containsKey(key) ? properties.get(key) : defaultValue;
  }

  public void putProperty(String key, Object value)
  {
    boolean known = properties.containsKey(key);
    properties.put(key, value);
    PBasedEvent event = new PBasedEvent(this);
    for (Listener listener : new ArrayList<Listener>(listeners))
    {
      if (known)
        listener.propertyChanged(event);
      else
        listener.propertyAdded(event);
    }
  }

  public void addPBasedListener(Listener listener)
  {
    listeners.add(listener);
  }

  public void removePBasedListener(Listener listener)
  {
    listeners.remove(listener);
  }

  /** Takes the id and properties of another model; ObjectFactory hands a record on this way. */
  void takeFrom(PBasedModel other)
  {
    id = other.id;
    properties.putAll(other.properties);
  }
}
