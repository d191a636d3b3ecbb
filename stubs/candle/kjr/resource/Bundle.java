// Stand-in for the host framework's resource bundle: strings from <path>.properties, images from
// <key>.png and panels from the plain-text definition <key>.panel, all in the bundle's folder.
package candle.kjr.resource;

import candle.kjr.panel.CPanel;

import java.awt.Image;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.MissingResourceException;
import java.util.Properties;

import javax.imageio.ImageIO;

public class Bundle
{
  private final String path;
  private final Properties strings = new Properties();

  /** path: the resource path of the bundle's properties file, without ".properties". */
  public Bundle(String path)
  {
    this.path = path;
    try (Reader in = new InputStreamReader(open(path + ".properties").openStream(),
                                           StandardCharsets.UTF_8))
    {
      strings.load(in);
    }
    catch (Exception e)
    {
      throw missing(path + ".properties", e);
    }
  }

  public String getString(String key)
  {
    String value = strings.getProperty(key);
    if (value == null)
      throw new MissingResourceException("No string " + key + " in " + path, path, key);
    return value;
  }

  public char getMnemonic(String key)
  {
    return getString(key).charAt(0);
  }

  public Image getImage(String key)
  {
    try
    {
      return ImageIO.read(open(folder() + key + ".png"));
    }
    catch (Exception e)
    {
      throw missing(key, e);
    }
  }

  public CPanel getPanel(String key, boolean editable)
  {
    try (BufferedReader in = new BufferedReader(new InputStreamReader(
             open(folder() + key + ".panel").openStream(), StandardCharsets.UTF_8)))
    {
      return new CPanel(in);
    }
    catch (Exception e)
    {
      throw missing(key, e);
    }
  }

  private String folder()
  {
    return path.substring(0, path.lastIndexOf('/') + 1);
  }

  private URL open(String resource)
  {
    URL url = Bundle.class.getClassLoader().getResource(resource);
    if (url == null)
      throw new MissingResourceException("No resource " + resource, path, resource);
    return url;
  }

  private MissingResourceException missing(String key, Exception cause)
  {
    if (cause instanceof MissingResourceException)
      return (MissingResourceException) cause;
    MissingResourceException e =
        new MissingResourceException("Can't read " + key + " of " + path, path, key);
    e.initCause(cause);
    return e;
  }
}
