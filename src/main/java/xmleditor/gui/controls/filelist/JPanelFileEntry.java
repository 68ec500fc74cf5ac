/*
 * One row of the file list: it shows a path, a status text and a remove button, opens the path
 * through ObjectMasterFrame's file tab panel on a mouse press, and highlights while the pointer is
 * over it. JPanelFileList creates one row per path and later pushes status through applyStatus.
 * The remove button hands the path to the listener given at construction, then asks the
 * recent-files panel to rebuild.
 */
package xmleditor.gui.controls.filelist;

import com.obtavio.misc.GuiUtils;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import xmleditor.ObjectMasterFrame;
import xmleditor.gui.JPanelRecent;
import xmleditor.lang.L;

public class JPanelFileEntry extends javax.swing.JPanel {

	private String filepath;
	/**
	 * Shared by all rows and fetched from GuiUtils only once, by the first row constructed.
	 */
	private static Color hoverBackground = null;
	private Color defaultBackground;
	private IFileListListener listener;

	public JPanelFileEntry(IFileListListener listener, String filepath) {
		this.listener = listener;
		this.filepath = filepath;

		// Read before initComponents paints this panel white, so it holds the inherited default
		// background, which the hover listener restores on exit.
		defaultBackground = getBackground();
		if     (hoverBackground == null) {
			hoverBackground = GuiUtils.getDefaultFocusColor();
		}
		
		initComponents();
		// Clears the designer placeholder text until a status arrives.
		jLabelStatus.setText("");
		jLabelFile  .setText(filepath);
		
		initLang();
		initMouseOver();
	}

	private void initLang() {
		jButtonRemove.setToolTipText(L.get("REMOVE"));
	}

	/**
	 * A null status (file exists but file info is off) leaves the label empty and the tooltip
	 * showing only the path. Otherwise the tooltip gets a second line with the localized info
	 * label, a colon and the status. The HTML wrapper lets the line break render in the tooltip.
	 */
	public void applyStatus(String status) {
		jLabelStatus.setText(status);
		String tooltip = "<html>" + jLabelFile.getText();
		if (status != null) {
			tooltip += "<br/>" + L.get("RECENT_FILE_INFO") + ": " + status;
		}
		tooltip += "</html>";
		jLabelFile  .setToolTipText(tooltip);
		jPanelFileEntry.setToolTipText(tooltip);
	}

	/**
	 * Hover is tracked on the inner panel; the label forwards its own enter and exit events here,
	 * so the highlight stays while the pointer is over the text.
	 */
	private void initMouseOver() {
		jPanelFileEntry.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				jPanelFileEntry.setBackground(hoverBackground);
			}
			public void mouseExited(MouseEvent e) {
				jPanelFileEntry.setBackground(defaultBackground);
			}
		});
	}

	private void openFile() {
		ObjectMasterFrame.jPanelFiletabs.openFile(filepath);
	}

	@SuppressWarnings("unchecked")
    private void initComponents() {

        jPanelPush = new javax.swing.JPanel();
        jPanelFileEntry = new javax.swing.JPanel();
        jLabelFile = new javax.swing.JLabel();
        jLabelStatus = new javax.swing.JLabel();
        jButtonRemove = new javax.swing.JButton();
        jPanelWhiteSpace = new javax.swing.JPanel();

        setBackground(new java.awt.Color(255, 255, 255));
        setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        // Width is unbounded but height is capped at 33, so the vertical BoxLayout of the list
        // stretches rows sideways without making them taller.
        setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 33));
        setPreferredSize(new java.awt.Dimension(410, 33));
        setLayout(new java.awt.GridBagLayout());

        jPanelFileEntry.setFocusable(false);
        jPanelFileEntry.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jPanelFileEntryMousePressed(evt);
            }
        });
        jPanelFileEntry.setLayout(new java.awt.GridBagLayout());

        jLabelFile.setText("FILENAME");
        // Because the label has its own mouse listeners, Swing delivers presses over it to the
        // label rather than to jPanelFileEntry, so the label needs its own press handler to open
        // the file.
        jLabelFile.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jLabelFileMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                jLabelFileMouseExited(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jLabelFileMousePressed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 8, 0, 0);
        jPanelFileEntry.add(jLabelFile, gridBagConstraints);

        javax.swing.GroupLayout jPanelPushLayout = new javax.swing.GroupLayout(jPanelPush);
        jPanelPush.setLayout(jPanelPushLayout);
        jPanelPushLayout.setHorizontalGroup(
            jPanelPushLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanelPushLayout.setVerticalGroup(
            jPanelPushLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        // An empty stretching filler that shares the spare width with the label and keeps status
        // and button at the right edge.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.weightx = 1.0;
        jPanelFileEntry.add(jPanelPush, gridBagConstraints);

        jLabelStatus.setText("#status#");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        jPanelFileEntry.add(jLabelStatus, gridBagConstraints);

        jButtonRemove.setText("x");
        jButtonRemove.setBorderPainted(false);
        jButtonRemove.setMargin(new java.awt.Insets(0, 12, 0, 12));
        jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRemoveActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        jPanelFileEntry.add(jButtonRemove, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 2);
        add(jPanelFileEntry, gridBagConstraints);

        // A 1 pixel high white strip on the second grid row, separating this row from the next.
        jPanelWhiteSpace.setBackground(new java.awt.Color(255, 255, 255));
        jPanelWhiteSpace.setPreferredSize(new java.awt.Dimension(0, 1));

        javax.swing.GroupLayout jPanelWhiteSpaceLayout = new javax.swing.GroupLayout(jPanelWhiteSpace);
        jPanelWhiteSpace.setLayout(jPanelWhiteSpaceLayout);
        jPanelWhiteSpaceLayout.setHorizontalGroup(
            jPanelWhiteSpaceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanelWhiteSpaceLayout.setVerticalGroup(
            jPanelWhiteSpaceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        add(jPanelWhiteSpace, gridBagConstraints);
    }

    /**
     * Forwards the event unchanged, with the label's coordinates; the hover listener ignores the
     * position, so only the background switch matters.
     */
    private void jLabelFileMouseEntered(java.awt.event.MouseEvent evt) {
        jPanelFileEntry.dispatchEvent(evt);
    }

    private void jLabelFileMouseExited(java.awt.event.MouseEvent evt) {
        jPanelFileEntry.dispatchEvent(evt);
    }

    /**
     * The listener removes the path first, so the following refresh rebuilds the list without it.
     * This listener is the one the owning list held when this row was created.
     */
    private void jButtonRemoveActionPerformed(java.awt.event.ActionEvent evt) {
    	listener.remove(filepath);
    	JPanelRecent.INSTANCE.refreshList();
    }

    private void jPanelFileEntryMousePressed(java.awt.event.MouseEvent evt) {
    	openFile();
    }

    private void jLabelFileMousePressed(java.awt.event.MouseEvent evt) {
    	openFile();
    }

    // Variables declaration - do not modify
    private javax.swing.JButton jButtonRemove;
    private javax.swing.JLabel jLabelFile;
    private javax.swing.JLabel jLabelStatus;
    private javax.swing.JPanel jPanelFileEntry;
    private javax.swing.JPanel jPanelPush;
    private javax.swing.JPanel jPanelWhiteSpace;
    // End of variables declaration
}
