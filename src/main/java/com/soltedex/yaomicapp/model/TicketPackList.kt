/*
 * A named subclass gives a JSON array of TicketPackListItem a concrete type to deserialize into,
 * without a generic type token.
 */
package com.soltedex.yaomicapp.model

import java.util.ArrayList

class TicketPackList : ArrayList<TicketPackListItem>()
