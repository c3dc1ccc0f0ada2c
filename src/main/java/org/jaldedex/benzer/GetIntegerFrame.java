/*
 * Opens a window with a slider for one integer setting, stored in a Properties object under
 * propertyName. The slider starts at the stored value or at defaultValue, and a change listener
 * mirrors its value in a label. Cancel closes the window without saving. Ok writes the value back
 * to the properties and, when a Solution is given, applies it: cell.size sets the increment, and
 * color.connect sets the overlap threshold as a fraction.
 */
package org.jaldedex.benzer;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class GetIntegerFrame extends JFrame {

	private static final long serialVersionUID = 1L;
	private JLabel valueLabel;
	private JPanel getIntegerPanel;
	private ChangeListener listener;

	public GetIntegerFrame(final Solution s, final Properties jbProperties, String title,
			final String propertyName, String defaultValue,  int minValue, int maxValue, int majorTick,
			int minorTick) {
		setTitle(title);
		
		// Throws NumberFormatException if the stored or default text is not an integer.
		int currentSize = Integer.valueOf(jbProperties.getProperty(propertyName, defaultValue)).intValue();
		
		Toolkit kit = Toolkit.getDefaultToolkit();
		Dimension screenSize = kit.getScreenSize();
		int screenHeight = screenSize.height;
		int screenWidth = screenSize.width;
		// The window is a quarter of the screen each way, placed at three eighths so it sits
		// centred.
		setSize(screenWidth / 4, screenHeight / 4);
		setLocation(3 * screenWidth / 8, 3 * screenHeight / 8);

		getIntegerPanel = new JPanel();
		// The listener reads valueLabel when the slider moves; the label is created further down,
		// before the window can be shown.
		listener = new ChangeListener() {
			public void stateChanged(ChangeEvent event) {
				JSlider source = (JSlider) event.getSource();
				valueLabel.setText(source.getValue() + "");
			}
		};

		final JSlider slider = new JSlider(minValue, maxValue, currentSize);
		slider.setPaintTicks(true);
		slider.setPaintLabels(true);
		slider.setMajorTickSpacing(majorTick);
		slider.setMinorTickSpacing(minorTick);
		slider.addChangeListener(listener);
		JPanel panel = new JPanel();
		panel.add(slider);

		getIntegerPanel.add(panel);

		Container contentPane = getContentPane();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		contentPane.setLayout(gridbag);

		// add slider
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(getIntegerPanel, c);
		contentPane.add(getIntegerPanel);

		// add value label
		valueLabel = new JLabel(String.valueOf(currentSize));
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		gridbag.setConstraints(valueLabel, c);
		contentPane.add(valueLabel);

		// add cancel button
		JButton cancelButton = new JButton("Cancel");
		// The buttons go in columns 0 and 2 of row 2, anchored to opposite sides.
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(cancelButton, c);
		contentPane.add(cancelButton);

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				dispose();
			}
		});

		// add Ok button
		JButton okButton = new JButton("Ok");
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.EAST;
		gridbag.setConstraints(okButton, c);
		contentPane.add(okButton);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The property is saved even when s is null; only the live update needs a
				// Solution.
				jbProperties.setProperty(propertyName, String.valueOf(slider.getValue()));
				if (s != null) {
					if (propertyName.equals("cell.size")) {
						s.setInc(slider.getValue());
					} else if (propertyName.equals("color.connect")) {
						// The slider gives a percentage, so 75 becomes an overlap threshold of
						// 0.75.
						s.setOverlapThreshold(slider.getValue()/100.0f);
					}
					// revalidate runs for any property name, including ones that change nothing on
					// s.
					s.revalidate();
				}
				dispose();
			}
		});
	}

}
