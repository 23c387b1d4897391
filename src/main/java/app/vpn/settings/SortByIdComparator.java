package app.vpn.settings;

import java.util.Comparator;

import master.ds.app.activities.OpenVPNClient;

import org.json.JSONException;
import org.json.JSONObject;

import util.StringDecoder;

public class SortByIdComparator implements Comparator<JSONObject> {
    public SortByIdComparator(OpenVPNClient client) {
    }

    @Override
    public int compare(JSONObject profileA, JSONObject profileB) {
        int result = 0;
        try {
            // Descending order; the int values are compared as numbers
            result = Integer.compare(profileB.getInt(StringDecoder.decode("", "")), profileA.getInt(StringDecoder.decode("", "")));
        } catch (JSONException ignored) {
        }
        return result;
    }
}
