/*
 * Loads and stores the insert-text buttons as XML: a "list" root with one Button element per
 * button, each holding caption, text and shortcut children. read refills the caller's list in
 * place and save rewrites the whole file in UTF-8. Failures on either side are logged as warnings
 * and not thrown, so callers get no signal beyond an unchanged list or an unwritten file.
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
import xmleditor.textedit.InsertTextButton;

public class InsertTextButtonPersistence {
   private static final String BUTTON = "Button";
   private static final String CAPTION = "caption";
   private static final String TEXT = "text";
   private static final String SHORTCUT = "shortcut";

   /** 
    * Reads the Buttons with the aid of a File
    */
   public static void read(File file, ArrayList<InsertTextButton> insertTextButtons) {
      try {
         // Any failure in reading or parsing ends in the catch below, before the list is cleared,
         // so the caller's list keeps its old entries.
         Pair<String, Document> result = XmlUtils.readFile(file);
         Document document = result.getSecond();
         if (document == null) {
            return;
         }
         read(document, insertTextButtons);
      }
      catch (Exception ex) {
         LogHandler.warn("Failed to read InsertTextButtons: "+ex.getMessage());
      }
   }
   
   ////////////////////////////////////
   
   private static void read(Document document, ArrayList<InsertTextButton> insertTextButtons) {
      // Clearing first makes the list hold exactly the buttons from the file, in document order.
      insertTextButtons.clear();

      // Parse the input document
      Element rootElement = document.getRootElement();
      // Only direct children named Button count; other elements under the root are ignored.
      List<Element> buttonElements = rootElement.getChildren(BUTTON);

      for (Element buttonElement : buttonElements) {
         InsertTextButton button = readButton(buttonElement);
         if (button != null)
            insertTextButtons.add(button);
      }
   }
   
   ////////////////////////////////////
   
   private static InsertTextButton readButton(Element element) {
      // getChildText gives null for a missing child, so a Button without, say, a shortcut element
      // yields a button whose shortcut is null.
      String caption = element.getChildText(CAPTION);
      String text = element.getChildText(TEXT);
      String shortcut = element.getChildText(SHORTCUT);
      
      return new InsertTextButton(caption, text, shortcut);
   }
   
   ////////////////////////////////////
   
   /**
    * saves the buttons in the filesystem
    */
   public static void save(File file, ArrayList<InsertTextButton> insertTextButtons) {
      // The root name is not checked by read, which only looks at the Button children.
      Element rootElement = new Element("list");
      Document newDocument = new Document(rootElement);
      
      for (InsertTextButton button : insertTextButtons) {
         Element newElement = new Element(BUTTON);
         
         Element caption = new Element (CAPTION);
         Element text = new Element (TEXT);
         Element shortcut = new Element (SHORTCUT);
         
         caption.setText(button.caption);
         text.setText(button.text);
         shortcut.setText(button.shortcut);
         
         newElement.addContent(caption);
         newElement.addContent(text);
         newElement.addContent(shortcut);
         
         rootElement.addContent(newElement);
      }
      
      try {
         // The whole list is written in one go, replacing any previous file content.
         XmlUtils.writeToFile(newDocument, file, "UTF-8");
      }
      catch (IOException ex) {
         LogHandler.warn("Failed to write InsertTextButtons: "+ex.getMessage());
      }
   }   
}
