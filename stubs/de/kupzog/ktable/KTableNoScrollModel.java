/*
 * Stand-in for the KTable widget library (de.kupzog.ktable), which no package registry here
 * serves. Written from this project's callers, with only the members that they use.
 */
package de.kupzog.ktable;

/**
 * The model of a KTable: its public methods, which the table calls, hand on to the methods that a
 * content provider implements.
 */
public abstract class KTableNoScrollModel {

	public KTableNoScrollModel(KTable table) {
	}

	/**
	 * Called by a provider once its fields are set. The stand-in keeps no state of its own to set
	 * up, as it asks the provider for everything when the table needs it.
	 */
	public void initialize() {
	}

	public int getFixedColumnCount() {
		return getFixedHeaderColumnCount() + getFixedSelectableColumnCount();
	}

	public int getFixedRowCount() {
		return getFixedHeaderRowCount() + getFixedSelectableRowCount();
	}

	public int getColumnCount() {
		return doGetColumnCount();
	}

	public int getRowCount() {
		return doGetRowCount();
	}

	public Object getContentAt(int col, int row) {
		return doGetContentAt(col, row);
	}

	public void setContentAt(int col, int row, Object value) {
		doSetContentAt(col, row, value);
	}

	public String getTooltipAt(int col, int row) {
		return doGetTooltipAt(col, row);
	}

	public KTableCellRenderer getCellRenderer(int col, int row) {
		return doGetCellRenderer(col, row);
	}

	public KTableCellEditor getCellEditor(int col, int row) {
		return doGetCellEditor(col, row);
	}

	public abstract int getFixedHeaderColumnCount();

	public abstract int getFixedHeaderRowCount();

	public abstract int getFixedSelectableColumnCount();

	public abstract int getFixedSelectableRowCount();

	public abstract int doGetColumnCount();

	public abstract int doGetRowCount();

	public abstract Object doGetContentAt(int col, int row);

	public abstract void doSetContentAt(int col, int row, Object value);

	public abstract String doGetTooltipAt(int col, int row);

	public abstract KTableCellRenderer doGetCellRenderer(int col, int row);

	public abstract KTableCellEditor doGetCellEditor(int col, int row);

	public abstract int getInitialColumnWidth(int col);

	public abstract int getInitialRowHeight(int row);
}
