/*
 * Holds three mutable strings from the constructor and a position that starts at 0.
 */
package com.ralvavan.iftarvakti.data.model

class ModelNamazSureleri(var sureAdi: String, var sureArapca: String, var sureTurkce: String) {

    var pos: Int = 0

}
