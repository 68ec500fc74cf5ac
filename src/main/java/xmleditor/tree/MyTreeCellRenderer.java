/*
 * Draws each FileTreeNode row itself instead of using the JLabel painting it inherits.
 * getTreeCellRendererComponent records the node, corrects the selection flag against the panel's
 * real selection, and calls updateSize to fetch the node's root TextPart and compute the row size.
 * It also picks an icon. paintComponent then paints the background, icon and text parts in that
 * order, reading the treeNode and rootTextPart left by the latest getTreeCellRendererComponent
 * call, so painting relies on that call having come first. The last font, Graphics and label
 * offset used are published in public static fields.
 */
package xmleditor.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.geom.Rectangle2D;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.tree.DefaultTreeCellRenderer;

import xmleditor.ObjectMaster;
import xmleditor.XmlUtils;
import xmleditor.gui.JDialogOptions;
import xmleditor.gui.TreeDragDropListener;
import xmleditor.misc.App;
import xmleditor.misc.Config;

public class MyTreeCellRenderer extends DefaultTreeCellRenderer
{
	public static final int IMAGE_WIDTH = 16;
	public static final int LINES_WIDTH = 0;

	private ObjectMaster om = null;
	private FileTreeNode treeNode = null;
	private int currentWidth = 0;
	private int currentHeight = 0;
	private int singleLineHeight = 0;

	/**
	 * Pen position shared by paintText and paintTextPart; a newline part resets it to the label
	 * start.
	 */
	private int xPos = 0;
	/**
	 * Top of the current text line; paintTextPart moves it down at each newline part.
	 */
	private double yPos = 0;

	private boolean drawsFocusBorderAroundIcon;
	private boolean drawDashedFocusIndicator;

	private Color treeBGColor;
	private Color focusBGColor;

	/**
	 * Set by updateSize; paintBackground, paintFocus and paintText dereference it without a null
	 * check.
	 */
	TextPart rootTextPart = null;
	private boolean suppressShowModifications = false;
	public static Font theFont = null;
	public static Graphics currentGraphics = null;
	/**
	 * Overwritten on every getLabelStart call.
	 */
	public static int labelStart = -1;

	/**
	 * Refreshed from Config on each paint; rowHeight is refreshed on each paint and size update.
	 */
	private int indentTop = 1;
	private int rowHeight = 5;

	boolean doMark;
	private Font fallbackFont;

	public MyTreeCellRenderer(ObjectMaster om, Font fallbackFont, boolean doMark)
	{
		this.om = om;
		this.fallbackFont = fallbackFont;
		this.doMark = doMark;

		// Look-and-feel flags are read once here; a non-null value that is not a Boolean throws
		// ClassCastException.
		Object value = UIManager.get("Tree.drawsFocusBorderAroundIcon");
		drawsFocusBorderAroundIcon = (value != null && ((Boolean)value).booleanValue());
		value = UIManager.get("Tree.drawDashedFocusIndicator");
		drawDashedFocusIndicator = (value != null && ((Boolean)value).booleanValue());
	}

	/**
	 * Gibt die Komponente für eine Tree-Node zurück
	 * @see <code>TreeCellRenderer</code>
	 */
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
			boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		// If JTree as root invoke super
		if ( value instanceof JTree )
			return (JLabel)super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

		// Nicht unser Typ? super verwenden
		if ( !(value instanceof FileTreeNode) )
			return (JLabel)super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

		this.treeNode = (FileTreeNode)value;

		// Wurde selected==true übergeben, ist die Node im JPanelTree aber nicht ausgewählt,
		if (om.getJPanelTree() != null) {
			// The panel's own selection set is treated as the real selection.
			boolean isReallySelected = om.getJPanelTree().getSelectedTreeNodesSet().contains(treeNode);
			// ...dann honorieren wir das nicht, sondern geben die tatsächliche Auswahl zurück.
			// Es sei denn, wir sind im Draggen
			if (selected && (isReallySelected != selected) && !TreeDragDropListener.isDragActive) {
				selected = isReallySelected;
			}
		}

		treeNode.setSelected(selected);

		// These inherited fields are what paintBackground and paintFocus read later.
		this.selected = selected;
		this.hasFocus = hasFocus;

		// The size must be recomputed before returning, because the JTree reads getPreferredSize
		// for this node right after.
		updateSize();

