package com.welsavex.palette;

import android.widget.TextView;

import com.welsavex.base.Logger;
import com.welsavex.palette.activity.LogActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

import static com.welsavex.TestSupport.settle;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LogTest {
    @BeforeClass public static void api() { System.setProperty("palette.api.url", "http://localhost:18796/api/"); }

    @Test
    public void listsLoggedLinesInOrder() throws Exception {
        Logger.log("first");
        Logger.error("ttf not exists: %s", "/no/font.ttf");
        Logger.instance.warn("last");
        LogActivity a = Robolectric.buildActivity(LogActivity.class).setup().get();
        settle(500);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < a.logList.getChildCount(); i++) {
            rows.add(((TextView) a.logList.getChildAt(i)).getText().toString());
        }
        assertEquals("AdManager.init()", rows.get(0));
        int first = rows.indexOf("first");
        assertEquals(List.of("first", "ttf not exists: /no/font.ttf", "last"), rows.subList(first, first + 3));
    }
}
