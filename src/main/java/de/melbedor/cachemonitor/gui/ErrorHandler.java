package de.melbedor.cachemonitor.gui;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Level;

import org.jdesktop.swingx.JXErrorPane;
import org.jdesktop.swingx.error.ErrorInfo;

public final class ErrorHandler implements Thread.UncaughtExceptionHandler
{
	private static ErrorHandler instance;

	/** Version and runtime details added to error reports */
	public static final String VERSION_INFO =
		"Caché Monitor-Version 0.34\n" +
		"Java  Version " + System.getProperty("java.version") + "\n" +
		"VM Name       " + System.getProperty("java.vm.name") + "\n";

	/**
	 * Prints uncaught exceptions to the console
	 */
	public void uncaughtException(Thread t, Throwable e)
	{
		e.printStackTrace();
		System.out.println("CMExceptionHandler.uncaughtException e.getMessage()=" + e.getMessage());
	}

	/**
	 * Created lazily on the first call.
	 */
	public static ErrorHandler getInstance()
	{
		if (null == instance)
		{
			instance = new ErrorHandler();
		}

		return instance;
	}

	/**
	 * Shows the exception to user by displaying an error dialog
	 */
	public static void showException(Exception exception)
	{
		String msg = exception.getMessage();

		// Long messages are cut for the dialog summary. A 55-character message becomes its first
		// 40 characters plus "...", 43 in all. The full trace goes into detail.
		if (null != msg && msg.length() > 40)
		{
			msg = msg.substring(0, 40) + "...";
		}
		else if (null == msg)
		{
			// Without a message the class name is the summary.
			msg = exception.getClass().getName();
		}

		StringWriter e;
		e = new StringWriter();
		exception.printStackTrace(new PrintWriter(e));
		String detail = VERSION_INFO + "\n" + e.toString();
		showIncident(exception, new ErrorInfo("Problem", msg, detail, null, exception, Level.SEVERE, null));
	}

	/**
	 * Shows the incident in an error dialog
	 */
	public static void showIncident(Exception exception, ErrorInfo ii)
	{
		exception.printStackTrace();
		// The busy flag is cleared before the early return, so a cancelled operation also resets
		// it.
		CacheGateway.getInstance().setBusy(false);

		// check if exception represents user termination of an operation.
		// if so don't show the exception dialog.
		if ((exception instanceof InterruptedException) && "user canceled".equalsIgnoreCase(exception.getMessage()))
		{
			return;
		}

		JXErrorPane.showDialog(MainController.getInstance().mainWindow, ii);
	}

	/**
	 * Shows the throwable in an error dialog titled "Problem".
	 *
	 * @param throwable the throwable instance to show to the user.
	 */
	public static void showProblem(Throwable throwable)
	{
		showProblemWithTitle(throwable, "Problem");
	}

	/** Shows the throwable in an error dialog with the given title */
	public static void showProblemWithTitle(Throwable throwable, String title)
	{
		throwable.printStackTrace();
		CacheGateway.getInstance().setBusy(false);

		// No summary message is passed. VERSION_INFO serves as the detail text.
		ErrorInfo incidentInfo = new ErrorInfo(title, null, VERSION_INFO, null, throwable, Level.SEVERE, null);
		JXErrorPane.showDialog(MainController.getInstance().mainWindow, incidentInfo);
	}
}
