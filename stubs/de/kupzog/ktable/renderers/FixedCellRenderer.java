/*
 * Stand-in for the KTable widget library (de.kupzog.ktable), which no package registry here
 * serves. Written from this project's callers, with only the members that they use.
 */
package de.kupzog.ktable.renderers;

import de.kupzog.ktable.KTableCellRenderer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

/**
 * Draws a cell's background, its grid lines and its content's text centred. The stand-in has
 * this one look, whatever the style and alignment that it is given.
 */
public class FixedCellRenderer implements KTableCellRenderer {

	private Color background;

	public FixedCellRenderer(int style) {
	}

	public void setAlignment(int alignment) {
	}

	public void setBackground(Color background) {
		this.background = background;
	}

	@Override
	public void drawCell(GC gc, Rectangle bounds, Object content) {
		Display display = Display.getCurrent();
		int right = bounds.x + bounds.width - 1;
		int bottom = bounds.y + bounds.height - 1;
		gc.setBackground(background);
		gc.fillRectangle(bounds);
		gc.setForeground(display.getSystemColor(SWT.COLOR_GRAY));
		gc.drawLine(right, bounds.y, right, bottom);
		gc.drawLine(bounds.x, bottom, right, bottom);

		String text = String.valueOf(content);
		Point extent = gc.textExtent(text);
		gc.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
		gc.setClipping(bounds);
		gc.drawText(text, bounds.x + (bounds.width - extent.x) / 2, bounds.y + (bounds.height - extent.y) / 2, true);
		gc.setClipping((Rectangle) null);
	}
}
