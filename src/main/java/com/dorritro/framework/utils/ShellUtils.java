/*
 * Runs shell command lines in one sh or su process and packs its exit status and output into a
 * CommandResult. The single-command form wraps its argument in an array and asks for output. The
 * array form writes every non-null line to the shell's stdin, sends exit, reads stdout then stderr
 * to their end, and waits for the exit code.
 */
package com.dorritro.framework.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;

public class ShellUtils {

    /**
     * Holds the outcome of one run: result is the process exit code, or -1 when nothing ran or an
     * exception occurred; the two messages are null when output was not kept.
     */
    public static class CommandResult {

        /**
         * 结果码
         */
        public int result;
        /**
         * 成功信息
         */
        public String successMsg;
        /**
         * 错误信息
         */
        public String errorMsg;

        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }

    /**
     * 运行 shell 命令
     */
    public static CommandResult execCommand(String command, boolean root) {
        return execCommand(new String[]{command}, root, true);
    }

    /**
     * 运行 shell 命令
     */
    public static CommandResult execCommand(String[] commands, boolean root, boolean needResultMsg) {
        // -1 stays as the result when the array is null or empty, or when any step below throws.
        int result = -1;
        if (commands == null || commands.length == 0) {
            return new CommandResult(result, null, null);
        }

        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;

        DataOutputStream os = null;
        try {
            // The root flag picks su instead of sh as the program that reads the command lines.
            process = Runtime.getRuntime().exec(root ? "su" : "sh");
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                if (command == null) {
                    continue;
                }

                // donnot use os.writeBytes(commmand), avoid chinese charset error
                os.write(command.getBytes());
                os.writeBytes("\n");
                os.flush();
            }
            // Sending exit lets the shell end after the last command, so the reads below reach end
            // of stream and waitFor can return.
            os.writeBytes("exit\n");
            os.flush();

            // Output is read to its end before waitFor, so a shell that writes much is not blocked
            // on a full pipe. Lines are joined with no separator. Without needResultMsg the
            // output is dropped and both messages are null.
            successMsg = new StringBuilder();
            errorMsg = new StringBuilder();
            successResult = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8"));
            String s;
            while ((s = successResult.readLine()) != null) {
                successMsg.append(s);
            }
            while ((s = errorResult.readLine()) != null) {
                errorMsg.append(s);
            }
            result = process.waitFor();
            // get command result
            if (!needResultMsg) {
                successMsg = null;
                errorMsg = null;
            }
        } catch (Exception e) {
            // On failure, builders that were already created are still returned with whatever had
            // been read, because the needResultMsg check above is skipped.
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(os, successResult, errorResult);
            if (process != null) {
                process.destroy();
            }
        }
        return new CommandResult(result,
                successMsg == null ? null : successMsg.toString(),
                errorMsg == null ? null : errorMsg.toString());
    }

}
