// Does the host framework's part for the Take Action results view: registers the view type,
// makes the view from its default definition, hands it the results read from a file and shows
// it in a window.
//
// Usage: java -cp target/classes TakeActionResultsExample <results file>
// The file's first line holds the column ids separated by tabs (TIMESTAMP, OUTPUT, MORE, INOUT,
// in any order); each later line is one row. MORE and INOUT are numbers.

import candle.fw.model.Attribute;
import candle.fw.model.ObjectFactory;
import candle.fw.model.PBasedModel;
import candle.fw.model.PBasedTable;
import candle.fw.pres.AdapterTypeTable;
import candle.kna.adapters.TakeActionResultsAdapter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class TakeActionResultsExample
{
  public static void main(String[] args) throws Exception
  {
    if (args.length != 1)
    {
      System.err.println("usage: TakeActionResultsExample <results file>");
      // A wrong argument count ends with status 2 before any file is read.
      System.exit(2);
    }
    // The file is read before the event thread is used, so an unreadable file or a bad number ends
    // main with an exception and no window opens.
    PBasedTable results = readResults(args[0]);
    SwingUtilities.invokeAndWait(() -> show(results));
  }

  /** Reads a tab-separated results file into a table; MORE and INOUT become Short values. */
  static PBasedTable readResults(String file) throws IOException
  {
    List<String> lines = Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
    // The header line fixes the column count. An empty file makes get(0) throw
    // IndexOutOfBoundsException.
    String[] ids = lines.get(0).split("\t");
    PBasedTable table = new PBasedTable();
    for (String id : ids)
    {
      Attribute column = new Attribute();
      column.putProperty("-16003", id);
      table.addColumn(column);
    }
    for (String line : lines.subList(1, lines.size()))
    {
      // A limit of -1 keeps trailing empty fields, so "a\t\t" gives three values, not one.
      String[] values = line.split("\t", -1);
      Object[] cells = new Object[ids.length];
      for (int c = 0; c < ids.length; c++)
      {
        // Missing fields read as "". Fields past the header's count are dropped.
        String value = c < values.length ? values[c] : "";
        boolean number = ids[c].equals("MORE") || ids[c].equals("INOUT");
        // Short.valueOf throws NumberFormatException on "" or on anything outside -32768 to 32767.
        cells[c] = number ? (Object) Short.valueOf(value.trim()) : value;
      }
      table.addRow(cells);
    }
    return table;
  }

  private static void show(PBasedTable results)
  {
    // Registering must come first, since the type table is read for the definition next.
    TakeActionResultsAdapter.registerAdapterType();
    PBasedModel def =
        (PBasedModel) AdapterTypeTable.getAdapterType("TKARES_ID").getProperty("-4060");
    TakeActionResultsAdapter view;
    try
    {
      view = (TakeActionResultsAdapter) ObjectFactory.make(def);
    }
    catch (Exception e)
    {
      throw new IllegalStateException("The view could not be made", e);
    }

    JFrame frame = new JFrame((String) view.getProperty("-1022"));
    frame.getContentPane().add(view.buildToolBar(), BorderLayout.NORTH);
    frame.getContentPane().add((Component) view.getLayoutComponent(), BorderLayout.CENTER);
    // State is applied before the model is set, and the rows show only once
    // updateComponentFromModel runs, as in Views.showing.
    view.registerComponentListeners();
    view.updateComponentFromState();
    view.setModel(results);
    view.updateComponentFromModel();

    frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    frame.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        // Listeners come off before cleanup, and exit ends the program before the frame's own
        // dispose matters.
        view.deregisterComponentListeners();
        view.cleanup();
        System.exit(0);
      }
    });
    frame.setSize(640, 360);
    frame.setLocationRelativeTo(null);
    frame.setVisible(true);
  }
}
