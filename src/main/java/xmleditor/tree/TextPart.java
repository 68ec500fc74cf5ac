/*
 * Models a node label as a root TextPart whose children are coloured text runs and newline
 * markers, each run optionally linked to the jdom2 content, attribute and namespace it shows. The
 * root's bgColor, pattern and strikethrough flags apply to the whole label. Measurement
 * (getFullWidth, getFullHeight, getRowCount) walks only the root's direct children, splitting
 * lines at newline parts, and the renderer paints those children in the same order.
 */
package xmleditor.tree;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import org.jdom2.Attribute;
import org.jdom2.Content;
import org.jdom2.Namespace;

/**
 * TextPart is part of a text of the node. It has namings, content, attributes;
 * can be one continous string of colored text or one line.
 */
public class TextPart {
    public Color color  = null;
    public Color bgColor  = null;
    public boolean pattern = false;
    public String text  = null;
    public boolean strikethrough = false;
    /**
     * Defaults to true; only the appendChild overloads set it from a caller value.
     */
    public boolean nameValue = true;

    public Attribute attribute = null;
    public Content content = null;
    public Namespace namespace = null;

    public boolean newline;
    /**
     * Created lazily; null means no parts, which measures as width 0 and one row.
     */
    public ArrayList<TextPart> children  = null;

    FontMetrics fontMetrics  = null;

    public TextPart() {}
    public TextPart(boolean newline) {
	this.newline = newline;
    }
    public TextPart(Color color, String text) {
	this.color = color;
	this.text = text;
    }
    public TextPart(Color color, String text, boolean strikethrough) {
	this.color = color;
	this.text = text;
	this.strikethrough = strikethrough;
    }

    private void ensureChildrenExist() {    	
    	if (children == null) {
    		children = new ArrayList<TextPart>();
    	}
    }
    
    /**
     * Adds a line-break marker; it has no text or colour, and only its newline flag is used.
     */
    public void appendChild(boolean newline) {
    	ensureChildrenExist();
    	children.add(new TextPart(newline));
    }
    
    public void appendChild(Color color, String text, Content content, Attribute attribute, Namespace namespace, boolean nameValue) {
	ensureChildrenExist();
	TextPart newTextPart = new TextPart(color, text);
	addRef(newTextPart, content, attribute, namespace);
	newTextPart.nameValue = nameValue;
	children.add(newTextPart);
    }

    public void appendChild(Color color, String text, boolean strikethrough, Content content, Attribute attribute, Namespace namespace, boolean nameValue) {
    	ensureChildrenExist();
    	TextPart newTextPart = new TextPart(color, text, strikethrough);
    	addRef(newTextPart, content, attribute, namespace);
    	newTextPart.nameValue = nameValue;
    	children.add(newTextPart);
        }    
    
    private void addRef(TextPart newTextPart, Content content,	Attribute attribute, Namespace namespace) {
    	newTextPart.content = content;
    	newTextPart.attribute = attribute;
    	newTextPart.namespace = namespace;
    }

    
    /**
     * Sums widths per line and keeps the widest; for "ab" (10), a newline, then "cdef" (25), the
     * result is 25.
     */
    public double getFullWidth(Graphics g, FontMetrics fontMetrics) {
	if (children == null) {
	    return 0;
	}
	double maxLength = 0, length = 0;
	for (TextPart textPart : children) {
		if (textPart.newline) {
			maxLength  = Math.max(length, maxLength);
			length = 0;
		} else {
			length += textPart.getWidth( g, fontMetrics);
		}
	}
	maxLength  = Math.max(length, maxLength);
	return maxLength;
    }

    /**
     * For "fill" the string bounds are increased by 3 for the i and two l's; the Graphics argument
     * is not used, and null is passed for measuring.
     */
    public double getWidth( Graphics g, FontMetrics fontMetrics ) {
	if (text == null || text.isEmpty()) {
	    return 0;
	}
	// each 'i' and 'l' in the text adds one extra pixel to the width
	int textLen = text.length();
	int countSmallChars = 0;
	char c;
	for (int i=0; i<textLen; i++) {
	    c = text.charAt(i);
	    if (c == 'i' || c == 'l') {
		countSmallChars++;
	    }
	}
	Rectangle2D textBounds = fontMetrics.getStringBounds( text, null );
	double widthCalculated = textBounds.getWidth();
	return widthCalculated + (double)countSmallChars * 1;
    }

    /**
     * One "H" height per newline plus one for the first line, so two newline parts give three
     * heights.
     */
    public double getFullHeight(Graphics g, FontMetrics fontMetrics) {
	if (children == null) {
	    return 0;
	}
	double height = 0;
	for (TextPart textPart : children) {
	    if (textPart.newline) {
		Rectangle2D textBounds = fontMetrics.getStringBounds( "H", g );
		height += textBounds.getHeight();
	    }
	}
	Rectangle2D textBounds = fontMetrics.getStringBounds( "H", g );
	height += textBounds.getHeight(); 
	return height;
    }

    /**
     * Rows are one plus the number of newline parts.
     */
    public int getRowCount() {
	if (children == null) {
	    return 1;
	}
	int ret = 1;
	for (TextPart textPart : children) {
	    if (textPart.newline) {
		ret ++;
	    }
	}
	return ret;
    }


}
