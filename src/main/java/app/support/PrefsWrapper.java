/*
 * Passes every SharedPreferences call through to the app's private preferences file, named after
 * the package, and wraps each editor so chained put calls keep returning the wrapper.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/** The app's preferences; edit() gives an EditorWrapper. */
public class PrefsWrapper implements SharedPreferences {
    public final SharedPreferences prefs;

    public PrefsWrapper(Context context) {
        // MODE_PRIVATE keeps the file to this app; every PrefsWrapper for the same package opens
        // the same file, so PreferenceManager2 and the activity read each other's values.
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    @Override public Map<String, ?> getAll() { return prefs.getAll(); }
    @Override public String getString(String key, String def) { return prefs.getString(key, def); }
    @Override public Set<String> getStringSet(String key, Set<String> def) { return prefs.getStringSet(key, def); }
    @Override public int getInt(String key, int def) { return prefs.getInt(key, def); }
    @Override public long getLong(String key, long def) { return prefs.getLong(key, def); }
    @Override public float getFloat(String key, float def) { return prefs.getFloat(key, def); }
    @Override public boolean getBoolean(String key, boolean def) { return prefs.getBoolean(key, def); }
    @Override public boolean contains(String key) { return prefs.contains(key); }
    /**
     * Each call wraps a fresh underlying editor; puts made on one editor reach the file only when
     * that editor's commit or apply runs, and are not seen by other editors before then.
     */
    @Override public EditorWrapper edit() { return new EditorWrapper(prefs.edit()); }
    /**
     * Listeners attach to the underlying preferences, so they hear changes written through any
     * wrapper's editor.
     */
    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { prefs.registerOnSharedPreferenceChangeListener(l); }
    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { prefs.unregisterOnSharedPreferenceChangeListener(l); }

    /**
     * Delegates to one underlying editor and returns itself from each put, remove and clear, so a
     * chain of calls stays on this wrapper.
     */
    public static class EditorWrapper implements SharedPreferences.Editor {
        public final SharedPreferences.Editor editor;

        public EditorWrapper(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        @Override public Editor putString(String key, String value) { editor.putString(key, value); return this; }
        @Override public Editor putStringSet(String key, Set<String> values) { editor.putStringSet(key, values); return this; }
        @Override public Editor putInt(String key, int value) { editor.putInt(key, value); return this; }
        @Override public Editor putLong(String key, long value) { editor.putLong(key, value); return this; }
        @Override public Editor putFloat(String key, float value) { editor.putFloat(key, value); return this; }
        @Override public Editor putBoolean(String key, boolean value) { editor.putBoolean(key, value); return this; }
        @Override public Editor remove(String key) { editor.remove(key); return this; }
        @Override public Editor clear() { editor.clear(); return this; }
        /**
         * commit writes at once and returns whether it succeeded; apply returns at once and writes
         * in the background with no result.
         */
        @Override public boolean commit() { return editor.commit(); }
        @Override public void apply() { editor.apply(); }
    }
}
