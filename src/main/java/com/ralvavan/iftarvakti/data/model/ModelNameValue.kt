/*
 * Holds a name and meaning string and two Uri fields, all lateinit.
 */
package com.ralvavan.iftarvakti.data.model

import android.net.Uri

class ModelNameValue {

    lateinit var adi: String

    lateinit var anlami: String

    /**
     * No constructor sets either Uri, so both must be assigned before being read, or Kotlin
     * throws.
     */
    lateinit var uri: Uri

    lateinit var uriImg: Uri

    constructor()

    constructor(adi: String, anlami: String) {
        this.adi = adi
        this.anlami = anlami
    }

    constructor(adi: String, anlami: String, thumbnail: Int) {
        this.adi = adi
        this.anlami = anlami
    }
}
