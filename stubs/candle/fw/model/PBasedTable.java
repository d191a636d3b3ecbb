// Stand-in for the host framework's result table: column attributes and rows of cells.
package candle.fw.model;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.Sequence;

import java.util.ArrayList;
import java.util.List;

public class PBasedTable extends PBasedModel
{
  private final Array columns = new Array();
  private final List<Object[]> rows = new ArrayList<Object[]>();

  public void addColumn(Attribute column)
  {
    columns.add(column);
  }

  /** Adds a row whose cells are in the order of the columns. */
  public void addRow(Object[] cells)
  {
    rows.add(cells);
  }

  public Sequence getColumns()
  {
    return columns;
  }

  public int getRowCount()
  {
    return rows.size();
  }

  public int size()
  {
    return rows.size();
  }

  public Object getCell(int row, int column)
  {
    return rows.get(row)[column];
  }
}
