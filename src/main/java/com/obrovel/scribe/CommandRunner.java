package com.obrovel.scribe;

/** Runs shell commands. */
final class CommandRunner {
    final Shell shell = new Shell();

    static final class Shell {
        void run(String command) {
        }
    }
}
