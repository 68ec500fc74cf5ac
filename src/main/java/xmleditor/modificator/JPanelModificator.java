package xmleditor.modificator;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdom2.Content;
import org.jdom2.Element;

import xmleditor.ObjectMaster;
import xmleditor.interfaces.IConfigListener;
import xmleditor.lang.L;
import xmleditor.misc.Config;
import xmleditor.tree.FileTreeNode;

/**
 * Empties or removes, in bulk, the checked kinds of content of the element selected in the tree of
 * the frame's current file (its root element when no element is selected), through that file's
 * UndoManager.cleanContentSelective.
 */
public class JPanelModificator extends JPanel implements IConfigListener {

	// Config keys of the check boxes, in the order of cleanContentSelective's flags.
	private static final String[] CONFIG_KEYS = { "modificatorRecursive", "modificatorRemove",
			"modificatorAttributes", "modificatorElements", "modificatorText", "modificatorComments",
			"modificatorCdata", "modificatorPi" };

	// Lang keys of the check boxes, same order.
	private static final String[] LANG_KEYS = { "MODIFICATOR_RECURSIVE", "MODIFICATOR_REMOVE",
			"MODIFICATOR_ATTRIBUTES", "MODIFICATOR_ELEMENTS", "MODIFICATOR_TEXT", "MODIFICATOR_COMMENTS",
			"MODIFICATOR_CDATA", "MODIFICATOR_PI" };

	// Defaults when unset: empty the values in the whole subtree, keep the structure.
	private static final boolean[] DEFAULTS = { true, false, true, false, true, true, true, true };

	JFrameModificator frame;

	JLabel jLabelInfo = new JLabel();

	JLabel jLabelAppliesTo = new JLabel();

	JCheckBox[] checkBoxes = new JCheckBox[CONFIG_KEYS.length];

	JButton jButtonRun = new JButton();

	private float baseFontSize;

	// ----------------------------------------------------------------

	public JPanelModificator(JFrameModificator frame) {
		this.frame = frame;

		initComponents();

		for (int i = 0; i < checkBoxes.length; i++)
			checkBoxes[i].setSelected(Config.getBooleanProperty(CONFIG_KEYS[i], DEFAULTS[i]));

		// The selection in the tree changes while this window is in the background, so the label
		// is brought up to date whenever the window comes to the front.
		frame.addWindowFocusListener(new WindowAdapter() {

			@Override
			public void windowGainedFocus(WindowEvent e) {
				resetForIsSelected();
			}
		});

		baseFontSize = jButtonRun.getFont().getSize2D();
		updateForGuiSettings();
		resetForIsSelected();
	}

	// ----------------------------------------------------------------

	public void handleClose() {
		for (int i = 0; i < checkBoxes.length; i++)
			Config.setBooleanProperty(CONFIG_KEYS[i], checkBoxes[i].isSelected());
	}

	// ----------------------------------------------------------------

	/**
	 * Shows the elements the next run applies to; nothing to run on when no file is open.
	 */
	public void resetForIsSelected() {
		ObjectMaster om = frame.getCurrentObjectMaster();
		jButtonRun.setEnabled(om != null);
		if (om == null) {
			jLabelAppliesTo.setText(" ");
			return;
		}

		StringBuilder names = new StringBuilder();
		for (Element element : getTargetElements(om)) {
			if (names.length() > 0)
				names.append(", ");
			names.append(element.getQualifiedName());
		}
		jLabelAppliesTo.setText(L.get("MODIFICATOR_APPLIES_TO", names.toString()));
	}

	// ----------------------------------------------------------------

	@Override
	public void updateForGuiSettings() {
		float size = (float) (baseFontSize * Config.getFontFactor());
		List<JComponent> components = new ArrayList<JComponent>();
		components.add(jLabelInfo);
		components.add(jLabelAppliesTo);
		components.add(jButtonRun);
		for (JCheckBox checkBox : checkBoxes)
			components.add(checkBox);
		for (JComponent component : components)
			component.setFont(component.getFont().deriveFont(size));
	}

	// ----------------------------------------------------------------

	/**
	 * The elements selected in the tree; the root element when the selection holds none.
	 */
	private List<Element> getTargetElements(ObjectMaster om) {
		List<Element> elements = new ArrayList<Element>();
		if (om.getJPanelTree() != null) {
			for (FileTreeNode node : om.getJPanelTree().getSelectedTreeNodesSet()) {
				Content content = node.getContent();
				if (content instanceof Element)
					elements.add((Element) content);
			}
		}
		if (elements.isEmpty())
			elements.add(om.getFileTreeManager().getDocument().getRootElement());
		return elements;
	}

	// ----------------------------------------------------------------

	void doRun() {
		ObjectMaster om = frame.getCurrentObjectMaster();
		if (om == null)
			return;

		int actionsCount = om.getFileTreeManager().getUndoManager().getActionsCount();
		for (Element element : getTargetElements(om)) {
			om.getFileTreeManager().getUndoManager().cleanContentSelective(element,
					checkBoxes[0].isSelected(), checkBoxes[1].isSelected(), checkBoxes[2].isSelected(),
					checkBoxes[3].isSelected(), checkBoxes[4].isSelected(), checkBoxes[5].isSelected(),
					checkBoxes[6].isSelected(), checkBoxes[7].isSelected());
		}

		// Marks unsaved changes and rebuilds the tree and the text view, when anything changed.
		if (om.getFileTreeManager().getUndoManager().getActionsCount() != actionsCount)
			om.getFileTreeManager().documentChanged();
		resetForIsSelected();
	}

	// ----------------------------------------------------------------

	private void initComponents() {
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		JPanel jPanelTop = new JPanel(new GridLayout(0, 1));
		jLabelInfo.setText(L.get("MODIFICATOR_INFO"));
		jPanelTop.add(jLabelInfo);
		jPanelTop.add(jLabelAppliesTo);
		add(jPanelTop, BorderLayout.NORTH);

		JPanel jPanelFlags = new JPanel(new GridLayout(0, 2));
		jPanelFlags.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
		for (int i = 0; i < checkBoxes.length; i++) {
			checkBoxes[i] = new JCheckBox(L.get(LANG_KEYS[i]));
			jPanelFlags.add(checkBoxes[i]);
		}
		add(jPanelFlags, BorderLayout.CENTER);

		JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		jButtonRun.setText(L.get("MODIFICATOR_RUN"));
		jButtonRun.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				doRun();
			}
		});
		jPanelButtons.add(jButtonRun);
		add(jPanelButtons, BorderLayout.SOUTH);
	}
}
