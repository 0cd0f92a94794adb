/*
 * Gives a list of mini-game items one concrete type to deserialize a JSON array into.
 */
package com.soltedex.yaomicapp.model

class ActiveMiniGame : ArrayList<ActiveMiniGameItem>()
