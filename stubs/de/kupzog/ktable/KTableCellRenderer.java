/*
 * Stand-in for the KTable widget library (de.kupzog.ktable), which no package registry here
 * serves. Written from this project's callers, with only the members that they use.
 */
package de.kupzog.ktable;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Draws one cell of a KTable.
 */
public interface KTableCellRenderer {

	void drawCell(GC gc, Rectangle bounds, Object content);
}
