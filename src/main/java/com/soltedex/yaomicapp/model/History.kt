/*
 * Gson can decode a JSON array of HistoryItem into this subclass.
 */
package com.soltedex.yaomicapp.model

class History : ArrayList<HistoryItem>()
