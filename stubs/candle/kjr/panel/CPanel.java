// Stand-in for the host framework's panel: a Swing panel built from a plain-text definition.
// The definition's first line names the handler class; each later line is a component:
// name, Swing class and an optional caption. The first component (Root) holds the others,
// one a row. Lines starting with # are comments.
package candle.kjr.panel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CPanel extends JPanel
{
  private final Map<String, JComponent> components = new HashMap<String, JComponent>();
  private CPanelBaseHandler handler;

  public CPanel(BufferedReader definition) throws IOException, ReflectiveOperationException
  {
    super(new BorderLayout());
    JComponent root = null;
    String line;
    while ((line = definition.readLine()) != null)
    {
      line = line.trim();
      if (line.isEmpty() || line.startsWith("#"))
        continue;
      if (handler == null)
      {
        handler = (CPanelBaseHandler) Class.forName(line).getDeclaredConstructor().newInstance();
        handler.panel = this;
        handler.beforePanelBuilt(null);
        continue;
      }
      String[] parts = line.split("\\s+", 3);
      JComponent component =
          (JComponent) Class.forName(parts[1]).getDeclaredConstructor().newInstance();
      String caption = parts.length > 2 ? parts[2] : null;
      if (component instanceof JLabel)
        ((JLabel) component).setText(caption);
      else if (component instanceof AbstractButton)
        ((AbstractButton) component).setText(caption);
      components.put(parts[0], component);
      if (root == null)
      {
        root = component;
        root.setLayout(new GridLayout(0, 1, 4, 4));
        root.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        add(root, BorderLayout.CENTER);
      }
      else
        root.add(component);
    }
    if (handler != null)
      handler.afterPanelBuilt();
  }

  public JComponent getComponent(String name)
  {
    return components.get(name);
  }

  public CPanelBaseHandler getClassHandler()
  {
    return handler;
  }

  public void setData(Object data)
  {
    if (handler != null)
      handler.setData(data);
  }

  /** Cleans the handler up once; a handler that calls back here does not loop. */
  public void cleanup()
  {
    CPanelBaseHandler done = handler;
    handler = null;
    if (done != null)
      done.cleanup();
  }
}
