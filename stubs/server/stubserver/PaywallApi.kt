// Stand-in for the app's backend, which cannot be had: the shop's endpoints (coin and ticket packs,
// Play receipts, coin packs and subscriptions bought on Play, tickets bought with coins, the coin
// history and promotion codes). Play itself cannot be asked: a purchase token counts only when
// the data file's PlayOrders, which stand for Play's records, hold it, and each gives its coins or
// subscription once, to the first user who shows it.
package stubserver

import java.time.LocalDateTime
import java.time.ZoneId

class PaywallApi(private val store: Store, private val views: (Call) -> Views) {

    fun register(api: Routes) {
        api.get("KeyPack/GetKeyPackList") { call -> Reply.json(store.data.KeyPacks.map { views(call).keyPack(it) }) }
        api.get("SubScript/GetSubPackList") { call -> Reply.json(store.data.TicketPacks.map { views(call).ticketPack(it) }) }
        api.post("Account/GetAndroidReceipt", ::receipt)
        api.post("Account/BuyKeyPack", ::buyKeyPack)
        api.post("Account/SetSubscription", ::setSubscription)
        api.post("Account/BuySubscriptionByKeys", ::buyTicket)
        api.post("Account/SetAchievement", ::setAchievement)
        api.get("Account/GetUserTrans", ::history)
        api.post("PromotionCode/RedeemedCode", ::redeem)
    }

    /**
     * Body {SubscriptionID, PurchaseToken}: the token's Play record for the user, as Play's
     * purchase APIs give it (a subscription with its state and expiryTimeMillis); 400 with an
     * error for a token Play does not know for that product or that another user showed first.
     */
    private fun receipt(call: Call): Reply {
        val user = call.user ?: return Reply.json(mapOf("error" to "not signed in"), 401)
        val token = call.field("PurchaseToken").orEmpty()
        val unknown = Reply.json(mapOf("error" to "unknown purchase"), 400)
        val order = store.data.PlayOrders.firstOrNull { it.PurchaseToken == token && it.ProductId.equals(call.field("SubscriptionID"), true) }
            ?: return unknown
        if (store.receipts.getOrPut(token) { Receipt(user.Email, order) }.email != user.Email) return unknown
        val expiry = Store.parseDateTime(order.ExpiryTime) ?: return Reply.json(mapOf("ProductId" to order.ProductId, "PurchaseState" to 0))
        return Reply.json(mapOf(
            "ProductId" to order.ProductId,
            "SubscriptionState" to if (expiry.isAfter(LocalDateTime.now())) "SUBSCRIPTION_STATE_ACTIVE" else "SUBSCRIPTION_STATE_EXPIRED",
            "expiryTimeMillis" to expiry.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli().toString(),
        ))
    }

    /** The coins of packId, once, for a Play purchase of its product (PackDetail2) the user showed: the new balance, else -1. */
    private fun buyKeyPack(call: Call): Reply {
        val user = call.user ?: return Reply.text("-1")
        val pack = store.data.KeyPacks.firstOrNull { it.KeyPackId.equals(call.value("packId"), true) } ?: return Reply.text("-1")
        val receipt = store.receipts.values.firstOrNull { it.email == user.Email && !it.delivered && it.order.ProductId.equals(pack.PackDetail2, true) }
            ?: return Reply.text("-1")
        receipt.delivered = true
        store.move(user, pack.KeyAmount, true, 1, "Buy coins", pack.PackName, packId = pack.KeyPackId, price = pack.Price)
        return Reply.text(user.Coins.toString())
    }

    /**
     * Body {SubscriptionID, PurchaseToken, ExpireDate, …}: the user's membership runs until the
     * expiry Play holds for the token they showed (the later one wins); bare true, else false.
     */
    private fun setSubscription(call: Call): Reply {
        val user = call.user ?: return Reply.text("false")
        val token = call.field("PurchaseToken").orEmpty()
        val receipt = store.receipts[token]?.takeIf { it.email == user.Email && Store.parseDateTime(it.order.ExpiryTime) != null }
            ?: return Reply.text("false")
        if (!receipt.delivered) {
            receipt.delivered = true
            store.move(user, 0, true, 4, "Play subscription", receipt.order.ProductId, packId = receipt.order.ProductId)
        }
        if (expiryOf(user)?.isAfter(Store.parseDateTime(receipt.order.ExpiryTime)) != true) {
            user.Subscription = Subscription(receipt.order.ExpiryTime, token)
        }
        return Reply.text("true")
    }

    /** A membership ticket (SubPackId in packId) for its KeysPrice coins, added to a running membership: "Success", or why not. */
    private fun buyTicket(call: Call): Reply {
        val user = call.user ?: return Reply.text("Invalid user")
        val pack = store.data.TicketPacks.firstOrNull { it.SubPackId.equals(call.value("packId"), true) } ?: return Reply.text("Invalid packId")
        if (user.Coins < pack.KeysPrice) return Reply.text("Keys less than the price")
        store.move(user, pack.KeysPrice, false, 3, "Membership ticket", pack.PackName, packId = pack.SubPackId)
        val from = expiryOf(user)?.takeIf { it.isAfter(LocalDateTime.now()) } ?: LocalDateTime.now()
        user.Subscription = Subscription(from.plusDays(pack.DaysAmount.toLong()).format(Store.DATE_TIME), store.trans.last().id, pack.SubPackId)
        return Reply.text("Success")
    }

    private fun expiryOf(user: User) = user.Subscription?.let { Store.parseDateTime(it.ExpireDate) }

    /** id=1 is the buyer's achievement, Angel, which the profile shows. */
    private fun setAchievement(call: Call): Reply {
        val user = call.user ?: return Reply.json(mapOf("result" to false), 401)
        if (call.intParam("id", 0) != 1) return Reply.json(mapOf("result" to false), 404)
        if ("Angel" !in user.Achievements) user.Achievements += "Angel"
        return Reply.json(mapOf("result" to true))
    }

    /** The user's coin history from startDate to endDate (yyyy-MM-dd, both included), oldest first. */
    private fun history(call: Call): Reply {
        val user = call.user ?: return Reply.status(401)
        val from = call.param("startDate").orEmpty()
        val to = call.param("endDate") ?: "9999"
        val lines = store.trans.filter { it.email == user.Email && it.date.take(10) >= from && it.date.take(10) <= to }
        return Reply.json(lines.map { views(call).trans(it) })
    }

    /**
     * The code (query or body) gives its coins to the user once: replies the user's redemptions,
     * the new one included; -3 already used, -2 not open, -1 unknown code or a guest.
     */
    private fun redeem(call: Call): Reply {
        val user = call.user ?: return Reply.text("-1")
        val code = store.data.PromoCodes.firstOrNull { it.Code.equals(call.value("code")?.trim(), true) } ?: return Reply.text("-1")
        if (store.redemptions.any { it.email == user.Email && it.code == code }) return Reply.text("-3")
        if (!Store.isOpen(code.StartDate, code.EndDate)) return Reply.text("-2")
        store.move(user, code.KeyAmount, true, 5, "Promotion code coins", code.Title)
        store.redemptions += Redemption(user.Email, code, Store.now(), store.trans.last().id)
        return Reply.json(store.redemptions.filter { it.email == user.Email }.map { views(call).redemption(it) })
    }
}
