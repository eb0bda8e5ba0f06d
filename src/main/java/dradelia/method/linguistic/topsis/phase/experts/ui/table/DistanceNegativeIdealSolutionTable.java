/*
 * Wraps a KTable around a DistanceIAntiIdealSolutionContentProvider. The constructor only styles
 * the widget: flat, no background, vertical scroll and white. Nothing is shown until setModel
 * creates the provider for an ExpertsInfo phase and expert position and hands it to KTable's own
 * setModel. setExpert then changes which expert that provider reads.
 */
package dradelia.method.linguistic.topsis.phase.experts.ui.table;

import de.kupzog.ktable.KTable;

import dradelia.method.linguistic.topsis.phase.experts.ExpertsInfo;
import dradelia.method.linguistic.topsis.phase.experts.ui.provider.DistanceIAntiIdealSolutionContentProvider;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class DistanceNegativeIdealSolutionTable extends KTable {
	DistanceIAntiIdealSolutionContentProvider provider;

	public DistanceNegativeIdealSolutionTable(Composite parent) {
		super(parent, SWT.FLAT | SWT.NO_BACKGROUND | SWT.V_SCROLL);
		this.setBackground(new Color(Display.getCurrent(), 255, 255, 255));
		this.provider = null;
	}

	public void setModel(ExpertsInfo phase, int posExpert) {
		// Every call builds a fresh provider and drops any earlier one.
		this.provider = new DistanceIAntiIdealSolutionContentProvider(this);
		this.provider.init(this, phase, posExpert);
		this.setModel(this.provider);
	}

	public void setExpert(int posExpert) {
		this.provider.setExpert(posExpert);
	}

	public void dispose() {
		super.dispose();
	}
}
