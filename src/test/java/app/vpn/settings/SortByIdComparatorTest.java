/*
 * Checks that SortByIdComparator, built with a null argument, orders JSON server objects by their
 * numeric id field, largest first.
 */
package app.vpn.settings;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import util.StringDecoder;

public class SortByIdComparatorTest {
    @Test
    public void ordersIdsAsNumbersDescending() throws Exception {
        List<JSONObject> servers = new ArrayList<>();
        // These ids separate numeric from text order: text descending gives 9, 2, 10, while
        // numeric descending gives 10, 9, 2.
        for (int id : new int[]{9, 2, 10}) {
            servers.add(new JSONObject().put(StringDecoder.decode("", ""), id));
        }
        servers.sort(new SortByIdComparator(null));
        List<Integer> ids = new ArrayList<>();
        for (JSONObject server : servers) {
            ids.add(server.getInt(StringDecoder.decode("", "")));
        }
        assertEquals(Arrays.asList(10, 9, 2), ids);
    }
}
