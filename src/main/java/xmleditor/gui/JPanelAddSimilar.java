package xmleditor.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.jdom2.Attribute;
import org.jdom2.Element;

import xmleditor.ObjectMaster;
import xmleditor.lang.L;
import xmleditor.tree.FileTreeNode;

/**
 * Edit tab that adds after the selected element a similar one: same name, same attribute names,
 * empty values.
 */
public class JPanelAddSimilar extends JPanel {

	private ObjectMaster om;
	private JButton jButtonAdd = new JButton();

	public JPanelAddSimilar(ObjectMaster om) {
		super(new BorderLayout());
		this.om = om;
		JLabel jLabelInfo = new JLabel("<html>" + L.get("ADD_SIMILAR_INFO") + "</html>");
		jButtonAdd.setText(L.get("ADD_SIMILAR_BUTTON"));
		jButtonAdd.addActionListener(e -> addSimilar());
		JPanel jPanelButton = new JPanel(new FlowLayout(FlowLayout.LEFT));
		jPanelButton.add(jButtonAdd);
		add(jLabelInfo, BorderLayout.NORTH);
		add(jPanelButton, BorderLayout.CENTER);
	}

	/**
	 * Switched off for big files.
	 */
	public void setAktivated(boolean aktivated) {
		jButtonAdd.setEnabled(aktivated);
	}

	/**
	 * Adds the similar element after the selected one; the root has no sibling and is refused.
	 */
	public void addSimilar() {
		Element element = null;
		for (FileTreeNode node : om.getJPanelTree().getSelectedTreeNodesSet()) {
			if (node.getContent() instanceof Element) {
				element = (Element) node.getContent();
				break;
			}
		}
		if (element == null || element.getParentElement() == null) {
			JOptionPane.showMessageDialog(this, L.get("ADD_SIMILAR_SELECT_ELEMENT"));
			return;
		}
		Element similar = new Element(element.getName(), element.getNamespace());
		for (Attribute attribute : element.getAttributes()) {
			similar.setAttribute(new Attribute(attribute.getName(), "", attribute.getNamespace()));
		}
		Element parent = element.getParentElement();
		parent.addContent(parent.indexOf(element) + 1, similar);
		om.getFileTreeManager().documentChanged();
		om.getJPanelTree().selectContent(similar);
	}
}
