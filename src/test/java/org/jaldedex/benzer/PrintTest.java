/*
 * Drives File > Print..., Print Preview and Page Setup... in a started window and checks each
 * against the Book that the menu's makeBook builds. A lookup provider registered once for the
 * class answers every print-service query with one PostScript stream service that writes into a
 * shared byte buffer. The print dialog can therefore pick that service, and its output can be
 * counted. Two tests type in a problem larger than one page, and one opens the known problem from
 * a file. Each test acts on its dialog on the Swing event thread and waits for idle before
 * comparing.
 */
package org.jaldedex.benzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.io.ByteArrayOutputStream;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.AttributeSet;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * File > Print..., Print Preview and Page Setup... The JDK's PostScript stream print service is
 * offered to the print dialogs, and chosen there, in place of a printer.
 */
public class PrintTest extends RunningBenzer {

	/**
	 * Shared by every test; the print test resets it first, so only its own job's output is
	 * counted.
	 */
	static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	/**
	 * Takes the first factory that turns a pageable into PostScript; if the runtime offers none,
	 * indexing [0] fails while the class loads.
	 */
	static final StreamPrintService postscript = StreamPrintServiceFactory
			.lookupStreamPrintServiceFactories(DocFlavor.SERVICE_FORMATTED.PAGEABLE,
					"application/postscript")[0].getPrintService(printed);

	@BeforeClass
	public static void offerPostscript() {
		// Whatever flavor or attributes are asked for, this provider gives the PostScript service,
		// both as the only listed service and as the default.
		PrintServiceLookup.registerServiceProvider(new PrintServiceLookup() {
			public PrintService getPrintService(DocFlavor flavor) {
				return postscript;
			}
			public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
				return new PrintService[] {postscript};
			}
			public PrintService[] getPrintServices() {
				return new PrintService[] {postscript};
			}
			public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors,
					AttributeSet attributes) {
				// No multi-document service is offered.
				return new MultiDocPrintService[0];
			}
			public PrintService getDefaultPrintService() {
				return postscript;
			}
		});
	}

	/** A problem larger than one page: 30 typed-in mutants. */
	private void bigProblem() throws Exception {
		// The problem size is typed into the dialog that follows the choice.
		Gui.choose(frame, "File", "New...", "User Input");
		Gui.answer("30");
	}

	/** The pages that File > Print... hands to the printer job. */
	private Book book(Benzer frame) {
		return ((BenzerMenu) frame.getJMenuBar()).makeBook();
	}

	@Test
	public void printSendsEveryPageOfTheGrid() throws Exception {
		bigProblem();
		printed.reset();
		Gui.choose(frame, "File", "Print...");
		Dialog print = Gui.dialog("Print");
		SwingUtilities.invokeAndWait(() -> {
			// Runs inside invokeAndWait so the combo box and button are touched on the event
			// thread; the service is chosen by its name.
			Gui.find(print, JComboBox.class).get(0).setSelectedItem(postscript.getName());
			Gui.press(print, "Print");
		});
		// Lets the job started by Print finish before the buffer is read.
		Gui.idle();
		String document = printed.toString();
		// Each PostScript page opens with a "%%Page:" comment, so the split gives one piece more
		// than there are pages; two markers give three pieces, so 2. The -1 limit keeps trailing
		// empty pieces, so a marker at the very end still counts.
		int pages = document.split("%%Page:", -1).length - 1;
		assertTrue(pages > 1);
		assertEquals(book(frame).getNumberOfPages(), pages);
	}

	@Test
	public void previewShowsOneImagePerPageWithoutAbout() throws Exception {
		bigProblem();
		Gui.choose(frame, "File", "Print Preview");
		Dialog preview = Gui.dialog("Print Preview");
		// The preview dialog must be owned by the main frame.
		assertSame(frame, preview.getOwner());
		// Only labels with an icon are counted, so text-only labels do not add to the image total.
		int images = 0;
		for (JLabel label : Gui.find(preview, JLabel.class))
			if (label.getIcon() != null)
				images++;
		assertEquals(book(frame).getNumberOfPages(), images);
	}

	@Test
	public void pageSetupFormatIsUsedByPrint() throws Exception {
		// Opens the known problem from a CSV written into the rule's temporary folder.
		Gui.open(frame, Gui.write(folder.getRoot(), "known.csv", Gui.KNOWN));
		Gui.choose(frame, "File", "Page Setup...");
		Dialog setup = Gui.dialog("Page Setup");
		SwingUtilities.invokeAndWait(() -> {
			// doClick(0) selects the radio button with no pressed delay.
			for (JRadioButton b : Gui.find(setup, JRadioButton.class))
				if (b.getText().equals("Landscape"))
					b.doClick(0);
			Gui.press(setup, "OK");
		});
		Gui.idle();
		// The orientation chosen in Page Setup must reach the first page that makeBook builds.
		assertEquals(PageFormat.LANDSCAPE, book(frame).getPageFormat(0).getOrientation());
	}
}
