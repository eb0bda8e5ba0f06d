/*
 * Displays a WeightedDecisionMatrixContentProvider in a flat, white KTable with vertical
 * scrolling. setModel builds the provider, initialises it with this table, an ExpertsInfo phase
 * and an expert position, and installs it as the model. setExpert relies on that provider, so it
 * works only after setModel.
 */
package dradelia.method.linguistic.topsis.phase.experts.ui.table;

import de.kupzog.ktable.KTable;

import dradelia.method.linguistic.topsis.phase.experts.ExpertsInfo;
import dradelia.method.linguistic.topsis.phase.experts.ui.provider.WeightedDecisionMatrixContentProvider;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class WeightedDecisionMatrixTable extends KTable{

	WeightedDecisionMatrixContentProvider provider;

	public WeightedDecisionMatrixTable(Composite parent) {
		super(parent, SWT.FLAT | SWT.NO_BACKGROUND | SWT.V_SCROLL);
		this.setBackground(new Color(Display.getCurrent(), 255, 255, 255));
		this.provider = null;
	}
	
	public void setModel(ExpertsInfo phase, int posExpert){
		this.provider = new WeightedDecisionMatrixContentProvider(this);
		this.provider.init(this, phase, posExpert);
		this.setModel(this.provider);
	}
	
	/**
	 * Changes the expert shown without replacing the provider or the table model.
	 */
	public void setExpert(int posExpert){
		this.provider.setExpert(posExpert);
	}
	
	/**
	 * Delegates wholly to KTable's dispose and does nothing else.
	 */
	public void dispose () {
		super.dispose();
	}
}
