/*
 * Reads XML files into JDOM documents and writes documents or single nodes back out as text.
 * readFile takes an encoding from the file itself, checks it against a fixed list and falls back
 * to the application default. It then parses with a SAX builder that prepareSAXBuilder sets up to
 * skip external DTDs and entities. openFile wraps readFile; on any failure it retries by reading
 * the file as text in the caller's encoding and parsing it through FileUtils. Output goes through
 * XMLOutputter instances whose format comes either from Global.appSpecific or from explicit
 * indent, encoding and line separator arguments.
 */
package com.obtavio.xml.raw;

import com.obtavio.consumer.Global;
import com.obtavio.io.UnicodeReader;
import com.obtavio.misc.Pair;
import com.obtavio.misc.Utils;
import com.obtavio.xml.exception.EncodingNotSupportedException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.nio.channels.FileLock;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.jdom2.CDATA;
import org.jdom2.Comment;
import org.jdom2.Content;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.ProcessingInstruction;
import org.jdom2.Text;
import org.jdom2.input.DOMBuilder;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class IOUtils {

   /**
    * Encoding names readFile accepts; the match ignores case, so "utf-8" passes as "UTF-8", while
    * an unlisted name such as "Shift_JIS" makes readFile throw EncodingNotSupportedException.
    */
   private static String[] SUPPORTED_ENCODINGS =
         {
         "UTF-8",
         "ISO-8859-1",
         "ISO-8859-2",
         "ISO-8859-3",
         "ISO-8859-4",
         "ISO-8859-5",
         "ISO-8859-6",
         "ISO-8859-7",
         "ISO-8859-8",
         "ISO-8859-9",
         "ISO-8859-11",
         "ISO-8859-13",
         "ISO-8859-15",
         "Windows-1250",
         "Windows-1251",
         "Windows-1252",
         "Windows-1253",
         "Windows-1254",
         "Windows-1255",
         "Windows-1256",
         "Windows-1257",
         "Windows-1258",
         "KOI8-R",
         "GB18030",
         "Big5",
         "TIS-620",
         "ISO-2022-JP",
         "ISO-2022-KR",
         "US-ASCII",
         "ISO-8859-11",
         "ASCII",
         "UTF-16",
         "UTF-16LE"
         };

   ////////////////////////////////////////////

   public static String getAsText(Content content, String encoding) throws IOException {
      StringWriter out = new StringWriter();
      // The outputter's format comes from the application settings for the given encoding.
      XMLOutputter outputter = getXmlOutputter(Global.appSpecific.getLineSeparator(), encoding);

      // Only these five node kinds are written; any other Content, such as an EntityRef or a
      // DocType, falls through and the method returns an empty string.
      if (content instanceof Element)
         outputter.output((Element) content, out);
      else
         if (content instanceof CDATA)
            outputter.output((CDATA) content, out);
         else
            if (content instanceof Text)
               outputter.output((Text) content, out);
            else
               if (content instanceof Comment)
                  outputter.output((Comment) content, out);
               else
                  if (content instanceof ProcessingInstruction)
                     outputter.output((ProcessingInstruction) content, out);

      return out.toString();
   }

   ///////////////////////////////////////////////////////

   public static void writeToFile(Document document, File file, String encoding) throws FileNotFoundException, IOException {
      FileOutputStream fos = null;
      FileLock fileLock = null;
      OutputStreamWriter out = null;

      XMLOutputter outputter = getXmlOutputter(System.getProperty(Global.appSpecific.getLineSeparator()), encoding);
      try {
         // Creating the stream truncates an existing file before the lock is taken or anything is
         // written.
         fos = new FileOutputStream(file);

         // FileChannel.lock blocks until an exclusive lock on the whole file is granted and holds
         // it for the entire write.
         fileLock = fos.getChannel().lock();

         // erzeuge einen Writer mit dem angeforderten Encoding, der dann in den
         // FileOutputStream schreibt
         if (encoding == null)
            out = new OutputStreamWriter(fos);
         else
            out = new OutputStreamWriter(fos, encoding);

         outputter.output(document, out);
      }
      finally {
         // The lock is released before the stream is closed, because releasing a lock on an
         // already closed channel throws ClosedChannelException.
         if (fileLock != null)
            fileLock.release();
         if (fos != null)
            fos.close();
         if (out != null)
            out.close();
      }
   }

   ///////////////////////////////////////////////////////

   public static Pair<String, Document> openFile(File file, String encoding) throws Exception {
      // The result pairs the encoding used with the parsed document.
      Pair<String, Document> ret = new Pair<String, Document>();

      // (1) laden mit aktuellen Techniken
      try {
         // throws Exception; throws EncodingNotSupportedException
         ret = readFile(file);
         // On success the pair carries the encoding readFile chose, not the one passed in.
         return ret;
      }
      catch (Exception e) {
         // (2) wenn nicht ok, dann mit der alten Methode
         try {
            // Fallback path: reads the whole file as a string in the caller's encoding, using the
            // application line separator, and hands it to the text parser.
            String fileText = Utils.getFile(file, encoding, Global.appSpecific.getLineSeparator());
            // The second value of the returned pair is the parsed node, cast here to a Document.
            Document doc = (Document) FileUtils.tryToParseText(fileText, null).getSecond();
            ret.setSecond(doc);
            // the old method parsed it: its document, read in the given encoding
            if (doc != null) {
               ret.setFirst(encoding);
               return ret;
            }
         }
         catch (Exception e2) {
            // An exception from the fallback replaces the one from readFile; the readFile
            // exception is only rethrown when the fallback yields a null document.
            throw e2;
         }
         // eigentlichen Fehler aus (1) weiter nach außen
         throw e;
      }
   }

   ///////////////////////////////////////////////////////

   public static Pair<String, Document> readFile(File file) throws Exception, EncodingNotSupportedException {
      Pair<String, Document> ret = new Pair<String, Document>();
      // The pair holds two encoding candidates found in the file; the second wins when both are
      // present, otherwise the first is used.
      Pair<String, String> fileEncodings = FileUtils.getEncodingsOfXmlFile(file);

      if (fileEncodings.getSecond() != null)
         ret.setFirst(fileEncodings.getSecond());
      else
         if (fileEncodings.getFirst() != null)
            ret.setFirst(fileEncodings.getFirst());

      // Only an encoding found in the file is checked against the list; the application default
      // used below skips this check.
      if (ret.getFirst() != null) {
         boolean supported = false;
         for (String s : SUPPORTED_ENCODINGS) {
            if (s.toUpperCase().equals(ret.getFirst().toUpperCase())) {
               supported = true;
               break;
            }
         }
         if (supported == false) {
            throw new EncodingNotSupportedException(ret.getFirst());
         }
      }
      else {
         // No encoding found in the file, so the application default is used and reported back in
         // the pair.
         ret.setFirst(Global.appSpecific.getDefaultEncoding());
      }

      // Parsing happens only after the encoding has been accepted, so an unsupported name never
      // reaches the reader.
      Document document = getJDomSaxParsedDocument(file, ret.getFirst());
      ret.setSecond(document);

      return ret;
   }

   ///////////////////////////////////////////////////////////

   private static Document getJDomSaxParsedDocument(File file, String encoding) throws Exception {
      InputStream is = null;
      UnicodeReader reader = null;
      FileInputStream fis = null;

      try {
         fis = new FileInputStream(file);
         // The false argument turns DTD validation off.
         SAXBuilder builder = new SAXBuilder(false);
         prepareSAXBuilder(builder);

         // using a Reader and a charset is far better then using a String from
         // bytes
         // and decoding it with the charset
         reader = new UnicodeReader(fis, encoding);

         // build reads from the reader, so the characters have already been decoded with the
         // chosen encoding before SAX sees them.
         return builder.build(reader);
      }
      finally {
         if (fis != null)
            fis.close();
         if (is != null)
            is.close();
         if (reader != null)
            reader.close();
      }

   }

   ///////////////////////////////////////////////////////

   public static void prepareSAXBuilder(SAXBuilder builder) {
      // verhindern, dass ein Fehler kommt, weil eine DTD nicht aufgelöst werden konnte
      builder.setValidation(false);
      builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      // externe Entities nicht auflösen
      builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
      builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
   }

   ///////////////////////////////////////////////////////

   public static XMLOutputter getXmlOutputter(String lineSep, String encoding) {
      XMLOutputter outputter = new XMLOutputter();
      outputter.setFormat(Global.appSpecific.getPrettyFormat(encoding)); // line sep wird dort rein bekommen!
      return outputter;
   }

   ///////////////////////////////////////////////////////////

   public static XMLOutputter getXmlOutputter(String lineSep, String encoding, String indentString) {
      // Unlike the two-argument overload, this one builds its format from the indent, encoding and
      // line separator given here.
      XMLOutputter outputter = new XMLOutputter();
      outputter.setFormat(getPrettyFormat(encoding, indentString, lineSep));
      return outputter;
   }

   ///////////////////////////////////////////////////////////

   private static Format getPrettyFormat(String encoding, String indentString, String lineSep) {
      // Starts from JDOM's pretty format (indented, whitespace trimmed), then overrides encoding,
      // indent string and line separator.
      Format format = Format.getPrettyFormat();
      format.setEncoding(encoding);
      format.setIndent(indentString);
      format.setLineSeparator(lineSep);
      return format;
   }

   ///////////////////////////////////////////////////////////

   private static Document getJDomParsedDocument(File file) throws Exception {
      // Parses with a namespace-aware DOM parser under the same DTD and external-entity settings
      // as prepareSAXBuilder, then converts the W3C tree to JDOM with DOMBuilder.
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

      factory.setNamespaceAware(true);
      factory.setValidating(false);
      // verhindern, dass ein Fehler kommt, weil eine DTD nicht aufgelöst werden konnte
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      // externe Entities nicht auflösen
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      DocumentBuilder documentBuilder = factory.newDocumentBuilder();

      org.w3c.dom.Document w3cDocument = documentBuilder.parse(file);

      DOMBuilder domBuilder = new DOMBuilder();
      return domBuilder.build(w3cDocument);
   }
}
