/*
 * Checks Settings under Robolectric, with each test first calling TestApp.start, which also clears
 * and flushes values an earlier test left behind. The first test puts one value of each type,
 * flushes, and reads each back, then checks that an absent key gives its default and that a
 * removed key is gone. The second reads the private prefs field by reflection to check the stored
 * form. That stored form must not hold the plain key, must differ for the same value under two
 * keys, and must stop reading back once the seed changes.
 */
package com.dorvorix.santagotagun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.badlogic.gdx.Preferences;
import com.dorvorix.blobbles.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void valuesComeBackThroughTheEncodingAndDefaultsWhenAbsent() {
        TestApp.start();
        Settings.putInteger("money", 1234);
        Settings.putBoolean("playSound", false);
        Settings.putFloat("speed", 0.25f);
        Settings.putLong("lastAd", -3L);
        Settings.putString("name", "Santa");
        Settings.flush();

        assertEquals(1234, Settings.getInteger("money", 0));
        assertFalse(Settings.getBoolean("playSound", true));
        assertEquals(0.25f, Settings.getFloat("speed", 1f), 0f);
        assertEquals(-3L, Settings.getLong("lastAd", 0L));
        assertEquals("Santa", Settings.getString("name", ""));
        // No test puts "upgrd-snow", and start() cleared older values, so the default 7 comes back
        // and contains() is false.
        assertEquals(7, Settings.getInteger("upgrd-snow", 7));
        assertFalse(Settings.contains("upgrd-snow"));

        Settings.remove("money");
        Settings.flush();
        assertFalse(Settings.contains("money"));
    }

    @Test
    public void storedKeysAndValuesAreEncodedPerKeyAndDevice() {
        TestApp.start();
        Settings.putInteger("money", 250);
        Settings.putInteger("upgrd-snow", 250);
        Settings.flush();

        Preferences prefs = ReflectionHelpers.getStaticField(Settings.class, "prefs");
        String money = prefs.getString(Settings.e("money"));
        String snow = prefs.getString(Settings.e("upgrd-snow"));
        // The plain name is absent from the backing Preferences, so entries are kept under
        // Settings.e("money") instead.
        assertFalse(prefs.contains("money"));
        // The same value 250 under two keys must give two different stored strings.
        assertNotEquals(money, snow);
        assertEquals("250", Settings.d(money, "money"));

        Settings.uniquifySeed("another-device");
        // The same stored string no longer reads as "250" once uniquifySeed has been given another
        // seed.
        assertNotEquals("250", Settings.d(money, "money"));
    }
}
