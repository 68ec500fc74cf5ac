<key>ABOUT_TITLE</key>
<de>Über</de>
<en>About</en>
<key>APP_VERSION</key>
<de>1.0</de>
<en>1.0</en>
<key>BIG_FILE_INFORMATION</key>
<de>Die Datei ist größer als {0} KB. Damit der Editor schnell bleibt, sind für sie das Hinzufügen ähnlicher Elemente und das Übernehmen des bearbeiteten Texts ausgeschaltet.</de>
<en>The file is larger than {0} KB. To keep the editor fast, adding similar elements and applying edited text are switched off for it.</en>
<key>CANNOT_OPEN_FILE</key>
<de>Die Datei kann nicht geöffnet werden: {0}</de>
<en>The file cannot be opened: {0}</en>
<key>CANNOT_OPEN_FILE_TITLE</key>
<de>Datei kann nicht geöffnet werden</de>
<en>Cannot open file</en>
<key>CLICK_TO_OPEN</key>
<de>Klicken zum Öffnen oder Schließen</de>
<en>Click to open or close</en>
<key>CLICK_TO_OPEN_URL</key>
<de>Klicken, um die Homepage zu öffnen</de>
<en>Click to open the home page</en>
<key>CLOSE</key>
<de>Schließen</de>
<en>Close</en>
<key>CONFIRM</key>
<de>Bestätigen</de>
<en>Confirm</en>
<key>DATE_OF_LICENSING</key>
<de>Lizenziert am:</de>
<en>Date of licensing:</en>
<key>DELETE_HELP_ITEM_TT</key>
<de>Diesen Tipp entfernen</de>
<en>Remove this tip</en>
<key>DISABLE_HELP_ITEM_TT</key>
<de>Diesen Tipp nie wieder zeigen</de>
<en>Never show this tip again</en>
<key>EDIT_FILE_AS_GRAPH_TT</key>
<de>Datei als Graph bearbeiten</de>
<en>Edit file as graph</en>
<key>ERROR_INVALID_LICENSE</key>
<de>Der Lizenzcode ist nicht gültig.</de>
<en>The licence code is not valid.</en>
<key>ERROR_INVALID_LICENSE_TITLE</key>
<de>Ungültige Lizenz</de>
<en>Invalid licence</en>
<key>FAVORITES</key>
<de>Favoriten</de>
<en>Favorites</en>
<key>FAVORITES_INFO</key>
<de>Favoriten stehen in der Datei favorites.txt im Einstellungsordner (ohne Angabe .xmleditor im Benutzerordner), ein Pfad pro Zeile.</de>
<en>Favorites are listed in the file favorites.txt in the settings folder (by default .xmleditor in the home folder), one path a line.</en>
<key>FILE_NEW</key>
<de>Neue Datei</de>
<en>New file</en>
<key>LICENSED_FOR</key>
<de>Lizenziert für:</de>
<en>Licensed for:</en>
<key>LICENSE_APPLY_BUTTON</key>
<de>Lizenz übernehmen</de>
<en>Apply licence</en>
<key>LICENSE_CANNOT_DELETE</key>
<de>Es gibt keine Lizenzdatei zum Entfernen</de>
<en>There is no licence file to remove</en>
<key>LICENSE_DELETE</key>
<de>Lizenzdatei entfernen</de>
<en>Remove the licence file</en>
<key>LICENSE_DELETE_CONFIRM</key>
<de>Soll die Lizenzdatei entfernt werden?</de>
<en>Remove the licence file?</en>
<key>LICENSE_MISSING</key>
<de>Keine Lizenz eingetragen.</de>
<en>No licence entered.</en>
<key>LICENSE_MISSING_INFO</key>
<de>Fügen Sie Ihren Lizenzcode unten ein und übernehmen Sie ihn.</de>
<en>Paste your licence code below and apply it.</en>
<key>LICENSE_STORAGE_PATH</key>
<de>Lizenzdatei:</de>
<en>Licence file:</en>
<key>LICENSE_THANKS</key>
<de>Vielen Dank</de>
<en>Thank you</en>
<key>LICENSING_HEADING</key>
<de>Lizenz</de>
<en>Licence</en>
<key>MODIFICATOR</key>
<de>Modifikator</de>
<en>Modificator</en>
<key>NEW_FILE_ON_START</key>
<de>Beim Start eine neue Datei anlegen</de>
<en>Start with a new file</en>
<key>NEW_FILE_TT</key>
<de>Neue Datei</de>
<en>New file</en>
<key>NEW_LONGER</key>
<de>Neue Datei anlegen</de>
<en>Create a new file</en>
<key>NOT_LICENZED</key>
<de>nicht lizenziert</de>
<en>not licensed</en>
<key>NUMBER_OF_LICENSES</key>
<de>Anzahl Lizenzen:</de>
<en>Number of licences:</en>
<key>OPEN_DIRECTORY</key>
<de>Ordner der Datei öffnen</de>
<en>Open the file's folder</en>
<key>OPEN_FAILED_MISSING</key>
<de>Die Datei {0} gibt es nicht.</de>
<en>The file {0} does not exist.</en>
<key>OPEN_FAILED_TITLE</key>
<de>Öffnen fehlgeschlagen</de>
<en>Open failed</en>
<key>OPEN_FILE_TT</key>
<de>Datei öffnen</de>
<en>Open file</en>
<key>OPEN_FILE_TYPES</key>
<de>XML-Dateien (xml, xsd, xsl)</de>
<en>XML files (xml, xsd, xsl)</en>
<key>OPTIONS</key>
<de>Optionen</de>
<en>Options</en>
<key>PLACEHOLDER_START</key>
<de>Start</de>
<en>Start</en>
<key>RECENT</key>
<de>Zuletzt geöffnet</de>
<en>Recent files</en>
<key>RECENT_FILE_INFO</key>
<de>Dateiinfo</de>
<en>File info</en>
<key>RECENT_FILE_MISSING</key>
<de>Datei fehlt</de>
<en>file missing</en>
<key>RECENT_FILTER_PROMPT</key>
<de>Filter</de>
<en>Filter</en>
<key>RECENT_LONGER</key>
<de>Zuletzt geöffnete Dateien</de>
<en>Recently opened files</en>
<key>RECENT_ON_START</key>
<de>Beim Start die zuletzt geöffneten Dateien zeigen</de>
<en>Show the recent files on start</en>
<key>REMOVE</key>
<de>Entfernen</de>
<en>Remove</en>
<key>REMOVE_ALL</key>
<de>Alle entfernen</de>
<en>Remove all</en>
<key>SAVE</key>
<de>Speichern</de>
<en>Save</en>
<key>SAVE_ALL_FILES_TT</key>
<de>Alle Dateien speichern</de>
<en>Save all files</en>
<key>SAVE_AS</key>
<de>Speichern unter</de>
<en>Save as</en>
<key>SHOW_TEXT_ONLY</key>
<de>Nur den Text zeigen</de>
<en>Show the text only</en>
<key>SHOW_TREE_ONLY</key>
<de>Nur den Baum zeigen</de>
<en>Show the tree only</en>
<key>SPLIT_HORZ</key>
<de>Horizontal geteilt</de>
<en>Split horizontally</en>
<key>SPLIT_VERT</key>
<de>Vertikal geteilt</de>
<en>Split vertically</en>
<key>TAB_RECENT</key>
<de>Zuletzt geöffnet</de>
<en>Recent</en>
<key>TEST_VERSION_EXPIRED_STOP</key>
<de>Die Testzeit ist abgelaufen: Speichern ist ausgeschaltet. Bitte tragen Sie unter Über eine Lizenz ein.</de>
<en>The trial period is over: saving is switched off. Please enter a licence in About.</en>
<key>TEXT_APPLIED_AND_SAVED</key>
<de>In der Textansicht übernimmt Speichern zuerst den bearbeiteten Text in das Dokument und speichert dann die Datei.</de>
<en>In the text view, saving first applies the edited text to the document and then saves the file.</en>
<key>TEXT_APPLIED_AND_SAVED_TITLE</key>
<de>Text wird übernommen</de>
<en>Text is applied</en>
<key>TEXT_IN_WINDOW</key>
<de>Text im eigenen Fenster</de>
<en>Text in its own window</en>
<key>TIPPS_TOGGLE_TT</key>
<de>Tipps zeigen oder verbergen</de>
<en>Show or hide tips</en>
<key>URL_HOME</key>
<de>http://www.product-home.example</de>
<en>http://www.product-home.example</en>
<key>VALID_LICENSE_ENTERED</key>
<de>Die Lizenz wurde eingetragen.</de>
<en>The licence was entered.</en>
<key>XML_TEXT</key>
<de>XML-Text</de>
<en>XML text</en>
<key>XML_TREE</key>
<de>XML-Baum</de>
<en>XML tree</en>
<key>HELP_FILE_SHOWN_SHORT</key>
<de>Tipp: Auswahl rechts ändern.</de>
<en>Tip: select in tree, edit at right.</en>
<key>HELP_FILE_SHOWN_LONG</key>
<de>Wählen Sie ein Element im Baum; auf der rechten Seite fügen Sie ein ähnliches Element hinzu. Über die Ansichtsknöpfe zeigen Sie nur den Baum oder nur den Text.</de>
<en>Select an element in the tree; on the right you add a similar element. The view buttons show the tree only or the text only.</en>
<key>HELP_RECENT_SHOWN_SHORT</key>
<de>Tipp: Tippen filtert die Liste.</de>
<en>Tip: type to filter the list.</en>
<key>HELP_RECENT_SHOWN_LONG</key>
<de>Ein Klick öffnet eine Datei, x entfernt sie aus der Liste. Favoriten stehen in favorites.txt im Einstellungsordner.</de>
<en>A click opens a file, x removes it from the list. Favorites are listed in favorites.txt in the settings folder.</en>
<key>LICENSE_REMINDER_TITLE</key>
<de>Testversion</de>
<en>Trial version</en>
<key>LICENSE_REMINDER_TRIAL</key>
<de>Dies ist eine nicht lizenzierte Testversion. Die Testzeit läuft noch {0} Tage.</de>
<en>This is an unlicensed trial version. {0} days of the trial period are left.</en>
<key>LICENSE_ENTER</key>
<de>Lizenz eintragen</de>
<en>Enter a licence</en>
<key>FILE_EXISTS_OVERWRITE</key>
<de>Die Datei {0} gibt es schon. Überschreiben?</de>
<en>The file {0} already exists. Overwrite it?</en>
<key>FILE_EXISTS_OVERWRITE_TITLE</key>
<de>Datei überschreiben</de>
<en>Overwrite file</en>
<key>SAVE_FAILED</key>
<de>Die Datei {0} konnte nicht gespeichert werden: {1}</de>
<en>The file {0} could not be saved: {1}</en>
<key>SAVE_FAILED_TITLE</key>
<de>Speichern fehlgeschlagen</de>
<en>Save failed</en>
<key>APPLY_CHANGES</key>
<de>Übernehmen</de>
<en>Apply</en>
<key>APPLY_FAILED</key>
<de>Der Text ist kein wohlgeformtes XML und wurde nicht übernommen: {0}</de>
<en>The text is not well-formed XML and was not applied: {0}</en>
<key>INSERT_BUTTON_ADD_TT</key>
<de>Knopf für den markierten Text anlegen</de>
<en>Add a button for the selected text</en>
<key>INSERT_BUTTON_SELECT_TEXT</key>
<de>Bitte zuerst den Text markieren, den der Knopf einfügen soll.</de>
<en>Please first select the text the button shall insert.</en>
<key>INSERT_BUTTON_CAPTION</key>
<de>Beschriftung des Knopfs:</de>
<en>Caption of the button:</en>
<key>INSERT_BUTTON_REMOVE</key>
<de>Knopf entfernen</de>
<en>Remove button</en>
<key>ADD_SIMILAR</key>
<de>Ähnliches einfügen</de>
<en>Add similar</en>
<key>ADD_SIMILAR_INFO</key>
<de>Fügt nach dem gewählten Element ein gleichartiges ein: gleicher Name, gleiche Attribute, leere Werte.</de>
<en>Adds after the selected element a similar one: same name, same attributes, empty values.</en>
<key>ADD_SIMILAR_BUTTON</key>
<de>Ähnliches Element einfügen</de>
<en>Add similar element</en>
<key>ADD_SIMILAR_SELECT_ELEMENT</key>
<de>Bitte ein Element im Baum wählen (nicht das Wurzelelement).</de>
<en>Please select an element in the tree (not the root element).</en>
<key>OPEN_ERROR_MISSING</key>
<de>die Datei fehlt ({0}).</de>
<en>the file is missing ({0}).</en>
<key>OPEN_ERROR_ENCODING</key>
<de>die Zeichenkodierung wird nicht unterstützt ({0}).</de>
<en>its encoding is not supported ({0}).</en>
<key>OPEN_ERROR_NOT_WELL_FORMED</key>
<de>sie ist kein wohlgeformtes XML ({0}).</de>
<en>it is not well-formed XML ({0}).</en>
<key>OPEN_ERROR_OTHER</key>
<de>ein Fehler trat auf ({0}).</de>
<en>an error occurred ({0}).</en>
<key>DONT_SAVE</key>
<de>Nicht speichern</de>
<en>Don't save</en>
<key>CLOSE_UNSAVED</key>
<de>{0} hat ungespeicherte Änderungen. Vor dem Schließen speichern?</de>
<en>{0} has unsaved changes. Save before closing?</en>
<key>CLOSE_UNSAVED_TITLE</key>
<de>Ungespeicherte Änderungen</de>
<en>Unsaved changes</en>
<key>MENU_FILE</key>
<de>Datei</de>
<en>File</en>
<key>MENU_TOOLS</key>
<de>Werkzeuge</de>
<en>Tools</en>
<key>MENU_HELP</key>
<de>Hilfe</de>
<en>Help</en>
<key>EXIT</key>
<de>Beenden</de>
<en>Exit</en>
<key>ABOUT</key>
<de>Über</de>
<en>About</en>
<key>NEW_FILE_TITLE</key>
<de>Neue Datei</de>
<en>New file</en>
<key>NEW_FILE_CHOOSE</key>
<de>Welche Art von Datei soll angelegt werden?</de>
<en>Which kind of file do you want to create?</en>
<key>NEW_FILE_XML</key>
<de>XML-Dokument</de>
<en>XML document</en>
<key>NEW_FILE_XSD</key>
<de>XML-Schema (XSD)</de>
<en>XML Schema (XSD)</en>
<key>NEW_FILE_XSL</key>
<de>XSL-Stylesheet</de>
<en>XSL stylesheet</en>
<key>CANCEL</key>
<de>Abbrechen</de>
<en>Cancel</en>
<key>OK</key>
<de>OK</de>
<en>OK</en>
<key>BIG_FILE_TITLE</key>
<de>Große Datei</de>
<en>Big file</en>
<key>DONT_SHOW_AGAIN</key>
<de>Diese Meldung nicht mehr anzeigen</de>
<en>Don't show this message again</en>
<key>MODIFICATOR_INFO</key>
<de>Leert oder entfernt die angekreuzten Inhalte des gewählten Elements.</de>
<en>Empties or removes the checked kinds of content of the selected element.</en>
<key>MODIFICATOR_APPLIES_TO</key>
<de>Gilt für: {0}</de>
<en>Applies to: {0}</en>
<key>MODIFICATOR_RECURSIVE</key>
<de>Auch in allen Elementen darunter</de>
<en>Also in every element below</en>
<key>MODIFICATOR_REMOVE</key>
<de>Entfernen statt leeren</de>
<en>Remove instead of empty</en>
<key>MODIFICATOR_ATTRIBUTES</key>
<de>Attribute</de>
<en>Attributes</en>
<key>MODIFICATOR_ELEMENTS</key>
<de>Kindelemente</de>
<en>Child elements</en>
<key>MODIFICATOR_TEXT</key>
<de>Text</de>
<en>Text</en>
<key>MODIFICATOR_COMMENTS</key>
<de>Kommentare</de>
<en>Comments</en>
<key>MODIFICATOR_CDATA</key>
<de>CDATA</de>
<en>CDATA</en>
<key>MODIFICATOR_PI</key>
<de>Verarbeitungsanweisungen</de>
<en>Processing instructions</en>
<key>MODIFICATOR_RUN</key>
<de>Ausführen</de>
<en>Run</en>
<key>VIZEDIT_TITLE</key>
<de>Graph: {0}</de>
<en>Graph: {0}</en>
<key>VIZEDIT_LAYOUTS</key>
<de>Layouts:</de>
<en>Layouts:</en>
<key>VIZEDIT_APPLY</key>
<de>Anwenden</de>
<en>Apply</en>
<key>VIZEDIT_LAYOUT_NAME</key>
<de>Name des Layouts</de>
<en>Layout name</en>
<key>VIZEDIT_SAVE</key>
<de>Layout speichern</de>
<en>Save layout</en>
<key>VIZEDIT_GRAPH_TT</key>
<de>Kästen mit der Maus verschieben; Doppelklick auf einen Kasten ändert, wie seine Linien abgehen.</de>
<en>Drag boxes with the mouse; double-click a box to change how its lines leave it.</en>
