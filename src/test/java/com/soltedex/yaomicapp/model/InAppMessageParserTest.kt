/*
 * Checks InAppMessageParser on three jobs: parsing message JSON, whether it comes wrapped or bare;
 * picking the newest message not yet seen; and building the payload that marks one as viewed.
 */
package com.soltedex.yaomicapp.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class InAppMessageParserTest {
    @Test
    fun parsesWrappedListsAndDropsEntriesWithoutIdOrMessage() {
        // Id keys are read in several casings and the message is trimmed, with Title used when
        // there is no Message. The entry with id 0 and the one with no text are dropped.
        val raw = """{"Data":{"Items":[
            {"InAppId":"12","Message":" Hello ","ActionUrl":"yaomic://SeasonHeads/S1"},
            {"id":"0","message":"zero id"},{"InAppId":"13"},{"InAppID":"ev-2","Title":"Event"}]}}"""
        assertEquals(
            listOf(InAppMessage("12", "Hello", "yaomic://SeasonHeads/S1"), InAppMessage("ev-2", "Event", null)),
            InAppMessageParser.parse(raw))
        // A bare object gives a one-item list with its numeric id as text, and broken JSON gives
        // an empty list.
        assertEquals(listOf(InAppMessage("7", "Solo", null)), InAppMessageParser.parse("""{"inAppId":7,"message":"Solo"}"""))
        assertEquals(emptyList<InAppMessage>(), InAppMessageParser.parse("{broken"))
    }

    @Test
    fun newestIsTheHighestNumericIdNotYetSeen() {
        // a10 wins over 9, so a plain string order is not what is used; x, with no digits, loses
        // to 9.
        val messages = listOf(InAppMessage("9", "a", null), InAppMessage("a10", "b", null), InAppMessage("x", "c", null))
        assertEquals("a10", InAppMessageParser.selectNewest(messages)!!.inAppId)
        assertEquals("9", InAppMessageParser.selectNewest(messages, excludedIds = setOf("a10"))!!.inAppId)
        assertNull(InAppMessageParser.selectNewest(messages, setOf("9", "a10", "x")))
        // A blank device id gives no payload.
        assertNull(InAppMessageParser.buildViewPayload("9", " "))
        assertEquals("""{"InAppId":"9","DeviceId":"dev","PlatFormType":2}""",
            InAppMessageParser.buildViewPayload("9", "dev")!!.toJsonObject().toString())
    }
}
