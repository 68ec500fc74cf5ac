/*
 * Saves and restores a visual-edit Layout as XML. The root element holds the layout name and a
 * rootBox element. Each box stores x, y, modeLineOut and indexInParent as text children and nests
 * its child boxes inside a childrenBoxes element. Reading walks this tree recursively to rebuild
 * the Box objects, mirroring how getBoxElement writes them. Read errors are logged and give null;
 * write errors are only logged.
 */
package xmleditor.config;

import com.obtavio.misc.Pair;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;

import xml.LogHandler;

import xmleditor.XmlUtils;
import xmleditor.gui.vizEdit.Box;
import xmleditor.gui.vizEdit.Layout;

public class LayoutPersistence {
   private static final String ROOT_ELEMENT = "xmleditor.gui.vizEdit.Layout";
   private static final String BOX_ELEMENT = "xmleditor.gui.vizEdit.Box";
   
   private static final String LAYOUT_NAME = "name";
   private static final String ROOT_BOX = "rootBox";
   private static final String X = "x";
   private static final String Y = "y";
   private static final String MODE_LINE_OUT = "modeLineOut";
   private static final String INDEX_IN_PARENT = "indexInParent";
   private static final String CHILDREN_BOXES = "childrenBoxes";

   ///////////////////////////////////////////////////////////////
   
   /** 
    * Reads a Layout with the aid of a File
    */
   public static Layout readLayout(File file) {
      Layout layout;

      try  {
         // Any exception from reading, parsing or walking the boxes is caught below and turned
         // into a null layout.
         Pair<String, Document> result = XmlUtils.readFile(file);
         Document document = result.getSecond();
         if (document == null) {
            return null;
         }
         layout = readLayout(document);
      }
      catch (Exception ex)  {
         LogHandler.warn("Failed to read Layout: "+ex.getMessage());
         return null;
      }

      return layout;
   }

   ///////////////////////////////////////////////////////////////
   
   private static Layout readLayout(Document document) {
      // Parse the input document
      Element rootElement = document.getRootElement();
     
      Layout layout = new Layout();
      
      // A missing name element leaves the layout name null.
      layout.name = rootElement.getChildText(LAYOUT_NAME);
      
      // getChild gives null when rootBox is absent; readBox then throws, and readLayout(File)
      // catches that and returns null.
      Element childRootBox = rootElement.getChild(ROOT_BOX);
      layout.rootBox = readBox(childRootBox);
      
      return layout;
   }

   ///////////////////////////////////////////////////////////////
   
   private static Box readBox(Element element) {
      Box box = new Box();
      // The children list is always created fresh, so a box with no child boxes gets an empty list
      // rather than null.
      box.childrenBoxes = new ArrayList<Box>();
      
      int x = getInt(element, X);
      int y = getInt(element, Y);
      int modeLineOut = getInt(element, MODE_LINE_OUT);
      int indexInParent = getInt(element, INDEX_IN_PARENT);
      
      box.x = x;
      box.y = y;
      box.modeLineOut = modeLineOut;
      box.indexInParent = indexInParent;

      Element childrenElement = element.getChild(CHILDREN_BOXES);
      // Child boxes are matched by the BOX_ELEMENT name, which getBoxElement uses for every box
      // except the root.
      List<Element> childrenBoxes = childrenElement.getChildren(BOX_ELEMENT);

      for (Element boxElement : childrenBoxes) {
         box.childrenBoxes.add(readBox(boxElement));
      }
      
      return box;
   }
   
   //////////////////////////////////////////////////
   
   private static int getInt(Element element, String name) {
      // A missing child gives null and Integer.valueOf(null) throws, as does non-numeric text;
      // both are logged and become -1, so "12" gives 12 while "abc" or no element gives -1.
      String value = element.getChildText(name);
      Integer parsed = null;
      try {
         parsed = Integer.valueOf(value);
      }
      catch (Exception e) {
         LogHandler.warn("Failed to parse value",e);
      }
      
      if (parsed == null)
         return -1;
      else
         return parsed.intValue();
   }
   
   ///////////////////////////////////////////////////////////////
   
   /**
    * saves the layout in the filesystem
    */
   public static void save(File file, Layout layout) {
      // The root uses the Layout class name as its element name; readLayout does not check it.
      Element rootElement = new Element(ROOT_ELEMENT);

      Document newDocument = new Document(rootElement);
      
      // Save the metadata
      setChild(rootElement, LAYOUT_NAME, layout.name);

      // The root box is written under rootBox, matching what readLayout looks up.
      rootElement.addContent(getBoxElement(layout.rootBox, true));
      
      try {
         XmlUtils.writeToFile(newDocument, file, "UTF-8");
      }
      catch (IOException ex) {
         LogHandler.warn("Failed to write Layout: "+ex.getMessage());
      }
   }

   ///////////////////////////////////////////////////////////////
   
   private static Element getBoxElement(Box box, boolean rootBox) {
      // Only the top call passes true; nested boxes are always written as BOX_ELEMENT so readBox
      // finds them.
      Element boxElement = new Element(rootBox ? ROOT_BOX : BOX_ELEMENT);
      
      // Numbers are stored as decimal text, which getInt reads back with Integer.valueOf.
      setChild(boxElement, X, ""+box.x);
      setChild(boxElement, Y, ""+box.y);
      setChild(boxElement, MODE_LINE_OUT, ""+box.modeLineOut);
      setChild(boxElement, INDEX_IN_PARENT, ""+box.indexInParent);
      Element childrenBoxes = new Element(CHILDREN_BOXES);
      // Recursion follows the box tree depth-first, so the XML nesting matches the parent-child
      // structure.
      for (Box childBox : box.childrenBoxes) {
         childrenBoxes.addContent(getBoxElement(childBox, false));
      }
      boxElement.addContent(childrenBoxes);

      return boxElement;
   }
   
   ///////////////////////////////////////////////////////////////
   
   private static void setChild(Element element, String name, String value) {
      // Each value becomes its own child element, the form getChildText reads back.
      Element newElement = new Element(name);
      newElement.setText(value);
      element.addContent(newElement);
   }
}
