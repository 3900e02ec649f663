/*
 * Checks OneKeypresenterCompl.ScanQrCode with three payloads. The empty and the non-JSON payloads
 * send nothing. The station JSON with deviceId, randDat and action makes exactly one take request,
 * which the stub records as phone, device and action. The raw answer, with code 200 and num 0, is
 * passed to the view.
 */
package com.priletec.cloudgroup.emecloud.mvp.presenter.impl;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.server;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.priletec.cloudgroup.emecloud.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OneKeypresenterComplTest {

    @Test
    public void aScannedStationCodeTakesItsSupplyAndABlankPayloadOrOneThatIsNotJsonSendsNothing() {
        AppTestSupport.reset();
        server().accounts.register("13800000001", "abc123");
        AppTestSupport.login("13800000001", "abc123");
        List<String> answers = new ArrayList<>();
        // Each answer the presenter hands to its view is kept as a raw string.
        OneKeypresenterCompl presenter = new OneKeypresenterCompl(answers::add);

        presenter.ScanQrCode("");
        presenter.ScanQrCode("not a station code");
        presenter.ScanQrCode("{\"deviceId\":\"1\",\"randDat\":\"8842\",\"action\":\"AED除颤仪\"}");
        // Only the third payload may produce an answer; the single recorded take below confirms
        // the first two sent nothing.
        waitFor("the answer", () -> answers.size() == 1);
        assertTrue(answers.get(0), answers.get(0).contains("\"code\":200"));
        assertTrue(answers.get(0), answers.get(0).contains("\"num\":0"));
        assertEquals(1, server().rescue.takes.size());
        // A take is recorded as phone, deviceId and action separated by spaces; randDat is not
        // part of it.
        assertEquals("13800000001 1 AED除颤仪", server().rescue.takes.get(0));
    }
}
