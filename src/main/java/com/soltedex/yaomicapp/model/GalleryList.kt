/*
 * Typed list of GalleryListItem that gives Gson a concrete collection class to deserialize.
 */
package com.soltedex.yaomicapp.model

class GalleryList : ArrayList<GalleryListItem>()
