package app.vpn.settings;

import java.util.Comparator;

import master.ds.app.activities.OpenVPNClient;

import org.json.JSONException;
import org.json.JSONObject;

import util.StringDecoder;

public class SortByIdComparator implements Comparator {
    public SortByIdComparator(OpenVPNClient client) {
    }

    @Override
    public int compare(Object a, Object b) {
        int result = 0;
        JSONObject profileA = (JSONObject) a;
        JSONObject profileB = (JSONObject) b;
        try {
            // Descending order; the int values are compared as numbers
            result = Integer.compare(profileB.getInt(StringDecoder.decode("", "")), profileA.getInt(StringDecoder.decode("", "")));
        } catch (JSONException ignored) {
        }
        return result;
    }
}
