/*
 * Turns a raw JSON response into in-app messages and picks one to show. parse gathers candidate
 * objects from a top-level array, from a wrapper key, or from the root object itself, and maps
 * each to an InAppMessage, dropping entries without a usable id or text. selectNewest then picks
 * one message whose id is not excluded, and buildViewPayload packages an id for reporting a view.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

object InAppMessageParser {
    fun parse(raw: String): List<InAppMessage> {
        // Malformed JSON yields an empty list instead of an exception.
        val root = runCatching { JsonParser.parseString(raw) }.getOrNull() ?: return emptyList()
        return messageElements(root).mapNotNull { parseMessage(it) }
    }

    fun selectNewest(
        messages: List<InAppMessage>,
        excludedIds: Set<String> = emptySet()
    ): InAppMessage? {
        // The rank is the number formed by the id's digits, so "msg12" outranks "7"; ids with no
        // digits, or too many digits for a Long, sort last. Returns null when filtering leaves
        // nothing.
        return messages
            .asSequence()
            .filter { message -> message.inAppId.isNotBlank() && message.message.isNotBlank() }
            .filterNot { message -> message.inAppId in excludedIds }
            // Highest numeric id first, ties broken by the id text
            .sortedWith(
                compareByDescending<InAppMessage> { message ->
                    message.inAppId.filter { it.isDigit() }.toLongOrNull() ?: Long.MIN_VALUE
                }.thenByDescending { message -> message.inAppId }
            )
            .firstOrNull()
    }

    fun buildViewPayload(inAppId: String, viewerId: String): InAppMessageViewPayload? {
        // A blank id gives no payload, so callers must handle null.
        if (inAppId.isBlank() || viewerId.isBlank()) return null
        return InAppMessageViewPayload(inAppId = inAppId, deviceId = viewerId)
    }

    private fun messageElements(root: JsonElement): List<JsonElement> {
        if (root.isJsonArray) return root.asJsonArray.toList()
        if (!root.isJsonObject) return emptyList()

        val data = root.asJsonObject
        // Keys are tried in list order, and the first one that yields elements wins; nested
        // wrappers such as {"data":{"items":[...]}} unwrap recursively.
        for (key in collectionKeys) {
            val child = data.get(key) ?: continue
            val nestedMessages = messageElements(child)
            if (nestedMessages.isNotEmpty()) return nestedMessages
        }
        // With no non-empty collection found, the object counts as one message.
        return listOf(data)
    }

    private fun parseMessage(element: JsonElement): InAppMessage? {
        if (!element.isJsonObject) return null
        val data = element.asJsonObject
        // Numeric ids must be positive; non-numeric ids are accepted as they are
        val inAppId = firstString(data, "InAppId", "InAppID", "inAppId", "inAppID", "Id", "ID", "id")
            ?.trim()
            ?.takeIf { it.isNotEmpty() && (it.toLongOrNull()?.let { value -> value > 0L } ?: true) }
            ?: return null
        val message = firstString(data, "Message", "message", "MessageText", "messageText", "Title", "title")
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
            ?: return null
        // A missing or blank URL leaves actionUrl null but keeps the message.
        val actionUrl = firstString(data, "ActionUrl", "ActionURL", "actionUrl", "actionURL", "Url", "URL", "url")
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
        return InAppMessage(inAppId = inAppId, message = message, actionUrl = actionUrl)
    }

    private fun firstString(data: JsonObject, vararg keys: String): String? {
        // Earlier keys win, so "InAppId" beats "id"; absent or non-primitive values fall through
        // to the next key.
        return keys.asSequence()
            .mapNotNull { key -> data.get(key)?.safeString() }
            .firstOrNull()
    }

    private fun JsonElement.safeString(): String? {
        // Numbers and booleans come back as text, so an id of 42 becomes "42"; arrays, objects and
        // JSON null give null.
        return runCatching { takeIf { it.isJsonPrimitive }?.asString }.getOrNull()
    }

    private val collectionKeys: List<String> = listOf(
        "Items", "items",
        "Data", "data",
        "Result", "result",
        "Messages", "messages",
        "InAppMessages", "inAppMessages"
    )
}
