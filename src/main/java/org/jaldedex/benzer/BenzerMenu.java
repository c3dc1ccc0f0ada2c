/*
 * Builds the application's menu bar and holds every menu handler, which create, load, save, print
 * and show a problem made of a population (henry) and a solution (samuel). The constructor first
 * reads settings from a properties file in the working directory on top of built-in defaults, then
 * sets up the help system, and only then builds the File, Edit, Solve, Tools, Color, Options and
 * Help menus. All handlers share the state kept in fields: the current population and solution,
 * the panel the solution draws into, the scroll pane that holds that panel on the frame's content
 * pane, the current file path and a few flags. Most menus carry a listener that works out which
 * items are enabled each time the menu opens, using those flags. Setting changes go into the
 * shared properties table and are often passed on to the solution through optionSet, and Exit
 * stores the table before ending the program.
 */
package org.jaldedex.benzer;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.filechooser.FileFilter;

import oracle.help.Help;
import oracle.help.library.helpset.HelpSet;

public class BenzerMenu extends JMenuBar {

    private static final long serialVersionUID = 1L;

    /**
     * Item fields are kept so that the menu listeners can enable or disable them when a menu
     * opens. They are assigned later in the constructor than the listeners that read them, which
     * works because no menu can open before the constructor has returned.
     */
    private JMenuItem        randomNewFileItem;
    private JMenuItem        inputNewFileItem;
    
    private JMenuItem        openFileItem;
    
    private JMenuItem        saveFileItem;
    private JMenuItem        saveAsFileItem;

    private JMenuItem        importFileItem;
    private JMenuItem        exportFileItem;

    private JMenuItem        printFileItem;
    private JMenuItem        printPreviewFileItem;
    private JMenuItem        pageSetupFileItem;
    
    private JMenuItem        exitFileItem;
    
    private JMenuItem        recombinantsEditItem;
    private JMenuItem        cliquesEditItem;
    
    private JMenuItem        shkurbaMutSolveItem;
    private JMenuItem        shkurbaDelSolveItem;
    private JMenuItem        solveProblemSolveItem;
    
    private JMenuItem        sortRecombinantsToolsItem;
    private JMenuItem        sortDeletionsToolsItem;
    private JMenuItem        cliquesDisplayToolsItem;
    
    private JMenuItem        greyscaleColorItem;
    private JMenu            MapColorMenu;
    private JMenuItem        rangeMapColorItem;
    private JMenuItem        countMapColorItem;
    private JMenuItem        numColorItem;
    private JMenuItem        invertColorItem;
    private JMenuItem        connectivityColorItem;
    
    private JMenuItem        colMoveOptionsItem;
    private JMenuItem        rowMoveOptionsItem;
    private JMenuItem        sizeOptionsItem;
    private JMenuItem        outsideRowLabelJustOptionsItem;
    private JMenuItem        centerRowLabelJustOptionsItem;
    private JMenuItem        insideRowLabelJustOptionsItem;
    private JMenuItem        outsideColLabelJustOptionsItem;
    private JMenuItem        centerColLabelJustOptionsItem;
    private JMenuItem        insideColLabelJustOptionsItem;
    
    private JMenuItem        benzerHelpItem;
    private JMenuItem        aboutHelpItem;
    
    /**
     * True only when the current problem has a path that Save may write to. A successful Open,
     * Save As and Export set it; New and Import clear it.
     */
    private boolean          fromFile = false;
    /**
     * Copies the population's own report after New, Open or Import. Most items are enabled only
     * while it is true, and the File menu listener tests it before reading problem.
     */
    private boolean          problemAvailable = false;
    /**
     * Set when the help set fails to load. The help object is then never built, and the Help menu
     * disables its contents item.
     */
    private boolean          disableHelp = false;

    /**
     * A relative name, so it resolves against the working directory both when it is read in the
     * constructor and when it is written on Exit.
     */
    static final String      propertiesFilename = "javaBenzer.properties";
    /**
     * Chained to defaultProperties, so a lookup that misses here falls through to the built-in
     * value and every key set below always has a value, even when the file is absent or only
     * partly filled. Handlers write changed settings into this table only.
     */
    private Properties       jbProperties;
    /**
     * Filled only in the constructor. Properties.store on Exit writes only the entries held in
     * jbProperties itself, so defaults that were never changed stay out of the saved file.
     */
    private Properties       defaultProperties = new Properties();

    /**
     * Built on the first About request and shown again on later ones.
     */
    private AboutDialog      dialog;

    /**
     * Created the first time Print or Page Setup runs, then reused. Page Setup replaces it with a
     * fresh job.
     */
    private PrinterJob       printJob = null;
    /**
     * Shared by Print, Page Setup and makeBook, so a format chosen in Page Setup also applies to
     * printing and preview.
     */
    private PageFormat       pageFormat = null;

    /**
     * Looked up under a help folder next to the Benzer class when the constructor loads the help
     * set.
     */
    static final String      helpsetName = "javaBenzerHelp.hs";
    static final String      helpsetLabel = "Help Contents";
    /**
     * Stays null when loading fails; addBook is called only when it is set.
     */
    HelpSet                  mainHS = null;
    Help                     _helpObject;

    /**
     * Current population, replaced by each New, Open and Import.
     */
    private Population       henry;
    /**
     * Current solution, built from henry. It is set to null before each new problem, so a failed
     * build leaves no earlier solution in place.
     */
    private Solution         samuel; 
    
    /**
     * Path last chosen in Open, Save As, Import or Export. Save writes to whatever it holds.
     */
    private String           fileName;

    private Benzer           parentFrame;
    
    /**
     * The frame's content pane. Each handler removes the previous scroll pane from it before
     * adding a new one.
     */
    private Container        desktop;
    private JScrollPane      scrollPane;
    /**
     * The panel the solution draws into. It is passed to the solution's drawing and editing
     * methods and serves as the parent of the file dialogs, and it is null until the first problem
     * is set up.
     */
    private JPanel           problem;
    
