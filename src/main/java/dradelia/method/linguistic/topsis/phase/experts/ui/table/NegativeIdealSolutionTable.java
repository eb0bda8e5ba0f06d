/*
 * Shows a flat, white KTable with no vertical scrollbar, whose model is an
 * AntiIdealSolutionContentProvider. setModel builds the provider and initialises it with the
 * table, an ExpertsInfo phase and an expert position before installing it. setExpert then
 * re-targets that provider, which stays null until setModel is called.
 */
package dradelia.method.linguistic.topsis.phase.experts.ui.table;

import de.kupzog.ktable.KTable;

import dradelia.method.linguistic.topsis.phase.experts.ExpertsInfo;
import dradelia.method.linguistic.topsis.phase.experts.ui.provider.AntiIdealSolutionContentProvider;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class NegativeIdealSolutionTable extends KTable {
	private AntiIdealSolutionContentProvider provider;

	public NegativeIdealSolutionTable(Composite parent) {
		// No SWT.V_SCROLL style, so the table asks for no vertical scrollbar.
		super(parent, SWT.FLAT | SWT.NO_BACKGROUND);
		setBackground(new Color(Display.getCurrent(), 255, 255, 255));
		provider = null;
	}

	public void setModel(ExpertsInfo phase, int posExpert) {
		provider = new AntiIdealSolutionContentProvider(this);
		provider.init(this, phase, posExpert);
		this.setModel(provider);
	}

	public void setExpert(int posExpert) {
		provider.setExpert(posExpert);
	}

	public void dispose() {
		super.dispose();
	}

}
