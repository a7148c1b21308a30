/*
 * Runs one shell command and collects its output as text. execCommand starts sh or su, feeds the
 * command on the shell's input, and drains both output pipes into CommandResult.
 */
package com.yx.general;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class ShellUtils {
    public static class CommandResult {
        public final String successMsg;
        public final String errorMsg;

        CommandResult(String successMsg, String errorMsg) {
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }

    /**
     * Runs command in sh, or in su when isRoot, and returns what it wrote to its output and its
     * error stream. A shell that cannot be started gives its failure as errorMsg.
     */
    public static CommandResult execCommand(String command, boolean isRoot) {
        try {
            Process process = new ProcessBuilder(isRoot ? "su" : "sh").start();
            // Closing the input after "exit" gives the shell end of input as well, so it
            // terminates even if the command leaves it waiting.
            try (OutputStream in = process.getOutputStream()) {
                in.write((command + "\nexit\n").getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream err = new ByteArrayOutputStream();
            // The error stream is read on its own thread while this thread reads standard output,
            // so neither pipe can fill and block the process.
            Thread errReader = new Thread(() -> copy(process.getErrorStream(), err));
            errReader.start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(process.getInputStream(), out);
            // Both collectors must finish before the buffers are read; otherwise errorMsg could
            // miss late output.
            errReader.join();
            process.waitFor();
            return new CommandResult(out.toString("UTF-8").trim(), err.toString("UTF-8").trim());
        } catch (IOException | InterruptedException e) {
            return new CommandResult("", String.valueOf(e));
        }
    }

    private static void copy(InputStream from, ByteArrayOutputStream to) {
        byte[] buffer = new byte[4096];
        try {
            // Stops at end of stream (read returns -1); a read error also stops the copy and keeps
            // what was already collected.
            for (int n; (n = from.read(buffer)) > 0; ) {
                to.write(buffer, 0, n);
            }
        } catch (IOException ignored) {
        }
    }
}
