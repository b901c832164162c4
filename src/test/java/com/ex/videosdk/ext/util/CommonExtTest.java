package com.ex.videosdk.ext.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CommonExtTest {

    /** The ids are joined with the separator between them, none after the last. */
    @Test
    public void idsJoinWithoutATrailingSeparator() {
        assertEquals("7->9", CommonExtKt.converToString(new ArrayList<>(List.of("7", "9"))));
    }
}
