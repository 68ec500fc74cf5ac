/*
 * Harness for the GUI tests. start writes optional settings lines into a per-test folder, points
 * xmleditor.home at it and builds JFrameStart on the event thread. edt runs a job there and waits
 * up to 30 seconds, rethrowing its failure on the test thread; waitFor polls a condition through
 * edt; answer runs a job while a helper thread replies to the modal dialogs it opens. get and
 * click reach private fields by name. Uncaught exceptions from any thread are collected and
 * asserted empty after all windows are disposed.
 */
package xmleditor.gui;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import xmleditor.ObjectMasterFrame;

/**
 * Starts the frame in a temporary settings folder, runs work on the event thread, answers modal
 * dialogs from a helper thread, and fails a test that let an exception escape on the event thread.
 */
public abstract class GuiTestBase {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	protected File home;
	protected JPanelFiletabs tabs;
	/**
	 * A Vector because the handler adds from other threads while the test thread reads.
	 */
	private final List<Throwable> edtErrors = new Vector<>();

	public interface Job {
		void run() throws Exception;
	}

	@Before
	public void catchEdtErrors() {
		// The default handler covers threads without their own, including the event thread, so
		// exceptions that would only be printed fail the test.
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> edtErrors.add(ex));
	}

	@After
	public void closeWindows() throws Exception {
		// Disposed first and on the event thread, so exceptions raised while closing are still
		// caught before the handler is reset.
		edt(() -> {
			for (Window window : Window.getWindows())
				window.dispose();
		});
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertTrue("event thread: " + edtErrors, edtErrors.isEmpty());
	}

	/** Starts (or restarts) the frame; settings lines are written to the settings file first. */
	protected void start(String... settings) throws Exception {
		// Kept across calls within one test, so a restart reads the same settings folder.
		if (home == null)
			home = tmp.newFolder();
		// Replaces the whole settings file, one setting per line.
		if (settings.length > 0)
			Files.write(new File(home, "config.properties").toPath(), List.of(settings));
		// Set before the frame is built, which reads its settings from there.
		System.setProperty("xmleditor.home", home.getPath());
		edt(() -> {
			new JFrameStart();
			// Read from the static field that the new frame fills.
			tabs = ObjectMasterFrame.jPanelFiletabs;
		});
	}

	protected File file(String name, String text) throws Exception {
		return Files.writeString(new File(tmp.getRoot(), name).toPath(), text).toFile();
	}

	protected JPanelFile open(File file) throws Exception {
		JPanelFile[] opened = new JPanelFile[1];
		// One-element array as holder, since the lambda cannot assign a local.
		edt(() -> opened[0] = tabs.openFile(file.getPath()));
		return opened[0];
	}

	/** Applies the text to the file's document, which then has unsaved changes. */
	protected static void edit(JPanelFile file, String xml) throws Exception {
		edt(() -> {
			file.om.getJPanelTextedit().getTextArea().setText(xml);
			// A refused apply returns false and fails the test here.
			assertTrue(file.om.getJPanelTextedit().applyChangesRequested());
		});
	}

	@SuppressWarnings("unchecked")
	protected static <T> T get(Object owner, String field) throws Exception {
		// getDeclaredField searches only the owner's runtime class, not its superclasses; a
		// missing field throws NoSuchFieldException.
		Field f = owner.getClass().getDeclaredField(field);
		f.setAccessible(true);
		return (T) f.get(owner);
	}

	protected static void click(Object owner, String field) throws Exception {
		((AbstractButton) get(owner, field)).doClick();
	}

	protected static <T> List<T> find(Component root, Class<T> type) {
		List<T> found = new ArrayList<>();
		// Depth-first with each parent before its children, so results follow the component tree
		// order.
		if (type.isInstance(root))
			found.add(type.cast(root));
		if (root instanceof Container)
			for (Component child : ((Container) root).getComponents())
				found.addAll(find(child, type));
		return found;
	}

	protected static void edt(Job job) throws Exception {
		CompletableFuture<Void> result = new CompletableFuture<>();
		SwingUtilities.invokeLater(() -> {
			try {
				job.run();
				result.complete(null);
			} catch (Throwable ex) {
				result.completeExceptionally(ex);
			}
		});
		try {
			// A timeout surfaces as TimeoutException; a job failure is unwrapped below.
			result.get(30, TimeUnit.SECONDS);
		} catch (ExecutionException ex) {
			// Errors such as failed assertions are rethrown as themselves, so the test reports the
			// original failure.
			if (ex.getCause() instanceof Error)
				throw (Error) ex.getCause();
			throw (Exception) ex.getCause();
		}
	}

	protected static void waitFor(BooleanSupplier condition) throws Exception {
		boolean[] met = new boolean[1];
		// At most 200 polls 50 ms apart, about 10 seconds; the condition runs on the event thread
		// so it reads Swing state there.
		for (int i = 0; i < 200 && !met[0]; i++) {
			Thread.sleep(50);
			edt(() -> met[0] = condition.getAsBoolean());
		}
		assertTrue(met[0]);
	}

	/**
	 * Runs the job on the event thread; each modal dialog it opens is answered by clicking the
	 * button with that text (a file chooser chooses that path), else closed. Returns the texts the
	 * dialogs showed.
	 */
	protected static String answer(String button, Job job) throws Exception {
		StringBuffer texts = new StringBuffer();
		// Identity set: each dialog is answered once even if it still shows on the next poll.
		Set<Window> answered = Collections.newSetFromMap(new IdentityHashMap<>());
		AtomicBoolean done = new AtomicBoolean();
		Thread helper = new Thread(() -> {
			// Polls every 50 ms for up to 600 rounds, about 30 seconds, matching edt's timeout,
			// and stops when the job is done.
			for (int i = 0; i < 600 && !done.get(); i++) {
				for (Window window : Window.getWindows())
					if (window instanceof Dialog && ((Dialog) window).isModal() && window.isShowing() && answered.add(window))
						SwingUtilities.invokeLater(() -> reply(window, button, texts));
				try {
					Thread.sleep(50);
				} catch (InterruptedException ex) {
					return;
				}
			}
		});
		helper.start();
		try {
			edt(job);
		} finally {
			// Runs even when the job fails, so the helper always stops and is joined.
			done.set(true);
			helper.join();
		}
		return texts.toString();
	}

	private static void reply(Window dialog, String button, StringBuffer texts) {
		// Gathers the visible labels and text areas, such as an option pane's message, one per
		// line.
		for (Component c : find(dialog, Component.class))
			if (c.isShowing() && c instanceof JLabel)
				texts.append(((JLabel) c).getText()).append('\n');
			else if (c.isShowing() && c instanceof JTextArea)
				texts.append(((JTextArea) c).getText()).append('\n');
		// A file chooser takes the answer as a path and approves it; the first chooser found ends
		// the reply.
		for (JFileChooser chooser : find(dialog, JFileChooser.class)) {
			chooser.setSelectedFiles(new File[] { new File(button) });
			chooser.approveSelection();
			return;
		}
		// Clicks the first button whose text equals the answer exactly.
		for (AbstractButton b : find(dialog, AbstractButton.class))
			if (button.equals(b.getText())) {
				b.doClick();
				return;
			}
		// With no matching button the dialog is disposed, which acts as declining it.
		dialog.dispose();
	}
}
