/*
 * Holds one file's name, raw bytes and type as mutable fields.
 */
package com.soltedex.yaomicapp

class FileDataPart {

    var fileName: String?
    var data: ByteArray
    var type: String

    constructor(fileName: String?, data: ByteArray, type: String) {
        this.fileName = fileName
        this.data = data
        this.type = type
    }
}
