/*
 * Holds a set of prayer-time strings with a kible value, a date and a finished flag; the
 * no-argument constructor leaves every string unset until assigned.
 */
package com.ralvavan.iftarvakti.data.model

class  ModelPrayerTime  {

    lateinit var morning: String
    lateinit var sun: String
    lateinit var noon: String
    lateinit var afternoon: String
    lateinit var evening: String
    lateinit var night: String
    lateinit var kible: String
    lateinit var date: String

    /**
     * Stays false unless the full constructor or a caller sets it.
     */
    var isFinished = false

    constructor()

    /**
     * Maps the Turkish-named parameters onto the English-named fields; kible comes second and date
     * last, so positional calls must follow this order.
     */
    constructor(
        imsak: String,
        kible: String,
        gunes: String,
        ogle: String,
        ikindi: String,
        aksam: String,
        yatsi: String,
        date: String,
        isFinished: Boolean
    ) {
        morning = imsak
        sun = gunes
        noon = ogle
        afternoon = ikindi
        evening = aksam
        night = yatsi
        this.kible = kible
        this.date = date
        this.isFinished = isFinished
    }

    /**
     * Leaves out date and isFinished, and prints noon after afternoon.
     */
    override fun toString(): String {
        return "(morning='$morning', sun='$sun', afternoon='$afternoon', noon='$noon', " +
                "evening='$evening', night='$night', kible='$kible')"
    }


}
