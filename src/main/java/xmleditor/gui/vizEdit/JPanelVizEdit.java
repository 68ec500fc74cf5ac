package xmleditor.gui.vizEdit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.CellRendererPane;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

import org.jdom2.Element;

import xmleditor.ObjectMaster;
import xmleditor.ObjectMasterFrame;
import xmleditor.config.LayoutPersistence;
import xmleditor.gui.controls.JTextFieldWithPrompt;
import xmleditor.lang.L;
import xmleditor.misc.Config;
import xmleditor.tree.FileTreeNode;
import xmleditor.tree.MyTreeCellRenderer;

/**
 * The elements of the document as boxes joined by lines. Boxes are dragged with the mouse, a double
 * click changes how the lines leave a box. Layouts are saved under a name and applied again.
 */
public class JPanelVizEdit extends JPanel {

	/** Lines leave at the left of the bottom edge and enter the child from the left (tree lines) */
	public static final int LINE_OUT_BOTTOM_LEFT = 0;
	/** Straight lines from the middle of the right edge to the middle of the child's left edge */
	public static final int LINE_OUT_RIGHT = 1;
	/** Straight lines from the middle of the bottom edge to the middle of the child's top edge */
	public static final int LINE_OUT_BOTTOM = 2;

	private static final int INDENT = 30;
	private static final int GAP = 8;
	private static final int MARGIN = 20;

	private ObjectMaster om;
	private MyTreeCellRenderer renderer;
	private CellRendererPane rendererPane = new CellRendererPane();

	Box rootBox = null;
	private List<Box> boxes = new ArrayList<Box>();
	private List<Layout> layouts = new ArrayList<Layout>();

	JComponent graph;
	JComboBox<String> jComboBoxLayouts = new JComboBox<String>();
	JButton jButtonApply = new JButton(L.get("VIZEDIT_APPLY"));
	JTextFieldWithPrompt jTextFieldName = new JTextFieldWithPrompt(L.get("VIZEDIT_LAYOUT_NAME"));
	JButton jButtonSave = new JButton(L.get("VIZEDIT_SAVE"));

