/*
 * Stand-in for the KTable widget library (de.kupzog.ktable), which no package registry here
 * serves. Written from this project's callers, with only the members that they use.
 */
package de.kupzog.ktable;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ScrollBar;

/**
 * A grid of cells drawn from a model: each cell's content is drawn by the renderer that the model
 * gives for it. A click on a cell opens the model's editor for it, if any, and hovering a cell
 * shows the model's tooltip for it. With a vertical scroll bar, the rows under the fixed rows
 * scroll when they don't all fit.
 */
public class KTable extends Canvas {

	/** Room left on each side of a cell's text. */
	private static final int TEXT_MARGIN = 6;

	private KTableNoScrollModel model;
	private KTableCellEditor editor;
	/** How many scrollable rows are scrolled out of sight. */
	private int topRow;

	public KTable(Composite parent, int style) {
		super(parent, style);
		addPaintListener(e -> paint(e.gc));
		addListener(SWT.MouseDown, e -> openEditor(e.x, e.y));
		addListener(SWT.MouseMove, e -> showTooltip(e.x, e.y));
		addListener(SWT.Resize, e -> updateScrollBar());
		ScrollBar bar = getVerticalBar();
		if (bar != null) {
			bar.addListener(SWT.Selection, e -> {
				topRow = bar.getSelection();
				redraw();
			});
		}
	}

	public void setModel(KTableNoScrollModel model) {
		this.model = model;
		topRow = 0;
		updateScrollBar();
		redraw();
	}

	/**
	 * Each cell on screen, as (column, row), with its bounds. The columns share the width in
	 * proportion to their initial widths; the fixed rows come first, then the scrollable rows
	 * from topRow on.
	 */
	private Map<Point, Rectangle> shownCells() {
		Map<Point, Rectangle> cells = new LinkedHashMap<>();
		if (model == null) {
			return cells;
		}
		int width = getClientArea().width;
		int totalWidth = totalInitialColumnWidth();
		int fixedRows = model.getFixedRowCount();
		int y = 0;
		for (int row = 0; row < model.getRowCount(); row++) {
			if (row >= fixedRows && row < fixedRows + topRow) {
				continue;
			}
			int height = model.getInitialRowHeight(row);
			int before = 0;
			for (int col = 0; col < model.getColumnCount(); col++) {
				int x = width * before / totalWidth;
				before += model.getInitialColumnWidth(col);
				cells.put(new Point(col, row), new Rectangle(x, y, width * before / totalWidth - x, height));
			}
			y += height;
		}
		return cells;
	}

	private int totalInitialColumnWidth() {
		int total = 0;
		for (int col = 0; col < model.getColumnCount(); col++) {
			total += model.getInitialColumnWidth(col);
		}
		return total;
	}

	private Point cellAt(int x, int y) {
		for (Map.Entry<Point, Rectangle> cell : shownCells().entrySet()) {
			if (cell.getValue().contains(x, y)) {
				return cell.getKey();
			}
		}
		return null;
	}

	private void paint(GC gc) {
		gc.setBackground(getBackground());
		gc.fillRectangle(getClientArea());
		shownCells().forEach((cell, bounds) -> model.getCellRenderer(cell.x, cell.y)
				.drawCell(gc, bounds, model.getContentAt(cell.x, cell.y)));
	}

	private void openEditor(int x, int y) {
		if (editor != null) {
			editor.close(false);
			editor = null;
		}
		Point cell = cellAt(x, y);
		if (cell == null) {
			return;
		}
		KTableCellEditor cellEditor = model.getCellEditor(cell.x, cell.y);
		if (cellEditor != null && (cellEditor.getActivationSignals() & KTableCellEditor.SINGLECLICK) != 0) {
			editor = cellEditor;
			editor.open(this, model, cell.x, cell.y, shownCells().get(cell));
		}
	}

	private void showTooltip(int x, int y) {
		Point cell = cellAt(x, y);
		String tooltip = cell == null ? null : model.getTooltipAt(cell.x, cell.y);
		if (!Objects.equals(tooltip, getToolTipText())) {
			setToolTipText(tooltip);
		}
	}

	private void updateScrollBar() {
		ScrollBar bar = getVerticalBar();
		if (bar == null || model == null) {
			return;
		}
		int fixedRows = model.getFixedRowCount();
		int room = getClientArea().height;
		for (int row = 0; row < fixedRows; row++) {
			room -= model.getInitialRowHeight(row);
		}
		// The last rows that fit under the fixed rows.
		int fitting = 0;
		for (int row = model.getRowCount() - 1; row >= fixedRows; row--) {
			room -= model.getInitialRowHeight(row);
			if (room < 0) {
				break;
			}
			fitting++;
		}
		int scrollable = model.getRowCount() - fixedRows;
		int page = Math.max(fitting, 1);
		bar.setValues(Math.min(topRow, scrollable - fitting), 0, Math.max(scrollable, 1), page, 1, page);
		topRow = bar.getSelection();
		redraw();
	}

	/**
	 * The size that shows every cell's text whole.
	 */
	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		int width = 0;
		int height = 0;
		if (model != null) {
			int totalWidth = totalInitialColumnWidth();
			GC gc = new GC(this);
			for (int row = 0; row < model.getRowCount(); row++) {
				height += model.getInitialRowHeight(row);
				for (int col = 0; col < model.getColumnCount(); col++) {
					int textWidth = gc.textExtent(String.valueOf(model.getContentAt(col, row))).x + 2 * TEXT_MARGIN;
					int columnWidth = model.getInitialColumnWidth(col);
					width = Math.max(width, (textWidth * totalWidth + columnWidth - 1) / columnWidth);
				}
			}
			gc.dispose();
		}
		Rectangle trim = computeTrim(0, 0, wHint == SWT.DEFAULT ? width : wHint,
				hHint == SWT.DEFAULT ? height : hHint);
		return new Point(trim.width, trim.height);
	}
}
