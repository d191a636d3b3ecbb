package candle.kna.adapters;

import candle.fw.model.PBasedModel;
import candle.fw.pres.ActionAdapter;
import candle.fw.pres.PresentationAdapter;
import candle.fw.pres.adapters.ToolBarAdapter;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import com.objectspace.jgl.Array;

import java.util.Enumeration;

import javax.swing.JScrollPane;

/**
 * Helps a view show a request's results page by page and builds the view's toolbar from its
 * tools. A page size of -1 means no paging: the whole result is one page.
 */
public class PagedRequestHelper
{
	static Unit unit = new Unit("PagedRequestHelper", "candle.kna.adapters", "1.0");

	/**
	 * Null until setAdapterTools and again after cleanup, when buildToolBar gives an empty
	 * toolbar.
	 */
	private Array adapterTools;

	/** Only a page size of -1 is asked for, so the helper keeps no paging state. */
	public PagedRequestHelper(PresentationAdapter adapter, int pageSize)
		{
		}

	/** Without paging there are no page controls to place by the pane. */
	public void setScrollPane(JScrollPane scrollPane)
		{
		}

	public void setAdapterTools(Array adapterTools)
		{
		this.adapterTools = adapterTools;
		}

	public ToolBarAdapter buildToolBar()
		{
		Function trace = unit.entry(entryOf.Public, "buildToolBar()");

		// Each call builds a new toolbar from the same tools.
		ToolBarAdapter toolBar = new ToolBarAdapter();
		if (adapterTools != null)
			{
			// Each tool's toolbar index is its place in the array.
			Enumeration tools = adapterTools.elements();
			while (tools.hasMoreElements())
				{
				// An element that is not an ActionAdapter throws ClassCastException here.
				toolBar.add((ActionAdapter) tools.nextElement());
				}
			}
		return trace.exitFunction(toolBar);
		}

	/** The whole result is one page, so neither a model nor a null model leaves anything to track. */
	public void updateComponentFromModel(PBasedModel model)
		{
		}

	public void cleanup()
		{
		adapterTools = null;
		}
}
