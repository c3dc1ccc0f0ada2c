/*
 * Builds a modal about box for the Benzer window. An HTML label fills the centre, and an Ok button
 * in a bottom panel hides the dialog. The constructor sets the dialog's size before centring it on
 * the screen.
 */
package org.jaldedex.benzer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	final String VERSION = "Version 5.5.02";
	final String RELEASEDATE = "July 2014";

	public AboutDialog(Benzer owner) {
		// Passing true makes the dialog modal, so showing it blocks input to the owner window
		// until it is hidden.
		super(owner, "About javaBenzer", true);
		Container contentPane = getContentPane();

		// display text
		contentPane.add(new JLabel("<html><center><h1>javaBenzer Cluster Analysis</h1>" + "<br>"
				+ VERSION + "<br>" + RELEASEDATE + "<br>"
				+ "<br>By Alex Example and Sam Q. Sample<br><br>" + "With assistance from<br>"
				+ "Robin Placeholder and Pat Sample" + "</center></html>"), BorderLayout.CENTER);

		// add the 'ok' button
		JButton ok = new JButton("Ok");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Hiding rather than disposing keeps the dialog built, so the same instance can be
				// shown again.
				setVisible(false);
			}
		});

		JPanel panel = new JPanel();
		panel.add(ok);

		contentPane.add(panel, BorderLayout.SOUTH);

		// Locate dialog on screen
		Toolkit kit = Toolkit.getDefaultToolkit();
		Dimension screenSize = kit.getScreenSize();
		int screenHeight = screenSize.height;
		int screenWidth = screenSize.width;

		// The size must be set first, because the centring below reads getWidth and getHeight.
		setSize(350, 400);
		// Centres the dialog on screen.
		setLocation((screenWidth - getWidth()) / 2, (screenHeight - getHeight()) / 2);
	}
}
