/*
 * Exercises AppInitializer's discovery from metadata bundles shaped like manifest entries, using
 * initializers derived from Base that record each create call in a shared list. The tests check
 * that only entries whose value is the startup marker run, that dependencies are created first,
 * that a repeated request returns the cached instance, that a dependency cycle throws
 * StartupException, and that InitializationProvider runs the manifest's initializers.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {
    /**
     * Static and shared by all tests, so the test that asserts on it clears it first.
     */
    static final List<Class<?>> created = new ArrayList<>();

    public static class Base implements Initializer<Object> {
        public Object create(Context context) {
            created.add(getClass());
            return new Object();
        }

        public List<Class<? extends Initializer<?>>> dependencies() {
            return List.of();
        }
    }

    public static class Top extends Base {
        public List<Class<? extends Initializer<?>>> dependencies() {
            return List.of(Base.class);
        }
    }

    public static class Ping extends Base {
        public List<Class<? extends Initializer<?>>> dependencies() {
            return List.of(Pong.class);
        }
    }

    /**
     * Pong extends Ping but overrides dependencies, so Ping needs Pong and Pong needs Ping, the
     * cycle that reportsCycle expects.
     */
    public static class Pong extends Ping {
        public List<Class<? extends Initializer<?>>> dependencies() {
            return List.of(Ping.class);
        }
    }

    private final AppInitializer initializer = new AppInitializer(RuntimeEnvironment.getApplication());

    /**
     * Each call uses a fresh bundle with the class name as key, the way a manifest meta-data entry
     * appears.
     */
    private void run(Class<?> component, String value) {
        Bundle metaData = new Bundle();
        metaData.putString(component.getName(), value);
        initializer.discoverAndInitialize(metaData);
    }

    @Test
    public void createsDependenciesFirstOnceAndSkipsOtherValues() {
        created.clear();
        // The value is not the marker, so Ping's cycle is never followed and nothing is recorded;
        // with the marker, the same call throws, as reportsCycle shows.
        run(Ping.class, "something else");
        run(Top.class, "androidx.startup");
        assertEquals(List.of(Base.class, Top.class), created);
        // Requesting Top again with an empty set must return the stored instance, and the count
        // below stays at 2, so create did not run a second time.
        assertSame(initializer.initializedComponents.get(Top.class), initializer.initializeComponent(Top.class, new HashSet<>()));
        assertEquals(2, created.size());
    }

    @Test
    public void reportsCycle() {
        assertThrows(StartupException.class, () -> run(Ping.class, "androidx.startup"));
    }

    @Test
    public void providerRunsManifestInitializers() {
        // Clearing the singleton makes the provider's start create a fresh instance, which the
        // assertion then reads.
        AppInitializer.instance = null;
        Robolectric.setupContentProvider(InitializationProvider.class);
        assertTrue(AppInitializer.instance.initializedComponents.containsKey(TrafficHistoryInitializer.class));
    }
}
