/*
 * Serves a KTable that shows and edits one expert's weight for each criterion. It has a header row
 * of criterion labels, a header column holding the expert label, and a single data row. A single
 * click on a data cell opens either a combo of the weight domain's label names or a text field,
 * depending on whether that expert's weight domain is a fuzzy set. A committed value goes to
 * ExpertsInfo, which recomputes that expert; then this table, the decision matrix table and the
 * whole shell are redrawn. init must run before the table asks for content, and setExpert switches
 * which expert every cell reads.
 */
package dradelia.method.linguistic.topsis.phase.experts.ui.provider;

import de.kupzog.ktable.KTable;
import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;
import de.kupzog.ktable.KTableNoScrollModel;
import de.kupzog.ktable.editors.KTableCellEditorCombo;
import de.kupzog.ktable.editors.KTableCellEditorText;
import de.kupzog.ktable.renderers.FixedCellRenderer;

import dradelia.method.linguistic.topsis.phase.experts.ExpertsInfo;
import dradelia.method.linguistic.topsis.phase.experts.ui.table.WeightedDecisionMatrixTable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;

public class ExpertWeightsContentProvider extends KTableNoScrollModel {

	private KTable table;
	private KTable decisionMatrixTable;
	private ExpertsInfo model;
	private int expert;
	private final FixedCellRenderer fixedRenderer = new FixedCellRenderer(5);
	private final FixedCellRenderer editableRenderer = new FixedCellRenderer(20);
	private TableCellEditorText text;
	private TableCellEditorCombo combo;

	/**
	 * Text editor that commits its value when Enter is pressed; this override handles no other
	 * keys.
	 */
	private class TableCellEditorText extends KTableCellEditorText {
		
		@Override
		protected void onKeyPressed(KeyEvent e) {
			if (e.keyCode == SWT.CR) {
				close(true);
			}
		}

		@Override
		public int getActivationSignals() {
			return SINGLECLICK;
		}
	}
	
	/**
	 * Combo editor that commits on Enter and opens on a single click, like the text editor.
	 */
	private class TableCellEditorCombo extends KTableCellEditorCombo {

		@Override
		protected void onKeyPressed(KeyEvent e) {
			if (e.keyCode == SWT.CR) {
				close(true);
			}
		}

		@Override
		public int getActivationSignals() {
			return SINGLECLICK;
		}
	}

	public ExpertWeightsContentProvider(KTable table) {
		super(table);
	}

	/**
	 * The fields are set before initialize() and setDesign(), so anything those calls read already
	 * sees the model and expert.
	 */
	public void init(KTable table, ExpertsInfo model, int posExpert) {
		this.table = table;
		this.model = model;
		this.expert = posExpert;

		initialize();

		setDesign();
	}

	public void setExpert(int posExpert) {
		expert = posExpert;
		table.redraw();
	}
	
	public void setWeightedDecisionMatrixTable(WeightedDecisionMatrixTable weightedDecisionMatrixTable) {
		this.decisionMatrixTable = weightedDecisionMatrixTable;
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
		// The header row and column get no editor, so they cannot be changed.
		if (col == 0 || row == 0) {
			return null;
		} else {
			// A new editor is built on every request; for a fuzzy-set domain the combo lists that
			// expert's label names, otherwise a value is typed as free text.
			if (model.domainWeightsIsFuzzySet(expert)) {
				combo = new TableCellEditorCombo();
				combo.setItems(model.getLabelsNameDomainWeightsExpert(expert));
				return combo;
			} else {
				text = new TableCellEditorText();
				return text;
			}
		}
	}

	public KTableCellRenderer doGetCellRenderer(int col, int row) {
		// Cells past the one fixed column and row use the white renderer, and every header cell
		// uses the coloured one.
		if (col >= getFixedColumnCount() && row >= getFixedRowCount()) {
			return editableRenderer;
		}
		return fixedRenderer;
	}

	public int doGetColumnCount() {
		// One column per criterion plus the header column, so 4 criteria give 5 columns.
		return model.getNumberCriteria() + getFixedColumnCount();
	}

	public Object doGetContentAt(int col, int row) {
		Object content = null;

		if (col == 0 && row == 0) {
			return "Weights";
		}
		// Column c maps to criterion c - 1, so col 3 reads criterion index 2; any exception from
		// the model shows an empty cell.
		try {
			if (col == 0) {
				content = expertAbbreviation(row);
			} else if (row == 0) {
				content = criterionAbbreviation(col);
			} else {
				content = model.getStringExpertWeight(col - 1, expert);
			}
		} catch (Exception e) {
			content = "";
		}
		return content;
	}

	private Object criterionAbbreviation(int pos) {
		return "C" + pos;
	}

	private Object expertAbbreviation(int pos) {
		// The position is ignored and the label comes from the current expert, so expert 0 shows
		// "E1".
		return "E" + (this.expert + 1);
	}

	public int doGetRowCount() {
		// One header row plus the single weight row, so the table always has 2 rows.
		return getFixedRowCount() + 1;
	}

	/**
	 * The value must be a String. This stores the weight for criterion col - 1, recomputes that
	 * expert, then redraws both tables and, since the ideal solution, distance and closeness
	 * tables show that expert's results too, the rest of the window. setWeightedDecisionMatrixTable
	 * must be called first.
	 */
	public void doSetContentAt(int col, int row, Object value) {
		model.setExpertWeight(col - 1, expert, (String) value);
		model.execute(expert);
		table.redraw();
		this.decisionMatrixTable.redraw();
		Point size = table.getShell().getSize();
		table.getShell().redraw(0, 0, size.x, size.y, true);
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
		if (col < getFixedColumnCount()) {
			return model.getExpertName(this.expert);
		} else if (row < getFixedRowCount()) {
			return model.getCriterionName(col - 1);
		} else {
			return model.getExpertName(this.expert) + " / "
					+ model.getCriterionName(col - 1);
		}
	}
}
