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

	private PresentationAdapter adapter;
	private int pageSize;
	private JScrollPane scrollPane;
	private Array adapterTools;
	private PBasedModel page;

	public PagedRequestHelper(PresentationAdapter adapter, int pageSize)
		{
		this.adapter = adapter;
		this.pageSize = pageSize;
		}

	public void setScrollPane(JScrollPane scrollPane)
		{
		this.scrollPane = scrollPane;
		}

	public void setAdapterTools(Array adapterTools)
		{
		this.adapterTools = adapterTools;
		}

	public ToolBarAdapter buildToolBar()
		{
		Function trace = unit.entry(entryOf.Public, "buildToolBar()");

		ToolBarAdapter toolBar = new ToolBarAdapter();
		if (adapterTools != null)
			{
			Enumeration tools = adapterTools.elements();
			while (tools.hasMoreElements())
				{
				toolBar.add((ActionAdapter) tools.nextElement());
				}
			}
		return trace.exitFunction(toolBar);
		}

	/** Takes the model as the page shown; a null model resets the helper to no page. */
	public void updateComponentFromModel(PBasedModel model)
		{
		page = model;
		}

	public void cleanup()
		{
		adapter = null;
		scrollPane = null;
		adapterTools = null;
		page = null;
		}
}
