package dradelia.entity.method.phase.ui;

import dradelia.method.linguistic.topsis.phase.experts.ExpertsInfo;
import dradelia.method.linguistic.topsis.phase.experts.ui.ExpertsInfoUI;
import dradelia.model.ui.service.UiService;

import java.io.FileInputStream;
import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Starts the program: reads the problem file given as the first argument, or the sample problem
 * when there is none, and opens the window of its experts phase.
 */
public class PhaseMethodLauncher {

	public static void main(String[] args) {
		ExpertsInfo model;
		try (InputStream in = args.length > 0 ? new FileInputStream(args[0])
				: PhaseMethodLauncher.class.getResourceAsStream("/sample-problem.xml")) {
			model = ExpertsInfo.read(in);
		} catch (Exception e) {
			System.err.println("Cannot read the problem file: " + e.getMessage());
			System.exit(1);
			return;
		}
		Display display = new Display();
		Shell shell = open(display, model);
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}

	/**
	 * Opens the window holding the phase page and a Next button, enabled when the page allows
	 * moving forward.
	 */
	static Shell open(Display display, ExpertsInfo model) {
		Shell shell = new Shell(display);
		shell.setText("Linguistic TOPSIS");
		UiService.setGridLayout(shell, 1, false);

		PhaseMethodUI page = new ExpertsInfoUI();
		page.setModel(model);
		page.setBaseComposite(new Composite(shell, SWT.NONE));
		page.init();

		Button next = new Button(shell, SWT.PUSH);
		next.setText("Next");
		UiService.setGridData(next, SWT.END, SWT.NONE, false, false);
		next.setEnabled(page.isForwardEnabled());
		// This program holds no later phase, so moving forward ends it.
		next.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> shell.close()));

		// The page holds some areas to a height hint that shows them only when they fill their
		// cell: the window grows by what they lack to show their content whole.
		Point size = shell.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		shell.setSize(size.x, size.y + heightHintShortfall(shell));
		shell.open();
		return shell;
	}

	private static int heightHintShortfall(Control control) {
		int shortfall = 0;
		if (control.getLayoutData() instanceof GridData data && data.heightHint != SWT.DEFAULT) {
			shortfall += Math.max(0, control.computeSize(SWT.DEFAULT, SWT.DEFAULT).y - data.heightHint);
		}
		if (control instanceof Composite composite) {
			for (Control child : composite.getChildren()) {
				shortfall += heightHintShortfall(child);
			}
		}
		return shortfall;
	}
}
