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
 * Proveedor de contenidos para la tabla de las distancias globales a las
 * soluciones ideal y anti-ideal.
 * 
 * @see ExpertsInfo
 * 
 */
public class DistanceSolutionsContentProvider extends KTableNoScrollModel {

	/**
	 * Assigned only in init(), so init() must run before setExpert() or doSetContentAt() is
	 * called.
	 */
	private KTable table;
	private ExpertsInfo model;
	private int expert;

	private final FixedCellRenderer fixedRenderer = new FixedCellRenderer(5);
	private final FixedCellRenderer editableRenderer = new FixedCellRenderer(20);

	public DistanceSolutionsContentProvider(KTable table) {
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
		// Only the index changes. The distances are read again from the model when the table
		// redraws.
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
		if (col < getFixedColumnCount() || row < getFixedRowCount()) {
			return fixedRenderer;
		}
		return editableRenderer;
	}

	/** {@inheritDoc} */
	public int doGetColumnCount() {
		// The header column plus the Dist (+) and Dist (-) columns, 3 in total. The header labels
		// in doGetContentAt must stay in step with the values under them.
		return 2 + getFixedColumnCount();
	}

	/** {@inheritDoc} */
	public Object doGetContentAt(int col, int row) {

		if(col == 0 && row == 0) {
			return "Distances";
		}

		Object content;
		try {
			if (col == 0) {
				content = alternativeAbbreviation(row);
			} else if (row == 0) {
				if(col == 1) {
					content = "Dist (+)";
				} else if(col == 2) {
					content = "Dist (-)";
				} else {
					// Reached only for a column beyond the column count.
					content = "";
				}
			} else {
				if(col == 1) {
					// Column 1 holds the global distance to the positive ideal solution, and
					// column 2 the distance to the negative one, both for alternative row - 1.
					content = model.getStringGlobalDistancePositiveIdealSolutionValuation(row - 1, expert);
				} else if(col == 2) {
					content = model.getStringGlobalDistanceNegativeIdealSolutionValuation(row - 1, expert);
				} else {
					content = "";
				}
			}
		} catch (Exception e) {
			content = "";
		}

		return content;
	}

	/**
	 * Devuelve la abreviación de una alternativa.
	 * 
	 * @param pos
	 *            Posición de la alternativa dentro del modelo.
	 * @return Abreviación de la alternativa.
	 */
	private Object alternativeAbbreviation(int pos) {
		// Receives the table row, so row 1 is labelled R1 and maps to model alternative 0.
		return "R" + pos;
	}

	/** {@inheritDoc} */
	public int doGetRowCount() {
		// One row per alternative plus the header row. For example, 6 alternatives give 7 rows.
		return model.getNumberAlternatives() + getFixedRowCount();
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
		// Only the label column gets a name tooltip. Column headers get an empty string.
		if (col < getFixedColumnCount()) {
			return model.getAlternativeName(row - 1);
		}
		if (row < getFixedRowCount()) {
			return "";
		}
		// Value cells reuse their displayed text as the tooltip. The cast relies on the model
		// value being a String.
		return (String) doGetContentAt(col, row);
	}

}
