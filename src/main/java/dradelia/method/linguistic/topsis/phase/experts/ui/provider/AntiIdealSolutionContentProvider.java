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

/**
 * Proveedor de contenidos para la tabla de la solución anti ideal.
 * 
 * @see ExpertsInfo
 * 
 */
public class AntiIdealSolutionContentProvider extends KTableNoScrollModel {

	/**
	 * Assigned only in init(), so init() must run before setExpert() or doSetContentAt() is
	 * called.
	 */
	private KTable table;
	private ExpertsInfo model;
	private int expert;

	private final FixedCellRenderer fixedRenderer = new FixedCellRenderer(5);
	private final FixedCellRenderer editableRenderer = new FixedCellRenderer(20);

	public AntiIdealSolutionContentProvider(KTable table) {
		super(table);
	}

	/**
	 * Realiza la inicialización de la tabla y tabla interna de datos.
	 * 
	 * @param table
	 *            Tabla correspondiente.
	 * @param model
	 *            Modelo de datos.
	 * @param posExpert
	 *            Experto a establecer.
	 */
	public void init(KTable table, ExpertsInfo model, int posExpert) {
		// The fields are set before initialize() so that any count or content lookup it triggers
		// already finds the model and expert.
		this.table = table;
		this.model = model;
		this.expert = posExpert;
		initialize();
		setDesign();
	}

	/**
	 * Establece un nuevo experto al proveedor.
	 * 
	 * @param posExpert
	 *            Nuevo experto a establecer.
	 */
	public void setExpert(int posExpert) {
		// Only the index changes. The values are read again from the model when the table redraws.
		expert = posExpert;
		table.redraw();
	}

	/**
	 * Establece el diseño de la tabla.
	 */
	private void setDesign() {
		fixedRenderer.setAlignment(55);
		// Display.getCurrent() is non-null only on the UI thread, so init() must be called from
		// that thread.
		fixedRenderer.setBackground(new Color(Display.getCurrent(), 255, 165, 0));

		editableRenderer.setAlignment(55);
		editableRenderer.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
	}

	/** {@inheritDoc} */
	public int getFixedHeaderColumnCount() {
		return 1;
	}

	/** {@inheritDoc} */
	public int getFixedHeaderRowCount() {
		return 1;
	}

	/** {@inheritDoc} */
	public int getFixedSelectableColumnCount() {
		return 0;
	}

	/** {@inheritDoc} */
	public int getFixedSelectableRowCount() {
		return 0;
	}

	/** {@inheritDoc} */
	public int getRowHeightMinimum() {
		return 0;
	}

	/** {@inheritDoc} */
	public boolean isColumnResizable(int col) {
		return false;
	}

	/** {@inheritDoc} */
	public boolean isRowResizable(int row) {
		return false;
	}

	/** {@inheritDoc} */
	public KTableCellEditor doGetCellEditor(int col, int row) {
		return null;
	}

	/** {@inheritDoc} */
	public KTableCellRenderer doGetCellRenderer(int col, int row) {
		// Column 0 and row 0 form the header band and use the coloured fixed renderer.
		if (col < getFixedColumnCount() || row < getFixedRowCount()) {
			return fixedRenderer;
		}
		return editableRenderer;
	}

	/** {@inheritDoc} */
	public int doGetColumnCount() {
		// One header column plus one column per criterion. For example, 4 criteria give 5 columns.
		return model.getNumberCriteria() + getFixedColumnCount();
	}

	/** {@inheritDoc} */
	public Object doGetContentAt(int col, int row) {

		if(col == 0 && row == 0) {
			return "Negative ideal solution";
		}

		Object content;
		try {
			if (col == 0) {
				content = "Valuation";
			} else if (row == 0) {
				content = criterionAbbreviation(col);
			} else {
				// Table columns are shifted by the header, so column 3 shows model criterion 2.
				// The row is ignored because there is a single value row.
				content = model.getStringNegativeIdealSolutionCriterion(col - 1, expert);
			}

		} catch (Exception e) {
			content = "";
		}

		return content;
	}

	/**
	 * Devuelve la abreviación de un criterio.
	 * 
	 * @param pos
	 *            Posición del criterio dentro del modelo.
	 * @return Abreviación del criterio.
	 */
	private Object criterionAbbreviation(int pos) {
		// Receives the table column, so the first criterion, at column 1, is labelled C1.
		return "C" + pos;
	}

	/** {@inheritDoc} */
	public int doGetRowCount() {
		// The header row plus a single row for the negative ideal values.
		return 1 + getFixedRowCount();
	}

	/** {@inheritDoc} */
	public void doSetContentAt(int col, int row, Object value) {
		// No cell editor is offered, so the value is ignored and the table is only redrawn.
		table.redraw();
	}

	/** {@inheritDoc} */
	public int getInitialColumnWidth(int col) {
		return 20;
	}

	/** {@inheritDoc} */
	public int getInitialRowHeight(int row) {
		return 30;
	}

	/** {@inheritDoc} */
	public boolean isFixedCell(int col, int row) {

		if (col == 0) {
			return true;
		}
		if (row == 0) {
			return true;
		}

		return false;
	}

	/** {@inheritDoc} */
	public boolean isHeaderCell(int col, int row) {
		return isFixedCell(col, row);
	}

	/** {@inheritDoc} */
	@Override
	public String doGetTooltipAt(int col, int row) {
		if (col == 0 && row == 0) {
			return "";
		}
		// Only criterion headers get a tooltip, with the full name of criterion col - 1. Value
		// cells and the label column get an empty string.
		if (row < getFixedRowCount()) {
			return model.getCriterionName(col - 1);
		}
		return "";
	}

}
