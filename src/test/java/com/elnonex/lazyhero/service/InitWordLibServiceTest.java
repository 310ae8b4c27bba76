/*
 * Starts the word-library service under Robolectric and checks that the ObjectBox word box ends up
 * with one entry for each line of every asset file under "words", and that three sample words
 * carry the hit numbers 30, 20 and 10. The expected count is read from the same assets the service
 * reads. The box is then polled until it reaches that count or ten seconds pass. After each test
 * the store is closed and its files deleted, so every test begins with an empty store.
 */
package com.elnonex.lazyhero.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elnonex.lazyhero.LazyheroApplication;
import com.elnonex.lazyhero.ObjectBoxTestRunner;
import com.elnonex.lazyhero.input.bean.BjWordBean;
import com.elnonex.lazyhero.input.bean.BjWordBean_;
import com.elnonex.lazyhero.utils.ObjectBox;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(ObjectBoxTestRunner.class)
public class InitWordLibServiceTest {

    @After
    public void closeStore() {
        BoxStore store = ObjectBox.get();
        // The store is closed before its files are deleted, and the next test opens a new, empty
        // store.
        store.close();
        store.deleteAllFiles();
    }

    @Test
    public void wordListsFromAssetsFillTheWordLibraryWithWeights() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InitWordLibService.class);
        // Runs onCreate and then onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(InitWordLibService.class, intent).create().startCommand(0, 1);

        Box<BjWordBean> box = ObjectBox.get().boxFor(BjWordBean.class);
        long expected = 0;
        // Counts every line of every word file, so two files of 100 and 50 lines give an expected
        // 150.
        for (String name : LazyheroApplication.getApplication().getAssets().list("words")) {
            try (java.util.Scanner scanner = new java.util.Scanner(
                    LazyheroApplication.getApplication().getAssets().open("words/" + name), "UTF-8")) {
                while (scanner.hasNextLine()) {
                    scanner.nextLine();
                    expected++;
                }
            }
        }
        long deadline = System.currentTimeMillis() + 10000;
        // If the box is still short after the deadline, the count assertion below fails and
        // reports the actual number.
        while (box.count() < expected && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        // Without this check, an empty or missing word folder would pass, because 0 would equal 0.
        assertTrue(expected > 0);
        assertEquals(expected, box.count());
        BjWordBean word = box.query().equal(BjWordBean_.word, "朋友").build().findFirst();
        assertEquals(30, word.getHitNum());
        assertEquals(20, box.query().equal(BjWordBean_.word, "新品上市").build().findFirst().getHitNum());
        assertEquals(10, box.query().equal(BjWordBean_.word, "欢迎下次再来").build().findFirst().getHitNum());
    }
}