	public JPanelVizEdit(ObjectMaster om) {
		this.om = om;
		renderer = new MyTreeCellRenderer(om, UIManager.getFont("Tree.font"), false);

		graph = new JComponent() {
			@Override
			protected void paintComponent(Graphics g) {
				paintGraph(g);
			}
		};
		graph.setOpaque(true);
		graph.setBackground(Color.WHITE);
		graph.setToolTipText(L.get("VIZEDIT_GRAPH_TT"));
		graph.add(rendererPane);
		MouseAdapter mouse = new MouseAdapter() {
			private Box dragged = null;
			private int dx, dy;

			@Override
			public void mousePressed(MouseEvent e) {
				dragged = getBoxAt(e.getX(), e.getY());
				if (dragged != null) {
					dx = e.getX() - dragged.x;
					dy = e.getY() - dragged.y;
				}
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				if (dragged != null) {
					dragged.x = Math.max(0, e.getX() - dx);
					dragged.y = Math.max(0, e.getY() - dy);
					graphChanged();
				}
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				dragged = null;
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				Box box = getBoxAt(e.getX(), e.getY());
				if (box != null && e.getClickCount() == 2) {
					box.modeLineOut = (Math.max(0, box.modeLineOut) + 1) % 3;
					graphChanged();
				}
			}
		};
		graph.addMouseListener(mouse);
		graph.addMouseMotionListener(mouse);

		jTextFieldName.setColumns(12);
		jButtonApply.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int index = jComboBoxLayouts.getSelectedIndex();
				if (index >= 0) {
					applyBox(layouts.get(index).rootBox, rootBox);
					graphChanged();
				}
			}
		});
		ActionListener save = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveLayout(jTextFieldName.getText().trim());
			}
		};
		jButtonSave.addActionListener(save);
		jTextFieldName.addActionListener(save);

		JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT));
		bar.add(new JLabel(L.get("VIZEDIT_LAYOUTS")));
		bar.add(jComboBoxLayouts);
		bar.add(jButtonApply);
		bar.add(jTextFieldName);
		bar.add(jButtonSave);

		setLayout(new BorderLayout());
		add(bar, BorderLayout.NORTH);
		add(new JScrollPane(graph), BorderLayout.CENTER);

		rebuild();
		refreshLayoutList();
	}

	/**
	 * Builds the boxes anew from the document; boxes of the same place in the element tree keep
	 * where they were.
	 */
	public void rebuild() {
		Box old = rootBox;
		boxes.clear();
		int[] nextY = {MARGIN};
		rootBox = createBox(om.getFileTreeManager().getDocument().getRootElement(), 0, 0, nextY);
		if (old != null) {
			applyBox(old, rootBox);
		}
		graphChanged();
	}

	private Box createBox(Element element, int indexInParent, int depth, int[] nextY) {
		Box box = new Box();
		box.node = new FileTreeNode(element);
		box.indexInParent = indexInParent;
		box.modeLineOut = LINE_OUT_BOTTOM_LEFT;
		List<Element> children = element.getChildren();
		prepareRenderer(box, children.isEmpty());
		box.x = MARGIN + depth * INDENT;
		box.y = nextY[0];
		nextY[0] += box.height + GAP;
		boxes.add(box);
		for (int i = 0; i < children.size(); i++) {
			box.childrenBoxes.add(createBox(children.get(i), i, depth + 1, nextY));
		}
		return box;
	}

	private void prepareRenderer(Box box, boolean leaf) {
		renderer.getTreeCellRendererComponent(null, box.node, false, true, leaf, 0, false);
		box.width = renderer.getWidth();
		box.height = renderer.getHeight();
	}

	/**
	 * Takes the places and line modes of a saved box tree, matching children by indexInParent.
	 */
	static void applyBox(Box from, Box to) {
		to.x = from.x;
		to.y = from.y;
		to.modeLineOut = from.modeLineOut;
		for (Box fromChild : from.childrenBoxes) {
			for (Box toChild : to.childrenBoxes) {
				if (toChild.indexInParent == fromChild.indexInParent) {
					applyBox(fromChild, toChild);
				}
			}
		}
	}

	private Box getBoxAt(int x, int y) {
		// the box painted last lies on top
		for (int i = boxes.size() - 1; i >= 0; i--) {
			Box box = boxes.get(i);
			if (x >= box.x && x < box.x + box.width && y >= box.y && y < box.y + box.height) {
				return box;
			}
		}
		return null;
	}

	private void graphChanged() {
		int width = 0, height = 0;
		for (Box box : boxes) {
			width = Math.max(width, box.x + box.width + MARGIN);
			height = Math.max(height, box.y + box.height + MARGIN);
		}
		graph.setPreferredSize(new Dimension(width, height));
		graph.revalidate();
		graph.repaint();
	}

	private void paintGraph(Graphics g) {
		g.setColor(graph.getBackground());
		g.fillRect(0, 0, graph.getWidth(), graph.getHeight());
		g.setColor(Color.GRAY);
		for (Box box : boxes) {
			for (Box child : box.childrenBoxes) {
				paintLine(g, box, child);
			}
		}
		for (Box box : boxes) {
			prepareRenderer(box, box.childrenBoxes.isEmpty());
			rendererPane.paintComponent(g, renderer, graph, box.x, box.y, box.width, box.height, true);
			g.setColor(Color.GRAY);
			g.drawRect(box.x - 1, box.y - 1, box.width + 1, box.height + 1);
		}
	}

	private void paintLine(Graphics g, Box box, Box child) {
		switch (box.modeLineOut) {
		case LINE_OUT_RIGHT:
			g.drawLine(box.x + box.width, box.y + box.height / 2, child.x, child.y + child.height / 2);
			break;
		case LINE_OUT_BOTTOM:
			g.drawLine(box.x + box.width / 2, box.y + box.height, child.x + child.width / 2, child.y);
			break;
		default:
			int x = box.x + INDENT / 2;
			int y = child.y + child.height / 2;
			g.drawLine(x, box.y + box.height, x, y);
			g.drawLine(x, y, child.x, y);
		}
	}

	/**
	 * The folder of the saved layouts, one file per layout name.
	 */
	public static File getLayoutsFolder() {
		return new File(Config.getSettingsFolder(), "layouts");
	}

	/**
	 * Saves the places of the boxes under the name and lists it in every open graph view.
	 */
	void saveLayout(String name) {
		if (name.isEmpty()) {
			return;
		}
		Layout layout = new Layout();
		layout.name = name;
		layout.rootBox = rootBox;
		File folder = getLayoutsFolder();
		folder.mkdirs();
		LayoutPersistence.save(new File(folder, name.replaceAll("[^\\w.-]", "_") + ".xml"), layout);
		ObjectMasterFrame.jPanelFiletabs.refreshAllVizEdits();
		jComboBoxLayouts.setSelectedItem(name);
	}

	/**
	 * Lists the layouts that the layouts folder holds; files that are no layout are left out.
	 */
	public void refreshLayoutList() {
		Object selected = jComboBoxLayouts.getSelectedItem();
		layouts.clear();
		jComboBoxLayouts.removeAllItems();
		File[] files = getLayoutsFolder().listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				Layout layout = LayoutPersistence.readLayout(file);
				if (layout != null) {
					layouts.add(layout);
					jComboBoxLayouts.addItem(layout.name);
				}
			}
		}
		if (selected != null) {
			jComboBoxLayouts.setSelectedItem(selected);
		}
		jButtonApply.setEnabled(!layouts.isEmpty());
	}
}
