/*
 * Initializes TrafficHistory only while its ready flag is false and reports that flag; it needs no
 * other initializer first.
 */
package app.startup;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import support.TrafficHistory;

public class TrafficHistoryInitializer implements Initializer<Boolean> {
    @Override
    public Boolean create(Context context) {
        if (!TrafficHistory.ready) {
            TrafficHistory.initialize();
        }
        return TrafficHistory.ready;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
