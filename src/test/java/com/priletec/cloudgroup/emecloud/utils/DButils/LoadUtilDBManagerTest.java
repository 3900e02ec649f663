/*
 * Checks that each LoadUtilDBManager loader copies server data into its own local DAO table. The
 * test seeds one user's health record, map position and emergency contact on the server, then
 * starts all six loaders without waiting between them. The loaders finish on their own schedule,
 * so the test polls the shared DaoSession until every table has its expected count, and only then
 * reads single rows.
 */
package com.priletec.cloudgroup.emecloud.utils.DButils;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.login;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.server;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import com.priletec.cloudgroup.emecloud.AppTestSupport;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.model.DaoSession;
import com.trello.rxlifecycle3.RxLifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import apistub.Legacy;
import apistub.MapService;
import io.reactivex.subjects.PublishSubject;

@RunWith(RobolectricTestRunner.class)
public class LoadUtilDBManagerTest {

    @Test
    public void eachLoaderFillsItsTableFromTheServer() {
        AppTestSupport.reset();
        // The registration id keys the health record as a string and the map position as a long,
        // and it owns the seeded contact, so every loader fetches data for this one account.
        long me = server().accounts.register("13912345678", "abc123").id;
        login("13912345678", "abc123");
        Map<String, String> record = new HashMap<>();
        record.put("name", "老王");
        record.put("bloodType", "A型");
        server().settings.healthRecords.put(String.valueOf(me), record);
        server().map.positions.put(me, new MapService.Position());
        Legacy.Contact contact = new Legacy.Contact();
        contact.id = 7;
        contact.userId = me;
        contact.emeconName = "老李";
        contact.emeconPhone = "13800000001";
        server().legacy.contacts.add(contact);

        LoadUtilDBManager.districtsListLoad();
        LoadUtilDBManager.loadUserHeal();
        LoadUtilDBManager.topicLoad();
        LoadUtilDBManager.emeknowLoad();
        // locationLoad needs a lifecycle transformer. One bound to a fresh PublishSubject that
        // never emits never ends the subscription during the test.
        LoadUtilDBManager.locationLoad(RxLifecycle.bind(PublishSubject.create()));
        LoadUtilDBManager.emeContactListLoad(me);
        DaoSession db = App.getInstances().getmDaoSession();
        // The condition covers all six tables together. If a loader wrote into another loader's
        // table, a count here would stay wrong and the condition would never hold.
        waitFor("the tables", () -> db.getDistrictsDao().count() > 0 && db.getHealthrecordDao().count() == 1
                && db.getTopicsDao().count() == 3 && db.getEmeknowDao().count() > 0 && db.getLocationDao().count() == 1
                && db.getEmercontactDao().count() == 1);
        assertEquals("the health table holds my record, not districts", "A型", db.getHealthrecordDao().loadAll().get(0).getHealrecBlood());
        assertEquals("老李", db.getEmercontactDao().loadAll().get(0).getEmeconName());
        // The stored location row takes its id from the registered user, so the position is saved
        // under its owner.
        assertEquals(Long.valueOf(me), db.getLocationDao().loadAll().get(0).getId());
    }
}
