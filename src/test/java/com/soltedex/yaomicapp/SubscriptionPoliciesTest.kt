/*
 * Tests the subscription rules against a fixed instant and the UTC zone, so every result depends
 * only on the arguments given. The rules covered are reading the expiry and formatting it, the
 * access and page decisions built on that expiry, and receipt and server-response checks. Also
 * covered are when legacy records are written and how rechecks are delayed, plus product retries
 * and row planning. Each test calls the policy objects directly. The only shared helper builds a
 * SubscribeInfo through Gson, as a server reply would arrive.
 */
package com.soltedex.yaomicapp

import com.android.billingclient.api.BillingClient
import com.google.gson.Gson
import com.soltedex.yaomicapp.model.SubscribeInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.Instant
import java.time.ZoneOffset

class SubscriptionPoliciesTest {
    /**
     * The fixed instant that every expiry is compared with, so the tests never depend on the real
     * clock.
     */
    private val now = Instant.parse("2026-06-01T00:00:00Z")
    private val utc = ZoneOffset.UTC

    /**
     * Builds the model from JSON so fields map as they would from a reply. A null expire writes a
     * JSON null rather than a quoted string.
     */
    private fun sub(expire: String?) =
        Gson().fromJson("""{"ExpireDate":${expire?.let { "\"$it\"" }},"IsActive":true}""", SubscribeInfo::class.java)

    @Test
    fun expiryReadsTheThreeServerFormatsAndIsStrictlyAfterNow() {
        // The offset is applied before comparing. Eight o'clock at +07:00 is exactly now, so it is
        // active against a clock one second earlier. Seven o'clock at +07:00 is an hour before
        // now, so it is not active.
        assertTrue(SubscriptionExpiry.isActive("2026-06-01T08:00:00+07:00", now.minusSeconds(1), utc))
        assertFalse(SubscriptionExpiry.isActive("2026-06-01T07:00:00+07:00", now, utc))
        // A date-time with no offset, and the slash form with spaces around it, are both accepted.
        assertTrue(SubscriptionExpiry.isActive("2026-07-01T00:00:00", now, utc))
        assertTrue(SubscriptionExpiry.isActive(" 2026/07/01 00:00:00 ", now, utc))
        // An impossible calendar day counts as inactive, and so does a null expiry.
        assertFalse(SubscriptionExpiry.isActive("2026/02/30 00:00:00", now, utc))
        assertFalse(SubscriptionExpiry.isActive(null, now, utc))
        // Formatting reads the same input, prints day/month/year and drops the time. Text it
        // cannot read gives an empty result.
        assertEquals("01/07/2026", SubscriptionExpiry.formatDate("2026/07/01 10:00:00", utc))
        assertEquals("", SubscriptionExpiry.formatDate("soon", utc))
    }

    @Test
    fun accessAllowsOwnersAndFreeChaptersWaitsThenNeedsALiveSubscription() {
        // Defaults to a non-owner and a priced chapter. resolved says whether the subscription
        // lookup has finished.
        fun decide(resolved: Boolean, s: SubscribeInfo?, owner: Boolean = false, price: Int = 5) =
            SubscriptionAccessPolicy.decide(resolved, s, owner, price, now, utc)
        // Ownership or a zero price allows reading before the subscription is known. Otherwise an
        // unresolved lookup waits, even with a live subscription. Once resolved, a live expiry
        // allows, and an expired or missing one shows the unlock screen.
        assertEquals(SubscriptionAccessDecision.ALLOW, decide(false, null, owner = true))
        assertEquals(SubscriptionAccessDecision.ALLOW, decide(false, null, price = 0))
        assertEquals(SubscriptionAccessDecision.WAIT_FOR_SUBSCRIPTION, decide(false, sub("2027/01/01 00:00:00")))
        assertEquals(SubscriptionAccessDecision.ALLOW, decide(true, sub("2027/01/01 00:00:00")))
        assertEquals(SubscriptionAccessDecision.SHOW_UNLOCK, decide(true, sub("2026/01/01 00:00:00")))
        assertEquals(SubscriptionAccessDecision.SHOW_UNLOCK, decide(true, null))
        // The page decision splits the same way: resolved and live shows the member view, and
        // unresolved waits.
        assertEquals(SubscriptionPageDecision.SHOW_MEMBER, SubscriptionPagePolicy.decide(true, sub("2027/01/01 00:00:00"), now, utc))
        assertEquals(SubscriptionPageDecision.WAIT_FOR_SUBSCRIPTION, SubscriptionPagePolicy.decide(false, null, now, utc))
    }

