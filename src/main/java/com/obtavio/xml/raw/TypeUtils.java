/*
 * Maps JDOM content nodes to the application's NODE_TYPE values and swaps a node for one of
 * another type at the same place in its parent. getNodeType(Content) tries the type tests in a
 * fixed order and returns null for anything it cannot map. setNodeType builds the replacement with
 * AddContentUtils, inserts it before the old node and only then removes the old one. The
 * conversions between types and display strings are delegated to Global.appSpecific.
 */
package com.obtavio.xml.raw;

import com.obtavio.consumer.Global;
import com.obtavio.xml.misc.XmlUtilsCommon;
import com.obtavio.xml.raw.content.AddContentUtils;
import com.obtavio.xml.raw.content.ContentUtils;

import org.jdom2.Attribute;
import org.jdom2.CDATA;
import org.jdom2.Comment;
import org.jdom2.Content;
import org.jdom2.DocType;
import org.jdom2.Element;
import org.jdom2.EntityRef;
import org.jdom2.ProcessingInstruction;
import org.jdom2.Text;

public class TypeUtils {
   public static boolean isDocType(Content content) {
      return content instanceof DocType;
   }

   public static boolean isEntityRef(Content content) {
      return content instanceof EntityRef;
   }

   public static boolean isText(Content content) {
      return content.getClass().equals(Text.class); // nur genau der Typ Text (keine Teilklasse wie CDATA)
   }

   public static boolean isElement(Content content) {
      return content instanceof Element;
   }

   public static boolean isComment(Content content) {
      return content instanceof Comment;
   }

   public static boolean isCDATA(Content content) {
      return content instanceof CDATA;
   }

   public static boolean isPI(Content content) {
      return content instanceof ProcessingInstruction;
   }

   public static boolean isAttribute(Object object) {
      return object instanceof Attribute;
   }

   ///////////////////////////////////////////////////////

   public static boolean isContent(Object object) {
      return object instanceof Content;
   }

   ///////////////////////////////////////////////////////

   public static XmlUtilsCommon.NODE_TYPE getNodeType(Content content) {
      // DocType has no NODE_TYPE here, so a DocType, like any other unmapped content, reaches the
      // log line and gets null.
      if (isElement(content))
         return XmlUtilsCommon.NODE_TYPE.ELEMENT;
      if (isCDATA(content))
         return XmlUtilsCommon.NODE_TYPE.CDATA;
      if (isText(content))
         return XmlUtilsCommon.NODE_TYPE.TEXT;
      if (isPI(content))
         return XmlUtilsCommon.NODE_TYPE.PI;
      if (isComment(content))
         return XmlUtilsCommon.NODE_TYPE.COMMENT;
      if (isEntityRef(content))
         return XmlUtilsCommon.NODE_TYPE.ENTITY_REF;

      System.err.println("Ungueltiger Knoten (kein Typ): " + content);
      return null;
   }

   ///////////////////////////////////////////////////////

   /**
    * liefert den Typ zum uebergebenen Index (wird er nicht identifiziert,
    * dann null);
    */
   public static XmlUtilsCommon.NODE_TYPE getNodeType(int index) {
      // Indices 0 to 4 follow the order of the checks in getNodeType(Content); ENTITY_REF has no
      // index, so 5 or -1 gives null.
      if (index == 0)
         return XmlUtilsCommon.NODE_TYPE.ELEMENT;
      if (index == 1)
         return XmlUtilsCommon.NODE_TYPE.CDATA;
      if (index == 2)
         return XmlUtilsCommon.NODE_TYPE.TEXT;
      if (index == 3)
         return XmlUtilsCommon.NODE_TYPE.PI;
      if (index == 4)
         return XmlUtilsCommon.NODE_TYPE.COMMENT;

      System.err.println("Kein Typ: " + index);
      return null;
   }

   ///////////////////////////////////////////////////////////

   /**
    * setzt einen Knotentyp durch neue Erzeugung eines Knotens und Entfernung
    * des alten Nodes neuString wird verwendet, wenn newType eine Mutation auf
    * Element wird
    */
   public static Content setNodeType(Content content, XmlUtilsCommon.NODE_TYPE newType, String newString) {
      // The replacement is built from the old node's local name and its value, or the value of its
      // first child.
      String name = ContentUtils.getNameWithoutNamespace(content);
      String value = ContentUtils.getValueOrFirstChild(content);

      // wenn der NodeType negiert wird, dann wird auch der Nodename z.B. "#cdata"
      // neu gesetzt
      if (name.startsWith("#")) {
         name = newString; // war z.B. "#cdata"
      }

      // The new node is created without a namespace, from the possibly replaced name and the old
      // value.
      Content newContent = AddContentUtils.createEmptyNodeNoNamespace(newType, name, value);
      // Inserting before removing keeps the new node at the old node's position among its
      // siblings.
      AddContentUtils.insertBefore(newContent, content);
      ContentUtils.removeContent(content);
      // Callers must continue with the returned node, since the one passed in has been taken out
      // via removeContent.
      return newContent;
   }

   ///////////////////////////////////////////////////////

   public static String getNodeTypeString(XmlUtilsCommon.NODE_TYPE type) {
      return Global.appSpecific.getNodeTypeString(type);
   }

   ///////////////////////////////////////////////////////

   public static XmlUtilsCommon.NODE_TYPE getNodeTypeFromString(String string) {
      return Global.appSpecific.getNodeTypeFromString(string);
   }
}
