package com.quarirex.apply.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {

    @Test
    public void readsNestedDataAndFallsBackOnMissingOrBrokenBodies() {
        String nested = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"version_code\":5,\"url\":\"http://x/a.apk\"}}";
        assertEquals(5, Parser.parserDataInt(nested, "version_code"));
        assertEquals("http://x/a.apk", Parser.parserDataString(nested, "url"));

        String noData = "{\"code\":3,\"msg\":\"no\"}";
        assertEquals(3, Parser.parserCode(noData));
        assertEquals("", Parser.parserData(noData));
        assertEquals(-2, Parser.parserDataInt(noData, "version_code"));
        assertEquals("", Parser.parserDataString(noData, "url"));

        String broken = "<html>502</html>";
        assertEquals(-2, Parser.parserCode(broken));
        assertEquals("", Parser.parserMsg(broken));
        assertEquals("", Parser.parserDataString(broken, "url"));
    }
}