    /**
     * Order matters here: settings are loaded first, so the defaults and file values exist before
     * any handler reads them, and help is set up before the Help menu that depends on disableHelp.
     */
    public BenzerMenu(Benzer whosYourDaddy) {
    	
    	super();

    	parentFrame = whosYourDaddy;
    	
    	desktop = parentFrame.getContentPane();
    	
    	// Built-in values for every setting key this class reads. A properties file may override
    	// any subset of them.
    	defaultProperties.setProperty("cell.size",           "20"        );
    	defaultProperties.setProperty("color.available",     "yes"       );
    	defaultProperties.setProperty("color.connect",       "50"        );
    	defaultProperties.setProperty("color.invert",        "no"        );
    	defaultProperties.setProperty("color.mapping",       "range"     );
    	defaultProperties.setProperty("color.number",        "2"         );
    	defaultProperties.setProperty("label.col.justification",  "left"      );
    	defaultProperties.setProperty("label.row.justification",  "left"      );
    	defaultProperties.setProperty("move.direction",      "columns"   );
    	defaultProperties.setProperty("paper.size",          "letter"    );
        
    	// Reads fall back to the defaults above, while writes and the later store touch only this
    	// table.
    	jbProperties = new Properties(defaultProperties);

    	// Any failure to open, load or close is only printed to standard error, and startup goes
    	// on with whatever values have been read. The nested tries let close run even after load
    	// fails.
    	try {
    		FileInputStream is = new FileInputStream(propertiesFilename);
    		try {
    			jbProperties.load(is);
    		} catch (Exception e) {
    			System.err.println("Error reading properties. " + e.toString());
    		}
    		try {
    			is.close();
    		} catch (Exception e) {
    			System.err.println("Error closing file. " + e.toString());
    		}
    	} catch (Exception e) {
    		System.err.println("Error opening file. " + e.toString());
    	}
 
        // Attempt to load the help set
		try {
	        // If this throws, disableHelp stops the help object from being built and later
	        // disables the Help Contents item.
	        mainHS = new HelpSet(Benzer.class, "help/" + helpsetName);
		} catch(Exception e) {
		    System.err.println("Error, finding Help Set: " + helpsetName + ". " + e.toString());
		    disableHelp = true;
		}

        // create Help object, load the default backend actually linked into the source
		if (!disableHelp) {
			// When the browser class cannot be found, null is passed to the Help constructor in
			// its place.
			Class htmlBrowserClass = null;
			try {
				htmlBrowserClass = Class.forName("oracle.help.htmlBrowser.ICEBrowser");
			} catch(Exception e) {
				htmlBrowserClass = null;
				System.err.println("javaBenzer : Failed to load ICEBrowser");
			}
			_helpObject = new Help(htmlBrowserClass, false, true, false, true);
		
			// add helpset to help object
			if (mainHS != null) { _helpObject.addBook(mainHS); }       
		}

		// The File menu gets its items in the order the handlers below are added, with separators
		// between the groups.
		JMenu fileMenu = new JMenu("File");
		add(fileMenu);
		// Enabled states are worked out again on each opening from the current flags, so the
		// handlers never have to update them. Save needs a known path, Save As and Export need a
		// problem, and Print and Print Preview also need the panel to hold at least one component.
		fileMenu.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				saveFileItem.setEnabled       ( fromFile);
				saveAsFileItem.setEnabled     ( problemAvailable);
				exportFileItem.setEnabled     ( problemAvailable );
				// problemAvailable is tested first, so problem is read only after one of the New,
				// Open or Import handlers has created it.
				printFileItem.setEnabled      ( problemAvailable && problem.getComponentCount() > 0);
				printPreviewFileItem.setEnabled ( problemAvailable && problem.getComponentCount() > 0);
			}
			public void menuDeselected(MenuEvent e) { }
			public void menuCanceled(MenuEvent e) { }
		});

		// Random and User Input follow the same steps and differ only in the mode character passed
		// to Population and in an extra editing step for user input.
		JMenu newFileMenu = new JMenu("New...");
		fileMenu.add(newFileMenu);
		
		randomNewFileItem = new JMenuItem("Random");
		newFileMenu.add(randomNewFileItem);
		randomNewFileItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    System.out.println("File --> New --> Random");
				// The old view is removed before the new population is built, so it is gone even
				// when the new population reports no problem. The repaint clears the space it took
				// up.
				if (scrollPane != null) {
					desktop.remove(scrollPane);
					desktop.repaint();
				}
					
				// Clearing samuel first means that if building the Solution throws, samuel is null
				// in the finally block, so the call there throws and the catch prints its message
				// rather than drawing an older solution.
				samuel = null;
				henry = new Population(parentFrame, 'R');
				// The population itself decides whether a problem exists. When it reports none, no
				// panel is built and the content pane stays empty.
				problemAvailable = henry.problemAvailable();
			
				// A new problem has no file behind it, so Save stays disabled until Save As or
				// Export gives it a path.
				fromFile = false;
				if (problemAvailable) {
					// A fresh panel and scroll pane are made for every problem. 350 by 250 is only
					// the preferred size handed to layout.
					problem = new JPanel();		    		
					scrollPane = new JScrollPane (problem);
					scrollPane.setPreferredSize(new Dimension(350, 250));
		    		desktop.add(scrollPane);
		    		
		    		parentFrame.setVisible(true);
		    		
		        	// The finally block calls shkurbaMutants whether or not the Solution was
		        	// built, and a failure to build is caught and printed before it.
		        	try {
			        	try {
			        		samuel = new Solution(henry);
			        	} catch (Exception e1) {
			        		System.err.println("Unable to generate cliques: " + e1.toString());
			        	}
		        	} finally {
			        	try {
			        		samuel.shkurbaMutants(problem, jbProperties);
			        	} catch (Exception e1) {
			    		    System.err.println("Error -- no 'solution' object present...");
			        	}
		        	}
				}
			}
		});
		
		inputNewFileItem = new JMenuItem("User Input");
		newFileMenu.add(inputNewFileItem);
		inputNewFileItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    System.out.println("File --> New --> User Input");
				if (scrollPane != null) {
					desktop.remove(scrollPane);
					desktop.repaint();
				}
					
				samuel = null;
				// Mode 'U'. After the solution is built, editMutants runs on the panel before the
				// finally block draws. A failure in editMutants is reported on its own and does
				// not stop the drawing.
				henry = new Population(parentFrame, 'U');
				problemAvailable = henry.problemAvailable();
	    		
				fromFile = false;
				if (problemAvailable) {
					problem = new JPanel();		    		
					scrollPane = new JScrollPane (problem);
					scrollPane.setPreferredSize(new Dimension(350, 250));
		    		desktop.add(scrollPane);
		    		
		    		parentFrame.setVisible(true);
		    		
		        	// The inner catch covers both construction and editing, so an editing failure
		        	// is printed as an editing error and a construction failure as a clique error.
		        	try {
			    		try {			    			
							samuel = new Solution(henry);
		    		
							try {
								samuel.editMutants(problem, jbProperties);
							} catch (Exception e1) {
				    			System.err.println("Unable to edit mutants: " + e1.toString());
							}
						} catch (Exception e1) {
						    System.err.println("Unable to generate cliques: " + e1.toString());
						}
		        	} finally {
			        	try {
			        		samuel.shkurbaMutants(problem, jbProperties);
			        	} catch (Exception e1) {
			    		    System.err.println("Error -- no 'solution' object present...");
			        	}
		        	}
				}
			}
		});
		
		openFileItem = new JMenuItem("Open...");
		fileMenu.add(openFileItem);
		openFileItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    System.out.println("File --> New --> File Open");
				// The chooser starts in the working directory. The filter shows files whose names
				// end in .csv in any letter case, plus folders so the user can move between them.
				JFileChooser chooser = new JFileChooser(new File("."));
				FileFilter myFilter = new FileFilter() {
					public boolean accept(File f) {
						if (f.getName().toLowerCase().endsWith(".csv") || f.isDirectory()) {
							return true;
						}
						return false;
					}
					public String getDescription() {
						return "Comma Separated Values (Excel)";
					}
				};
				chooser.setFileFilter(myFilter);
				// The preselected name fills the chooser's file name field with the pattern shown.
				chooser.setSelectedFile( new File("*.csv"));

				// problem is still null when nothing has been loaded yet, and JFileChooser accepts
				// null as the parent.
				int result = chooser.showOpenDialog(problem);
				if (result == JFileChooser.APPROVE_OPTION) {
					// The path is recorded before the file is opened, so it stays set even when
					// reading fails.
					fileName = chooser.getSelectedFile().getPath();
					BufferedReader is;
					// If the reader cannot be opened, the outer catch reports it and the current
					// problem and view stay as they were.
					try {
						is = new BufferedReader(new FileReader(fileName));
						try {
							if (scrollPane != null) {
								desktop.remove(scrollPane);
								desktop.repaint();
							}
								
							samuel = null;
							// The old view is removed only after the file opened. Mode 'O' makes
							// Population read its part of the data from this reader.
							henry = new Population(parentFrame, 'O', is);
							problemAvailable = henry.problemAvailable();
				    		
							// Save is enabled only when the opened file yielded a problem, and
							// then it writes back to the same path.
							fromFile = problemAvailable;
							if (problemAvailable) {
								problem = new JPanel();		    		
								scrollPane = new JScrollPane (problem);
								scrollPane.setPreferredSize(new Dimension(350, 250));
					    		desktop.add(scrollPane);
					    		
					    		parentFrame.setVisible(true);
					    		
					        	try {
						    		try {
						    			// Solution reads on from the same reader where Population
						    			// stopped, so these two constructions must stay in this
						    			// order and share one reader.
						    			samuel = new Solution(is, henry);
									} catch (Exception e1) {
						    			System.err.println("Error reading solution: " + e1.toString());
									}
					        	} finally {
						        	try {
						        		samuel.shkurbaMutants(problem, jbProperties);
						        	} catch (Exception e1) {
						    		    System.err.println("Error -- no 'solution' object present...");
						        	}
					        	}
							}
						} catch (Exception e) {
			    			System.err.println("Error reading organisms: " + e.toString());
						}
						// The reader is closed whether or not reading succeeded, but only after
						// both the population and the solution have consumed it.
						try {
							is.close();
						} catch (Exception e) {
			    			System.err.println("Error closing file: " + e.toString());
						}
					} catch (Exception e) {
		    			System.err.println("Error opening file: " + e.toString());
					}
				}
			}
		});
		
		fileMenu.addSeparator();
		
		saveFileItem = new JMenuItem ("Save");
		fileMenu.add(saveFileItem);
		saveFileItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    System.out.println("File --> Save");
			    // Cliques are recomputed before writing when the solution reports that it has them
			    // and that they need rebuilding, so the file holds the current cliques. A failure
			    // there is printed and the save still goes on.
			    if (samuel != null && samuel.isCliquesAvailable() && samuel.getRebuildCliques()) {
			    	try {
						samuel.findCliques();
					} catch (Exception e1) {
		    			System.err.println("Error finding cliques: " + e1.toString());
					}
			    }
			    	
				PrintStream os;
				try {
					// FileOutputStream replaces any earlier content of the file at this path.
					os = new PrintStream(new FileOutputStream(fileName));
					try {
						samuel.write(os);
					} catch (Exception e) {
		    			System.err.println("Error saving problem: " + e.toString());
					}
					try {
						os.close();
					} catch (Exception e) {
		    			System.err.println("Error closing file: " + e.toString());
		    		}
				} catch (Exception e) {
	    			System.err.println("Error opening file: " + e.toString());
				}
			}
		});

		// Save As uses the same filter as Open but shows a save dialog and sets no preselected
		// name.
		saveAsFileItem = new JMenuItem("Save As...");
		fileMenu.add(saveAsFileItem);
		saveAsFileItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    System.out.println("File --> Save As");
				JFileChooser chooser = new JFileChooser(new File("."));
				FileFilter myFilter = new FileFilter() {
					public boolean accept(File f) {
						if (f.getName().toLowerCase().endsWith(".csv") || f.isDirectory()) {
							return true;
						}
						return false;
					}
					public String getDescription() {
						return "Comma Separated Values (Excel)";
					}
				};
				chooser.setFileFilter(myFilter);

				int result = chooser.showSaveDialog(problem);
				if (result == JFileChooser.APPROVE_OPTION) {
					fileName = chooser.getSelectedFile().getPath();
					// Set before writing, so later Save requests go to this path even if this
					// write fails.
					fromFile = true;
				    if (samuel != null && samuel.isCliquesAvailable() && samuel.getRebuildCliques()) {
				    	try {
							samuel.findCliques();
						} catch (Exception e1) {
			    			System.err.println("Error finding cliques: " + e1.toString());
						}
				    }
				    	
					PrintStream os;
					try {
						os = new PrintStream(new FileOutputStream(fileName));
						try {
							samuel.write(os);
						} catch (Exception e) {
			    			System.err.println("Error saving problem: " + e.toString());
						}
						try {
							os.close();
						} catch (Exception e) {
			    			System.err.println("Error closing file: " + e.toString());
			    		}
					} catch (Exception e) {
		    			System.err.println("Error opening file: " + e.toString());
					}
				}
			}
		});
		
		fileMenu.addSeparator();
		
		importFileItem = new JMenuItem("Import...");
		fileMenu.add(importFileItem);
		importFileItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    System.out.println("File --> Import (not yet functional)");
				JFileChooser chooser = new JFileChooser(new File("."));
				FileFilter myFilter = new FileFilter() {
					public boolean accept(File f) {
						if (f.getName().toLowerCase().endsWith(".csv") || f.isDirectory()) {
							return true;
						}
						return false;
					}
					public String getDescription() {
						return "Comma Separated Values (Excel)";
					}
				};
				chooser.setFileFilter(myFilter);
				chooser.setSelectedFile( new File("*.csv"));

				int result = chooser.showOpenDialog(problem);
				if (result == JFileChooser.APPROVE_OPTION) {
					// The old problem goes only once a file is chosen, so Cancel keeps it.
					if (scrollPane != null) {
						desktop.remove(scrollPane);
						desktop.repaint();
					}
						
					problem = new JPanel();		    		
					samuel = null;
					henry = null;
					fileName = chooser.getSelectedFile().getPath();
					BufferedReader is;
					try {
						is = new BufferedReader(new FileReader(fileName));
						try {
							// Only the population is read here. The solution is rebuilt below from
							// it; henry stays null when the file cannot be opened or read.
							henry = new Population(parentFrame, 'I', is);
						} catch (Exception e) {
			    			System.err.println("Error reading organisms: " + e.toString());
						}
						try {
							is.close();
						} catch (Exception e) {
			    			System.err.println("Error closing file: " + e.toString());
						}
					} catch (Exception e) {
		    			System.err.println("Error opening file: " + e.toString());
					}

		    		// The null test keeps a failed read from throwing here. problemAvailable then
		    		// becomes false, and the content pane stays empty because the old view was
		    		// already removed.
		    		problemAvailable = henry != null && henry.problemAvailable();
					// Save stays disabled after an import until Save As or Export, even though
					// fileName now holds the imported path.
					fromFile = false;
					if (problemAvailable) {
						problem = new JPanel();		    		
						scrollPane = new JScrollPane (problem);
						scrollPane.setPreferredSize(new Dimension(350, 250));
			    		desktop.add(scrollPane);
			    		
			    		parentFrame.setVisible(true);
			    		
			        	try {
				    		try {
					    		samuel = new Solution(henry);
							} catch (Exception e1) {
							    System.err.println("Unable to generate cliques: " + e1.toString());
							}
			        	} finally {
				        	try {
				        		samuel.shkurbaMutants(problem, jbProperties);
				        	} catch (Exception e1) {
				    		    System.err.println("Error -- no 'solution' object present...");
				        	}
			        	}
					}
				}
			}
		});
		
		exportFileItem = new JMenuItem("Export...");
		fileMenu.add(exportFileItem);
		exportFileItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    System.out.println("File --> Export");
				JFileChooser chooser = new JFileChooser(new File("."));
				FileFilter myFilter = new FileFilter() {
					public boolean accept(File f) {
						if (f.getName().toLowerCase().endsWith(".csv") || f.isDirectory()) {
							return true;
						}
						return false;
					}
					public String getDescription() {
						return "Comma Separated Values (Excel)";
					}
				};
				chooser.setFileFilter(myFilter);

				int result = chooser.showSaveDialog(problem);
				if (result == JFileChooser.APPROVE_OPTION) {
					fileName = chooser.getSelectedFile().getPath();
					// After an export, Save is enabled and aimed at the exported path.
					fromFile = true;
					PrintStream os;
					try {
						os = new PrintStream(new FileOutputStream(fileName));
						try {
							// Export writes through writeExport, while Save and Save As use write.
							samuel.writeExport(os);
						} catch (Exception e) {
			    			System.err.println("Error exporting problem: " + e.toString());
						}
						try {
							os.close();
						} catch (Exception e) {
			    			System.err.println("Error closing file: " + e.toString());
			    		}
					} catch (Exception e) {
		    			System.err.println("Error opening file: " + e.toString());
					}
				}
			}
		});
		
		fileMenu.addSeparator();
		
		printFileItem = new JMenuItem("Print...");
		fileMenu.add(printFileItem);
		printFileItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    System.out.println("File --> Print");
			    // Job and page format are created on first use and then kept, so a format set in
			    // Page Setup carries over to printing.
			    if (printJob == null) {
			    	printJob = PrinterJob.getPrinterJob();
			    }
			    if (pageFormat == null) {
			    	pageFormat = printJob.defaultPage();
			    }
			    // The print dialog is shown only when the panel has content, after the job has
			    // been handed the panel's pages. Cancelling it skips printing.
			    if (problem.getComponentCount() > 0) {
			    	// makeBook sizes the book from the current solution and page format before the
			    	// dialog appears. printDialog returns false when the user cancels.
			    	printJob.setPageable(makeBook());
			    	if (printJob.printDialog()) {
			    		try {
			    			printJob.print();
			    		} catch (PrinterException e) {
			    			System.err.println("Error printing page: " + e.toString());
			    		}
			    	}
				}
				return;
			}
		});

		printPreviewFileItem = new JMenuItem("Print Preview");
		fileMenu.add(printPreviewFileItem);
		printPreviewFileItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    System.out.println("File --> Print Preview");		
			    // Each page of the book is drawn by the book's own Printable into an image of the
			    // page's size; the images are shown one below the other.
			    Book book = makeBook();
			    // One column with as many rows as pages, and a 10-pixel vertical gap between
			    // pages.
			    JPanel pages = new JPanel(new GridLayout(0, 1, 0, 10));
			    for (int i = 0; i < book.getNumberOfPages(); i++) {
			    	PageFormat pf = book.getPageFormat(i);
			    	// PageFormat sizes are in units of 1/72 inch and are cast to int, one pixel
			    	// per unit, so a 612 by 792 letter page gives a 612 by 792 image, with any
			    	// fraction dropped.
			    	BufferedImage image = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(),
			    			BufferedImage.TYPE_INT_RGB);
			    	Graphics2D g2 = image.createGraphics();
			    	// A TYPE_INT_RGB image starts out black, so it is filled white first to look
			    	// like paper.
			    	g2.setColor(Color.white);
			    	g2.fillRect(0, 0, image.getWidth(), image.getHeight());
			    	try {
			    		// A page that fails to render is reported but still shown, with whatever
			    		// was drawn before the failure.
			    		book.getPrintable(i).print(g2, pf, i);
			    	} catch (PrinterException e) {
			    		System.err.println("Error previewing page: " + e.toString());
			    	}
			    	g2.dispose();
			    	pages.add(new JLabel(new ImageIcon(image)));
			    }
			    // Each request opens a new dialog owned by the frame, which is not modal by
			    // default and is disposed when closed.
			    JDialog preview = new JDialog(parentFrame, "Print Preview");
			    preview.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			    preview.getContentPane().add(new JScrollPane(pages));
			    preview.setSize(680, 720);
			    preview.setVisible(true);
			}
		});
		
		pageSetupFileItem = new JMenuItem("Page Setup...");
		fileMenu.add(pageSetupFileItem);
		pageSetupFileItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    System.out.println("File --> Page Setup");		
	    		// A fresh job is taken on each request. pageDialog hands back the format passed in
	    		// when cancelled and a changed copy when accepted, so pageFormat always holds a
	    		// usable format.
	    		printJob = PrinterJob.getPrinterJob();
	    		if (pageFormat == null) {
	    			pageFormat = printJob.defaultPage();
	    		}
	    		pageFormat = printJob.pageDialog(pageFormat);
			}
		});
		
		fileMenu.addSeparator();
		
		exitFileItem = new JMenuItem("Exit");
		fileMenu.add(exitFileItem);
		exitFileItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    System.out.println("File --> Exit");
				try {
					// Written on every Exit, replacing the file in the working directory with the
					// current settings.
					FileOutputStream os = new FileOutputStream(propertiesFilename);
					try {
						jbProperties.store(os, "javaBenzer Properties File");
					} catch (Exception e) {
		    			System.err.println("Error storing properties: " + e.toString());
					}
					try {
						os.close();
					} catch (Exception e) {
		    			System.err.println("Error closing file: " + e.toString());
		    		}
				} catch (Exception e) {
	    			System.err.println("Error opening file: " + e.toString());
				}
				
			    // The program ends even when saving the settings failed.
			    System.exit(0);
			}
		});
		
		JMenu editMenu = new JMenu("Edit");
		add(editMenu);
		// Editing recombinants needs only a problem, while editing cliques also needs a solution
		// that reports cliques.
		editMenu.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				recombinantsEditItem.setEnabled( problemAvailable );
				cliquesEditItem.setEnabled     ( problemAvailable && samuel != null && samuel.isCliquesAvailable() );
			}
			public void menuDeselected(MenuEvent e) { }
			public void menuCanceled(MenuEvent e) { }
		});

		recombinantsEditItem = new JMenuItem("Recombinants");
		editMenu.add(recombinantsEditItem);
		recombinantsEditItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    System.out.println("Edit --> Recombinants");
			    try {
			    	// Errors from editing, including a missing solution, are printed rather than
			    	// passed on.
			    	samuel.editMutants(problem, jbProperties);
			    } catch (Exception e) {
			    	System.err.println("Error calling editMutants: " + e.toString());
			    }
			}
		});
		cliquesEditItem = new JMenuItem("Cliques");
		editMenu.add(cliquesEditItem);
		cliquesEditItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    System.out.println("Edit --> Cliques");
			    try {
			    	samuel.editCliques(problem, jbProperties);
			    } catch (Exception e) {
			    	System.err.println("Error calling edit Cliques:" + e.toString());
			    }
			    // Repainted after editing, whether or not the edit succeeded.
			    problem.repaint();
			}
		});
		
		JMenu solveMenu = new JMenu("Solve");
		add(solveMenu);
		solveMenu.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				// Same rule as the Edit menu: the deletion step needs cliques to be available and
				// the other two need only a problem.
				shkurbaMutSolveItem.setEnabled    ( problemAvailable );
				shkurbaDelSolveItem.setEnabled    ( problemAvailable && samuel != null && samuel.isCliquesAvailable() );
				solveProblemSolveItem.setEnabled  ( problemAvailable );
			}
			public void menuDeselected(MenuEvent e) { }
			public void menuCanceled(MenuEvent e) { }
		});

		// Solve items are built from Actions. JMenu.add(Action) returns the item it creates, which
		// is kept so the menu listener can enable or disable it.
		Action shkurbaMutSolveAction = new AbstractAction("Shkurba (Mut)") {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent event) {
			    System.out.println("Solve --> Shkurba (Mut)");
        		try {
        			samuel.shkurbaMutants(problem, jbProperties);
	        	} catch (Exception e1) {
	        		System.err.println("Error -- no 'solution' object present...");
	        	}   
			}
		};
		// Runs the same call that draws every newly created or opened problem.
		shkurbaMutSolveItem = solveMenu.add(shkurbaMutSolveAction);

		Action shkurbaDelSolveAction = new AbstractAction("Shkurba (Del)") {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent event) {
			    System.out.println("Solve --> Shkurba (Del)");
			    try {
			    	samuel.shkurbaDeletions(problem, jbProperties);
			    } catch (Exception e) {
			    	System.err.println("Error calling shkurbaDeletions: " + e.toString());
			    }
			    problem.repaint();
			}
		};
		shkurbaDelSolveItem = solveMenu.add(shkurbaDelSolveAction);

		Action solveProblemSolveAction = new AbstractAction("Solve Problem") {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent event) {
			    System.out.println("Solve --> Solve Problem");
			    
			    try {
			    	// The panel is not repainted after solving.
			    	samuel.solveProblem();
			    } catch (Exception e) {
			    	System.err.println("Error calling solveProblem: " + e.toString());
			    }
			}
		};
		solveProblemSolveItem = solveMenu.add(solveProblemSolveAction);

		JMenu toolsMenu = new JMenu("Tools");
		add(toolsMenu);
		toolsMenu.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				// Sorting deletions needs cliques, while the other two tools need only a problem.
				sortRecombinantsToolsItem.setEnabled ( problemAvailable );
				sortDeletionsToolsItem.setEnabled    ( problemAvailable && samuel != null && samuel.isCliquesAvailable() );
				cliquesDisplayToolsItem.setEnabled   ( problemAvailable );
			}
			public void menuDeselected(MenuEvent e) { }
			public void menuCanceled(MenuEvent e) { }
		});

		Action sortRecombinantsToolsAction = new AbstractAction("Sort Recombinants") {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent event) {
			    System.out.println("Tools --> Sort Recombinants");
			    try {
			    	// The bounds come from the population size. With a population of 10 this calls
			    	// sortRecombinants(0, 8, 9), and any failure, including a missing population,
			    	// is printed.
			    	samuel.sortRecombinants(0, (henry.getNumber() - 2), (henry.getNumber() - 1) );
			    } catch (Exception e) {
			    	System.err.println("Error calling sortRecombinants: " + e.toString());
			    }
			    problem.repaint();
			}
		};
		sortRecombinantsToolsItem = toolsMenu.add(sortRecombinantsToolsAction);

		Action sortDeletionsToolsAction = new AbstractAction("Sort Deletions") {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent event) {
			    System.out.println("Tools --> Sort Deletions");
			    try {
			    	// With 4 deletions and a population of 10 this calls sortDeletions(0, 3, 9).
			    	samuel.sortDeletions(0, (samuel.getNumDel() - 1), (henry.getNumber() - 1) );
			    } catch (Exception e) {
			    	System.err.println("Error calling sortDeletions: " + e.toString());
			    }
			    problem.repaint();
			}
		};
		sortDeletionsToolsItem = toolsMenu.add(sortDeletionsToolsAction);

		cliquesDisplayToolsItem = new JMenuItem("Display Cliques");
		toolsMenu.add(cliquesDisplayToolsItem);
		cliquesDisplayToolsItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    System.out.println("Tools --> Display Cliques");
			    try {
			    	samuel.displayCliques(problem);
			    } catch (Exception e) {
			    	System.err.println("Error calling displayCliques: " + e.toString());
			    }
			}
		});

		JMenu colorMenu = new JMenu("Color");
		add(colorMenu);
		colorMenu.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				// Each opening sets the check box and the enabled state of the mapping, shades and
				// invert items from "color.available". The value "no" checks Greyscale and enables
				// those three items, and any other value clears the check and disables them.
				if (jbProperties.getProperty("color.available", "no").equals("no")) {
				    greyscaleColorItem.setSelected(true);
					MapColorMenu.setEnabled(true);
					numColorItem.setEnabled(true);
					invertColorItem.setEnabled(true);
				} else {
					greyscaleColorItem.setSelected(false);
					MapColorMenu.setEnabled(false);
					numColorItem.setEnabled(false);
					invertColorItem.setEnabled(false);
				}
			}
			public void menuDeselected(MenuEvent e) { }
			public void menuCanceled(MenuEvent e) { }
		});

		// A check box item flips its own selection before its listeners run, so isSelected already
		// gives the new state.
		greyscaleColorItem = new JCheckBoxMenuItem("Greyscale");
		colorMenu.add(greyscaleColorItem);
		greyscaleColorItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    System.out.print("Color --> ");
			    if (greyscaleColorItem.isSelected()) {
				    System.out.println("Greyscale");
				    // The setting is stored before the solution is told, so it survives even when
				    // the call below fails.
				    jbProperties.setProperty("color.available", "no");
				    try {
				    	samuel.setColor(false);
				    } catch (Exception e) {
				    	System.err.println("Error, unable to select greyscale: " + e.toString());
				    }
			    } else {
				    System.out.println("Color");
				    jbProperties.setProperty("color.available", "yes");
				    try {
				    	samuel.setColor(true);
				    } catch (Exception e) {
				    	System.err.println("Error, unable to select color: " + e.toString());
				    }
			    }
			}
		});

		MapColorMenu = new JMenu("Mapping...");
		colorMenu.add(MapColorMenu);
		MapColorMenu.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				// The item for the current mapping is disabled: "range" in any letter case
				// disables Map by range, and any other value disables Map by count.
				boolean mapRange = jbProperties.getProperty("color.mapping", "range").equalsIgnoreCase("range");
				rangeMapColorItem.setEnabled(!mapRange);
				countMapColorItem.setEnabled(mapRange);
			}
			public void menuDeselected(MenuEvent e) { }
			public void menuCanceled(MenuEvent e) { }
		});

		rangeMapColorItem = new JMenuItem("Map by range");
		MapColorMenu.add(rangeMapColorItem);
		rangeMapColorItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    System.out.println("Color --> Mapping --> Range");
			    jbProperties.setProperty("color.mapping", "range");
			    // optionSet hands the whole table to the solution only when one exists. Otherwise
			    // the new value is just stored for later problems.
			    if (samuel != null) {
			    	samuel.optionSet(jbProperties);
			    }
			}
		});
		countMapColorItem = new JMenuItem("Map by count");
		MapColorMenu.add(countMapColorItem);
		countMapColorItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    System.out.println("Color --> Mapping --> Count");
			    jbProperties.setProperty("color.mapping", "count");
			    if (samuel != null) {
			    	samuel.optionSet(jbProperties);
			    }
			}
		});
		numColorItem = new JMenuItem("Number of Shades");
		colorMenu.add(numColorItem);
		numColorItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    System.out.println("Color --> Number of Shades");
			    // A new frame is made on each request and given the current solution, the shared
			    // table, a title, the key "color.number", a fallback string and four integers,
			    // which are passed through as they are.
			    GetIntegerFrame SliderFrame = new GetIntegerFrame(samuel, jbProperties, 
			    		"Number of Shades", "color.number", "2", 2, 255, 50, 25);
			    SliderFrame.setVisible(true);
			}
		});
		invertColorItem = new JCheckBoxMenuItem("Invert Shades");
		colorMenu.add(invertColorItem);
		invertColorItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    System.out.print("Color --> ");
			    if (invertColorItem.isSelected()) {
				    System.out.println("Invert Shades");
				    // Only the stored property changes here.
				    jbProperties.setProperty("color.invert", "yes");
			    } else {
				    System.out.println("Normal Shades");
				    jbProperties.setProperty("color.invert", "no");
			    }
			}
		});

		connectivityColorItem = new JMenuItem("Connectivity Threshold");
		colorMenu.add(connectivityColorItem);
		connectivityColorItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    System.out.println("Color --> Connectivity Threshold");
			    // Same frame, aimed at the "color.connect" key with its own fallback and integers.
			    GetIntegerFrame SliderFrame = new GetIntegerFrame(samuel, jbProperties, 
			    		"Connectivity Threshold", "color.connect", "50", 0, 100, 20, 5);
			    SliderFrame.setVisible(true);
			}
		});

		JMenu optionsMenu = new JMenu("Options");
		add(optionsMenu);
		optionsMenu.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) { }
			public void menuDeselected(MenuEvent e) { }
			public void menuCanceled(MenuEvent e) { }
		});

        JMenu MoveOptionsMenu = new JMenu("Move...");
        optionsMenu.add(MoveOptionsMenu);
		MoveOptionsMenu.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
			    // "columns" in any letter case disables Move Columns and enables Move Rows, and
			    // any other value does the reverse.
			    boolean moveColumns = 
			    	jbProperties.getProperty("move.direction", "columns").equalsIgnoreCase("columns");
			    colMoveOptionsItem.setEnabled(!moveColumns);
				rowMoveOptionsItem.setEnabled(moveColumns);
			}
			public void menuDeselected(MenuEvent e) { }
			public void menuCanceled(MenuEvent e) { }
		});

		colMoveOptionsItem = new JMenuItem("Move Columns");
		// Alt+C. A disabled item ignores its accelerator, so the handlers below update the enabled
		// states at once instead of waiting for the menu to open again.
		colMoveOptionsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.ALT_MASK) );
		MoveOptionsMenu.add(colMoveOptionsItem);
		colMoveOptionsItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    System.out.println("Options --> Move --> Move Columns");
				jbProperties.setProperty("move.direction", "columns");
			    if (samuel != null) {
			    	samuel.optionSet(jbProperties);
			    }
			    // Re-read after the change so the accelerators match the new direction right away.
			    boolean moveColumns = 
			    	jbProperties.getProperty("move.direction", "columns").equalsIgnoreCase("columns");
			    colMoveOptionsItem.setEnabled(!moveColumns);
				rowMoveOptionsItem.setEnabled(moveColumns);
			}
		});

		rowMoveOptionsItem = new JMenuItem("Move Rows");
		// Alt+R, updated the same way as Move Columns.
		rowMoveOptionsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.ALT_MASK));
		MoveOptionsMenu.add(rowMoveOptionsItem);
		rowMoveOptionsItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    System.out.println("Options --> Move --> Move Rows");
				jbProperties.setProperty("move.direction", "rows");
			    if (samuel != null) {
			    	samuel.optionSet(jbProperties);
			    }
			    boolean moveColumns = 
			    	jbProperties.getProperty("move.direction", "columns").equalsIgnoreCase("columns");
			    colMoveOptionsItem.setEnabled(!moveColumns);
				rowMoveOptionsItem.setEnabled(moveColumns);
			}
		});

		sizeOptionsItem = new JMenuItem("Cell Size");
		optionsMenu.add(sizeOptionsItem);
		sizeOptionsItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    System.out.println("Options --> Cell Size");
			    // Same slider frame, aimed at the "cell.size" key.
			    GetIntegerFrame SliderFrame = new GetIntegerFrame(samuel, jbProperties, 
			    		"Cell Size", "cell.size", "15", 15, 50, 5, 5);
			    SliderFrame.setVisible(true);
			}
		});

	    JMenu rowLabelJustOptionsMenu = new JMenu("Row Label Justification...");
	    optionsMenu.add(rowLabelJustOptionsMenu);
		rowLabelJustOptionsMenu.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				// Each choice is disabled while it is the current one, compared in any letter
				// case. With "left" both flags are false, so Left is disabled and Center and Right
				// are enabled; "center" disables only Center, and "right" disables only Right.
				boolean centerJust = 
					jbProperties.getProperty("label.row.justification", "center").equalsIgnoreCase("center");
				boolean rightJust = 
					jbProperties.getProperty("label.row.justification", "right").equalsIgnoreCase("right");
				outsideRowLabelJustOptionsItem.setEnabled(centerJust || rightJust);
				centerRowLabelJustOptionsItem.setEnabled(!centerJust);
				insideRowLabelJustOptionsItem.setEnabled(!rightJust);
			}
			public void menuDeselected(MenuEvent e) { }
			public void menuCanceled(MenuEvent e) { }
		});

		outsideRowLabelJustOptionsItem = new JMenuItem("Left");
		rowLabelJustOptionsMenu.add(outsideRowLabelJustOptionsItem);
		outsideRowLabelJustOptionsItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    System.out.println("Options --> Row Label Justification --> Left");
				jbProperties.setProperty("label.row.justification", "left");
			    if (samuel != null) {
			    	samuel.optionSet(jbProperties);
			    }
			}
		});

		insideRowLabelJustOptionsItem = new JMenuItem("Right");
		rowLabelJustOptionsMenu.add(insideRowLabelJustOptionsItem);
		insideRowLabelJustOptionsItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    System.out.println("Options --> Row Label Justification --> Right");
				jbProperties.setProperty("label.row.justification", "right");
			    if (samuel != null) {
			    	samuel.optionSet(jbProperties);
			    }
			}
		});

		centerRowLabelJustOptionsItem = new JMenuItem("Center");
		rowLabelJustOptionsMenu.add(centerRowLabelJustOptionsItem);
		centerRowLabelJustOptionsItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    System.out.println("Options --> Row Label Justification --> Center");
				jbProperties.setProperty("label.row.justification", "center");
			    if (samuel != null) {
			    	samuel.optionSet(jbProperties);
			    }
			}
		});

	    JMenu colLabelJustOptionsMenu = new JMenu("Col Label Justification...");
	    optionsMenu.add(colLabelJustOptionsMenu);
		colLabelJustOptionsMenu.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				// The same rule as the row labels, applied to "label.col.justification".
				boolean centerJust = 
					jbProperties.getProperty("label.col.justification", "center").equalsIgnoreCase("center");
				boolean rightJust = 
					jbProperties.getProperty("label.col.justification", "right").equalsIgnoreCase("right");
				outsideColLabelJustOptionsItem.setEnabled(centerJust || rightJust);
				centerColLabelJustOptionsItem.setEnabled(!centerJust);
				insideColLabelJustOptionsItem.setEnabled(!rightJust);
			}
			public void menuDeselected(MenuEvent e) { }
			public void menuCanceled(MenuEvent e) { }
		});

		outsideColLabelJustOptionsItem = new JMenuItem("Left");
		colLabelJustOptionsMenu.add(outsideColLabelJustOptionsItem);
		outsideColLabelJustOptionsItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    System.out.println("Options --> Col Label Justification --> Left");
				jbProperties.setProperty("label.col.justification", "left");
			    if (samuel != null) {
			    	samuel.optionSet(jbProperties);
			    }
			}
		});

		insideColLabelJustOptionsItem = new JMenuItem("Right");
		colLabelJustOptionsMenu.add(insideColLabelJustOptionsItem);
		insideColLabelJustOptionsItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    System.out.println("Options --> Col Label Justification --> Right");
				jbProperties.setProperty("label.col.justification", "right");
			    if (samuel != null) {
			    	samuel.optionSet(jbProperties);
			    }
			}
		});

		centerColLabelJustOptionsItem = new JMenuItem("Center");
		colLabelJustOptionsMenu.add(centerColLabelJustOptionsItem);
		centerColLabelJustOptionsItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    System.out.println("Options --> Col Label Justification --> Center");
				jbProperties.setProperty("label.col.justification", "center");
			    if (samuel != null) {
			    	samuel.optionSet(jbProperties);
			    }
			}
		});
		
		JMenu helpMenu = new JMenu("Help");
		add(helpMenu);
		helpMenu.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				// Follows the flag set when the help set was loaded, read again on each opening.
				benzerHelpItem.setEnabled(!disableHelp);
			}
			public void menuDeselected(MenuEvent e) { }
			public void menuCanceled(MenuEvent e) { }
		});

		benzerHelpItem = new JMenuItem("Help Contents");
		helpMenu.add(benzerHelpItem);
		benzerHelpItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				_helpObject.showNavigatorWindow();
			}
		});

		aboutHelpItem = new JMenuItem("About");
		helpMenu.add(aboutHelpItem);
		aboutHelpItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    System.out.println("Help --> About");
				// Built once on the first request, then shown again on later ones.
				if (dialog == null) {
					dialog = new AboutDialog(parentFrame);
				}
				dialog.setVisible(true);
			}
		});
    }
	
    /**
     * Builds a one-section book in which the solution's active panel is printed pageCount times,
     * all with the same page format. When no format exists yet, it takes the default page of a job
     * it does not keep, and stores that format in pageFormat.
     */
    public Book makeBook() {
    	if (pageFormat == null) {
			PrinterJob printJob = PrinterJob.getPrinterJob();
    		pageFormat = printJob.defaultPage();
    	}
    	
    	Book book = new Book();
    	// The page count is worked out from this menu bar's Graphics and the chosen format, so it
    	// depends on a solution being present.
    	int pageCount = samuel.getPageCount((Graphics2D)getGraphics(), pageFormat);
		book.append(samuel.activePanel(), pageFormat, pageCount);
		
		return book;
    }
}