		if (om.getFileTreeManager().getShowIcons()) {
			// Icon indices: 3 comment, 4 text, 5 CDATA, 6 processing instruction, 7 entity
			// reference, then 0 leaf, 2 expanded and 1 collapsed, so the list is read up to index
			// 7.
			if (App.icons.size() > 0) {
				if ( XmlUtils.isComment(treeNode) )
					setIcon( App.icons.get(3) );
				else if ( XmlUtils.isText(treeNode) )
					setIcon( App.icons.get(4) );
				else if ( XmlUtils.isCDATA(treeNode) )
					setIcon( App.icons.get(5) );
				else if ( XmlUtils.isPI(treeNode) )
					setIcon( App.icons.get(6) );
				else if ( XmlUtils.isEntityRef(treeNode) )
					setIcon( App.icons.get(7) );

				else if( leaf )
					setIcon( App.icons.get(0) );
				else if( expanded )
					setIcon( App.icons.get(2) );
				else
					setIcon( App.icons.get(1) );
			}
		}

		return this;
	}

	private void paintText(Graphics g) {
		if (treeNode == null) {
			return;
		}
		// Text starts two pixels right of the label start and one pixel below the top indent.
		xPos = getLabelStart()+2;
		yPos = indentTop+1;

		if (rootTextPart.children != null) {
			for (TextPart tp : rootTextPart.children) {
				// Each part returns its width, which advances xPos; with a label start of 18 and
				// parts 10 and 20 wide, xPos goes 20, 30, 50. Newline parts return 0 after
				// resetting xPos themselves.
				double length = paintTextPart(g, tp, xPos, (int) yPos, rootTextPart.strikethrough);
				xPos += length;
			}

		}
	}

	private int paintTextPart(Graphics graphics, TextPart textPart, int x, int y, boolean globalStrikethrough) {
		String text = textPart.text;
		Color color = textPart.color;
		boolean strikethrough = textPart.strikethrough;
		if (globalStrikethrough) {
			strikethrough = true;
		}

		FontMetrics fontMetrics = getFontMetrics(getCurrentFont());

		// newline: just increase Y count ...
		if (textPart.newline) {
			// A newline moves down by the height of "Y" plus indentTop + 1 and returns the pen to
			// the label start.
			Rectangle2D textBounds = fontMetrics.getStringBounds("Y", graphics);
			yPos += textBounds.getHeight() + indentTop + 1;
			xPos = getLabelStart() + 2;
			return 0;
		}

		// ... or paint text

		// Calculate actual width
		Rectangle2D textBounds = fontMetrics.getStringBounds(text, graphics);
		int fontHeight = fontMetrics.getHeight();
		int fontHeightCorrector = 3; 
		// The baseline sits three pixels above the full font height below y.
		int yOffset = fontHeight-fontHeightCorrector;
		int yTextPos = y + yOffset;

		// draw node text
		graphics.setColor(color);
		graphics.drawString(text, x, yTextPos);
		// draw strike through line?
		if (strikethrough && om.getFileTreeManager().getShowModifications())
		{
			// With a font height of 16 the line lands at y + 13 - 8 + 4 + 1 = y + 10, three pixels
			// above the baseline at y + 13.
			int lineY = y + yOffset- fontHeight/2 + fontHeight/4+1;
			graphics.drawLine(x, lineY, (int) (x + textBounds.getWidth()), lineY);
		}

		// The width is truncated to int, so several parts can drift from the width summed in
		// updateSize.
		return (int) textBounds.getWidth();
	}

	/**
	 * The text area is pushed right by IMAGE_WIDTH when icons are shown; LINES_WIDTH is added when
	 * lines are hidden.
	 */
	private int applyOffsetX(int xOffset) {
		if (om.getFileTreeManager().getShowIcons()) {
			xOffset += IMAGE_WIDTH;
		}

		if (!om.getFileTreeManager().getShowLines()) {
			xOffset += LINES_WIDTH;
		}

		return xOffset;
	}
	
	private int getLabelStart() {
		// Clamped so a zero icon-text gap does not give a negative offset; a gap of 4 with icons
		// shown gives 3 + 16 = 19.
		int ret = Math.max(0, getIconTextGap() - 1);
		ret = applyOffsetX(ret);
		labelStart = ret;
		return ret;
	}
	/*
	 * Paints the node icon at the left edge, vertically centered.
	 */
	private void paintIcon(Graphics g) {
		Icon icon = getIcon();
		if (om.getFileTreeManager().getShowIcons()) {

			if (icon != null) {

				int xLoc = 0;
				// Centred on the component's real size and clamped to 0 when the icon is taller
				// than the row.
				int yLoc = Math.max(0, (getSize().height - icon.getIconHeight()) / 2);

				icon.paintIcon(this, g, xLoc, yLoc);

			}
		}
	}
	/**
	 * Paints the background of the node label and the focus indicator.
	 * @param g
	 */
	private void paintBackground(Graphics g) {
		Color bgColor;

		if( selected ) {
			// Selected rows use a configured colour, but a background set on the root TextPart
			// overrides both cases.
			bgColor = Config.colorsSpecial[1];
		} else {
			bgColor = getBackgroundNonSelectionColor();
			if (bgColor == null)
				bgColor = getBackground();
		}
		if (rootTextPart.bgColor != null) {
			bgColor = rootTextPart.bgColor;
		}

		// fill the area right of the icon
		int imageOffset = -1;
		if (bgColor != null) {
			imageOffset = getLabelStart();

			g.setColor(bgColor);
			if (getComponentOrientation().isLeftToRight()) {
				boolean useShading = false;
				// Shading needs both the part's pattern flag and the global Config switch.
				if (rootTextPart.pattern && Config.useCellRenderShading) {
					useShading = true;
				}
				if (useShading) {
					fillArea2(g, imageOffset, 0, getWidth() - imageOffset, getHeight());
				}
				else {
					g.fillRect(imageOffset, 0, getWidth() - imageOffset, getHeight());
				}
			}
			else {
				g.fillRect(0, 0, getWidth() - imageOffset, getHeight());
			}
		}

		if (hasFocus) {
			if (drawsFocusBorderAroundIcon) {
				// When the look-and-feel puts the focus border around the icon, the border starts
				// at the left edge instead.
				imageOffset = 0;
			} else if (imageOffset==-1) {
				imageOffset = getLabelStart();
			}

			if (getComponentOrientation().isLeftToRight()) {
				paintFocus(g, imageOffset, 0, getWidth() - imageOffset, getHeight());
			} else {
				paintFocus(g, 0, 0, getWidth() - imageOffset, getHeight());
			}
		}

	}

	/**
	 * Dots every third pixel, with the phase shifted by one per row: row 0 starts at x, row 1 at x
	 * + 2, row 2 at x + 1, which forms diagonal dotted lines.
	 */
	private void fillArea(Graphics g, int x, int y, int w, int h) {
		int GAP = 3;
		int counter;
		int rowPhase = 0;
		for (int i = y; i < y+h; i++) {
			counter = rowPhase;
			for (int j = x; j < x+w; j++) {
				if (counter % GAP == 0) {
					g.drawLine(j, i, j, i);
				}
				counter++;
			}
			rowPhase++;
			if (rowPhase == GAP) {rowPhase=0;}
		}
	}

	// diagonal hatching
	private void fillArea2(Graphics g, int startX, int startY, int w, int h) {
		int GAP = 2;
		for (int x=startX; x<startX+w; x+=GAP){
			g.drawLine(x,startY,x+h,0+h);
		}
		for (int y=startY; y<startY+h; y+=GAP){
			g.drawLine(startX,startY+y, startX+h-y,startY+h);
		}
		g.drawLine(startX,startY+h,startX,startY+h);        
	}


	private void paintFocus(Graphics g, int x, int y, int w, int h) {
		// A custom row background suppresses the focus indicator entirely.
		if (rootTextPart.bgColor != null) {
			return;
		}

		Color bsColor = getBorderSelectionColor();

		// The solid border is drawn when selected or when the look-and-feel does not use a dashed
		// indicator.
		if (bsColor != null && (selected || !drawDashedFocusIndicator)) {
			g.setColor(bsColor);
			g.drawRect(x, y, w - 1, h - 1);
		}

		if (drawDashedFocusIndicator) {
			Color color;
			if (selected) {
				color = getBackgroundSelectionColor();
			} else {
				color = getBackgroundNonSelectionColor();
				if (color == null)
					color = getBackground();
			}
			// The inverted colour is cached and rebuilt only when the background Color reference
			// changes. new Color(int) ignores the flipped alpha bits, so white 0xFFFFFFFF inverts
			// to opaque black.
			if (treeBGColor != color) {
				treeBGColor = color;
				focusBGColor = new Color( ~color.getRGB() );
			}
			g.setColor(focusBGColor);
			BasicGraphicsUtils.drawDashedRect(g, x, y, w, h);
		}
	}

	/**
	 * This method paints the background, the icon and the text of the node
	 *
	 * @param g
	 */
	@Override
	public void paintComponent(Graphics theGraphics) {
		currentGraphics = theGraphics;
		theFont = getCurrentFont();

		Graphics2D g2d = (Graphics2D) theGraphics;
		Toolkit tk = Toolkit.getDefaultToolkit();
		@SuppressWarnings("unchecked")
		Map<RenderingHints.Key, ?> desktopHints = (Map<RenderingHints.Key, ?>) tk.getDesktopProperty("awt.font.desktophints");
		if (desktopHints != null) {
			g2d.addRenderingHints( desktopHints );
		}

		indentTop = Config.getIntProperty("treeIndentTop", JDialogOptions.STANDARD_INDENT_TOP);
		updateRowHeight();

		// create new graphic object for paint text part
		Graphics g1 = theGraphics.create();
		g1.setFont( getCurrentFont() );

		paintBackground(g1);
		paintIcon(g1);
		paintText( g1 );

		g1.dispose();

	}


	private Font getCurrentFont() {
		// Fallback order: the tree panel's font, then the constructor's fallback font, then the
		// component font, then Tahoma 11.
		Font f = null;
		// in der Baum-Ansicht: get it from JPanelTree
		if (om.getJPanelTree() != null) {
			f = om.getJPanelTree().getTreeFont();
		} else {
			f = fallbackFont;
		}

		if (f == null) {
			f = getFont();
		}
		if (f == null) {
			f = new Font("Tahoma", Font.PLAIN, 11);
		}
		return f;
	}
	
	private void updateRowHeight() {
		rowHeight = Config.getIntProperty("treeRowHeight", JDialogOptions.STANDARD_HEIGHT_TREE);
	}

	public void updateSize() {
		updateRowHeight();
		rootTextPart  = treeNode.getRootTextPart(suppressShowModifications);

		FontMetrics fontMetrics = getFontMetrics(getCurrentFont());
		// The Graphics passed here may be null, and TextPart width measurement does not use it.
		double fullWidth = rootTextPart.getFullWidth(getGraphics(), fontMetrics);
		int rowCount = rootTextPart.getRowCount();

		fullWidth = applyOffsetX((int) fullWidth);
		// Seven extra pixels of padding; a widest line of 100 with icons shown gives 100 + 16 + 7
		// = 123.
		currentWidth = ((int) fullWidth) + 5 + 2;

		// Get height: calculated / config'ed
		float textHeightSingleLine = fontMetrics.getHeight() * 1.02f;
		float configuredHeightSingleLine = rowHeight + 3;

		float textHeight = fontMetrics.getHeight() * rowCount * 1.02f;
		float configuredHeight = rowHeight * rowCount + 3;

		// With font height 15, rowHeight 20 and 2 rows: the text height is 30.6 and the configured
		// height is 43, so the height is 43; for a single line, 15.3 against 23 gives 23.
		currentHeight = (int) Math.max(textHeight, configuredHeight);
		singleLineHeight = (int) Math.max(textHeightSingleLine, configuredHeightSingleLine);
	}

	@Override
	public int getWidth() {
		return currentWidth;
	}

	@Override
	public Dimension getPreferredSize() {
		// Before any node has been rendered there is no size to report.
		if (treeNode == null) {
			return new Dimension();
		} else {
			return new Dimension(currentWidth, currentHeight);
		}
	}

	@Override
	public int getHeight() {
		return currentHeight;
	}

	/**
	 * Takes effect at the next updateSize, where it is passed to getRootTextPart.
	 */
	public void setSuppressShowModifications(boolean suppressShowModifications) {
		this.suppressShowModifications = suppressShowModifications;
	}

	public int getSingleLineHeight() {
		return singleLineHeight;
	}
}
