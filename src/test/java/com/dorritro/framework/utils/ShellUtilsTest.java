package com.dorritro.framework.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ShellUtilsTest {

    /** More output than a pipe holds; the timeout stands for a shell that never ends. */
    @Test(timeout = 30000)
    public void aCommandWithMuchOutputEndsWithItsMessages() {
        ShellUtils.CommandResult result = ShellUtils.execCommand(new String[]{"seq 1 100000"}, false, true);
        assertEquals(0, result.result);
        assertEquals(488895, result.successMsg.length());
        assertEquals("", result.errorMsg);

        result = ShellUtils.execCommand(new String[]{"seq 1 100000", "exit 3"}, false, false);
        assertEquals(3, result.result);
        assertNull(result.successMsg);
    }
}
