/*
 * Serves a read-only KTable showing the positive ideal solution of the selected expert, one value
 * per criterion under a header row of criterion labels. The header column holds only the
 * "Valuation" label. The grid is always two rows high and one column wider than the number of
 * criteria. No cell has an editor, and setExpert changes which expert every data cell reads before
 * redrawing. init must supply the model before the table asks for counts or content.
 */
package dradelia.method.linguistic.topsis.phase.experts.ui.provider;

import de.kupzog.ktable.KTable;
import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;
import de.kupzog.ktable.KTableNoScrollModel;
import de.kupzog.ktable.renderers.FixedCellRenderer;

import dradelia.method.linguistic.topsis.phase.experts.ExpertsInfo;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

public class IdealSolutionContentProvider extends KTableNoScrollModel {

	private KTable table;
	private ExpertsInfo model;
	private int expert;
	private final FixedCellRenderer fixedRenderer = new FixedCellRenderer(5);
	private final FixedCellRenderer editableRenderer = new FixedCellRenderer(20);

	public IdealSolutionContentProvider(KTable table) {
		super(table);
	}

	/**
	 * The fields are assigned before initialize() and setDesign(), so those calls already see the
	 * model and expert.
	 */
	public void init(KTable table, ExpertsInfo model, int posExpert) {
		this.table = table;
		this.model = model;
		expert = posExpert;

		initialize();

		setDesign();
	}

	public void setExpert(int posExpert) {
		expert = posExpert;
		table.redraw();
	}

	private void setDesign() {
		fixedRenderer.setAlignment(55);
		fixedRenderer.setBackground(new Color(Display.getCurrent(), 255, 165,
				0));

		editableRenderer.setAlignment(55);
		editableRenderer.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
	}

	public int getFixedHeaderColumnCount() {
		return 1;
	}

	public int getFixedHeaderRowCount() {
		return 1;
	}

	public int getFixedSelectableColumnCount() {
		return 0;
	}

	public int getFixedSelectableRowCount() {
		return 0;
	}

	public int getRowHeightMinimum() {
		return 0;
	}

	public boolean isColumnResizable(int col) {
		return false;
	}

	public boolean isRowResizable(int row) {
		return false;
	}

	public KTableCellEditor doGetCellEditor(int col, int row) {
		// No cell ever gets an editor, which keeps the whole table read-only.
		return null;
	}

	public KTableCellRenderer doGetCellRenderer(int col, int row) {
		if (col >= getFixedColumnCount() && row >= getFixedRowCount()) {
			return editableRenderer;
		}
		return fixedRenderer;
	}

	public int doGetColumnCount() {
		return model.getNumberCriteria() + getFixedColumnCount();
	}

	public Object doGetContentAt(int col, int row) {
		Object content = null;

		if (col == 0 && row == 0) {
			return "Positive ideal solution";
		}
		// Column c reads criterion c - 1 for the current expert, so col 2 reads index 1; a model
		// exception leaves the cell empty.
		try {
			if (col == 0) {
				content = "Valuation";
			} else if (row == 0) {
				content = criterionAbbreviation(col);
			} else {
				content = model.getStringPositiveIdealSolutionCriterion(col - 1, expert);
			}
		} catch (Exception e) {
			content = "";
		}
		return content;
	}

	private Object criterionAbbreviation(int pos) {
		return "C" + pos;
	}

	public int doGetRowCount() {
		return 1 + getFixedRowCount();
	}

	public void doSetContentAt(int col, int row, Object value) {
		// Nothing is stored here; a set request only triggers a redraw.
		table.redraw();
	}

	public int getInitialColumnWidth(int col) {
		return 20;
	}

	public int getInitialRowHeight(int row) {
		return 30;
	}

	public boolean isFixedCell(int col, int row) {
		if (col == 0) {
			return true;
		} else if (row == 0) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isHeaderCell(int col, int row) {
		return isFixedCell(col, row);
	}

	public String doGetTooltipAt(int col, int row) {
		if (col == 0 && row == 0) {
			return "";
		}
		// Only the criterion header row gets a tooltip, which is the criterion's full name; the
		// Valuation column and the data cells return empty text.
		if (row < getFixedRowCount()) {
			return model.getCriterionName(col - 1);
		} else {
			return "";
		}
	}
}
