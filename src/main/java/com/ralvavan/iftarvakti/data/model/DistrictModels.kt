/*
 * Plain holder for a district's name, ID and English name, all lateinit strings.
 */
package com.ralvavan.iftarvakti.data.model

class DistrictModels {

    lateinit var ilceAdi: String

    lateinit var ilceID: String

    lateinit var ilceAdiEn: String

    constructor()

    /**
     * Argument order is name, English name, ID, unlike the city model.
     */
    constructor(ilceAdi: String, ilceAdiEn: String, ilceID: String) {
        this.ilceAdi = ilceAdi
        this.ilceAdiEn =ilceAdiEn
        this.ilceID = ilceID

    }

}
