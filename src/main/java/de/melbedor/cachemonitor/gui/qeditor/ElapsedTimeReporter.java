/*
 * Runs on its own thread and, about once a second, appends the time elapsed since a given start
 * time to a QueryScriptRunner's status line. stop() ends the loop only after the current sleep, so
 * one more report can follow.
 */
package de.melbedor.cachemonitor.gui.qeditor;

final class ElapsedTimeReporter implements Runnable {

	private QueryScriptRunner output = null;

	private long startTime = 0;

	private boolean running = true;

	public ElapsedTimeReporter(QueryScriptRunner output, long startTime) {
		super();
		this.output = output;
		this.startTime = startTime;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		long remainder = 0, milliseconds = 0, seconds = 0, minutes = 0, hours = 0;
		while (running) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// An interrupt ends the loop, but this pass still reports the time once.
				running = false;
			}
			milliseconds = System.currentTimeMillis() - startTime;
			if (milliseconds > 0) {
				// split the elapsed time into seconds, minutes and hours
				remainder = milliseconds / 1000;
				seconds = remainder % 60;
				remainder -= seconds;
				// E.g. 3725000 ms gives 3725 s, so seconds is 5, then 62 minutes gives minutes 2,
				// then hours is 1, printed as "1h 2m 5s ".
				if (remainder > 0) {
					remainder = remainder / 60;
					minutes = remainder % 60;
					remainder -= minutes;
					if (remainder > 0) {
						remainder = remainder / 60;
						hours = remainder % 60;
						remainder -= hours;
					}
				}
			}
			boolean format = false;
			String elapsed = "";
			if (hours > 0) {
				elapsed += hours + "h ";
				format = true;
			}
			if (minutes > 0 || format) {
				elapsed += minutes + "m ";
				format = true;
			}
			if (seconds > 0 || format) {
				elapsed += seconds + "s ";
				format = true;
			}
			// Milliseconds are shown only under one second, such as after an early interrupt.
			if (milliseconds < 1000) {
				elapsed += milliseconds + "ms ";
			}
			output.appendStatus("[Time: " + elapsed + "]", true);
		}
	}

	/**
	 * stops this thread
	 */
	public void stop() {
		this.running = false;
	}

}
