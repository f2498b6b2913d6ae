/*
 * Checks that upgrading the database keeps each slot's tiles only when the helper is built with
 * the backup flag. The first tile of slots 0 and 1 is changed through the facade. onUpgrade from
 * version 1 to 2 then runs once with the flag and once without it.
 */
package com.dorvevio.hakoniwa.server.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.dorvevio.hakoniwa.game.bean.TipBaseBean;
import com.dorvevio.hakoniwa.game.command.CreateDataBaseCommand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J16: an upgrade of the database keeps the users' gardens only with the backup flag. */
@RunWith(RobolectricTestRunner.class)
public class DataBaseTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    private TipBaseBean firstTile(int save) {
        return ((List<TipBaseBean>) HakoniwaFacade.requestExecute(2004,
                new ArrayList<Object>(Arrays.asList(app, save)))).get(0);
    }

    /**
     * onUpgrade is called directly on an open writable database, so no version change is needed to
     * trigger it.
     */
    private void upgrade(HakoniwaDBHelper helper) {
        SQLiteDatabase db = helper.getWritableDatabase();
        helper.onUpgrade(db, 1, 2);
        db.close();
    }

    @Test
    public void anUpgradeKeepsTheGardensOnlyWithTheBackupFlag() {
        new CreateDataBaseCommand(app).execute();
        for (int save = 0; save < 2; save++) {
            TipBaseBean tile = firstTile(save);
            tile.setBaseId(1);
            HakoniwaFacade.requestExecute(2007, new ArrayList<Object>(Arrays.asList(app, Collections.singletonList(tile))));
        }
        SharedPreferences pref0 = app.getSharedPreferences("HakoniwaPref_0", 0);
        SharedPreferences pref1 = app.getSharedPreferences("HakoniwaPref_1", 0);
        // Slot 1's saved time exists after the write, so the upgrade below visibly clears it.
        assertNotNull(pref1.getString("lastSaveDateTime", null));

        // With the flag, both changed tiles survive, slot 1 still has its 100 rows and the result
        // for code 2005 has two entries, yet both slots' saved times are cleared.
        upgrade(new HakoniwaDBHelper(app, true));
        assertEquals(1, firstTile(0).getBaseId());
        assertEquals(1, firstTile(1).getBaseId());
        assertEquals(100, ((List<?>) HakoniwaFacade.requestExecute(2004, new ArrayList<Object>(Arrays.asList(app, 1)))).size());
        assertEquals(2, ((List<?>) HakoniwaFacade.requestExecute(2005, app)).size());
        assertNull(pref0.getString("lastSaveDateTime", null));
        assertNull(pref1.getString("lastSaveDateTime", null));

        // Without the flag, the tiles come back with ground id 0, so the earlier changes are gone.
        upgrade(new HakoniwaDBHelper(app));
        assertEquals(0, firstTile(0).getBaseId());
        assertEquals(0, firstTile(1).getBaseId());
    }
}
