/*
 * Gives a named list type for daily login entries.
 */
package com.soltedex.yaomicapp.model

/**
 * As a concrete ArrayList subclass, it can serve as a parse target without a generic type token.
 */
class DailyLoginList : ArrayList<DailyLoginListItem>()
