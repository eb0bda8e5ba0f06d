package dradelia.entity.method.phase.ui;

import org.eclipse.swt.widgets.Composite;

/**
 * Base of a phase page. The start hands it the phase model and the composite to build the page
 * in, then calls init().
 */
public abstract class PhaseMethodUI {

	private Object model;
	private Composite baseComposite;

	public Object getModel() {
		return model;
	}

	public void setModel(Object model) {
		this.model = model;
	}

	public Composite getBaseComposite() {
		return baseComposite;
	}

	public void setBaseComposite(Composite baseComposite) {
		this.baseComposite = baseComposite;
	}

	public abstract void init();

	public abstract void refresh();

	/**
	 * Whether the user may move on to the next phase.
	 */
	protected abstract boolean isForwardEnabled();
}