    @Test
    fun receiptIsAcceptedOnlyForTheRightLiveProductWithAnExpiry() {
        // A bare boolean body is judged by its value. A JSON body passes only when its product,
        // state and expiry all fit. A different product, a non-active state or a missing expiry
        // each gives false.
        val p = SubscriptionSyncPolicy
        assertTrue(p.isReceiptVerificationSuccess("true"))
        assertFalse(p.isReceiptVerificationSuccess("false"))
        assertFalse(p.isReceiptVerificationSuccess("not json"))
        val live = """{"ProductId":"month_subscribe","SubscriptionState":"SUBSCRIPTION_STATE_ACTIVE","expiryTimeMillis":"1800000000000"}"""
        assertTrue(p.isReceiptVerificationSuccess(live, "month_subscribe"))
        assertFalse(p.isReceiptVerificationSuccess(live, "year_subscribe"))
        assertFalse(p.isReceiptVerificationSuccess(live.replace("ACTIVE", "EXPIRED"), "month_subscribe"))
        assertFalse(p.isReceiptVerificationSuccess("""{"ProductId":"month_subscribe"}""", "month_subscribe"))
        // With no product to match, an error field that has text gives false, while a blank error
        // message with an expiry gives true.
        assertFalse(p.isReceiptVerificationSuccess("""{"error":"bad token","expiryTime":"2027-01-01T00:00:00Z"}"""))
        assertTrue(p.isReceiptVerificationSuccess("""{"ErrorMessage":" ","expiryTime":"2027-01-01T00:00:00Z"}"""))
        // The expiry is searched for inside nested arrays and objects. Here the nested
        // 1800000000000 is returned rather than the earlier 5.
        assertEquals(1_800_000_000_000L, p.verifiedExpiryMillis("""[{"expiryTimeMillis":"5"},{"a":{"expiryTimeMillis":"1800000000000"}}]"""))
        // A JSON true under Result passes; a lowercase key holding the string "true" does not.
        assertTrue(p.isBooleanSuccessResponse("""{"Result":true}"""))
        assertFalse(p.isBooleanSuccessResponse("""{"result":"true"}"""))
    }

    @Test
    fun legacyWritesFollowTheOriginAndOnlyMoveExpiryForward() {
        val p = SubscriptionSyncPolicy
        // A purchase event writes only while the purchase is unacknowledged. A restore query
        // writes when it is acknowledged and a purchase-launch snapshot exists, but not when it is
        // unacknowledged with no snapshot.
        assertTrue(p.shouldWriteLegacySubscription(SubscriptionSyncOrigin.PURCHASE_EVENT, wasAcknowledged = false))
        assertFalse(p.shouldWriteLegacySubscription(SubscriptionSyncOrigin.PURCHASE_EVENT, wasAcknowledged = true))
        assertFalse(p.shouldWriteLegacySubscription(SubscriptionSyncOrigin.RESTORE_QUERY, false))
        assertTrue(p.shouldWriteLegacySubscription(SubscriptionSyncOrigin.RESTORE_QUERY, true, hasPurchaseLaunchSnapshot = true))
        // The first and last arguments decide these two cases: 5000 against 5000 is refused and
        // 6000 against 5000 is accepted.
        assertFalse(p.isLegacyExpirySafe(5_000, 1_000, 5_000))
        assertTrue(p.isLegacyExpirySafe(6_000, 1_000, 5_000))
        assertFalse(p.shouldConfirmRestoredSubscription(true, 0))
        // Attempt 3 still gets a 15000 ms delay, and attempt 4 gets null, which ends the rechecks.
        assertEquals(15_000L, p.purchaseRecheckDelayMillis(3))
        assertNull(p.purchaseRecheckDelayMillis(4))
    }

    @Test
    fun productRowsRetriesAndTheListFollowTheSubscription() {
        val p = SubscriptionProductsPolicy
        // A network error retries with a delay while attempts remain: attempt 2 waits 4000 ms and
        // attempt 3 gets none. An unavailable item never retries.
        assertEquals(4_000L, p.productRetryDelayMillis(BillingClient.BillingResponseCode.NETWORK_ERROR, 2))
        assertNull(p.productRetryDelayMillis(BillingClient.BillingResponseCode.NETWORK_ERROR, 3))
        assertNull(p.productRetryDelayMillis(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, 0))
        // One product has loaded and one has an offer flag of false, so only the first counts as
        // loaded. With retries used up, the second row becomes a retry row and is reported
        // missing.
        val loaded = p.mergeLoaded(setOf("month_subscribe"), p.idsWithOffer(listOf(
            SubscriptionProductsPolicy.ProductOffer("year_subscribe", false))))
        assertEquals(
            listOf(SubscriptionProductsPolicy.RowKind.LOADED, SubscriptionProductsPolicy.RowKind.RETRY),
            p.planRows(p.REQUESTED_PRODUCTS, loaded, retriesExhausted = true).map { it.kind })
        assertEquals(listOf("year_subscribe"), p.missingProducts(p.REQUESTED_PRODUCTS, loaded))
        // The list shows for an expired subscription and hides for a live one. It shows again for
        // a live one when the boolean flag is true.
        assertTrue(p.shouldShowPurchaseList(sub("2026/01/01 00:00:00"), false, now, utc))
        assertFalse(p.shouldShowPurchaseList(sub("2027/01/01 00:00:00"), false, now, utc))
        assertTrue(p.shouldShowPurchaseList(sub("2027/01/01 00:00:00"), true, now, utc))
    }
}
