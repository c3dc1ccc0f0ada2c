package org.jaldedex.benzer;

import javax.swing.JFrame;

/**
 * The main window. Its menu bar, BenzerMenu, holds the problem and shows it in this frame's
 * content pane.
 */
public class Benzer extends JFrame {

	private static final long serialVersionUID = 1L;

	public Benzer() {
		super("javaBenzer");
		setJMenuBar(new BenzerMenu(this));
		// Large enough for a small grid with its key beside it.
		setSize(800, 500);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	public static void main(String[] args) {
		Benzer frame = new Benzer();
		frame.setVisible(true);
	}
}
