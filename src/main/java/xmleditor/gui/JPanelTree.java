/*
 * Shows the open document as a Swing tree under a hidden root, with one FileTreeNode per JDOM
 * content and whitespace-only text inside elements left out. rebuild() records which content
 * objects were expanded or selected and builds a new model from the document. It then expands and
 * reselects the nodes that wrap those same objects. selectContent and getSelectedTreeNodesSet map
 * between content and nodes by walking the model or the selection. The constructor calls rebuild()
 * once, so the file tree manager of om must already hold a document.
 */
package xmleditor.gui;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.jdom2.CDATA;
import org.jdom2.Content;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.Text;

import xmleditor.ObjectMaster;
import xmleditor.misc.Config;
import xmleditor.tree.FileTreeNode;
import xmleditor.tree.MyTreeCellRenderer;

/**
 * The tree view: one FileTreeNode per content of the document under a hidden root.
 */
public class JPanelTree extends JPanel {

	private ObjectMaster om;
	private JTree jTree;

	public JPanelTree(ObjectMaster om) {
		super(new BorderLayout());
		this.om = om;
		jTree = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode()));
		jTree.setRootVisible(false);
		jTree.setShowsRootHandles(true);
		// Rows take the height the renderer computes.
		jTree.setRowHeight(0);
		jTree.setCellRenderer(new MyTreeCellRenderer(om, null, true));
		jTree.putClientProperty("JTree.lineStyle", om.getFileTreeManager().getShowLines() ? "Angled" : "None");
		Font font = UIManager.getFont("Tree.font");
		if (font != null) {
			jTree.setFont(font.deriveFont((float) (font.getSize2D() * Config.getFontFactor())));
		}
		add(new JScrollPane(jTree), BorderLayout.CENTER);
		rebuild();
	}

	public JTree getTree() {
		return jTree;
	}

	/**
	 * Builds the tree anew from the document. Nodes whose content was expanded or selected before
	 * are so again; a new document shows its first two levels.
	 */
	public void rebuild() {
		// Content is kept by identity because the new nodes wrap the same JDOM objects, so a
		// node's state carries over only when its content object is still in the document.
		Set<Content> expanded = Collections.newSetFromMap(new IdentityHashMap<>());
		// getExpandedDescendants gives null when the root path is not expanded, such as before the
		// first build, hence the null check.
		Enumeration<TreePath> paths = jTree.getExpandedDescendants(new TreePath(jTree.getModel().getRoot()));
		while (paths != null && paths.hasMoreElements()) {
			Object node = paths.nextElement().getLastPathComponent();
			if (node instanceof FileTreeNode) {
				expanded.add(((FileTreeNode) node).getContent());
			}
		}
		Set<Content> selected = Collections.newSetFromMap(new IdentityHashMap<>());
		// The selection must be read before setModel, which discards the old paths.
		for (FileTreeNode node : getSelectedTreeNodesSet()) {
			selected.add(node.getContent());
		}

		Document document = om.getFileTreeManager().getDocument();
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(document);
		for (Content content : document.getContent()) {
			root.add(createNode(content));
		}
		jTree.setModel(new DefaultTreeModel(root));

		ArrayList<TreePath> selectPaths = new ArrayList<>();
		boolean anyExpanded = false;
		// The root itself is a plain DefaultMutableTreeNode holding the Document, so the type
		// check skips it.
		Enumeration<?> nodes = root.preorderEnumeration();
		while (nodes.hasMoreElements()) {
			Object next = nodes.nextElement();
			if (!(next instanceof FileTreeNode)) {
				continue;
			}
			FileTreeNode node = (FileTreeNode) next;
			TreePath path = new TreePath(node.getPath());
			if (expanded.contains(node.getContent())) {
				jTree.expandPath(path);
				anyExpanded = true;
			}
			if (selected.contains(node.getContent())) {
				selectPaths.add(path);
			}
		}
		// After a first build, or when no recorded content survived, expanded is empty and each
		// top-level node is opened instead.
		if (!anyExpanded) {
			for (int i = 0; i < root.getChildCount(); i++) {
				// The cast holds because every child of the root comes from createNode.
				jTree.expandPath(new TreePath(((FileTreeNode) root.getChildAt(i)).getPath()));
			}
		}
		jTree.setSelectionPaths(selectPaths.toArray(new TreePath[0]));
	}

	/**
	 * The node of the content with its subtree: an element's content without whitespace-only text.
	 */
	private static FileTreeNode createNode(Content content) {
		FileTreeNode node = new FileTreeNode(content);
		if (content instanceof Element) {
			for (Content child : ((Element) content).getContent()) {
				// CDATA extends Text, so it is excluded first and kept even when blank.
				// Indentation such as a newline and spaces between tags is dropped.
				if (!(child instanceof Text && !(child instanceof CDATA) && ((Text) child).getTextTrim().isEmpty())) {
					node.add(createNode(child));
				}
			}
		}
		return node;
	}

	/**
	 * Selects the node of the given content, when it has one.
	 */
	public void selectContent(Content content) {
		Enumeration<?> nodes = ((DefaultMutableTreeNode) jTree.getModel().getRoot()).preorderEnumeration();
		while (nodes.hasMoreElements()) {
			Object next = nodes.nextElement();
			// Matching uses ==, and the first match in preorder wins.
			if (next instanceof FileTreeNode && ((FileTreeNode) next).getContent() == content) {
				TreePath path = new TreePath(((FileTreeNode) next).getPath());
				jTree.setSelectionPath(path);
				jTree.scrollPathToVisible(path);
				return;
			}
		}
	}

	public Set<FileTreeNode> getSelectedTreeNodesSet() {
		Set<FileTreeNode> set = new HashSet<>();
		// getSelectionPaths returns null rather than an empty array when nothing is selected.
		TreePath[] paths = jTree.getSelectionPaths();
		if (paths != null) {
			for (TreePath path : paths) {
				if (path.getLastPathComponent() instanceof FileTreeNode) {
					set.add((FileTreeNode) path.getLastPathComponent());
				}
			}
		}
		return set;
	}

	public Font getTreeFont() {
		return jTree.getFont();
	}
}
