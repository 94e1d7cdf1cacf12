/*
 * Plain holder for a city's name, English name and ID, all lateinit strings.
 */
package com.ralvavan.iftarvakti.data.model

class CityModels {

    lateinit var sehirAdi: String

    lateinit var sehirAdiEn: String

    lateinit var sehirID: String

    constructor()

    /**
     * Argument order is name, ID, English name; reading any field before assignment throws.
     */
    constructor(sehirAdi: String, sehirID: String, sehirAdiEn: String) {
        this.sehirAdi = sehirAdi
        this.sehirAdiEn =sehirAdiEn
        this.sehirID = sehirID

    }

}
