/*
 * Serves a read-only KTable showing the weighted decision matrix of the selected expert. It has
 * one row per alternative, labelled R1, R2 and so on, and one column per criterion, labelled C1,
 * C2 and so on. Row and column counts come from ExpertsInfo, each raised by one for the header row
 * or column. Each data cell asks the model for the weighted valuation at (col - 1, row - 1) for
 * the current expert. No cell has an editor, setExpert changes the expert and redraws, and init
 * must supply the model before the table queries it.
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

public class WeightedDecisionMatrixContentProvider extends
		KTableNoScrollModel {

	private KTable table;
	private ExpertsInfo model;
	private int expert;
	private final FixedCellRenderer fixedRenderer = new FixedCellRenderer(5);
	private final FixedCellRenderer editableRenderer = new FixedCellRenderer(20);

	public WeightedDecisionMatrixContentProvider(KTable table) {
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
		editableRenderer.setBackground(Display.getCurrent()
				.getSystemColor(SWT.COLOR_WHITE));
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
		return null;
	}

	public KTableCellRenderer doGetCellRenderer(int col, int row) {
		// Data cells past the one fixed column and row use the white renderer, and headers use the
		// coloured one.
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
			return "Decision Matrix (W)";
		}
		// Header labels use the grid position directly, so column 1 is C1 and row 1 is R1. Data
		// cell (2, 3) reads criterion 1 and alternative 2, and any model exception shows an empty
		// cell.
		try {
			if (col == 0) {
				content = alternativeAbbreviation(row);
			} else if (row == 0) {
				content = criterionAbbreviation(col);
			} else {
				content = model.getStringWeightedValuation(col - 1, row - 1,
						expert);
			}
		} catch (Exception e) {
			content = "";
		}
		return content;
	}

	private Object criterionAbbreviation(int pos) {
		return "C" + pos;
	}

	private Object alternativeAbbreviation(int pos) {
		return "R" + pos;
	}

	public int doGetRowCount() {
		// For example, 3 alternatives give 4 rows, counting the header.
		return model.getNumberAlternatives() + getFixedRowCount();
	}

	public void doSetContentAt(int col, int row, Object value) {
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
		// Row-header tooltips give the alternative's name and column-header tooltips the
		// criterion's name, while data cells join both with " / ".
		if (col < getFixedColumnCount()) {
			return model.getAlternativeName(row - 1);
		} else if (row < getFixedRowCount()) {
			return model.getCriterionName(col - 1);
		} else {
			return model.getAlternativeName(row - 1) + " / "
					+ model.getCriterionName(col - 1);
		}
	}
}
