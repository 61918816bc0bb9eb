package com.obrovel.scribe;

/** Runs shell commands. */
final class CommandRunner {
	final Shell shell = new Shell();

	static final class Shell {
		/** Runs the command in sh and waits for it to end. */
		void run(String command) {
			try{
				Runtime.getRuntime().exec(new String[]{"sh","-c",command}).waitFor();
			}catch(Exception e){
			}
		}
	}
}
